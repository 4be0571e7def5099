package app.settings;

import cn.valsaria.tools.json.JsonHookSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The hook settings by the id of the category above them (a category row counts its children). */
public final class ChildrenIndex {
    public final Map<Integer, List<JsonHookSetting.ItemsBean>> childrenById = new HashMap<>();

    public ChildrenIndex(List<JsonHookSetting.ItemsBean> items) {
        if (items == null) return;
        for (JsonHookSetting.ItemsBean item : items) {
            childrenById.computeIfAbsent(item.getParent_id(), id -> new ArrayList<>()).add(item);
        }
    }
}
