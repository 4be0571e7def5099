/*
 * Builds a settings dialog with one row per name in WxHookModule.finderTabNames, each row holding
 * a label and a switch. Each switch starts from CacheStore.hasRecord for its name, and toggling it
 * saves or removes that record through onTabChecked, so the stored records are the lasting set of
 * selected names. Rows are built only when createContent runs, while initAction shows a tip each
 * time the dialog is dismissed.
 */
package cn.valsaria.tools.app.code.wx.dialog;

import kotlin.Lazy;
import kotlin.Unit;

import app.cache.CacheConstants;
import app.cache.CacheStore;

import app.home.AppContext2;

import app.hook6.UiHelpers;

import app.ui.theme.TipView;
import app.ui.theme.ThemedSwitch;

import util.ViewFactory;

import cn.valsaria.tools.app.code.wechat.WxHookModule;
import cn.valsaria.tools.dialog.BaseUniversalDialog;

import com.bumptech.glide.c;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class WxHideFinderTabsDialog extends BaseUniversalDialog<WxHideFinderTabsDialog> {
    private final List<String> tabNames;
    private final Map<String, String> tabNameToCn;

    public WxHideFinderTabsDialog(Context context) {
        super(context);
        tabNames = WxHookModule.finderTabNames;
        // The raw cast means values are not type-checked here; a non-String value would only fail,
        // with ClassCastException, when createContent reads it as a label.
        tabNameToCn = (Map) WxHookModule.finderTabLabels;
        setTitle(c.t(new byte[]{}, new byte[]{}));
        setOnDismiss(WxHideFinderTabsDialog::initAction);
    }

    /**
     * Dismiss callback: shows the text returned by c.t through the shared TipView.holder and
     * returns Unit.INSTANCE as the callback's result.
     */
    private static final Unit initAction() {
        TipView tipView = TipView.holder;
        tipView.showTip(c.t(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }

    /**
     * Checked writes a record for tabName with 12 and the key from c.t, and unchecked removes that
     * record, so the next hasRecord for the same name reflects the last toggle.
     */
    private static final void onTabChecked(String tabName, CompoundButton btn, boolean checked) {
        if (checked) {
            {
                Lazy gsonLazy = CacheConstants.gsonLazy;
                CacheStore.saveRecordWithDefaults(tabName, 12, c.t(new byte[]{}, new byte[]{}), null);
            }
        } else {
            {
                Lazy gsonLazy = CacheConstants.gsonLazy;
                CacheStore.removeRecord(tabName, c.t(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public View createContent(final Context context, final ViewGroup container) {
        ScrollView scrollView = new ScrollView(context);
        ViewGroup root = ViewFactory.createContainer(context, 1);
        for (final String tabName : tabNames) {
            LinearLayout row = UiHelpers.createLinearLayout(context, 0, 16);
            row.setPadding(getDp(24), getDp(14), getDp(24), getDp(14));
            String displayName = tabNameToCn.get(tabName);
            // A name with no entry in tabNameToCn is shown as itself.
            if (displayName == null) displayName = tabName;
            TextView tv = UiHelpers.createTextView(context, displayName, 16);
            tv.setTextColor(AppContext2.get().getColor(2063991605));
            // Width 0 with weight 1 lets the label fill whatever space the switch leaves, which
            // keeps the switch at the row's end; -2 is WRAP_CONTENT.
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
            row.addView(tv);

            ThemedSwitch sw = new ThemedSwitch(context);
            Lazy gsonLazy = CacheConstants.gsonLazy;
            // The stored state is applied before the listener is attached, so setting it here does
            // not call onTabChecked and rewrite the record.
            sw.setChecked(CacheStore.hasRecord(tabName, c.t(new byte[]{}, new byte[]{})));
            // tabName is captured per loop pass, so each switch changes only its own record.
            sw.setOnCheckedChangeListener((button, isChecked) -> onTabChecked(tabName, button, isChecked));
            row.addView(sw);
            root.addView(row);
            View div = new View(context);
            div.setBackgroundColor(AppContext2.get().getColor(2063990838));
            // A full-width (-1 is MATCH_PARENT), one-pixel divider follows every row, including
            // the last.
            root.addView(div, new LinearLayout.LayoutParams(-1, 1));
        }
        // ScrollView takes a single child, so all rows go in one container and a long list
        // scrolls.
        scrollView.addView(root);
        return scrollView;
    }
}
