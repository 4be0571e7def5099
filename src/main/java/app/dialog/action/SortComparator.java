package app.dialog.action;

import cn.valsaria.tools.common.dex.AdaptationErrorInfo;

import java.util.Comparator;

/** The orderings the callers select by number: 7 adaptation errors, oldest first. */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 7) {
            return Long.compare(((AdaptationErrorInfo) a).getTimestamp(), ((AdaptationErrorInfo) b).getTimestamp());
        }
        throw new IllegalArgumentException("SortComparator kind " + kind);
    }
}
