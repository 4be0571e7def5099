/*
 * Shows a list of announced apps as rounded cards in a RecyclerView, each with an icon, the app
 * name, a label, the installed version and a row of version chips. onCreateViewHolder inflates the
 * item layout into a CardPanel with dp-based margins, radius and elevation, and wraps it in an
 * AnnouncementViewHolder. onBindViewHolder then fills that holder's views from the AppItem at the
 * position. Binding looks up a StorageHelper entry from the item's pre value for the label and
 * icon, parses and sorts the item's versions JSON, and shows at most versionsPerRow chips plus a
 * "+N" chip for the rest. Clicks go through AppItemClickListener to the onAppClick and onMoreClick
 * handlers on this adapter, so those must be assigned for clicks to do anything.
 */
package app.adapter;

import collections.CollectionUtils;
import collections.ArrayUtils2;
import collections.CollectionUtils;

import app.ui.theme.FlowLayout;
import app.ui.theme.TipView;
import app.ui.theme.StorageHelper;

import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.card.CardPanel;
import cn.valsaria.tools.R;
import runtime.Checks;
import util.ViewFactory;

import cn.valsaria.tools.app.code.wx.autoreply.SortComparator;
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;
import cn.valsaria.tools.json.JsonAppVersions;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import app.home.AppContext2;
import app.home.HomeAnnouncementHandler;
import app.home.MainCallback;

import app.hook5.ClickHandler;

public final class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementViewHolder> {
    /**
     * Rows to show, starting as CollectionUtils.LIST; nothing in this adapter calls a notify
     * method, so a caller that replaces the list must notify the RecyclerView itself.
     */
    public List<? extends JsonHomeAnnouncement.AppItem> items = CollectionUtils.LIST;
    public MainCallback listener;
    /**
     * Upper limit on version chips per card; versions past it fold into one "+N" chip, so with 5
     * versions three chips show and the extra chip reads "+2".
     */
    public final int versionsPerRow = 3;
    /**
     * Read by AppItemClickListener at click time: the primary action uses onAppClick and the
     * secondary uses onMoreClick, and a null handler makes that click do nothing.
     */
    public HomeAnnouncementHandler onAppClick, onMoreClick;

    @Override
    public int getItemCount() { return items.size(); }

    @NonNull
    @Override
    public AnnouncementViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        var context = viewGroup.getContext();
        // attachToRoot is false because the inflated view is added to the CardPanel below, not to
        // the RecyclerView parent.
        var item = ViewFactory.inflate(2064384070, LayoutInflater.from(context),
                viewGroup, false);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card spans the list width and takes
        // its content's height.
        var layoutParams = new RecyclerView.LayoutParams(-1, -2);
        // dp values become pixels by multiplying by density and truncating; at density 2.75, 20dp
        // gives 55px and 6dp gives 16px (16.5 cut down).
        float density = context.getResources().getDisplayMetrics().density;

        int dp20 = (int)(20 * density); // 左右边距
        int dp6  = (int)(6  * density); // 上下间距

        layoutParams.setMargins(dp20, dp6, dp20, dp6);

        var card = new CardPanel(context);
        card.setLayoutParams(layoutParams);

        card.setRadius(18 * density);
        card.setCardElevation(1.2f * density);
        card.setMaxCardElevation(2f * density);
        card.setCardBackgroundColor(context.getColor(2063990837));

        // 2b. 将 item 添加进去
        card.addView(item);

        // 2. 封装到 AnnouncementViewHolder
        return new AnnouncementViewHolder(card);
    }

    @Override
    public void onBindViewHolder(@NonNull AnnouncementViewHolder vh, int pos) {
        var itemView = vh.itemView;
        var context = itemView.getContext();

        String versionLabel="";
        JsonHomeAnnouncement.AppItem item = items.get(pos);
        // When no entry matches the item's pre value, versionLabel stays empty, both on screen and
        // in the version lookup below.
        StorageHelper entryF = StorageHelper.getEntryF(item.getPre());

        if(entryF != null) {
            versionLabel=entryF.packageName;
        }

        String appName = item.getApp();

        vh.appName.setText(appName);
        vh.labelText.setText(versionLabel);

// 步骤2：尝试获取应用信息，判断是否安装
        String installedVersionName = null;
        // Any exception in this block lands in the catch and gets the same not-installed text and
        // color as a null versionName. That includes the one raised by reading versionName from a
        // null result. In all these cases installedVersionName stays null, which the chip matching
        // below relies on.
        try {
            PackageInfo packageInfo = com.bumptech.glide.d_2.r(context, versionLabel);
            installedVersionName = packageInfo.versionName;

            if (installedVersionName != null) {
                // 情况一：应用已安装
                vh.versionText.setText("" + installedVersionName);
                vh.versionText.setTextColor(context.getColor(2063991606));
            } else {
                vh.versionText.setText(com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}));
                vh.versionText.setTextColor(context.getColor(2063990896));
            }
        } catch (Exception e) {
            // 获取失败时按未安装处理
            vh.versionText.setText(com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}));
            vh.versionText.setTextColor(context.getColor(2063990896));
        }

        // The TypeToken subclass carries the generic List element type to Gson, which a plain
        // List.class could not.
        Type type = new AppVersionListType().getType();
        List<JsonAppVersions> jsonAppVersions;

        try {
            // Any exception while parsing or sorting falls back to CollectionUtils.LIST rather
            // than failing the bind.
            jsonAppVersions = CollectionUtils.sortedWith((List)new Gson().fromJson(item.getVersionsJson(), type), new SortComparator(11));
        } catch (Exception e0) {
            jsonAppVersions = CollectionUtils.LIST;
        }

        // Cleared first because holders are recycled; without it, chips from a previously bound
        // item would stay and new ones would pile up.
        vh.tagContainer.removeAllViews();

        // An empty version list gets one small text view instead of a FlowLayout.
        if(jsonAppVersions.isEmpty()) {
            TextView empty = new TextView(context);
            empty.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            empty.setTextColor(context.getColor(2063991607));
            vh.tagContainer.addView(empty);
        } else {
            FlowLayout mFlowLayout = new FlowLayout(context);

            float mDensity = context.getResources().getDisplayMetrics().density;
            mFlowLayout.setHorizontalSpacing((int) (6 * mDensity));
            mFlowLayout.setVerticalSpacing((int) (5 * mDensity));

            List<JsonAppVersions> visibles = CollectionUtils.take(jsonAppVersions, versionsPerRow);
            // hidden counts the versions past the first versionsPerRow and is zero or negative for
            // short lists; for 2 versions it is -1, so no "+N" chip is added.
            int hidden = jsonAppVersions.size() - versionsPerRow;

            int i = 0;
            for (Object item2 : visibles) {
                int i2 = i + 1;
                if (i < 0) {
                    ArrayUtils2.throwIndexOverflow();
                    throw null;
                }

                JsonAppVersions jsonAppVersions2 = (JsonAppVersions) item2;

                // The first entry after sorting counts as the latest and is drawn bold.
                boolean isLatest = i == 0;
                // installed is true when this chip's name equals the installed versionName read
                // above.
                boolean installed = Checks.areEqual(jsonAppVersions2.getName(),installedVersionName);

                TextView chip = new TextView(context);
                chip.setText(jsonAppVersions2.getName());
                float density = context.getResources().getDisplayMetrics().density;

                // 字号统一为 11sp
                chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                chip.setTypeface(isLatest ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                chip.setGravity(Gravity.CENTER);

                // 内边距：横向 10dp，纵向 4dp
                int horizontalPaddingDp = 10;
                int verticalPaddingDp = 4;

                chip.setPadding(
                        (int) (horizontalPaddingDp * density),
                        (int) (verticalPaddingDp * density),
                        (int) (horizontalPaddingDp * density),
                        (int) (verticalPaddingDp * density)
                );

                // The first matching case wins: latest, then installed, then default, so an
                // installed latest version keeps the latest look.
                if (isLatest) {
                    chip.setBackground(AppContext2.context().getDrawable(2064122002));
                    chip.setTextColor(context.getColor(2063991569));
                } else if (installed) {
                    chip.setBackground(AppContext2.context().getDrawable(2064122001));
                    chip.setTextColor(context.getColor(2063991590));
                } else {
                    chip.setBackground(AppContext2.context().getDrawable(2064122000));
                    chip.setTextColor(context.getColor(2063991606));
                }
                mFlowLayout.addView(chip);
                i = i2;
            }

            // The "+N" chip is added only when versions were cut off. Its listener gets the
            // adapter, the item and the full sorted list, not just the visible part.
            if (hidden > 0) {
                float density = context.getResources().getDisplayMetrics().density;

                var chip = new TextView(context);
                chip.setText("+" + hidden);
                chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

                // 内边距：横向 10dp，纵向 4dp
                int horizontalPaddingDp = 10;
                int verticalPaddingDp = 4;

                chip.setTypeface(Typeface.DEFAULT_BOLD);
                chip.setGravity(Gravity.CENTER);
                chip.setClickable(true);
                chip.setFocusable(true);

                chip.setPadding(
                        (int) (horizontalPaddingDp * density),
                        (int) (verticalPaddingDp * density),
                        (int) (horizontalPaddingDp * density),
                        (int) (verticalPaddingDp * density)
                );

                chip.setBackground(AppContext2.context().getDrawable(2064122003));
                chip.setTextColor(context.getColor(2063991606));
                // “更多”按钮的点击处理
                chip.setOnClickListener(new ClickHandler(this, item, jsonAppVersions, 17));

                mFlowLayout.addView(chip);
            }
            // A new FlowLayout is built on every bind and placed into tagContainer, which was
            // emptied above.
            vh.tagContainer.addView(mFlowLayout);
        }

        // 图标
        int iconRes = 0;

        // The entry is looked up again for the icon; no entry, or an iconRes of 0, falls back to
        // ic_hook_default.
        StorageHelper entryF2 = StorageHelper.getEntryF(item.getPre());

        if(entryF2!=null) {
            iconRes = entryF2.iconRes;
        }

        if(iconRes!=0) {
            com.bumptech.glide.c.U(vh.icon, iconRes);
        } else {
            com.bumptech.glide.c.U(vh.icon, R.drawable.ic_hook_default);
        }

        // 主操作点击
        vh.primaryAction.setOnClickListener(new AppItemClickListener(this, item, 0));

        // 次操作点击
        vh.secondaryAction.setOnClickListener(new AppItemClickListener(this, item, 1));
    }
}
