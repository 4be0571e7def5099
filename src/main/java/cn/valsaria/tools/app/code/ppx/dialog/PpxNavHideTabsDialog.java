package cn.valsaria.tools.app.code.ppx.dialog;

import kotlin.Lazy;
import kotlin.Unit;

import collections.CollectionUtils;

import app.cache.CacheConstants;
import app.cache.CacheStore;

import app.home.AppContext2;

import app.hook6.UiHelpers;

import app.ui.theme.TipView;
import app.ui.theme.ThemedSwitch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import util.ViewFactory;

import cn.valsaria.tools.dialog.BaseUniversalDialog;

import com.bumptech.glide.c;

import dialogs.TabToggleListener;

import java.util.List;
import java.util.Map;

public final class PpxNavHideTabsDialog extends BaseUniversalDialog<PpxNavHideTabsDialog> {

    private final List<String> names;
    private final Map<String, Integer> nameToId;

    public PpxNavHideTabsDialog(Context context, Map<String, Integer> map) {
        super(context);
        this.nameToId = map;
        this.names = CollectionUtils.toList(map.keySet());

        setTitle(c.t(new byte[]{},
                new byte[]{}));
        setOnDismiss((kotlin.jvm.functions.Function0) new unnamed.ActionSupplier(1));
    }

    private static final Unit _init_$lambda$0() {
        TipView.INSTANCE.showTip(c.t(new byte[]{},
                new byte[]{}));
        return Unit.INSTANCE;
    }

    // Adds or removes the tab name from the stored records
    private static final void createContent$lambda$5$lambda$4(String name, CompoundButton button, boolean checked) {
        if (checked) {
            Lazy cacheLazy = CacheConstants.instanceLazy;
            CacheStore.addRecord(name, 12,
                    c.t(new byte[]{},
                    new byte[]{}), null);
        } else {
            Lazy cacheLazy = CacheConstants.instanceLazy;
            CacheStore.removeRecord(name,
                    c.t(new byte[]{},
                    new byte[]{}));
        }
    }

    public static Unit onDismissTip() {
        return _init_$lambda$0();
    }

    public static void onTabToggled(String name, CompoundButton button, boolean checked) {
        createContent$lambda$5$lambda$4(name, button, checked);
    }

    @Override
    public View createContent(Context activityContext, ViewGroup container) {
        ScrollView scrollView = new ScrollView(activityContext);
        ViewGroup layout = ViewFactory.createLayout(activityContext, 1);

        for (String name : names) {
            LinearLayout row = UiHelpers.createLinearLayout(activityContext, 0, 16);
            row.setPadding(getDp(24), getDp(14), getDp(24), getDp(14));

            TextView label = UiHelpers.createTextView(activityContext, name, 16f);
            label.setTextColor(AppContext2.getResources().getColor(2063991605));
            label.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1));
            row.addView(label);

            ThemedSwitch sw = new ThemedSwitch(activityContext);
            Lazy cacheLazy = CacheConstants.instanceLazy;
            sw.setChecked(CacheStore.hasRecord(name,
                    c.t(new byte[]{},
                    new byte[]{})));
            sw.setOnCheckedChangeListener(new TabToggleListener(name, 0));
            row.addView(sw);

            layout.addView(row);

            // Divider
            View divider = new View(activityContext);
            divider.setBackgroundColor(AppContext2.getResources().getColor(2063990838));
            layout.addView(divider, new LinearLayout.LayoutParams(-1, 1));
        }

        scrollView.addView(layout);
        return scrollView;
    }
}
