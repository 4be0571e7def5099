/*
 * Binds one on/off hook setting row, showing its title, optional description, a title colour
 * chosen by user level, and a switch with the item's stored boolean. The value is read from
 * CacheConstants.configMap under the item's normalised key. On a miss it is loaded from
 * CacheStore, converted to Boolean and written back to the map, so later binds of the same key
 * skip the store. A long click on the row goes to the dialog through ItemLongClickListener with
 * kind 1.
 */
package app.galnorex;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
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

public final class SwitchItemHolder extends BaseViewHolder {
    /**
     * Dialog that receives this row's long clicks; ItemLongClickListener reads it after casting
     * the holder.
     */
    public final HookSetDialog dialog;

    public SwitchItemHolder(ViewGroup parent, HookSetDialog galnoRex) {
        super(parent, 2064384061);
        dialog = galnoRex;
    }

    @Override
    public final void onBaseBindView(BaseViewHolder holder, Object _data, int position) {
        // Anything that is not an ItemsBean, null included, leaves the row unbound because of the
        // early return below.
        JsonHookSetting.ItemsBean data = _data instanceof JsonHookSetting.ItemsBean
                ? (JsonHookSetting.ItemsBean) _data : null;
        // parsed starts true and is overwritten only when a string other than the c.t value is
        // parsed, so a non-zero number or a string equal to the c.t value yields true.
        boolean parsed = true;
        if (data == null) {
            return;
        }
        TextView titleView = (TextView)holder.getView(R.id.hook_item_title);
        TextView descView = (TextView)holder.getView(R.id.hook_item_desc);
        Switch switchView = (Switch) holder.getView(R.id.hook_item_switch);
        titleView.setText(data.getTitle());
        // An empty or null description hides the view with GONE so it takes no space; otherwise it
        // is set back to VISIBLE explicitly, so a view hidden by an earlier bind of this holder
        // reappears.
        if (TextUtils.isEmpty(data.getDesc())) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(data.getDesc());
        }
        // User levels above 2 get a title colour parsed from the c.t string, and all others go
        // through UiHelpers.setTextColorRes, so both branches overwrite a colour left by an
        // earlier bind.
        if (data.getUser_level() > 2) {
            titleView.setTextColor(Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        } else {
            UiHelpers.setTextColorRes(2063991603, titleView);
        }
        // The switch takes neither clicks nor focus, so it only displays the stored state;
        // interaction goes through the row's long click.
        switchView.setClickable(false);
        switchView.setFocusable(false);
        View view = itemView;
        view.setOnLongClickListener(new ItemLongClickListener(this, data, position, 1));
        // Clearing the listener before the setChecked call at the end keeps the state change made
        // during binding from firing any listener attached earlier.
        switchView.setOnCheckedChangeListener(null);
        // bool is the fallback result: true when the item's default value equals either c.t
        // string, false otherwise. Every failed or null conversion below leaves it unchanged.
        Boolean bool = (Checks.areEqual(data.getDefault_value(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{})) || Checks.areEqual(data.getDefault_value(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        Lazy lazy = CacheConstants.gsonLazy;
        String key2 = data.getKey();
        // The key is normalised with StringUtils.trim, and that same form is used for the map
        // read, the store query and the map write, so all three agree.
        String key = StringUtils.trim(key2).toString();
        Object obj = CacheConstants.configMap.get(key);
        // A cached Boolean is used as is. Any other cached type is converted from the object or
        // its toString text, and the result replaces obj while the map keeps the original entry.
        if (obj != null) {
            if (!(obj instanceof Boolean)) {
                String str = obj.toString();
                Object converted = null;
                try {
                    // The target class is fixed to Boolean; each branch compares it with one type,
                    // and at most one branch runs, setting converted or leaving it null.
                    KClass aClass = TypeRefs.forClass(Boolean.class);
                    if (aClass.equals(TypeRefs.forClass(Integer.TYPE))) {
                        if (obj instanceof Number) {
                            converted = ((Number) obj).intValue();
                        } else if (obj instanceof Boolean) {
                            converted = ((Boolean) obj).booleanValue() ? 1 : 0;
                        } else {
                            Double parsedDouble = NumberParser.toDoubleOrNull(str);
                            if (parsedDouble != null) {
                                converted = (int) parsedDouble.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(str);
                            }
                        }
                    } else if (aClass.equals(TypeRefs.forClass(Long.TYPE))) {
                        if (obj instanceof Number) {
                            converted = ((Number) obj).longValue();
                        } else if (obj instanceof Boolean) {
                            converted = ((Boolean) obj).booleanValue() ? 1L : 0L;
                        } else {
                            Double parsedDouble = NumberParser.toDoubleOrNull(str);
                            if (parsedDouble != null) {
                                converted = (long) parsedDouble.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(str);
                            }
                        }
                    } else if (aClass.equals(TypeRefs.forClass(Double.TYPE))) {
                        if (obj instanceof Number) {
                            converted = ((Number) obj).doubleValue();
                        } else if (obj instanceof Boolean) {
                            converted = ((Boolean) obj).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.toDoubleOrNull(str);
                        }
                    } else if (aClass.equals(TypeRefs.forClass(Float.TYPE))) {
                        if (obj instanceof Number) {
                            converted = ((Number) obj).floatValue();
                        } else if (obj instanceof Boolean) {
                            converted = ((Boolean) obj).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(str);
                        }
                    } else if (aClass.equals(TypeRefs.forClass(Boolean.TYPE))) {
                        if (obj instanceof Boolean) {
                            converted = (Boolean) obj;
                        } else if (obj instanceof Number) {
                            // Numbers map to false for 0 and otherwise to parsed, which is still
                            // true on this path; e.g. 0 gives false, 3 gives true, and 0.5 gives
                            // false because intValue truncates it to 0.
                            converted = ((Number) obj).intValue() == 0 ? false : parsed;
                        } else if (obj instanceof String) {
                            // A string equal to the c.t value keeps parsed true. Otherwise
                            // StringUtils.toBooleanOrNull is tried first, with
                            // Boolean.parseBoolean as the fallback, which yields true only for
                            // "true" in any case.
                            if (!Checks.areEqual(str, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                Boolean parsedBool = StringUtils.toBooleanOrNull(str);
                                if (parsedBool != null) {
                                    parsed = parsedBool;
                                } else {
                                    parsed = Boolean.parseBoolean(str);
                                }
                            }
                            converted = parsed;
                        }
                    } else if (aClass.equals(TypeRefs.forClass(String.class))) {
                        converted = str;
                    }
                    // A null converted keeps the fallback, and a non-null value is cast to
                    // Boolean. If that cast or any step above throws, the catch only prints the
                    // trace and bool keeps its earlier value.
                    bool = (Boolean) (converted == null ? bool : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                obj = bool;
            }
        } else {
            // Cache miss: the persisted Config row supplies the text; with no row or a null value,
            // bool stays the fallback derived from the default.
            Config config = CacheStore.queryConfig(key);
            String value = null;
            if (config != null) {
                value = config.getValue();
            }
            if (value != null) {
                // Stored values are text, so unlike the cached branch only string parsing applies
                // here.
                String str = value.toString();
                Object converted = null;
                try {
                    KClass aClass = TypeRefs.forClass(Boolean.class);
                    if (aClass.equals(TypeRefs.forClass(Integer.TYPE))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(str);
                        if (parsedDouble != null) {
                            converted = (int) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(str);
                        }
                    } else if (aClass.equals(TypeRefs.forClass(Long.TYPE))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(str);
                        if (parsedDouble != null) {
                            converted = (long) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(str);
                        }
                    } else if (aClass.equals(TypeRefs.forClass(Double.TYPE))) {
                        converted = NumberParser.toDoubleOrNull(str);
                    } else if (aClass.equals(TypeRefs.forClass(Float.TYPE))) {
                        converted = NumberParser.toFloatOrNull(str);
                    } else if (aClass.equals(TypeRefs.forClass(Boolean.TYPE))) {
                        // Same string rule as for a cached String: the c.t value means true,
                        // otherwise the two parsers are tried in turn.
                        if (!Checks.areEqual(str, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            Boolean parsedBool = StringUtils.toBooleanOrNull(str);
                            if (parsedBool != null) {
                                parsed = parsedBool;
                            } else {
                                parsed = Boolean.parseBoolean(str);
                            }
                        }
                        converted = parsed;
                    } else if (aClass.equals(TypeRefs.forClass(String.class))) {
                        converted = str;
                    }
                    bool = (Boolean) (converted == null ? bool : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap<String, Object> configMap = CacheConstants.configMap;
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // The result is cached even when it came only from the default, so later binds of this
            // key read the map instead of the store.
            configMap.put(key, bool);
            obj = bool;
        }
        // obj is a Boolean on every path that reaches this line: either a cached Boolean or bool
        // from the conversion.
        switchView.setChecked(((Boolean)obj).booleanValue());
    }
}
