/*
 * Replaces the icons, label text and label colors of a host app's bottom tab bar with
 * user-configured values, and puts the originals back when the feature is off or no tab bar is
 * visible. onHook installs Xposed method hooks. refreshActivityTabs is the main pass: it finds
 * each configured tab's label by its text in the decor view and walks up to the label's container.
 * It checks that the container sits low on screen, then applies the text and places a tagged
 * ImageView overlay over the native icon. Originals are saved in static WeakHashMaps keyed by view
 * the first time a view is changed, so the restore helpers can undo the changes, and entries drop
 * out once views are collected. Settings come from the shared CacheConstants.values map and fall
 * back to a stored Config, which is then cached; every step touches views, so it has to run on the
 * main thread.
 */
package cn.valsaria.tools.app.code.wechat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import hook.HookModule;
import app.core.HookContext;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.db.data.Config;
import cn.valsaria.tools.json.JsonInputKey;

import collections.ArrayUtils2;
import collections.ArrayUtils2;
import collections.CollectionUtils;
import collections.CollectionUtils;
import collections.CollectionUtils;
import collections.MapUtils;

import com.google.gson.Gson;

import app.cache.CacheConstants;
import app.cache.CacheStore;

import kotlin.Result.Failure;
import kotlin.Lazy;
import core.ResultUtils;

import de.robv.android.xposed.XposedHelpers;

import kotlin.jvm.functions.Function1;

import hook.HookParam;

import app.home.AppContext2;

import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;
import app.common.text.StringUtils;

import runtime.Checks;
import kotlin.reflect.KClass;
import runtime.TypeRefs;

import app.ui.theme.Logger;
import app.ui.theme.BitmapUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * All state and helpers are static and shared by every activity; INSTANCE is the single module
 * object created in the static initializer.
 */
public final class HomeTabIconHook extends HookModule {
    /**
     * Setting key read at the start of each refresh; when the call on it returns false, every tab
     * is restored.
     */
    public static final String ENABLED_KEY = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    /**
     * Global hide-text key; if the call on it, or on a tab's own hideTextKey, returns true, the
     * label is made fully transparent but keeps its place in the layout.
     */
    public static final String HIDE_TEXT_KEY;
    /**
     * Setting key for the label color of a tab that is not selected; a blank or unparsable value
     * keeps the label's original color.
     */
    public static final String NORMAL_COLOR_KEY;
    /**
     * Setting key for the label color of the selected tab, chosen instead of NORMAL_COLOR_KEY when
     * the tab is judged selected.
     */
    public static final String SELECTED_COLOR_KEY;
    public static final HomeTabIconHook INSTANCE;
    /**
     * Bound to the main looper, so delayed refresh work runs on the UI thread whichever thread
     * first loads this class.
     */
    public static final Handler HANDLER;
    /**
     * Original drawable per native icon view; restoreImage acts only on views that have an entry
     * here and leaves the entry in place after restoring.
     */
    public static final WeakHashMap ORIGINAL_IMAGES;
    /**
     * Original background per icon view; removed and re-applied by restoreImage only when
     * non-null.
     */
    public static final WeakHashMap ORIGINAL_BACKGROUNDS;
    /**
     * Original foreground per icon view; removed and re-applied by restoreImage only when
     * non-null.
     */
    public static final WeakHashMap ORIGINAL_FOREGROUNDS;
    /**
     * Per label, a copy of the four compound drawables (left, top, right, bottom) taken before the
     * first clear, so a restore puts back the host's drawables and not the cleared ones.
     */
    public static final WeakHashMap ORIGINAL_COMPOUND_DRAWABLES;
    /**
     * Per label, the text, alpha, visibility and color captured once before applyTabText first
     * changes it; restoreText drains the entry.
     */
    public static final WeakHashMap ORIGINAL_TEXT_STATES;
    /**
     * Marks on icon views; restoreImage removes the mark together with the saved background and
     * foreground.
     */
    public static final WeakHashMap IMAGE_MARKS;
    /**
     * Per overlay view, the signature of the bitmap last decoded into it; an equal signature on
     * the next refresh skips decoding.
     */
    public static final WeakHashMap OVERLAY_SIGNATURES;
    public static final WeakHashMap IMAGE_STATES;
    /**
     * One global-layout listener per activity; the map is checked first so repeated calls on the
     * same activity register no second listener.
     */
    public static final WeakHashMap LAYOUT_LISTENERS;
    public static final WeakHashMap VIEW_STATES;
    /**
     * Maps each tab title to every text its label has been given, in insertion order, so
     * findTabText still finds a label after it has been renamed.
     */
    public static final LinkedHashMap TITLE_ALIASES;
    /**
     * Tab definitions, iterated in order by refreshActivityTabs and restoreAll.
     */
    public static final List TABS;

    static {
        com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        HIDE_TEXT_KEY = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        NORMAL_COLOR_KEY = com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        SELECTED_COLOR_KEY = com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // Created after the key fields above are assigned, since static finals are set in textual
        // order.
        INSTANCE = new HomeTabIconHook();
        HANDLER = new Handler(Looper.getMainLooper());
        ORIGINAL_IMAGES = new WeakHashMap<>();
        ORIGINAL_BACKGROUNDS = new WeakHashMap<>();
        ORIGINAL_FOREGROUNDS = new WeakHashMap<>();
        ORIGINAL_COMPOUND_DRAWABLES = new WeakHashMap<>();
        ORIGINAL_TEXT_STATES = new WeakHashMap<>();
        IMAGE_MARKS = new WeakHashMap<>();
        OVERLAY_SIGNATURES = new WeakHashMap<>();
        IMAGE_STATES = new WeakHashMap<>();
        LAYOUT_LISTENERS = new WeakHashMap<>();
        VIEW_STATES = new WeakHashMap<>();
        TITLE_ALIASES = new LinkedHashMap<>();
        TABS = ArrayUtils2.listOf(new TabConfig[]{});
    }

    public HomeTabIconHook() {
        super(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }

    /**
     * Only for the activity class whose name matches: attaches a single layout listener to the
     * decor view, then schedules delayed tasks on the main handler for each delay in the array.
     */
    public static final void watchActivity(HomeTabIconHook hook, Activity activity) {
        if (activity.getClass().getName()
                .equals(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}))) {
            WeakHashMap listeners = LAYOUT_LISTENERS;
            // Repeat calls for an activity already in the map skip registration, so a listener is
            // never added twice.
            if (!listeners.containsKey(activity)) {
                Window window = activity.getWindow();
                ViewGroup root = null;
                View decorView;
                if (window != null) {
                    decorView = window.getDecorView();
                } else {
                    decorView = null;
                }
                // A missing window or a decor view that is not a ViewGroup leaves nothing to
                // observe, and no listener is stored.
                if (decorView instanceof ViewGroup) {
                    root = (ViewGroup) decorView;
                }
                if (root != null) {
                    DelayedLayoutListener listener = new DelayedLayoutListener(activity);
                    listeners.put(activity, listener);
                    root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                }
            }
        }
        // Refresh again a few times while the tab bar is still being laid out.
        long[] delays = {};
        for (int i = 0; i < delays.length; i++) {
            long delay = delays[i];
            HANDLER.postDelayed(new LoginRowTask(activity, 5), delay);
        }
    }

    /**
     * Runs one full pass over all tabs for the activity. For any activity that is not the matching
     * class, is finishing or destroyed, or is not the current activity, every change is undone
     * instead, so a stray call never leaves icons replaced.
     */
    public static void refreshActivityTabs(Activity activity) {
        if (!activity.getClass().getName()
                .equals(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{})) || activity.isFinishing() || activity.isDestroyed()
                || AppContext2.currentActivity() != activity) {
            Window window = activity.getWindow();
            View decorView;
            if (window != null) {
                decorView = window.getDecorView();
            } else {
                decorView = null;
            }
            ViewGroup root;
            if (decorView instanceof ViewGroup) {
                root = (ViewGroup) decorView;
            } else {
                root = null;
            }
            if (root != null) {
                // Only the decor view tree is restored; a missing window skips the restore without
                // error.
                restoreAll(root);
            }
            return;
        }
        Window window = activity.getWindow();
        View decorView;
        if (window != null) {
            decorView = window.getDecorView();
        } else {
            decorView = null;
        }
        ViewGroup root;
        if (decorView instanceof ViewGroup) {
            root = (ViewGroup) decorView;
        } else {
            root = null;
        }
        if (root == null) {
            return;
        }
        // With the feature switched off, every overlay is removed and the descendants are reset,
        // even if a tab is still on screen.
        boolean enabled = com.bumptech.glide.load.data.l_2.r(ENABLED_KEY);
        if (!enabled) {
            restoreAll(root);
            return;
        }
        List tabs = TABS;
        // First pass: the tab bar counts as present only if at least one tab's label sits in a
        // container that passes isBottomTab; if none does, every change is undone and the per-tab
        // loop is skipped.
        boolean anyTabShown = false;
        for (TabConfig tab : (List<TabConfig>) tabs) {
            TextView label = findTabText(root, tab);
            ViewGroup container;
            if (label != null && (container = findTabContainer(label)) != null && isBottomTab(root, container, label)) {
                anyTabShown = true;
                break;
            }
        }
        if (!anyTabShown) {
            restoreAll(root);
            return;
        }
        // Second pass, one tab at a time; a tab whose label is missing or whose container fails
        // the bottom check only loses its overlay, while other tabs keep theirs.
        for (TabConfig tab : (List<TabConfig>) tabs) {
            TextView label = findTabText(root, tab);
            if (label == null) {
                removeOverlay(root, tab);
            } else {
                ViewGroup container = findTabContainer(label);
                if (container != null && isBottomTab(root, container, label)) {
                    // Collects every ImageView under the container, the container itself included,
                    // then narrows them to the views that look like this tab's icon.
                    ArrayList images = new ArrayList<>();
                    collectImageViews(container, images);
                    boolean empty = images.isEmpty();
                    List paths = CollectionUtils.EMPTY;
                    List icons;
                    if (empty) {
                        icons = paths;
                    } else {
                        // Size bound is the largest of the container width, the label width and 96
                        // px; e.g. container 180 and label 60 give 180, while container 80 and
                        // label 60 give 96.
                        int containerCenter = centerX(container);
                        int maxWidth = container.getWidth();
                        int labelWidth = label.getWidth();
                        if (labelWidth < 96) {
                            labelWidth = 96;
                        }
                        if (maxWidth < labelWidth) {
                            maxWidth = labelWidth;
                        }
                        int[] labelLocation = new int[2];
                        label.getLocationOnScreen(labelLocation);
                        int labelTop = labelLocation[1];
                        ArrayList candidates = new ArrayList<>();
                        icons = candidates;
                        for (Object item : images) {
                            ImageView image = (ImageView) item;
                            if (image.isShown() && image.getWidth() > 0 && image.getHeight() > 0) {
                                int[] imageLocation = new int[2];
                                image.getLocationOnScreen(imageLocation);
                                // An icon must start at or above the label's top, fit inside
                                // maxWidth and the container height, and have its center within
                                // maxWidth/2 of the container's center; with center 540 and
                                // maxWidth 180 that is 450 to 630.
                                if (imageLocation[1] <= labelTop && image.getWidth() <= maxWidth
                                        && image.getHeight() <= container.getHeight()
                                        && Math.abs(centerX(image) - containerCenter) <= maxWidth / 2) {
                                    candidates.add(item);
                                }
                            }
                        }
                        // If the strict filter finds nothing, the visibility, position and
                        // centering tests are dropped and only the size limits remain.
                        if (candidates.isEmpty()) {
                            candidates = new ArrayList<>();
                            icons = candidates;
                            for (Object item : images) {
                                ImageView image = (ImageView) item;
                                if (image.getWidth() > 0 && image.getHeight() > 0 && image.getWidth() <= maxWidth
                                        && image.getHeight() <= container.getHeight()) {
                                    candidates.add(item);
                                }
                            }
                        }
                    }
                    if (enabled) {
                        ImageView firstIcon = (ImageView) CollectionUtils.firstOrNull(icons);
                        boolean selected;
                        // Selected if the label, the container or the first icon reports
                        // isSelected; otherwise up to five ancestors of the label are checked, and
                        // as a last resort the text color decides.
                        if (!label.isSelected() && !container.isSelected() && (firstIcon == null || !firstIcon.isSelected())) {
                            // Look for a selected ancestor; otherwise guess from a green text color.
                            ViewParent parent = label.getParent();
                            int depth = 0;
                            while (true) {
                                if (!(parent instanceof View) || depth >= 5) {
                                    int currentTextColor = label.getCurrentTextColor();
                                    // Color test: green must exceed both red and blue by more than
                                    // 24; e.g. 0xFF07C160 (r 7, g 193, b 96) counts as selected, a
                                    // gray such as 0xFF999999 does not.
                                    selected = Color.green(currentTextColor) > Color.red(currentTextColor) + 24
                                            && Color.green(currentTextColor) > Color.blue(currentTextColor) + 24;
                                    break;
                                }
                                View parentView = (View) parent;
                                if (parentView.isSelected()) {
                                    selected = true;
                                    break;
                                }
                                parent = parentView.getParent();
                                depth++;
                            }
                        } else {
                            selected = true;
                        }
                        // Text and color are applied before the icon is resolved, so they update
                        // even when no icon file is configured for the tab.
                        applyTabText(label, tab, selected);
                        Lazy source = CacheConstants.source;
                        // The selected state picks which of the tab's two icon keys is read.
                        String iconKey = StringUtils.trim(selected ? tab.selectedKey : tab.normalKey).toString();
                        ConcurrentHashMap cache = CacheConstants.values;
                        // A cache hit that is not a String is turned into its text form, because
                        // the conversion target is String; a miss reads the stored Config and
                        // caches the result, an empty string when nothing is stored, so later
                        // passes skip the store.
                        Object value = cache.get(iconKey);
                        if (value != null) {
                            if (!(value instanceof String)) {
                                String rawText = value.toString();
                                Object converted = rawText;
                                try {
                                    KClass target = TypeRefs.of(String.class);
                                    if (target.equals(TypeRefs.of(int.class))) {
                                        if (value instanceof Number) {
                                            converted = ((Number) value).intValue();
                                        } else if (value instanceof Boolean) {
                                            converted = ((Boolean) value).booleanValue() ? 1 : 0;
                                        } else {
                                            Double number = NumberParser.toDoubleOrNull(rawText);
                                            if (number != null) {
                                                converted = (int) number.doubleValue();
                                            } else {
                                                converted = IntParser.toIntOrNull(rawText);
                                            }
                                        }
                                    } else if (target.equals(TypeRefs.of(long.class))) {
                                        if (value instanceof Number) {
                                            converted = ((Number) value).longValue();
                                        } else if (value instanceof Boolean) {
                                            converted = ((Boolean) value).booleanValue() ? 1L : 0L;
                                        } else {
                                            Double number = NumberParser.toDoubleOrNull(rawText);
                                            if (number != null) {
                                                converted = (long) number.doubleValue();
                                            } else {
                                                converted = IntParser.toLongOrNull(rawText);
                                            }
                                        }
                                    } else if (target.equals(TypeRefs.of(double.class))) {
                                        if (value instanceof Number) {
                                            converted = ((Number) value).doubleValue();
                                        } else if (value instanceof Boolean) {
                                            converted = ((Boolean) value).booleanValue() ? 1.0 : 0.0;
                                        } else {
                                            converted = NumberParser.toDoubleOrNull(rawText);
                                        }
                                    } else if (target.equals(TypeRefs.of(float.class))) {
                                        if (value instanceof Number) {
                                            converted = ((Number) value).floatValue();
                                        } else if (value instanceof Boolean) {
                                            converted = ((Boolean) value).booleanValue() ? 1.0F : 0.0F;
                                        } else {
                                            converted = NumberParser.toFloatOrNull(rawText);
                                        }
                                    } else if (target.equals(TypeRefs.of(boolean.class))) {
                                        if (value instanceof Boolean) {
                                            converted = (Boolean) value;
                                        } else if (value instanceof Number) {
                                            converted = ((Number) value).intValue() != 0;
                                        } else if (value instanceof String) {
                                            boolean flag;
                                            if (Checks.equal(converted,
                                                    com.bumptech.glide.c.t(new byte[]{},
                                                    new byte[]{}))) {
                                                flag = true;
                                            } else {
                                                Boolean parsed = StringUtils.toBooleanOrNull(rawText);
                                                flag = parsed != null ? parsed.booleanValue() : Boolean.parseBoolean(rawText);
                                            }
                                            converted = flag;
                                        } else {
                                            converted = null;
                                        }
                                    } else if (!target.equals(TypeRefs.of(String.class))) {
                                        converted = null;
                                    }
                                    if (converted == null) {
                                        converted = "";
                                    }
                                    value = (String) converted;
                                } catch (Exception e) {
                                    // A conversion error leaves an empty value, which gives no
                                    // icon path and leads to the restore branch for this tab.
                                    e.printStackTrace();
                                    value = "";
                                }
                            }
                        } else {
                            Config config = CacheStore.find(iconKey);
                            if (config != null) {
                                value = config.getValue();
                            } else {
                                value = null;
                            }
                            if (value == null) {
                                value = "";
                            }
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                            cache.put(iconKey, value);
                        }
                        // Surrounding whitespace is trimmed, then the value goes through trimChar
                        // for double quotes and then for single quotes; a null at any step becomes
                        // an empty string.
                        String configured = StringUtils.trim((String) value).toString();
                        String unquoted;
                        String cleaned;
                        if (configured != null && (unquoted = StringUtils.trimChar(configured, '"')) != null) {
                            cleaned = StringUtils.trimChar(unquoted, '\'');
                        } else {
                            cleaned = null;
                        }
                        if (cleaned == null) {
                            cleaned = "";
                        }
                        // The configured value may be a plain path, a JSON string list, a key list or a single key.
                        if (!StringUtils.isBlank(cleaned)) {
                            ArrayList candidatePaths = new ArrayList<>();
                            addPathCandidate(cleaned, candidatePaths);
                            Object parsedStrings;
                            try {
                                Type type = new app.dexcache.StringListTypeToken().getType();
                                parsedStrings = (List) new Gson().fromJson(cleaned, type);
                            } catch (Throwable e) {
                                parsedStrings = ErrorLogger.failure(e);
                            }
                            if (parsedStrings instanceof Failure) {
                                parsedStrings = null;
                            }
                            Iterable strings = (List) parsedStrings;
                            if (strings != null) {
                                for (String entry : (Iterable<String>) strings) {
                                    addPathCandidate(entry, candidatePaths);
                                }
                            }
                            Object parsedKeys;
                            try {
                                Type type = new JsonInputKeyListToken().getType();
                                parsedKeys = (List) new Gson().fromJson(cleaned, type);
                            } catch (Throwable e) {
                                parsedKeys = ErrorLogger.failure(e);
                            }
                            if (parsedKeys instanceof Failure) {
                                parsedKeys = null;
                            }
                            Iterable keys = (List) parsedKeys;
                            if (keys != null) {
                                for (JsonInputKey key : (Iterable<JsonInputKey>) keys) {
                                    addPathCandidate(key.getKey(), candidatePaths);
                                    addPathCandidate(key.getValue(), candidatePaths);
                                }
                            }
                            Object parsedKey;
                            try {
                                parsedKey = (JsonInputKey) new Gson().fromJson(cleaned, JsonInputKey.class);
                            } catch (Throwable e) {
                                parsedKey = ErrorLogger.failure(e);
                            }
                            if (parsedKey instanceof Failure) {
                                parsedKey = null;
                            }
                            JsonInputKey key = (JsonInputKey) parsedKey;
                            if (key != null) {
                                addPathCandidate(key.getKey(), candidatePaths);
                                addPathCandidate(key.getValue(), candidatePaths);
                            }
                            paths = CollectionUtils.toList(candidatePaths);
                        }
                        // Picks the first candidate that is an existing regular file; if none
                        // exists, iconPath is null and the tab's native icon is restored.
                        Iterator pathIterator = paths.iterator();
                        Object found;
                        String path;
                        do {
                            if (!pathIterator.hasNext()) {
                                found = null;
                                break;
                            }
                            found = pathIterator.next();
                            path = (String) found;
                        } while (!new File(path).isFile());
                        String iconPath = (String) found;
                        WeakHashMap compoundDrawables = ORIGINAL_COMPOUND_DRAWABLES;
                        if (iconPath != null && !StringUtils.isBlank(iconPath)) {
                            // The originals are copied only the first time, so a later pass does
                            // not overwrite them with the drawables this pass clears.
                            if (!compoundDrawables.containsKey(label)) {
                                Drawable[] drawables = label.getCompoundDrawables();
                                Drawable[] copy = Arrays.copyOf(drawables, drawables.length);
                                compoundDrawables.put(label, copy);
                            }
                            // Clears any icon drawn as a compound drawable of the label, so it
                            // does not show next to the overlay.
                            label.setCompoundDrawables(null, null, null, null);
                            int[] labelLocation = new int[2];
                            label.getLocationOnScreen(labelLocation);
                            int labelTop = labelLocation[1];
                            int containerCenter = centerX(container);
                            // Horizontal reach is half of the larger of the container and label
                            // widths; TabIconHider is run on every descendant of the container
                            // with the label top, the container center and that half width.
                            int width = container.getWidth();
                            int labelWidth = label.getWidth();
                            if (width < labelWidth) {
                                width = labelWidth;
                            }
                            int halfWidth = width / 2;
                            forEachChildView(container, new TabIconHider(label, labelTop, containerCenter, halfWidth));
                            // The tag is derived from the tab title, so each title owns one
                            // overlay that findViewByTag and removeOverlay can find again; two
                            // tabs with the same title would share one.
                            String overlayTag = "appx_home_tab_icon_overlay_".concat(tab.title);
                            View existing = findViewByTag(root, overlayTag);
                            ImageView overlay;
                            if (existing instanceof ImageView) {
                                overlay = (ImageView) existing;
                            } else {
                                overlay = null;
                            }
                            // A new overlay is neither clickable nor focusable and is hidden from
                            // accessibility, so taps fall through to the tab beneath and screen
                            // readers skip it.
                            if (overlay == null) {
                                overlay = new ImageView(activity);
                                overlay.setTag(overlayTag);
                                overlay.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                overlay.setClickable(false);
                                overlay.setFocusable(false);
                                overlay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                                root.addView(overlay);
                            }
                            float density = activity.getResources().getDisplayMetrics().density;
                            Iterator iconIterator = icons.iterator();
                            Object sized;
                            ImageView icon;
                            do {
                                if (!iconIterator.hasNext()) {
                                    sized = null;
                                    break;
                                }
                                sized = iconIterator.next();
                                icon = (ImageView) sized;
                            } while (icon.getWidth() <= 0 || icon.getHeight() <= 0);
                            ImageView referenceIcon = (ImageView) sized;
                            int size;
                            // The base size is the larger side of the first icon with a positive
                            // size, or 26 dp when there is none; it then goes through
                            // ErrorLogger.clamp with 22 dp and 42 dp, which at density 3 are 78,
                            // 66 and 126 px.
                            if (referenceIcon != null) {
                                size = referenceIcon.getWidth();
                                int height = referenceIcon.getHeight();
                                if (size < height) {
                                    size = height;
                                }
                            } else {
                                size = (int) (26.0F * density);
                            }
                            int overlaySize = ErrorLogger.clamp(size, (int) (22.0F * density),
                                    (int) (42.0F * density));
                            int overlayTop;
                            if (referenceIcon != null) {
                                int[] iconLocation = new int[2];
                                referenceIcon.getLocationOnScreen(iconLocation);
                                overlayTop = iconLocation[1];
                            } else {
                                int[] textLocation = new int[2];
                                label.getLocationOnScreen(textLocation);
                                // With no reference icon, the overlay sits above the label by its
                                // own size plus a 3 dp gap; e.g. label top 2100, size 78 and
                                // density 3 give 2100 - 78 - 9 = 2013.
                                overlayTop = textLocation[1] - overlaySize - (int) (density * 3.0F);
                            }
                            int overlayCenter;
                            if (referenceIcon != null) {
                                overlayCenter = centerX(referenceIcon);
                            } else {
                                overlayCenter = centerX(container);
                            }
                            int[] rootLocation = new int[2];
                            root.getLocationOnScreen(rootLocation);
                            // Margins are relative to the root's screen position because the
                            // overlay is laid out inside the root; e.g. center 540, size 78 and
                            // root x 0 give a left margin of 501.
                            int left = overlayCenter - overlaySize / 2 - rootLocation[0];
                            int top = overlayTop - rootLocation[1];
                            ViewGroup.LayoutParams layoutParams = overlay.getLayoutParams();
                            FrameLayout.LayoutParams params;
                            // Existing FrameLayout params are reused and updated; any other type
                            // is replaced with new FrameLayout params.
                            if (layoutParams instanceof FrameLayout.LayoutParams) {
                                params = (FrameLayout.LayoutParams) layoutParams;
                            } else {
                                params = null;
                            }
                            if (params == null) {
                                params = new FrameLayout.LayoutParams(overlaySize, overlaySize);
                            }
                            params.width = overlaySize;
                            params.height = overlaySize;
                            params.leftMargin = left;
                            params.topMargin = top;
                            overlay.setLayoutParams(params);
                            // Decode again only when the file, its timestamp or the size changed.
                            String signature = "overlay:file:" + iconPath + ":" + new File(iconPath).lastModified() + ":" + overlaySize;
                            WeakHashMap signatures = OVERLAY_SIGNATURES;
                            if (!Checks.equal(signatures.get(overlay), signature)) {
                                Bitmap bitmap = BitmapUtils.decode(overlaySize, overlaySize, iconPath);
                                // On a failed decode the signature is not stored, so the next pass
                                // retries; the overlay is neither shown nor brought to front this
                                // time.
                                if (bitmap == null) {
                                    continue;
                                }
                                overlay.setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap));
                                // Removes any tint or filter, so the bitmap shows in its own
                                // colors.
                                overlay.clearColorFilter();
                                overlay.setImageTintList(null);
                                signatures.put(overlay, signature);
                            }
                            overlay.setAlpha(1.0F);
                            overlay.setVisibility(View.VISIBLE);
                            // Brings the overlay to front so it draws above the tab bar, which is
                            // an earlier child of the root.
                            overlay.bringToFront();
                            continue;
                        }
                        // No usable file: native icons and compound drawables are restored and the
                        // overlay removed, while the text applied above stays as set.
                        Iterator restoreIterator = icons.iterator();
                        while (restoreIterator.hasNext()) {
                            restoreImage((ImageView) restoreIterator.next());
                        }
                        Drawable[] drawables = (Drawable[]) compoundDrawables.remove(label);
                        if (drawables != null) {
                            label.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
                        }
                        // Runs HookDispatcher(23) on every descendant of the container, after the
                        // native icons are restored.
                        forEachChildView(container, new HookDispatcher(23));
                        removeOverlay(root, tab);
                        continue;
                    }
                    Iterator iterator = icons.iterator();
                    while (iterator.hasNext()) {
                        restoreImage((ImageView) iterator.next());
                    }
                    restoreText(label);
                    forEachChildView(container, new HookDispatcher(23));
                    removeOverlay(root, tab);
                } else {
                    // The label was found but its container is not a visible bottom tab, so only
                    // this tab's overlay is removed.
                    removeOverlay(root, tab);
                }
            }
        }
    }

    /**
     * Applies configured text, visibility and color to one label. The original state is saved
     * once, so restoreText can undo every change.
     */
    public static void applyTabText(TextView label, TabConfig tab, boolean selected) {
        WeakHashMap states = ORIGINAL_TEXT_STATES;
        if (!states.containsKey(label)) {
            // Captured only on first sight, so the values saved are the host's own and not ones
            // set by an earlier pass.
            states.put(label, new TextState(label.getText(), label.getAlpha(), label.getVisibility(), label.getCurrentTextColor()));
        }
        Lazy source = CacheConstants.source;
        String textKey = tab.textKey;
        String title = tab.title;
        String key = StringUtils.trim(textKey).toString();
        ConcurrentHashMap cache = CacheConstants.values;
        Object value = cache.get(key);
        // Resolves the label text from the tab's textKey: a cache hit that is not a String becomes
        // its text form, a conversion error falls back to the title, and a miss reads the stored
        // Config (the title when none) and caches it.
        if (value != null) {
            if (!(value instanceof String)) {
                String rawText = value.toString();
                Object converted = rawText;
                try {
                    KClass target = TypeRefs.of(String.class);
                    if (target.equals(TypeRefs.of(int.class))) {
                        if (value instanceof Number) {
                            converted = ((Number) value).intValue();
                        } else if (value instanceof Boolean) {
                            converted = ((Boolean) value).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(rawText);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(rawText);
                            }
                        }
                    } else if (target.equals(TypeRefs.of(long.class))) {
                        if (value instanceof Number) {
                            converted = ((Number) value).longValue();
                        } else if (value instanceof Boolean) {
                            converted = ((Boolean) value).booleanValue() ? 1L : 0L;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(rawText);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(rawText);
                            }
                        }
                    } else if (target.equals(TypeRefs.of(double.class))) {
                        if (value instanceof Number) {
                            converted = ((Number) value).doubleValue();
                        } else if (value instanceof Boolean) {
                            converted = ((Boolean) value).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.toDoubleOrNull(rawText);
                        }
                    } else if (target.equals(TypeRefs.of(float.class))) {
                        if (value instanceof Number) {
                            converted = ((Number) value).floatValue();
                        } else if (value instanceof Boolean) {
                            converted = ((Boolean) value).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(rawText);
                        }
                    } else if (target.equals(TypeRefs.of(boolean.class))) {
                        if (value instanceof Boolean) {
                            converted = (Boolean) value;
                        } else if (value instanceof Number) {
                            converted = ((Number) value).intValue() != 0;
                        } else if (value instanceof String) {
                            boolean flag;
                            if (Checks.equal(converted,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                flag = true;
                            } else {
                                Boolean parsed = StringUtils.toBooleanOrNull(rawText);
                                flag = parsed != null ? parsed.booleanValue() : Boolean.parseBoolean(rawText);
                            }
                            converted = flag;
                        } else {
                            converted = null;
                        }
                    } else if (!target.equals(TypeRefs.of(String.class))) {
                        converted = null;
                    }
                    value = (String) (converted == null ? title : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                    value = title;
                }
            }
        } else {
            Config config = CacheStore.find(key);
            String stored;
            if (config != null) {
                stored = config.getValue();
            } else {
                stored = null;
            }
            if (stored != null) {
                value = stored;
            } else {
                value = title;
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            cache.put(key, value);
        }
        String text = StringUtils.trim((String) value).toString();
        // A blank configured text falls back to the tab title, so the label never ends up empty.
        if (StringUtils.isBlank(text)) {
            text = title;
        }
        // Remember every text shown for this tab so it can still be found after renaming.
        if (!StringUtils.isBlank(text)) {
            LinkedHashMap aliases = TITLE_ALIASES;
            Object known = aliases.get(title);
            if (known == null) {
                String[] initial = {title};
                LinkedHashSet set = new LinkedHashSet<>(MapUtils.capacityFor(1));
                ArrayUtils2.into(initial, set);
                aliases.put(title, set);
                known = set;
            }
            ((Collection) known).add(text);
        }
        CharSequence current = label.getText();
        // setText is skipped when the text is unchanged, which saves a layout pass on every
        // refresh.
        if (!Checks.equal(current != null ? current.toString() : null, text)) {
            label.setText(text);
        }
        // Hiding uses only alpha, so the label keeps its space and stays findable, since isShown
        // depends on visibility and not on alpha.
        int hidden = !com.bumptech.glide.load.data.l_2.r(HIDE_TEXT_KEY) && !com.bumptech.glide.load.data.l_2.r(tab.hideTextKey) ? 0 : 1;
        TextState state = (TextState) states.get(label);
        // Visibility goes back to the saved value, or 0 (VISIBLE) when no state was saved.
        label.setVisibility(state != null ? state.visibility : 0);
        label.setAlpha(hidden != 0 ? 0.0F : state != null ? state.alpha : 1.0F);
        // The selected state picks which color key is read; resolution follows the same
        // cache-then-store path, and a miss caches an empty string when nothing is stored.
        String colorKeyName = selected ? SELECTED_COLOR_KEY : NORMAL_COLOR_KEY;
        Lazy colorSource = CacheConstants.source;
        String colorKey = StringUtils.trim(colorKeyName).toString();
        ConcurrentHashMap colorCache = CacheConstants.values;
        Object colorValue = colorCache.get(colorKey);
        String fallback = "";
        if (colorValue != null) {
            if (!(colorValue instanceof String)) {
                String rawText = colorValue.toString();
                Object converted = rawText;
                try {
                    KClass target = TypeRefs.of(String.class);
                    if (target.equals(TypeRefs.of(int.class))) {
                        if (colorValue instanceof Number) {
                            converted = ((Number) colorValue).intValue();
                        } else if (colorValue instanceof Boolean) {
                            converted = ((Boolean) colorValue).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(rawText);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(rawText);
                            }
                        }
                    } else if (target.equals(TypeRefs.of(long.class))) {
                        if (colorValue instanceof Number) {
                            converted = ((Number) colorValue).longValue();
                        } else if (colorValue instanceof Boolean) {
                            converted = ((Boolean) colorValue).booleanValue() ? 1L : 0L;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(rawText);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(rawText);
                            }
                        }
                    } else if (target.equals(TypeRefs.of(double.class))) {
                        if (colorValue instanceof Number) {
                            converted = ((Number) colorValue).doubleValue();
                        } else if (colorValue instanceof Boolean) {
                            converted = ((Boolean) colorValue).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.toDoubleOrNull(rawText);
                        }
                    } else if (target.equals(TypeRefs.of(float.class))) {
                        if (colorValue instanceof Number) {
                            converted = ((Number) colorValue).floatValue();
                        } else if (colorValue instanceof Boolean) {
                            converted = !((Boolean) colorValue).booleanValue() ? 0.0F : 1.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(rawText);
                        }
                    } else if (target.equals(TypeRefs.of(boolean.class))) {
                        if (colorValue instanceof Boolean) {
                            converted = (Boolean) colorValue;
                        } else if (colorValue instanceof Number) {
                            converted = ((Number) colorValue).intValue() != 0;
                        } else if (colorValue instanceof String) {
                            boolean flag = true;
                            if (!Checks.equal(converted,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean parsed = StringUtils.toBooleanOrNull(rawText);
                                flag = parsed != null ? parsed.booleanValue() : Boolean.parseBoolean(rawText);
                            }
                            converted = flag;
                        } else {
                            converted = null;
                        }
                    } else if (!target.equals(TypeRefs.of(String.class))) {
                        converted = null;
                    }
                    colorValue = (String) (converted == null ? "" : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                    colorValue = fallback;
                }
            }
        } else {
            Config config = CacheStore.find(colorKey);
            String stored;
            if (config != null) {
                stored = config.getValue();
            } else {
                stored = null;
            }
            if (stored != null) {
                fallback = stored;
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            colorCache.put(colorKey, fallback);
            colorValue = fallback;
        }
        String color = StringUtils.trim((String) colorValue).toString();
        Integer parsedColor = null;
        // Color.parseColor throws on text it cannot parse; the error is caught, and parsedColor
        // stays null.
        if (!StringUtils.isBlank(color)) {
            Object result;
            try {
                result = Color.parseColor(normalizeColor(color));
            } catch (Throwable e) {
                result = ErrorLogger.failure(e);
            }
            if (!(result instanceof Failure)) {
                parsedColor = (Integer) result;
            }
        }
        // An unparsable or blank color restores the label's saved original color instead of
        // leaving the last applied one.
        if (parsedColor != null) {
            label.setTextColor(parsedColor.intValue());
        } else if (state != null) {
            label.setTextColor(state.textColor);
        }
    }

    /**
     * Removes each tab's overlay and runs HookDispatcher(22) on every descendant of the root; the
     * text maps are not touched here.
     */
    public static void restoreAll(ViewGroup root) {
        for (TabConfig tab : (List<TabConfig>) TABS) {
            removeOverlay(root, tab);
        }
        forEachChildView(root, new HookDispatcher(22));
    }

    /**
     * Depth-first, pre-order: adds the view itself if it is an ImageView, then each descendant in
     * child order.
     */
    public static void collectImageViews(View view, ArrayList images) {
        if (view instanceof ImageView) {
            images.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                collectImageViews(group.getChildAt(i), images);
            }
        }
    }

    /**
     * Matches a TextView only when its whole text equals an entry exactly, with case counting; the
     * traversal is depth-first, in child order.
     */
    public static void collectTextViewsByText(View view, LinkedHashSet texts, ArrayList matches) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (texts.contains(text != null ? text.toString() : null)) {
                matches.add(view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                collectTextViewsByText(group.getChildAt(i), texts, matches);
            }
        }
    }

    /**
     * Adds one cleaned path candidate, or nothing when the input is null or blank. Input starting
     * with the prefix is parsed as a URI and its path taken. If parsing fails or the path is null,
     * the prefix is removed and the rest URL-decoded. An exception from decoding reaches the
     * caller unchanged through sneakyThrow.
     */
    public static final void addPathCandidate(String raw, ArrayList paths) {
        try {
            String trimmed;
            String unquoted;
            String cleaned;
            if (raw != null && (trimmed = StringUtils.trim(raw).toString()) != null && (unquoted = StringUtils.trimChar(trimmed, '"')) != null) {
                cleaned = StringUtils.trimChar(unquoted, '\'');
            } else {
                cleaned = null;
            }
            if (cleaned == null) {
                cleaned = "";
            }
            if (StringUtils.isBlank(cleaned)) {
                return;
            }
            if (StringUtils.startsWith(cleaned,
                    com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}), true)) {
                Object path;
                try {
                    path = new URI(cleaned).getPath();
                } catch (Throwable e) {
                    path = ErrorLogger.failure(e);
                }
                // A null path from getPath is treated like a parse failure, so it also goes to the
                // prefix-strip and decode branch.
                String uriPath = (String) (!(path instanceof Failure) ? path : null);
                if (uriPath == null) {
                    cleaned = URLDecoder.decode(StringUtils.removePrefix(cleaned,
                            com.bumptech.glide.c.t(new byte[]{},
                            new byte[]{})),
                            com.bumptech.glide.c.t(new byte[]{},
                            new byte[]{}));
                } else {
                    cleaned = uriPath;
                }
            }
            // Trimmed once more after URI handling, so a value that decodes to blank is dropped.
            String candidate = StringUtils.trim(cleaned).toString();
            if (!StringUtils.isBlank(candidate)) {
                paths.add(candidate);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Finds a tab's label by any of its known texts: the title, every recorded alias, and the text
     * currently configured. It returns the lowest visible match in the lower part of the screen,
     * or null.
     */
    public static TextView findTabText(ViewGroup root, TabConfig tab) {
        ArrayList matches = new ArrayList<>();
        String[] initial = {tab.title};
        LinkedHashSet texts = new LinkedHashSet<>(MapUtils.capacityFor(1));
        ArrayUtils2.into(initial, texts);
        LinkedHashMap aliases = TITLE_ALIASES;
        String title = tab.title;
        Set known = (Set) aliases.get(title);
        if (known != null) {
            CollectionUtils.addAll(texts, known);
        }
        Lazy source = CacheConstants.source;
        String key = StringUtils.trim(tab.textKey).toString();
        ConcurrentHashMap cache = CacheConstants.values;
        Object value = cache.get(key);
        Object best = null;
        if (value != null) {
            if (!(value instanceof String)) {
                String rawText = value.toString();
                Object converted = rawText;
                try {
                    KClass target = TypeRefs.of(String.class);
                    if (target.equals(TypeRefs.of(int.class))) {
                        if (value instanceof Number) {
                            converted = ((Number) value).intValue();
                        } else if (value instanceof Boolean) {
                            converted = ((Boolean) value).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(rawText);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(rawText);
                            }
                        }
                    } else if (target.equals(TypeRefs.of(long.class))) {
                        if (value instanceof Number) {
                            converted = ((Number) value).longValue();
                        } else if (value instanceof Boolean) {
                            converted = ((Boolean) value).booleanValue() ? 1L : 0L;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(rawText);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(rawText);
                            }
                        }
                    } else if (target.equals(TypeRefs.of(double.class))) {
                        if (value instanceof Number) {
                            converted = ((Number) value).doubleValue();
                        } else if (value instanceof Boolean) {
                            converted = ((Boolean) value).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.toDoubleOrNull(rawText);
                        }
                    } else if (target.equals(TypeRefs.of(float.class))) {
                        if (value instanceof Number) {
                            converted = ((Number) value).floatValue();
                        } else if (value instanceof Boolean) {
                            converted = ((Boolean) value).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(rawText);
                        }
                    } else if (target.equals(TypeRefs.of(boolean.class))) {
                        if (value instanceof Boolean) {
                            converted = (Boolean) value;
                        } else if (value instanceof Number) {
                            converted = ((Number) value).intValue() != 0;
                        } else if (value instanceof String) {
                            boolean flag;
                            if (Checks.equal(converted,
                                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                flag = true;
                            } else {
                                Boolean parsed = StringUtils.toBooleanOrNull(rawText);
                                flag = parsed != null ? parsed.booleanValue() : Boolean.parseBoolean(rawText);
                            }
                            converted = flag;
                        } else {
                            converted = null;
                        }
                    } else if (!target.equals(TypeRefs.of(String.class))) {
                        converted = null;
                    }
                    // A non-String cache hit becomes its text form; on a conversion error the
                    // title is kept.
                    title = (String) (converted == null ? title : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                value = title;
            }
        } else {
            Config config = CacheStore.find(key);
            String stored;
            if (config != null) {
                stored = config.getValue();
            } else {
                stored = null;
            }
            // On a cache miss the stored text, or the title when none is stored, is cached under
            // the key.
            if (stored != null) {
                title = stored;
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            cache.put(key, title);
            value = title;
        }
        String configured = StringUtils.trim((String) value).toString();
        if (!StringUtils.isBlank(configured)) {
            // Adding the configured text finds a label that already shows it even before an alias
            // has been recorded for it.
            texts.add(configured);
        }
        collectTextViewsByText(root, texts, matches);
        // Only labels in the lower part of the screen can belong to the bottom tab bar.
        float minTop = root.getHeight() * 0.6F;
        ArrayList lowerMatches = new ArrayList<>();
        for (Object item : matches) {
            TextView text = (TextView) item;
            if (text.isShown()) {
                int[] location = new int[2];
                text.getLocationOnScreen(location);
                if (location[1] >= minTop) {
                    lowerMatches.add(item);
                }
            }
        }
        // Pick the lowest match on screen.
        Iterator iterator = lowerMatches.iterator();
        if (iterator.hasNext()) {
            best = iterator.next();
            if (iterator.hasNext()) {
                TextView bestText = (TextView) best;
                int[] location = new int[2];
                bestText.getLocationOnScreen(location);
                int bestTop = location[1];
                do {
                    Object candidate = iterator.next();
                    TextView candidateText = (TextView) candidate;
                    int[] candidateLocation = new int[2];
                    candidateText.getLocationOnScreen(candidateLocation);
                    int candidateTop = candidateLocation[1];
                    if (bestTop < candidateTop) {
                        best = candidate;
                        bestTop = candidateTop;
                    }
                } while (iterator.hasNext());
            }
        }
        return (TextView) best;
    }

    /**
     * Finds the view that holds one whole tab. Of up to five ancestors of the label, it keeps the
     * outermost one that is at least as large as the label and within the size bounds, or returns
     * null.
     */
    public static ViewGroup findTabContainer(TextView label) {
        ViewParent parent = label.getParent();
        View rootView = label.getRootView();
        // Bounds are the larger of 45% of the root width and the label width, and of 25% of the
        // root height and the label height; for a 1080x2400 root that is 486 by 600.
        int maxWidth = (int) (rootView.getWidth() * 0.45F);
        int width = label.getWidth();
        if (maxWidth < width) {
            maxWidth = width;
        }
        int maxHeight = (int) (rootView.getHeight() * 0.25F);
        int height = label.getHeight();
        if (maxHeight < height) {
            maxHeight = height;
        }
        int depth = 0;
        ViewGroup container = null;
        ViewGroup current;
        // Walk up to five ancestors and keep the outermost one that still fits a single tab.
        for (; parent instanceof ViewGroup && depth < 5; parent = current.getParent(), depth++) {
            int labelWidth = label.getWidth();
            current = (ViewGroup) parent;
            int currentWidth = current.getWidth();
            if (labelWidth <= currentWidth && currentWidth <= maxWidth) {
                int labelHeight = label.getHeight();
                int currentHeight = current.getHeight();
                if (labelHeight <= currentHeight && currentHeight <= maxHeight) {
                    container = current;
                }
            }
        }
        return container;
    }

    /**
     * Depth-first search returning the first view whose String tag equals the given tag, checking
     * the view itself first; a null view gives null.
     */
    public static View findViewByTag(View view, String tag) {
        if (view == null) {
            return null;
        }
        Object viewTag = view.getTag();
        if (Checks.equal(viewTag instanceof String ? (String) viewTag : null, tag)) {
            return view;
        }
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View found = findViewByTag(group.getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Invokes the callback on every descendant in pre-order but not on the starting view; the
     * child count is read once, so callbacks must not add or remove children of the group being
     * walked.
     */
    public static void forEachChildView(View view, Function1 callback) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = group.getChildAt(i);
            callback.invoke(childAt);
            forEachChildView(childAt, callback);
        }
    }

    /**
     * A container counts as a bottom tab when container and label are both shown with non-zero
     * size, at least half the container's height is visible, and the container's bottom is at or
     * below 72% of the root's height. The label's top must also be at or below 55%, and the
     * container no taller than 28%; for a root height of 2400 that is bottom 1728 or more, top
     * 1320 or more, height 672 or less.
     */
    public static boolean isBottomTab(ViewGroup root, ViewGroup container, TextView label) {
        if (container.isShown() && label.isShown() && container.getWidth() > 0 && container.getHeight() > 0 && label.getWidth() > 0
                && label.getHeight() > 0) {
            Rect rect = new Rect();
            if (!container.getGlobalVisibleRect(rect)) {
                return false;
            }
            if (rect.height() < container.getHeight() / 2) {
                return false;
            }
            int[] rootLocation = new int[2];
            root.getLocationOnScreen(rootLocation);
            int[] containerLocation = new int[2];
            container.getLocationOnScreen(containerLocation);
            int containerTop = containerLocation[1] - rootLocation[1];
            int containerBottom = container.getHeight() + containerTop;
            int[] labelLocation = new int[2];
            label.getLocationOnScreen(labelLocation);
            int labelTop = labelLocation[1] - rootLocation[1];
            if (containerBottom < root.getHeight() * 0.72F) {
                return false;
            }
            if (labelTop < root.getHeight() * 0.55F) {
                return false;
            }
            return !(container.getHeight() > root.getHeight() * 0.28F);
        }
        return false;
    }

    /**
     * Text that starts with the prefix is returned as is; otherwise text matching the pattern is
     * upper-cased and prefixed with '#', and anything else is returned trimmed for
     * Color.parseColor to accept or reject.
     */
    public static String normalizeColor(String color) {
        String trimmed = StringUtils.trim(color).toString();
        if (StringUtils.startsWith(trimmed, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                false)) {
            return trimmed;
        }
        Pattern pattern = Pattern.compile(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}));
        if (pattern.matcher(trimmed).matches()) {
            String upper = trimmed.toUpperCase(Locale.ROOT);
            trimmed = "#".concat(upper);
        }
        return trimmed;
    }

    /**
     * Removes the first view carrying this tab's overlay tag and clears its signature, so an
     * overlay created later decodes its bitmap again.
     */
    public static void removeOverlay(ViewGroup root, TabConfig tab) {
        View overlay = findViewByTag(root, "appx_home_tab_icon_overlay_".concat(tab.title));
        if (overlay == null) {
            return;
        }
        if (overlay instanceof ImageView) {
            OVERLAY_SIGNATURES.remove(overlay);
        }
        ViewParent parent = overlay.getParent();
        ViewGroup parentGroup;
        if (parent instanceof ViewGroup) {
            parentGroup = (ViewGroup) parent;
        } else {
            parentGroup = null;
        }
        if (parentGroup != null) {
            parentGroup.removeView(overlay);
        }
    }

    /**
     * Does nothing for an image with no saved original. Otherwise it sets the saved drawable back,
     * applies the saved background and foreground only when present, and drops its mark.
     */
    public static void restoreImage(ImageView image) {
        WeakHashMap images = ORIGINAL_IMAGES;
        if (!images.containsKey(image)) {
            return;
        }
        image.setImageDrawable((Drawable) images.get(image));
        Drawable background = (Drawable) ORIGINAL_BACKGROUNDS.remove(image);
        if (background != null) {
            image.setBackground(background);
        }
        Drawable foreground = (Drawable) ORIGINAL_FOREGROUNDS.remove(image);
        if (foreground != null) {
            image.setForeground(foreground);
        }
        IMAGE_MARKS.remove(image);
    }

    /**
     * Both maps are drained, so the next applyTabText captures fresh originals from whatever the
     * label then shows.
     */
    public static void restoreText(TextView label) {
        TextState state = (TextState) ORIGINAL_TEXT_STATES.remove(label);
        if (state != null) {
            label.setText(state.text);
            label.setAlpha(state.alpha);
            label.setVisibility(state.visibility);
            label.setTextColor(state.textColor);
        }
        Drawable[] drawables = (Drawable[]) ORIGINAL_COMPOUND_DRAWABLES.remove(label);
        if (drawables != null) {
            label.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * Horizontal center in screen coordinates, using integer division; e.g. left 360 and width 181
     * give 360 + 90 = 450.
     */
    public static int centerX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        return view.getWidth() / 2 + left;
    }

    /**
     * Looks up the activity class through the host class loader and hooks one named method on it,
     * then each name in the list, then one method on View. Each name in the list is hooked inside
     * its own try, so a missing method there does not stop the rest. A failure in any other hook
     * ends setup early and is logged once.
     */
    @Override
    public final void onHook(HookContext param) {
        Object result;
        try {
            String className = com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            AppContext2 context = AppContext2.INSTANCE;
            Class activityClass = XposedHelpers.findClass(className, AppContext2.classLoader());
            XposedHelpers.findAndHookMethod(activityClass,
                    com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}), new Object[]{new ActivityHookCallback(this, 0)});
            for (String methodName : (List<String>) ArrayUtils2.listOf(new String[]{})) {
                try {
                    XposedHelpers.findAndHookMethod(activityClass, methodName, new Object[]{new ActivityHookCallback(this, 1)});
                } catch (Throwable e) {
                    ErrorLogger.failure(e);
                }
            }
            String viewMethod = com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            Object[] hookArgs = {new ActivityHookCallback(this, 2)};
            result = XposedHelpers.findAndHookMethod(View.class, viewMethod, hookArgs);
        } catch (Throwable e) {
            result = ErrorLogger.failure(e);
        }
        // On success the result is the last hook's return value; after a caught throw it is a
        // Failure, and its error is logged.
        Throwable error = ResultUtils.errorOf(result);
        if (error != null) {
            String tag = Logger.TAG;
            Logger.error(com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}), error);
        }
    }

    /**
     * Rethrows any Throwable unchanged without declaring it: the unchecked cast to T is erased, so
     * checked exceptions pass through. The RuntimeException return type only lets callers write
     * throw, and the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
