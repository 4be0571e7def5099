/*
 * Builds a dialog that lists every supported version of one app as chips, marking the first
 * version after sorting and the version installed on the device. setData must be called before the
 * content is built, because createContent returns an empty padded column while appItem is null.
 * The content is a vertical stack of header, divider, count line, chip flow and a legend whose
 * three dots reuse the chip backgrounds in the same order.
 */
package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.home.AppContext2;
import app.hook6.UiHelpers;
import app.ui.theme.FlowLayout;
import app.ui.theme.StorageHelper;
import app.ui.theme.ThemeColors;

import cn.valsaria.tools.app.code.wx.autoreply.SortComparator;
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;
import cn.valsaria.tools.dialog.BaseUniversalDialog;
import cn.valsaria.tools.json.JsonAppVersions;

import java.util.List;

/**
 * 版本列表弹窗：展示指定应用的所有支持版本。
 */
public final class VersionListDialog extends BaseUniversalDialog<VersionListDialog> {
    /**
     * Null until setData runs; createContent checks it before drawing anything.
     */
    private JsonHomeAnnouncement.AppItem appItem;
    /**
     * Starts empty so the count line and the chip loop still work if setData is never called.
     */
    private List<JsonAppVersions>        versions = kotlin.collections.EmptyList.INSTANCE;

    /**
     * The title comes from c.t, and the width and maximum height ratios are handed to the base
     * dialog.
     */
    public VersionListDialog(Context context) {
        super(context);
        setTitle(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        setWidthRatio(0.9f);
        setMaxHeightRatio(0.7f);
    }

    public final VersionListDialog setData(JsonHomeAnnouncement.AppItem appItem, List<JsonAppVersions> versions) {
        this.appItem  = appItem;
        // The caller's list is not kept; the stored list is the sorted copy, and its first element
        // is the one drawn as recent.
        this.versions = kotlin.collections.CollectionsKt.sortedWith(versions, new SortComparator(9));
        return this;
    }

    /**
     * Builds the content once per call from the current fields, so setData has to come first for
     * the app and its versions to appear.
     */
    @Override
    public View createContent(Context ctx, ViewGroup parent) {
        LinearLayout root = c3.h.i(ctx, LinearLayout.VERTICAL);
        root.setPadding(getDp(20), getDp(8), getDp(20), getDp(24));

        // With no app set, only the padded root is returned.
        if (appItem == null) return root;

        // ── 应用头部信息 ──
        root.addView(createHeader(ctx, appItem));

        // ── 分隔线 ──
        View divider = new View(ctx);
        // -1 is MATCH_PARENT, so the divider is a one-pixel line across the full width.
        LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(-1, 1);
        divLp.topMargin = getDp(16);
        divLp.bottomMargin = getDp(16);
        divider.setLayoutParams(divLp);
        divider.setBackgroundColor(ThemeColors.surfaceColor(ctx));
        root.addView(divider);

        // ── 版本总数 ──
        TextView countTv = new TextView(ctx);
        // With three stored versions this reads "3 个支持的版本".
        countTv.setText(versions.size() + " 个支持的版本");
        countTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        countTv.setTextColor(AppContext2.get().getColor(2063991606));
        LinearLayout.LayoutParams countLp = new LinearLayout.LayoutParams(-2, -2);
        countLp.bottomMargin = getDp(12);
        countTv.setLayoutParams(countLp);
        root.addView(countTv);

        // ── 当前版本标识（用于匹配） ──
        String curVer = null;
        // Any exception during the installed-package lookup is swallowed and leaves curVer null,
        // so the list is still drawn.
        try {
            StorageHelper helper = StorageHelper.Companion.getEntryF(appItem.getPre());
            PackageInfo pi = com.bumptech.glide.d_2.r(ctx,
                helper != null ? helper.packageName : "");
            curVer = pi.versionName;
        } catch (Exception ignored) {}

        // ── 版本列表（流式标签，每个版本一个标签） ──
        FlowLayout fl = new FlowLayout(ctx);
        fl.setHorizontalSpacing(getDp(8));
        fl.setVerticalSpacing(getDp(8));
        // idx only serves to tell the first chip apart from the rest.
        int idx = 0;
        for (JsonAppVersions ver : versions) {
            boolean isFirst = idx == 0;
            // A chip counts as current when its name equals the installed versionName.
            boolean isCur = runtime.Checks.areEqual(ver.getName(), curVer);
            fl.addView(createChip(ctx, ver.getName(), isFirst, isCur));
            idx++;
        }
        root.addView(fl);

        // ── 图例说明 ──
        root.addView(createLegend(ctx));

        return root;
    }

    // ── 应用头部信息 ──
    private View createHeader(Context ctx, JsonHomeAnnouncement.AppItem item) {
        // Lays out the icon, then the app name above its package name, in one vertically centered
        // row; the icon and package both come from the StorageHelper entry for the app's prefix.
        LinearLayout header = UiHelpers.createLinearLayout(ctx, 0, Gravity.CENTER_VERTICAL);

        // 图标
        ImageView iconIv = new ImageView(ctx);
        int iconSz = getDp(48);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconSz, iconSz);
        iconLp.setMarginEnd(getDp(14));
        iconIv.setLayoutParams(iconLp);
        StorageHelper sels = StorageHelper.Companion.getEntryF(item.getPre());
        // The same fixed fallback resource is used when there is no entry and when the entry's
        // iconRes is 0.
        int resId = sels != null ? sels.iconRes : 2064515072;
        com.bumptech.glide.c.U(iconIv, resId != 0 ? resId : 2064515072);
        header.addView(iconIv);

        // 名称
        LinearLayout nameDesc = new LinearLayout(ctx);
        nameDesc.setOrientation(LinearLayout.VERTICAL);
        nameDesc.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

        TextView nameTv = new TextView(ctx);
        nameTv.setText(item.getApp());
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        nameTv.setTextColor(ThemeColors.hintColor(ctx));
        nameTv.setTypeface(Typeface.DEFAULT_BOLD);
        nameDesc.addView(nameTv);

        TextView pkgTv = new TextView(ctx);
        // The entry is looked up again for the package line, and an app with no entry shows a
        // blank second line.
        sels = StorageHelper.Companion.getEntryF(item.getPre());
        pkgTv.setText(sels != null ? sels.packageName : "");
        pkgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        pkgTv.setTextColor(ThemeColors.rippleColor(ctx));
        LinearLayout.LayoutParams pkgLp = new LinearLayout.LayoutParams(-2, -2);
        pkgLp.topMargin = getDp(2);
        pkgTv.setLayoutParams(pkgLp);
        nameDesc.addView(pkgTv);

        header.addView(nameDesc);
        return header;
    }

    // ── 创建版本徽章（圆角标签） ──
    private TextView createChip(Context context, String label, boolean recent, boolean current) {
        // Shows a chip's state through its style: recent and current chips are bold, and only
        // current labels pass through c3.h.o before display. For a version that is both first and
        // installed, the recent background and color win because that branch is tested first.
        TextView tv = new TextView(context);

        String text = current ? c3.h.o(label, "") : label;
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTypeface(recent || current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tv.setGravity(Gravity.CENTER);
        int hPad = getDp(14), vPad = getDp(7);
        tv.setPadding(hPad, vPad, hPad, vPad);

        if (recent) {
            tv.setBackground(AppContext2.get().getDrawable(2064122002));
            tv.setTextColor(context.getColor(2063991569));
        } else if (current) {
            tv.setBackground(AppContext2.get().getDrawable(2064122001));
            tv.setTextColor(context.getColor(2063991590));
        } else {
            tv.setBackground(AppContext2.get().getDrawable(2064122000));
            tv.setTextColor(context.getColor(2063991606));
        }
        return tv;
    }

    // ── 图例说明 ──
    private View createLegend(Context ctx) {
        // Builds a legend row of three dot-and-label pairs whose dot backgrounds match the recent,
        // current and ordinary chip backgrounds, in that order.
        LinearLayout legend = UiHelpers.createLinearLayout(ctx, 0, Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = getDp(16);
        legend.setLayoutParams(lp);

        View dot1 = new View(ctx);
        LinearLayout.LayoutParams dot1Lp = new LinearLayout.LayoutParams(getDp(10), getDp(10));
        dot1Lp.setMarginEnd(getDp(6));
        dot1.setLayoutParams(dot1Lp);
        dot1.setBackground(AppContext2.get().getDrawable(2064122002));
        legend.addView(dot1);

        TextView lbl1 = new TextView(ctx);
        lbl1.setText(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}));
        lbl1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        lbl1.setTextColor(AppContext2.get().getColor(2063991607));
        LinearLayout.LayoutParams lbl1Lp = new LinearLayout.LayoutParams(-2, -2);
        lbl1Lp.setMarginEnd(getDp(16));
        lbl1.setLayoutParams(lbl1Lp);
        legend.addView(lbl1);

        View dot2 = new View(ctx);
        LinearLayout.LayoutParams dot2Lp = new LinearLayout.LayoutParams(getDp(10), getDp(10));
        dot2Lp.setMarginEnd(getDp(6));
        dot2.setLayoutParams(dot2Lp);
        dot2.setBackground(AppContext2.get().getDrawable(2064122001));
        legend.addView(dot2);

        TextView lbl2 = new TextView(ctx);
        lbl2.setText(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}));
        lbl2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        lbl2.setTextColor(AppContext2.get().getColor(2063991607));
        LinearLayout.LayoutParams lbl2Lp = new LinearLayout.LayoutParams(-2, -2);
        lbl2Lp.setMarginEnd(getDp(16));
        lbl2.setLayoutParams(lbl2Lp);
        legend.addView(lbl2);

        View dot3 = new View(ctx);
        LinearLayout.LayoutParams dot3Lp = new LinearLayout.LayoutParams(getDp(10), getDp(10));
        dot3Lp.setMarginEnd(getDp(6));
        dot3.setLayoutParams(dot3Lp);
        dot3.setBackground(AppContext2.get().getDrawable(2064122000));
        legend.addView(dot3);

        TextView lbl3 = new TextView(ctx);
        lbl3.setText(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}));
        lbl3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        lbl3.setTextColor(AppContext2.get().getColor(2063991607));
        // The last label is added without layout params of its own, so unlike the first two it has
        // no end margin.
        legend.addView(lbl3);

        return legend;
    }

}
