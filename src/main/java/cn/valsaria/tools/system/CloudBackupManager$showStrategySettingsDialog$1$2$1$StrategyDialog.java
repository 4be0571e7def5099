/*
 * Shows a dialog of uploaded files in which the user picks one as the current override target. The
 * selected id is read under a trimmed key. The in-memory SystemConfigHolder.cache is checked
 * first; otherwise the stored config value is converted to an Integer and cached. -1 means no
 * target. The row whose id matches is drawn bold, in the accent colour and with a check icon.
 * Tapping a row saves that row's id through SystemConfigStore.save. A clear option, shown only
 * when a target is set, saves -1. Both actions show a tip and dismiss the dialog.
 */
package cn.valsaria.tools.system;

import app.ui.theme.TipView;

import app.hook6.UiHelpers;

import app.home.AppContext2;

import app.cache.SystemConfigHolder;

import app.cache.SystemConfigStore;

import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import runtime.Checks;
import kotlin.reflect.KClass;
import runtime.TypeRefs;
import util.ViewFactory;

import cn.valsaria.tools.common.http.api.UploadFileInfo;
import cn.valsaria.tools.db.data.ConfigSystem;
import cn.valsaria.tools.dialog.BaseUniversalDialog;

public final class CloudBackupManager$showStrategySettingsDialog$1$2$1$StrategyDialog extends BaseUniversalDialog<CloudBackupManager$showStrategySettingsDialog$1$2$1$StrategyDialog> {

    final java.util.List<UploadFileInfo> $list;

    public CloudBackupManager$showStrategySettingsDialog$1$2$1$StrategyDialog(java.util.List<UploadFileInfo> $list,
            Context context) {
        super(context);
        this.$list = $list;
        setTitle(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        setWidthRatio(0.9f);
    }

    @Override
    public View createContent(Context context, ViewGroup rootView) {
        LinearLayout mainLayout = ViewFactory.createLinearLayout(context, 1);
        mainLayout.setPadding(getDp(16), 0, getDp(16), getDp(16));

        TextView tip = new TextView(context);
        tip.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        tip.setTextSize(13);
        tip.setTextColor(AppContext2.resources().getColor(2063991606));
        tip.setPadding(getDp(4), 0, getDp(4), getDp(16));
        mainLayout.addView(tip);

        LinearLayout listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);

        GradientDrawable listBg = new GradientDrawable();
        // Masking uiMode with 48 (UI_MODE_NIGHT_MASK) and comparing with 32 (UI_MODE_NIGHT_YES)
        // picks the list background colour for night mode versus day mode.
        if ((AppContext2.resources().getConfiguration().uiMode & 48) == 32) {
            listBg.setColor(Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        } else {
            listBg.setColor(Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        }
        listBg.setCornerRadius(getDp(12));
        listLayout.setBackground(listBg);
        listLayout.setClipToOutline(true);

        // 读取当前覆盖目标 ID：优先取缓存，否则从数据库读取并写入缓存，失败时为 -1
        String key = StringUtils.trim(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).toString();
        Integer defaultValue = -1;
        Object stored = SystemConfigHolder.cache.get(key);
        // Cache miss: the value is read from the config store and converted. Whatever results is
        // put into the cache, including the -1 default, so later opens skip the store lookup while
        // the entry stays cached.
        if (stored == null) {
            ConfigSystem config = SystemConfigStore.getConfig(key);
            String value = config != null ? config.getValue() : null;
            if (value != null) {
                Object converted = value;
                try {
                    // The branch taken depends on which KClass TypeRefs returns for Integer. In
                    // the int branch the text is parsed as a double first and then truncated, so
                    // "12.9" becomes 12. Only text that is not a double goes to toIntOrNull.
                    KClass type = TypeRefs.classOf(Integer.class);
                    if (type.equals(TypeRefs.classOf(int.class))) {
                        Double number = NumberParser.toDoubleOrNull(value);
                        if (number != null) {
                            converted = (int) number.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(value);
                        }
                    } else if (type.equals(TypeRefs.classOf(long.class))) {
                        Double number = NumberParser.toDoubleOrNull(value);
                        if (number != null) {
                            converted = (long) number.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(value);
                        }
                    } else if (type.equals(TypeRefs.classOf(double.class))) {
                        converted = NumberParser.toDoubleOrNull(value);
                    } else if (type.equals(TypeRefs.classOf(float.class))) {
                        converted = NumberParser.toFloatOrNull(value);
                    } else if (type.equals(TypeRefs.classOf(boolean.class))) {
                        boolean flag;
                        if (Checks.areEqual(value, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            flag = true;
                        } else {
                            Boolean strict = StringUtils.toBooleanStrictOrNull(value);
                            flag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(value);
                        }
                        converted = flag;
                    } else if (!type.equals(TypeRefs.classOf(String.class))) {
                        converted = null;
                    }
                    // A null conversion falls back to -1. A non-Integer result fails the cast, and
                    // that ClassCastException is caught below, so it also ends as -1.
                    stored = (Integer) (converted == null ? defaultValue : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                    stored = defaultValue;
                }
            } else {
                // A missing config row, or one with a null value, means no target (-1).
                stored = defaultValue;
            }
            SystemConfigHolder.cache.put(key, stored);
        } else if (!(stored instanceof Integer)) {
            Object cached = stored;
            // -1 is assigned before the try, so a thrown exception leaves the default in place.
            stored = defaultValue;
            String text = cached.toString();
            Object converted = text;
            try {
                KClass type = TypeRefs.classOf(Integer.class);
                if (type.equals(TypeRefs.classOf(int.class))) {
                    // A Number keeps its integer part (for example 5L or 5.8 gives 5), and a
                    // Boolean maps true to 1 and false to 0. Anything else is parsed from its
                    // toString text, as in the cache-miss path.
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
                } else if (type.equals(TypeRefs.classOf(long.class))) {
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
                } else if (type.equals(TypeRefs.classOf(double.class))) {
                    if (cached instanceof Number) {
                        converted = ((Number) cached).doubleValue();
                    } else if (cached instanceof Boolean) {
                        converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                    } else {
                        converted = NumberParser.toDoubleOrNull(text);
                    }
                } else if (type.equals(TypeRefs.classOf(float.class))) {
                    if (cached instanceof Number) {
                        converted = ((Number) cached).floatValue();
                    } else if (cached instanceof Boolean) {
                        converted = ((Boolean) cached).booleanValue() ? 1.0f : 0.0f;
                    } else {
                        converted = NumberParser.toFloatOrNull(text);
                    }
                } else if (type.equals(TypeRefs.classOf(boolean.class))) {
                    // For a boolean type, a Number counts as true when its int value is non-zero,
                    // and a String is tested against a fixed literal before strict or lenient
                    // parsing.
                    if (cached instanceof Boolean) {
                        converted = cached;
                    } else if (cached instanceof Number) {
                        converted = ((Number) cached).intValue() != 0;
                    } else if (cached instanceof String) {
                        boolean flag;
                        if (Checks.areEqual(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            flag = true;
                        } else {
                            Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                            flag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                        }
                        converted = flag;
                    } else {
                        converted = null;
                    }
                } else if (!type.equals(TypeRefs.classOf(String.class))) {
                    converted = null;
                }
                // Same fallback as the cache-miss path: a null result becomes -1, and a failed
                // cast is caught and leaves -1.
                stored = (Integer) (converted == null ? defaultValue : converted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every path above leaves an Integer in stored, so this cast to Number holds.
        int currentTargetId = ((Number) stored).intValue();

        int index = 0;
        for (Object element : $list) {
            UploadFileInfo remote = (UploadFileInfo) element;
            // With currentTargetId at -1, no row is marked unless a file's id is itself -1.
            boolean isSelected = remote.getId() == currentTargetId;
            LinearLayout itemLayout = UiHelpers.createLinearLayout(context, 0, 16);
            itemLayout.setPadding(getDp(16), getDp(12), getDp(16), getDp(12));
            itemLayout.setBackground(AppContext2.resources().getDrawable(2064122123));
            itemLayout.setOnClickListener(v -> {
                // The row's own id is saved under a fixed key, the tip shows the chosen file name,
                // and the dialog closes.
                SystemConfigStore.save(remote.getId(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                TipView.INSTANCE.show("\u5df2\u8bbe\u7f6e\u8986\u76d6\u76ee\u6807\uff1a" + remote.getFile_name());
                dismiss();
            });

            LinearLayout infoLayout = new LinearLayout(context);
            infoLayout.setOrientation(LinearLayout.VERTICAL);
            // Width 0 with weight 1 (height -2 is WRAP_CONTENT) makes the text column take the
            // space left over, pushing the check icon to the row's end.
            infoLayout.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));

            TextView nameTv = new TextView(context);
            nameTv.setText(remote.getFile_name());
            nameTv.setTextSize(15);
            nameTv.setTextColor(
                    isSelected ? AppContext2.resources().getColor(2063991569) : AppContext2.resources().getColor(2063991605));
            if (isSelected) nameTv.setTypeface(Typeface.DEFAULT_BOLD);

            TextView timeTv = new TextView(context);
            timeTv.setText(remote.getUpload_time_text() + ""
                    + cn.valsaria.tools.system.CloudBackupManager.INSTANCE.formatSize(remote.getFile_size()));
            timeTv.setTextSize(12);
            timeTv.setTextColor(AppContext2.resources().getColor(2063991606));

            infoLayout.addView(nameTv);
            infoLayout.addView(timeTv);
            itemLayout.addView(infoLayout);

            // Only the selected row gets the 18dp check icon, tinted with the same colour as its
            // name.
            if (isSelected) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(2064122049);
                icon.setColorFilter(AppContext2.resources().getColor(2063991569));
                icon.setLayoutParams(new LinearLayout.LayoutParams(getDp(18), getDp(18)));
                itemLayout.addView(icon);
            }

            listLayout.addView(itemLayout);
            // Dividers go between rows only, by the same index-versus-size rule as the row list.
            if (index < $list.size() - 1) {
                View divider = new View(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, 1);
                lp.setMarginStart(getDp(16));
                divider.setLayoutParams(lp);
                divider.setBackgroundColor(AppContext2.resources().getColor(2063990894));
                listLayout.addView(divider);
            }
            index++;
        }
        mainLayout.addView(listLayout);

        // The clear option appears only when a target is set. It saves the same -1 sentinel that
        // the read above treats as "none".
        if (currentTargetId != -1) {
            TextView clearBtn = new TextView(context);
            clearBtn.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            clearBtn.setTextSize(15);
            clearBtn.setTextColor(AppContext2.resources().getColor(2063990896));
            clearBtn.setGravity(Gravity.CENTER);
            clearBtn.setPadding(0, getDp(20), 0, 0);
            clearBtn.setOnClickListener(v -> {
                SystemConfigStore.save(-1, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                TipView.INSTANCE.show(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                dismiss();
            });
            mainLayout.addView(clearBtn);
        }

        return mainLayout;
    }
}
