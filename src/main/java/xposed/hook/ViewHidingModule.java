package xposed.hook;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The Xiaohongshu tabs that can be hidden, and the names they show under; the tab names are hidden here. */
public final class ViewHidingModule {
    public static final List<String> blockedNames = new ArrayList<>();
    public static final Map<String, String> replacements = new LinkedHashMap<>();
}
