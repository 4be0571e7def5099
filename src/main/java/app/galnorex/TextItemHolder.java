/*
 * Binds one colour setting row, showing a title with a level-dependent colour, the description,
 * and a round swatch filled with the item's colour string. For a non-empty key the string comes
 * from CacheConstants.configMap, falling back to CacheStore and then to the item's default, and a
 * miss writes the result back to the map. The colour is parsed, a black or white contrast colour
 * is picked from its luminance, and both are drawn as ovals on the swatch and its container. A
 * long click goes to the dialog through ItemLongClickListener with kind 0.
 */
package app.galnorex;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import runtime.Checks;
import runtime.TypeRefs;
import kotlin.reflect.KClass;

import cn.valsaria.tools.R;
import cn.valsaria.tools.db.data.Config;
import cn.valsaria.tools.dialog.type.HookSetDialog;
import cn.valsaria.tools.json.JsonHookSetting;

import app.cache.CacheConstants;
import app.cache.CacheStore;
import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;
import app.hook6.UiHelpers;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import adapter.BaseViewHolder;

public final class TextItemHolder extends BaseViewHolder {
    public final HookSetDialog dialog;

    public TextItemHolder(ViewGroup parent, HookSetDialog galnoRex) {
        super(parent, 2064384062);
        dialog = galnoRex;
    }

    @Override
    public final void onBaseBindView(BaseViewHolder holder, Object _data, int position) {
        // Data that is not an ItemsBean, null included, returns without touching the views.
        JsonHookSetting.ItemsBean data = _data instanceof JsonHookSetting.ItemsBean
                ? (JsonHookSetting.ItemsBean) _data : null;
        if (data == null) {
            return;
        }
        TextView titleView = (TextView)holder.getView(R.id.hook_item_title);
        TextView descView = (TextView)holder.getView(R.id.hook_item_desc);
        TextView colorView = (TextView)holder.getView(R.id.hook_item_text);
        View containerLayout = (LinearLayout) holder.getView(2064187532);
        titleView.setText(data.getTitle());
        // Same level rule as the switch row: above 2 the title colour is parsed from the c.t
        // string, otherwise it is set through UiHelpers.setTextColorRes.
        if (data.getUser_level() > 2) {
            titleView.setTextColor(Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        } else {
            UiHelpers.setTextColorRes(2063991603, titleView);
        }
        com.bumptech.glide.c.l0(descView, data.getDesc());

        String colorValue;
        // An empty key skips the cache and the store entirely and uses the default value directly.
        if (data.getKey().length() > 0) {
            Lazy lazy = CacheConstants.gsonLazy;
            String key = data.getKey();
            // defValue serves both as the fallback and, when conversion succeeds, as the converted
            // result that replaces obj.
            Object defValue = data.getDefault_value();
            String key2 = StringUtils.trim(key).toString();
            ConcurrentHashMap<String, Object> configMap = CacheConstants.configMap;
            Object obj = configMap.get(key2);
            if (obj != null) {
                // A cached String is used directly. Other cached types are turned into a String
                // from the object or its toString text, and the map entry is left unchanged.
                if (!(obj instanceof String)) {
                    String stored = obj.toString();
                    try {
                        // The target class is fixed to String, and each branch compares it with
                        // one type; only a value that ends up as a String survives the cast at the
                        // end.
                        KClass aClass = TypeRefs.forClass(String.class);
                        Object number = null;
                        if (aClass.equals(TypeRefs.forClass(Integer.TYPE))) {
                            if (!(obj instanceof Number)) {
                                if (obj instanceof Boolean) {
                                    number = Integer.valueOf(((Boolean) obj).booleanValue() ? 1 : 0);
                                } else {
                                    Double parsedDouble = NumberParser.toDoubleOrNull(stored);
                                    number = parsedDouble != null ? Integer.valueOf((int) parsedDouble.doubleValue()) : IntParser.toIntOrNull(stored);
                                }
                            } else {
                                number = ((Number) obj).intValue();
                            }
                        } else if (aClass.equals(TypeRefs.forClass(Long.TYPE))) {
                            if (!(obj instanceof Number)) {
                                if (obj instanceof Boolean) {
                                    number = Long.valueOf(((Boolean) obj).booleanValue() ? 1L : 0L);
                                } else {
                                    Double parsedDouble = NumberParser.toDoubleOrNull(stored);
                                    number = parsedDouble != null ? Long.valueOf((long) parsedDouble.doubleValue()) : IntParser.toLongOrNull(stored);
                                }
                            } else {
                                number = ((Number) obj).longValue();
                            }
                        } else if (aClass.equals(TypeRefs.forClass(Double.TYPE))) {
                            if (!(obj instanceof Number)) {
                                if (obj instanceof Boolean) {
                                    number = Double.valueOf(((Boolean) obj).booleanValue() ? 1.0 : 0.0);
                                } else {
                                    number = NumberParser.toDoubleOrNull(stored);
                                }
                            } else {
                                number = ((Number) obj).doubleValue();
                            }
                        } else if (aClass.equals(TypeRefs.forClass(Float.TYPE))) {
                            if (!(obj instanceof Number)) {
                                if (obj instanceof Boolean) {
                                    number = Float.valueOf(((Boolean) obj).booleanValue() ? 1.0f : 0.0f);
                                } else {
                                    number = NumberParser.toFloatOrNull(stored);
                                }
                            } else {
                                number = ((Number) obj).floatValue();
                            }
                        } else if (!aClass.equals(TypeRefs.forClass(Boolean.TYPE))) {
                            if (aClass.equals(TypeRefs.forClass(String.class))) {
                                number = stored;
                            }
                        } else {
                            if (!(obj instanceof Boolean)) {
                                if (!(obj instanceof Number)) {
                                    if (obj instanceof String) {
                                        boolean booleanValue;
                                        if (Checks.areEqual(stored, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                            booleanValue = true;
                                        } else {
                                            Boolean parsedBool = StringUtils.toBooleanOrNull(stored);
                                            if (parsedBool != null) {
                                                booleanValue = parsedBool.booleanValue();
                                            } else {
                                                booleanValue = Boolean.parseBoolean(stored);
                                            }
                                        }
                                        number = Boolean.valueOf(booleanValue);
                                    }
                                } else {
                                    number = ((Number) obj).intValue() != 0;
                                }
                            } else {
                                number = (Boolean) obj;
                            }
                        }
                        // If no branch produced a value, the default is used. A result that is
                        // still null throws NullPointerException, which the catch below prints,
                        // and obj is then set to the default.
                        if (number == null) {
                            number = defValue;
                        }
                        if (number == null) {
                            throw new NullPointerException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        }
                        // A non-String result, such as an Integer, makes this cast throw
                        // ClassCastException; the catch prints it and defValue keeps the item's
                        // default.
                        defValue = (String) number;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    obj = defValue;
                }
            } else {
                // Cache miss: a stored Config value wins over the item's default.
                Config config = CacheStore.queryConfig(key2);
                String value = null;
                if (config != null) {
                    value = config.getValue();
                }
                if (value != null) {
                    defValue = value;
                }
                // The null check comes before the map write because ConcurrentHashMap.put throws
                // NullPointerException on a null value.
                Checks.checkNotNull(defValue, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                // Caching the result means later binds of this key read the map, not the store.
                configMap.put(key2, defValue);
                obj = defValue;
            }
            // Every path leaves a String or null in obj here; a null colour falls through to black
            // below.
            colorValue = (String) obj;
        } else {
            colorValue = data.getDefault_value();
        }

        // Black is the fallback for a null, blank or unparseable colour: Color.parseColor throws
        // IllegalArgumentException on bad input, and the empty catch leaves color unchanged.
        int color = Color.BLACK;
        try {
            if (!(colorValue == null || StringUtils.isBlank(colorValue))) {
                color = Color.parseColor(colorValue);
            }
        } catch (IllegalArgumentException unused) {
        }
        // Light colours get a black contrast colour, dark ones a white one
        boolean isLight = ((color & 255) * 0.114d) + ((((color >> 8) & 255) * 0.587d) + (((color >> 16) & 255) * 0.299d)) > 186.0d;
        // isLight above weighs red 0.299, green 0.587 and blue 0.114 against a threshold of 186.
        // For example, #FFFF00 gives 76.2 + 149.7 + 0 = 225.9, so the contrast is black, while
        // #0000FF gives 29.1, so it is white.
        int contrastColor = isLight ? Color.BLACK : Color.WHITE;
        // Padding is 1.5 dp truncated to whole pixels; e.g. density 2.0 gives 3 px, and density
        // 2.75 gives 4 px (4.125 truncated).
        float density = itemView.getResources().getDisplayMetrics().density * 1.5f;
        int padding = (int) density;
        containerLayout.setPadding(padding, padding, padding, padding);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL, and the container's contrast-coloured oval shows
        // through its padding around whatever it holds.
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(contrastColor);
        containerLayout.setBackground(gradientDrawable);
        // The swatch is filled with the parsed colour, and its text uses the contrast colour so
        // the text stays readable on it.
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(1);
        gradientDrawable2.setColor(color);
        colorView.setBackground(gradientDrawable2);
        colorView.setTextColor(contrastColor);

        // kind 0 makes ItemLongClickListener cast the holder to TextItemHolder to reach dialog.
        itemView.setOnLongClickListener(new ItemLongClickListener(this, data, position,0));
    }
}
