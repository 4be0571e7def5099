/*
 * Builds the settings dialog for one app item: a header with the app's icon, title, a secondary
 * text line and up to five version chips, followed by a list of the item's settings. setData must
 * run before the base dialog asks for content, because createContent reads appItem and draws only
 * an empty padded layout when it is null. The icon, the secondary text and the local version each
 * come from a separate TipView.getEntryF lookup on item.getPre(). Tapping a setting row passes its
 * position and item to the onSettingClick callback, then closes the dialog.
 */
package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.home.AppContext2;
import app.hook6.UiHelpers;
import app.ui.theme.FlowLayout;
import app.ui.theme.TipView;
import app.ui.theme.StorageHelper;
import kotlin.jvm.functions.Function2;
import runtime.Checks;
import util.ViewFactory;
import cn.valsaria.tools.app.code.wx.autoreply.SortComparator;
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;
import cn.valsaria.tools.dialog.BaseUniversalDialog;
import collections.ArrayUtils2;
import collections.CollectionUtils;
import kotlin.collections.EmptyList;

import java.util.List;

public final class AppSettingsDialog extends BaseUniversalDialog<AppSettingsDialog> {

    /**
     * Set only through setData and read when the content is built; replacing it afterwards does
     * not redraw views that already exist.
     */
    private JsonHomeAnnouncement.AppItem appItem;
    /**
     * Receives (Integer position, SettingItem) for a tapped row; it may be null, and the dialog
     * still dismisses on a tap.
     */
    private Function2 onSettingClick;

    public AppSettingsDialog(Context context) {
        super(context);
        setTitle(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        // Fractions handed to the base dialog: the width ratio is 0.88 and the height is capped at
        // a ratio of 0.75.
        setWidthRatio(0.88f);
        setMaxHeightRatio(0.75f);
    }

    public AppSettingsDialog setData(JsonHomeAnnouncement.AppItem appItem, Function2 onSettingClick) {
        this.appItem = appItem;
        this.onSettingClick = onSettingClick;
        return this;
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getContext().getResources().getDisplayMetrics()) / getContext().getResources().getDisplayMetrics().scaledDensity;
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * The content holds its own ListView, which scrolls by itself, so it is not placed in an outer
     * scrolling wrapper.
     */
    @Override
    public boolean isWrapInScrollView() { return false; }

    @Override
    public View createContent(Context context, ViewGroup parent) {
        LinearLayout root = ViewFactory.createVerticalLayout(context, LinearLayout.VERTICAL);
        root.setPadding(getDp(10), 0, getDp(10), getDp(20));

        JsonHomeAnnouncement.AppItem item = appItem;
        // With no item there is nothing to show, so the caller gets just the padded container.
        if (item == null) {
            return root;
        }

        root.addView(createHeader(context, item));

        List<JsonHomeAnnouncement.SettingItem> settings = item.getSettings();
        // A null settings list is handled the same way as an empty one, which shows the centered
        // placeholder text instead of the list.
        if (settings == null) {
            settings = EmptyList.INSTANCE;
        }
        if (!settings.isEmpty()) {
            root.addView(createListView(context, settings));
        } else {
            TextView emptyTv = new TextView(context);
            emptyTv.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            emptyTv.setTextSize(14f);
            emptyTv.setTextColor(AppContext2.resources().getColor(2063991607));
            // 17 is Gravity.CENTER, as in the other gravity calls in this file.
            emptyTv.setGravity(17);
            emptyTv.setPadding(0, getDp(32), 0, getDp(32));
            root.addView(emptyTv);
        }

        return root;
    }

    private View createHeader(Context context, JsonHomeAnnouncement.AppItem item) {
        LinearLayout header = UiHelpers.createLinearLayout(context, LinearLayout.VERTICAL, 1);
        header.setPadding(getDp(24), getDp(16), getDp(24), getDp(20));

        ImageView iconView = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(getDp(64), getDp(64));
        iconView.setLayoutParams(iconParams);
        // A missing entry or an entry whose iconRes is 0 both fall back to the same default
        // drawable id.
        StorageHelper info = TipView.getEntryF(item.getPre());
        int iconRes = info != null ? info.iconRes : 2064515072;
        com.bumptech.glide.c.U(iconView, iconRes != 0 ? iconRes : 2064515072);
        header.addView(iconView);

        TextView nameTv = new TextView(context);
        nameTv.setText(item.getApp());
        nameTv.setTextSize(20f);
        nameTv.setTextColor(AppContext2.resources().getColor(2063991605));
        nameTv.setTypeface(Typeface.DEFAULT_BOLD);
        nameTv.setGravity(17);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(-2, -2);
        nameParams.topMargin = getDp(12);
        nameTv.setLayoutParams(nameParams);
        header.addView(nameTv);

        TextView packageTv = new TextView(context);
        // When there is no entry for this key, the line below the name shows an empty string.
        StorageHelper info2 = TipView.getEntryF(item.getPre());
        String packageName = info2 != null ? info2.text : "";
        packageTv.setText(packageName);
        packageTv.setTextSize(12f);
        packageTv.setTextColor(AppContext2.resources().getColor(2063991607));
        packageTv.setGravity(17);
        LinearLayout.LayoutParams pkgParams = new LinearLayout.LayoutParams(-2, -2);
        pkgParams.topMargin = getDp(2);
        packageTv.setLayoutParams(pkgParams);
        header.addView(packageTv);

        // Sorted with a copy of the comparator SortComparator(7), so chip order follows that
        // comparator and not the server order.
        List<JsonHomeAnnouncement.VersionInfo> versions = CollectionUtils.sortedWith(item.getParsedVersions(), new SortComparator(7));
        String localVersion = null;
        // Any exception while reading the local version is swallowed, so the header is still built
        // and localVersion stays null.
        try {
            StorageHelper info3 = TipView.getEntryF(item.getPre());
            localVersion = com.bumptech.glide.d_2.r(context, info3 != null ? info3.text : "").versionName;
        } catch (Exception e) {
        }
        // With no parsed versions, one small text line replaces the chip row.
        if (versions.isEmpty()) {
            TextView noVersion = new TextView(context);
            noVersion.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            noVersion.setTextSize(11f);
            noVersion.setTextColor(AppContext2.resources().getColor(2063991607));
            noVersion.setGravity(17);
            LinearLayout.LayoutParams nvLp = new LinearLayout.LayoutParams(-2, -2);
            nvLp.topMargin = getDp(10);
            noVersion.setLayoutParams(nvLp);
            header.addView(noVersion);
        } else {
            FlowLayout versionFlow = new FlowLayout(context);
            versionFlow.setHorizontalSpacing(getDp(6));
            versionFlow.setVerticalSpacing(getDp(6));
            // The header is centered only on this branch; the placeholder branch centers its own
            // text instead.
            header.setGravity(17);
            LinearLayout.LayoutParams vfParams = new LinearLayout.LayoutParams(-2, -2);
            vfParams.topMargin = getDp(12);
            versionFlow.setLayoutParams(vfParams);
            int index = 0;
            // Only the first five sorted versions get chips; the negative-index check fires only
            // if the counter overflows int.
            for (Object version : CollectionUtils.take(versions, 5)) {
                if (index < 0) {
                    ArrayUtils2.throwIndexOverflow();
                    throw null;
                }
                JsonHomeAnnouncement.VersionInfo vi = (JsonHomeAnnouncement.VersionInfo) version;
                // The first chip gets the first style even if it is also the local version,
                // because isFirst is checked before isCurrent.
                boolean isFirst = index == 0;
                boolean isCurrent = Checks.matches(vi.getName(), localVersion);
                TextView vTv = new TextView(context);
                String displayName = vi.getName();
                if (isCurrent) {
                    displayName = ViewFactory.orDefault(displayName, "");
                }
                vTv.setText(displayName);
                vTv.setTextSize(11f);
                // Both the first chip and the chip for the local version are bold; all other chips
                // use the default typeface.
                vTv.setTypeface(isFirst || isCurrent ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                vTv.setGravity(17);
                vTv.setPadding(getDp(10), getDp(5), getDp(10), getDp(5));
                if (isFirst) {
                    vTv.setBackground(AppContext2.resources().getDrawable(2064122002));
                    vTv.setTextColor(context.getColor(2063991569));
                } else if (isCurrent) {
                    vTv.setBackground(AppContext2.resources().getDrawable(2064122001));
                    vTv.setTextColor(context.getColor(2063991590));
                } else {
                    vTv.setBackground(AppContext2.resources().getDrawable(2064122000));
                    vTv.setTextColor(context.getColor(2063991606));
                }
                versionFlow.addView(vTv);
                index++;
            }
            // Remaining versions are summed into one chip; for example, 8 versions give five chips
            // and a "+3" chip.
            if (versions.size() > 5) {
                TextView moreTv = new TextView(context);
                moreTv.setText("+" + (versions.size() - 5));
                moreTv.setTextSize(11f);
                moreTv.setTypeface(Typeface.DEFAULT_BOLD);
                moreTv.setGravity(17);
                moreTv.setPadding(getDp(10), getDp(5), getDp(10), getDp(5));
                moreTv.setBackground(AppContext2.resources().getDrawable(2064122003));
                moreTv.setTextColor(context.getColor(2063991606));
                versionFlow.addView(moreTv);
            }
            header.addView(versionFlow);
        }

        View headerDivider = new View(context);
        LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(-1, 1);
        divParams.topMargin = getDp(20);
        headerDivider.setLayoutParams(divParams);
        headerDivider.setBackgroundColor(AppContext2.resources().getColor(2063990838));
        header.addView(headerDivider);

        return header;
    }

    private View createListView(Context context, List<JsonHomeAnnouncement.SettingItem> settings) {
        ListView listView = new ListView(context);
        List<JsonHomeAnnouncement.SettingItem> items = settings;
        int dividerColor = AppContext2.resources().getColor(2063990838);
        listView.setDivider(new ColorDrawable(dividerColor));
        listView.setDividerHeight(1);
        // A transparent selector draws no highlight on press, and OVER_SCROLL_NEVER turns off the
        // edge glow.
        listView.setSelector(new ColorDrawable(0));
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams lvParams = new LinearLayout.LayoutParams(-1, -2);
        listView.setLayoutParams(lvParams);
        SettingItemAdapter adapter = new SettingItemAdapter(settings, context, this);
        listView.setAdapter(adapter);
        // position indexes the same list that was handed to the adapter, so rows and items must
        // stay in the same order.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Function2 cb = onSettingClick;
            if (cb != null) {
                cb.invoke(Integer.valueOf(position), items.get(position));
            }
            // The dialog closes after every tap, whether or not a callback was set.
            dismiss();
        });
        return listView;
    }

}
