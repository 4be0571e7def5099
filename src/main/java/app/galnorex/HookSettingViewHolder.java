/*
 * Binds one hook-setting row: it reads a JsonHookSetting.ItemsBean, shows its title and
 * description, and fills a rounded value chip with the setting's stored text. That text is looked
 * up under the bean's trimmed key, first in the shared in-memory map CacheStore.getExt(), then
 * through CacheStore.queryConfig, and last in the bean's default_value. Text fetched through a
 * query is put into the map, so later binds of the same key skip the query. The bean's type then
 * reshapes the text, or swaps it for a value kept under a suffixed key. Finally the row's selected
 * look is set from the adapter's selectedPosition and a long-click listener is attached.
 */
package app.galnorex;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import runtime.Checks;
import runtime.TypeRefs;
import kotlin.reflect.KClass;

import cn.valsaria.tools.R;
import cn.valsaria.tools.db.data.Config;
import cn.valsaria.tools.dialog.type.ActionItemMapper;
import cn.valsaria.tools.dialog.type.HookSetDialog;
import cn.valsaria.tools.json.JsonGrid;
import cn.valsaria.tools.json.JsonHookSetting;
import cn.valsaria.tools.json.JsonInput;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.adapter.HookSettingAdapter;
import app.cache.CacheConstants;
import app.cache.CacheStore;
import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;
import app.common.text.StringUtils;
import app.core.AudioUtils;
import app.dialog.ui.DialogCallback;
import app.home.AppContext2;
import app.hook6.UiHelpers;

import kotlin.Lazy;
import collections.CollectionUtils;
import adapter.BaseViewHolder;

public final class HookSettingViewHolder extends BaseViewHolder {
    /**
     * Dialog passed in at construction; not read in this class's bind code.
     */
    public final HookSetDialog dialog;
    /**
     * Adapter whose selectedPosition is compared with each bean's id. It may be null, and then
     * every row takes the unselected path.
     */
    public final HookSettingAdapter selection;

    /**
     * The parent and the row layout go to BaseViewHolder, which inflates the row; the adapter and
     * dialog are only stored.
     */
    public HookSettingViewHolder(ViewGroup viewGroup, HookSettingAdapter hookSettingAdapter, HookSetDialog hookSetDialog) {
        super(viewGroup, R.layout.layout_item_hook_setting);
        this.selection = hookSettingAdapter;
        this.dialog = hookSetDialog;
    }

    /**
     * Runs for each row bind, and row views are reused. So every view property set here (text,
     * colour, visibility, listener) is set on every path, and nothing from an earlier bind stays.
     */
    @Override
    public final void onBaseBindView(BaseViewHolder baseViewHolder, Object obj, int i) {
        // Any item that is not an ItemsBean, null included, returns before any view is touched, so
        // the row keeps what it showed before.
        JsonHookSetting.ItemsBean bean = obj instanceof JsonHookSetting.ItemsBean ? (JsonHookSetting.ItemsBean) obj : null;
        if (bean == null) {
            return;
        }
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_hook_setting_item_title);
        TextView descView = (TextView) baseViewHolder.getView(R.id.tv_hook_setting_item_content);
        TextView textView2 = (TextView) baseViewHolder.getView(R.id.tv_hook_setting_item_value);
        textView.setText(bean.getTitle());
        int color = AppContext2.getUiContext().getColor(R.color.colorController);
        // Shape 0 is GradientDrawable.RECTANGLE. Corners are 8dp converted with the screen
        // density, e.g. density 2.75 gives a 22 px radius.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(textView2.getResources().getDisplayMetrics().density * 8.0f);
        textView2.setBackground(gradientDrawable);
        textView2.setTextColor(AppContext2.getUiContext().getColor(R.color.mainColor));

        AppContext2 appContext = AppContext2.INSTANCE;
        // Pads the chip 8dp left and right and 2dp top and bottom, each converted from dp to
        // pixels.
        textView2.setPadding(AudioUtils.dipToPixels(AppContext2.getContext(), 8.0f),
                AudioUtils.dipToPixels(AppContext2.getContext(), 2.0f),
                AudioUtils.dipToPixels(AppContext2.getContext(), 8.0f),
                AudioUtils.dipToPixels(AppContext2.getContext(), 2.0f));
        int user_level = bean.getUser_level();
        // Beans with user_level 3 or more get one fixed parsed colour for the title; every lower
        // level uses the colorText resource. Both paths set the colour because the view is reused.
        if (user_level > 2) {
            textView.setTextColor(Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        } else {
            UiHelpers.setTextColorRes(R.color.colorText, textView);
        }
        com.bumptech.glide.c.l0(descView, bean.getDesc());
        String value;
        // Only a non-empty key leads to a stored-value lookup; an empty key shows the bean's
        // default_value directly.
        if (bean.getKey().length() > 0) {
            Lazy gsonLazy = CacheConstants.gsonLazy;
            String key = bean.getKey();
            String default_value = bean.getDefault_value();
            // The key is trimmed, so "speed " and "speed" read and write the same map entry and
            // config row.
            String cacheKey = StringUtils.trim(key).toString();
            Object cached = CacheStore.getExt().get(cacheKey);
            // Cache hit: a String entry is used as is; any other object goes through the
            // conversion below.
            if (cached != null) {
                // Cached values of other types are converted back to a string
                if (!(cached instanceof String)) {
                    // The entry's toString() is the starting point for every parse in the chain
                    // below.
                    String text = cached.toString();
                    Object converted = text;
                    try {
                        // The target type is String. The chain converts by target type: an Integer
                        // target takes Number.intValue(), maps Boolean to 1 or 0, or parses the
                        // text as a double and truncates it ("3.9" gives 3). Other numeric targets
                        // follow the same pattern, and a Boolean target maps any nonzero number to
                        // true.
                        KClass type = TypeRefs.of(String.class);
                        if (Checks.areEqual(type, TypeRefs.of(Integer.TYPE))) {
                            if (cached instanceof Number) {
                                converted = ((Number) cached).intValue();
                            } else if (cached instanceof Boolean) {
                                converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                            } else {
                                Double number = NumberParser.toDoubleOrNull(text);
                                if (number != null) {
                                    converted = (int) number.doubleValue();
                                } else {
                                    converted = IntParser.toIntOrNull(text);
                                }
                            }
                        } else if (Checks.areEqual(type, TypeRefs.of(Long.TYPE))) {
                            if (cached instanceof Number) {
                                converted = ((Number) cached).longValue();
                            } else if (cached instanceof Boolean) {
                                converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                            } else {
                                Double number = NumberParser.toDoubleOrNull(text);
                                if (number != null) {
                                    converted = (long) number.doubleValue();
                                } else {
                                    converted = IntParser.toLongOrNull(text);
                                }
                            }
                        } else if (Checks.areEqual(type, TypeRefs.of(Double.TYPE))) {
                            if (cached instanceof Number) {
                                converted = ((Number) cached).doubleValue();
                            } else if (cached instanceof Boolean) {
                                converted = ((Boolean) cached).booleanValue() ? 1.0d : 0.0d;
                            } else {
                                converted = NumberParser.toDoubleOrNull(text);
                            }
                        } else if (Checks.areEqual(type, TypeRefs.of(Float.TYPE))) {
                            if (cached instanceof Number) {
                                converted = ((Number) cached).floatValue();
                            } else if (cached instanceof Boolean) {
                                converted = ((Boolean) cached).booleanValue() ? 1.0f : 0.0f;
                            } else {
                                converted = NumberParser.toFloatOrNull(text);
                            }
                        } else if (Checks.areEqual(type, TypeRefs.of(Boolean.TYPE))) {
                            if (cached instanceof Boolean) {
                                converted = (Boolean) cached;
                            } else if (cached instanceof Number) {
                                converted = ((Number) cached).intValue() != 0;
                            } else if (cached instanceof String) {
                                boolean parsed;
                                if (Checks.areEqual(converted, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                    parsed = true;
                                } else {
                                    Boolean parsedOrNull = StringUtils.toBooleanOrNull(text);
                                    parsed = parsedOrNull != null ? parsedOrNull.booleanValue() : Boolean.parseBoolean(text);
                                }
                                converted = parsed;
                            } else {
                                converted = null;
                            }
                        } else if (!Checks.areEqual(type, TypeRefs.of(String.class))) {
                            converted = null;
                        }
                        // A conversion that gives null falls back to the bean's default_value.
                        if (converted == null) {
                            converted = default_value;
                        }
                        if (converted == null) {
                            throw new NullPointerException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        }
                        // If any step in the try throws, default_value still holds the bean's
                        // default, and that default is shown instead.
                        default_value = (String) converted;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only the local variable takes the converted string; the map entry keeps its
                    // original object, so this conversion runs again on every bind.
                    cached = default_value;
                }
            } else {
                // Cache miss: read the persisted config row. A missing row or a null value falls
                // back to the bean's default.
                Config queryConfig = CacheStore.queryConfig(cacheKey);
                cached = queryConfig == null ? null : queryConfig.getValue();
                if (cached == null) {
                    cached = default_value;
                }
                ConcurrentHashMap<String, Object> ext = CacheStore.getExt();
                // ConcurrentHashMap rejects null values with a NullPointerException, so the value
                // is checked before it is put.
                Checks.checkNotNull(cached, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                ext.put(cacheKey, cached);
            }
            // Here cached is a String from one of the paths above: the original entry, the
            // converted text, or the config or default text.
            value = (String) cached;
        } else {
            value = bean.getDefault_value();
        }

        // Process based on setting type
        switch (bean.getType()) {
            // Type 2: the bean's json field (not the value) is parsed as a JsonInput; malformed
            // JSON gives null. When its input type matches one constant, the shown value becomes
            // another constant repeated once per character, e.g. a 6-character value gives six
            // repeats. Types not handled in this switch keep the value unchanged.
            case 2: {
                JsonInput jsonInput;
                try {
                    jsonInput = (JsonInput) new Gson().fromJson(bean.getJson(), JsonInput.class);
                } catch (Exception e) {
                    jsonInput = null;
                }
                if (Checks.areEqual(jsonInput != null ? jsonInput.getType() : null, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                    value = StringUtils.repeat(value.length(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }
                break;
            }
            // Type 7: the value itself is JSON for a list of JsonGrid cells, read through the
            // GridListType token.
            case 7: {
                ArrayList<JsonGrid> arrayList;
                try {
                    List<JsonGrid> gridList = new Gson().fromJson(value, new GridListType().getType());
                    if (gridList != null) {
                        // Gson returns null for empty JSON input, and a parse error is caught, so
                        // both cases reach the fallback below.
                        arrayList = CollectionUtils.toArrayList(gridList);
                    } else {
                        arrayList = null;
                    }
                } catch (Exception e) {
                    arrayList = null;
                }
                if (arrayList == null) {
                    // Fallback of nine empty JsonGrid cells, so a missing or malformed value still
                    // shows a full nine-cell grid.
                    arrayList = new ArrayList<>(9);
                    for (int index = 0; index < 9; index++) {
                        arrayList.add(new JsonGrid());
                    }
                }
                // Each cell is mapped through ActionItemMapper(28) and the results are joined into
                // one display string.
                value = CollectionUtils.joinToString(arrayList, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new ActionItemMapper(28), 24);
                break;
            }
            // Type 9: the value is JSON for a list read through the InputKeyListType token, and
            // each item is mapped through ActionItemMapper(29) and joined.
            case 9: {
                try {
                    List itemList = new Gson().fromJson(value, new InputKeyListType().getType());
                    if (itemList != null) {
                        String joined = CollectionUtils.joinToString(itemList, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new ActionItemMapper(29), 24);
                        if (joined != null) {
                            value = joined;
                        }
                    }
                } catch (Exception e) {
                    // Unparsable JSON keeps the raw value
                }
                break;
            }
            // Type 100 drops the main key's value and shows text stored under a separate key made
            // of the bean key plus "_<100>".
            case 100: {
                Lazy gsonLazy = CacheConstants.gsonLazy;
                String cacheKey = StringUtils.trim(bean.getKey() + "_<100>").toString();
                // The result starts empty, so an absent config row or a failed conversion shows ""
                // and the chip is hidden.
                String result = "";
                Object cached = CacheStore.getExt().get(cacheKey);
                if (cached != null) {
                    // The same conversion chain as for the main key, but a null result becomes ""
                    // rather than a bean default.
                    if (!(cached instanceof String)) {
                        String text = cached.toString();
                        try {
                            KClass type = TypeRefs.of(String.class);
                            Object converted;
                            if (Checks.areEqual(type, TypeRefs.of(Integer.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = ((Number) cached).intValue();
                                } else if (cached instanceof Boolean) {
                                    converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                                } else {
                                    Double number = NumberParser.toDoubleOrNull(text);
                                    if (number != null) {
                                        converted = (int) number.doubleValue();
                                    } else {
                                        converted = IntParser.toIntOrNull(text);
                                    }
                                }
                            } else if (Checks.areEqual(type, TypeRefs.of(Long.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = ((Number) cached).longValue();
                                } else if (cached instanceof Boolean) {
                                    converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                                } else {
                                    Double number = NumberParser.toDoubleOrNull(text);
                                    if (number != null) {
                                        converted = (long) number.doubleValue();
                                    } else {
                                        converted = IntParser.toLongOrNull(text);
                                    }
                                }
                            } else if (Checks.areEqual(type, TypeRefs.of(Double.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = ((Number) cached).doubleValue();
                                } else if (cached instanceof Boolean) {
                                    converted = ((Boolean) cached).booleanValue() ? 1.0d : 0.0d;
                                } else {
                                    converted = NumberParser.toDoubleOrNull(text);
                                }
                            } else if (Checks.areEqual(type, TypeRefs.of(Float.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = ((Number) cached).floatValue();
                                } else if (cached instanceof Boolean) {
                                    converted = ((Boolean) cached).booleanValue() ? 1.0f : 0.0f;
                                } else {
                                    converted = NumberParser.toFloatOrNull(text);
                                }
                            } else if (Checks.areEqual(type, TypeRefs.of(Boolean.TYPE))) {
                                if (cached instanceof Boolean) {
                                    converted = (Boolean) cached;
                                } else if (cached instanceof Number) {
                                    converted = ((Number) cached).intValue() != 0;
                                } else if (cached instanceof String) {
                                    boolean parsed = true;
                                    if (!Checks.areEqual(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                        Boolean parsedOrNull = StringUtils.toBooleanOrNull(text);
                                        if (parsedOrNull != null) {
                                            parsed = parsedOrNull;
                                        } else {
                                            parsed = Boolean.parseBoolean(text);
                                        }
                                    }
                                    converted = parsed;
                                } else {
                                    converted = null;
                                }
                            } else if (Checks.areEqual(type, TypeRefs.of(String.class))) {
                                converted = text;
                            } else {
                                converted = null;
                            }
                            result = (String) (converted == null ? "" : converted);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cached = result;
                    }
                } else {
                    // Cache miss: the config value is used if present; otherwise "" is stored.
                    // Later binds then hit the map and never query again for that key.
                    Config queryConfig = CacheStore.queryConfig(cacheKey);
                    String configValue = queryConfig != null ? queryConfig.getValue() : null;
                    if (configValue != null) {
                        result = configValue;
                    }
                    ConcurrentHashMap<String, Object> ext = CacheStore.getExt();
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    ext.put(cacheKey, result);
                    cached = result;
                }
                value = (String) cached;
                break;
            }
            // Type 11 follows the same steps as type 100, under the key plus "_show". Absent or
            // failed values show "".
            case 11: {
                Lazy gsonLazy = CacheConstants.gsonLazy;
                String cacheKey = StringUtils.trim(bean.getKey() + "_show").toString();
                String result = "";
                Object cached = CacheStore.getExt().get(cacheKey);
                if (cached != null) {
                    if (!(cached instanceof String)) {
                        String text = cached.toString();
                        try {
                            KClass type = TypeRefs.of(String.class);
                            Object converted;
                            if (Checks.areEqual(type, TypeRefs.of(Integer.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = ((Number) cached).intValue();
                                } else if (cached instanceof Boolean) {
                                    converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                                } else {
                                    Double number = NumberParser.toDoubleOrNull(text);
                                    if (number != null) {
                                        converted = (int) number.doubleValue();
                                    } else {
                                        converted = IntParser.toIntOrNull(text);
                                    }
                                }
                            } else if (Checks.areEqual(type, TypeRefs.of(Long.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = ((Number) cached).longValue();
                                } else if (cached instanceof Boolean) {
                                    converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                                } else {
                                    Double number = NumberParser.toDoubleOrNull(text);
                                    if (number != null) {
                                        converted = (long) number.doubleValue();
                                    } else {
                                        converted = IntParser.toLongOrNull(text);
                                    }
                                }
                            } else if (Checks.areEqual(type, TypeRefs.of(Double.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = ((Number) cached).doubleValue();
                                } else if (cached instanceof Boolean) {
                                    converted = ((Boolean) cached).booleanValue() ? 1.0d : 0.0d;
                                } else {
                                    converted = NumberParser.toDoubleOrNull(text);
                                }
                            } else if (Checks.areEqual(type, TypeRefs.of(Float.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = ((Number) cached).floatValue();
                                } else if (cached instanceof Boolean) {
                                    converted = ((Boolean) cached).booleanValue() ? 1.0f : 0.0f;
                                } else {
                                    converted = NumberParser.toFloatOrNull(text);
                                }
                            } else if (Checks.areEqual(type, TypeRefs.of(Boolean.TYPE))) {
                                if (cached instanceof Boolean) {
                                    converted = (Boolean) cached;
                                } else if (cached instanceof Number) {
                                    converted = ((Number) cached).intValue() != 0;
                                } else if (cached instanceof String) {
                                    boolean parsed = true;
                                    // A String entry never reaches this point, because String
                                    // entries skip the conversion; this branch only matters for
                                    // non-string objects.
                                    if (!Checks.areEqual(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                        Boolean parsedOrNull = StringUtils.toBooleanOrNull(text);
                                        if (parsedOrNull != null) {
                                            parsed = parsedOrNull;
                                        } else {
                                            parsed = Boolean.parseBoolean(text);
                                        }
                                    }
                                    converted = parsed;
                                } else {
                                    converted = null;
                                }
                            } else if (Checks.areEqual(type, TypeRefs.of(String.class))) {
                                converted = text;
                            } else {
                                converted = null;
                            }
                            // Casting to String would fail for a non-string conversion; the catch
                            // then leaves result as "".
                            result = (String) (converted == null ? "" : converted);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cached = result;
                    }
                } else {
                    Config queryConfig = CacheStore.queryConfig(cacheKey);
                    String configValue = queryConfig != null ? queryConfig.getValue() : null;
                    if (configValue != null) {
                        result = configValue;
                    }
                    ConcurrentHashMap<String, Object> ext = CacheStore.getExt();
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    ext.put(cacheKey, result);
                    cached = result;
                }
                value = (String) cached;
                break;
            }
        }
        textView2.setText(value);
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so an empty value removes the chip from
        // the layout instead of showing an empty box.
        textView2.setVisibility(TextUtils.isEmpty(textView2.getText()) ? 8 : 0);
        HookSettingAdapter hookSettingAdapter = this.selection;
        // The selection test uses the bean's id, not the adapter position i, so ids must match the
        // values stored in selectedPosition. A null adapter and a non-matching id take the same
        // path.
        if (hookSettingAdapter == null) {
            com.bumptech.glide.c.r0(this.itemView);
        } else if (hookSettingAdapter.selectedPosition == bean.getId()) {
            // Only the selected row receives a DialogCallback(8) bound to this holder; the others
            // are reset, which undoes the selected state on recycled views.
            com.bumptech.glide.c.p0(this.itemView, bean.getId(), new DialogCallback(8, this));
        } else {
            com.bumptech.glide.c.r0(this.itemView);
        }
        // The listener is set again on every bind with the current bean and position, so a
        // recycled view never acts on an earlier item.
        this.itemView.setOnLongClickListener(new ItemLongClickListener(this, bean, i, 2));
    }
}
