/*
 * Lists every app item with a switch that shows or hides it, keeping the hidden state as a
 * CacheStore record under each item's getPre() key. A switch is on while no record exists for its
 * item. Turning a switch off first counts the items that have no record; if this item is the last
 * one visible, the switch is set back on and a message is shown. Otherwise, and on every turn-on,
 * the record is saved or removed and the onChangedListener is invoked.
 */
package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cache.CacheConstants;
import app.cache.CacheStore;
import app.home.AppContext2;
import app.hook6.UiHelpers;
import app.ui.theme.TipView;
import app.ui.theme.StorageHelper;
import app.ui.theme.ThemedSwitch;
import app.ui.theme.TipView;
import kotlin.jvm.functions.Function0;
import util.ViewFactory;
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;
import cn.valsaria.tools.dialog.BaseUniversalDialog;
import kotlin.Lazy;
import collections.ArrayUtils2;
import kotlin.collections.EmptyList;

import java.util.List;

public final class AppVisibilityDialog extends BaseUniversalDialog<AppVisibilityDialog> {

    private List<JsonHomeAnnouncement.AppItem> allApps;
    private Function0 onChangedListener;

    public AppVisibilityDialog(Context context) {
        super(context);
        // Starts empty, so content built before setData draws no rows.
        allApps = EmptyList.INSTANCE;
        setTitle(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        setWidthRatio(0.9f);
        setMaxHeightRatio(0.8f);
    }

    public AppVisibilityDialog setData(List<JsonHomeAnnouncement.AppItem> allApps, Function0 onChangedListener) {
        this.allApps = allApps;
        this.onChangedListener = onChangedListener;
        return this;
    }

    @Override
    public View createContent(Context context, ViewGroup parent) {
        LinearLayout root = ViewFactory.createVerticalLayout(context, 1);
        root.setPadding(getDp(16), getDp(10), getDp(16), getDp(24));

        for (JsonHomeAnnouncement.AppItem app : allApps) {
            root.addView(createAppItemRow(context, app));
        }

        return root;
    }

    private View createAppItemRow(Context context, JsonHomeAnnouncement.AppItem appItem) {
        LinearLayout outerLl = UiHelpers.createLinearLayout(context, LinearLayout.HORIZONTAL, 16);
        outerLl.setPadding(0, getDp(12), 0, getDp(12));

        ImageView icon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(getDp(36), getDp(36));
        // The end margin spaces the icon from the name; the name's weight of 1 takes the rest of
        // the row and pushes the switch to the far end.
        iconParams.setMarginEnd(getDp(12));
        icon.setLayoutParams(iconParams);
        StorageHelper info = TipView.getEntryF(appItem.getPre());
        int iconRes = info != null ? info.iconRes : 2064515072;
        com.bumptech.glide.c.U(icon, iconRes != 0 ? iconRes : 2064515072);
        outerLl.addView(icon);

        TextView nameTv = new TextView(context);
        String app = appItem.getApp();
        // Falls back to getName() when getApp() is null.
        nameTv.setText(app != null ? app : appItem.getName());
        nameTv.setTextSize(16f);
        nameTv.setTextColor(AppContext2.resources().getColor(2063991605));
        ViewFactory.applyLayoutParams(0, -2, 1.0f, nameTv);
        outerLl.addView(nameTv);

        ThemedSwitch switchWidget = new ThemedSwitch(context);
        switchWidget.setSwitchSize(26);
        Lazy cacheLazy = CacheConstants.gsonLazy;
        // The initial state is read once when the row is built; records changed elsewhere do not
        // update this switch.
        switchWidget.setChecked(!CacheStore.hasRecord(appItem.getPre(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        switchWidget.setOnCheckedChangeListener((button, isChecked) -> {
            if (!isChecked) {
                // Count the apps that are still visible
                List<JsonHomeAnnouncement.AppItem> apps = allApps;
                int visibleCount = 0;
                if (apps != null && apps.isEmpty()) {
                    visibleCount = 0;
                } else {
                    for (JsonHomeAnnouncement.AppItem item : apps) {
                        if (!CacheStore.hasRecord(item.getPre(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{})) && ++visibleCount < 0) {
                            ArrayUtils2.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                // A count of 1 means this is the only visible app, so the switch is forced back on
                // and nothing is written, which keeps at least one app visible.
                if (visibleCount <= 1) {
                    switchWidget.setChecked(true);
                    TipView.holder.showPlain(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                    return;
                }
                CacheStore.saveRecordWithDefaults(appItem.getPre(), 8, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            } else {
                // Turning an app back on deletes its record under the same key that the hidden
                // check reads.
                CacheStore.removeRecord(appItem.getPre(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            // Runs after a save or a remove, but not after a rejected hide, which returns earlier.
            if (onChangedListener != null) {
                onChangedListener.invoke();
            }
        });
        outerLl.addView(switchWidget);

        return outerLl;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
