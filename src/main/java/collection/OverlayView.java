package collection;

import java.util.List;

/** List helpers under the names the WeChat hook handler calls them: the first element or null, a copy. */
public final class OverlayView {
    public static <T> T firstOrNull(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T mask(List<T> list) {
        return firstOrNull(list);
    }

    public static <T> List<T> copyList(List<T> list) {
        return new java.util.ArrayList<>(list);
    }
}
