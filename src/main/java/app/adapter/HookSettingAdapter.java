/*
 * Picks a view holder for each item of the hook settings dialog list. getItemViewType maps
 * ItemsBean entries whose item_type matches a fixed value to -1, other ItemsBean entries to their
 * own type number, and any other object to -2. onCreateViewHolder turns those numbers into
 * holders: 1, 6 and 8 get their own holders, -1 gets a CategoryViewHolder that reads childrenIndex
 * back through this adapter, and every other value gets HookSettingViewHolder. If building a
 * holder throws, the error is logged, its message is shown as a tip when present, and a
 * SimpleHookViewHolder on a stock one-line layout is returned instead.
 */
package app.adapter;

import app.ui.theme.TipView;
import app.ui.theme.Logger;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import runtime.Checks;

import app.settings.ChildrenIndex;

import cn.valsaria.tools.dialog.type.HookSetDialog;
import cn.valsaria.tools.json.JsonHookSetting;

import app.galnorex.RepeatController;
import app.galnorex.HookSettingViewHolder;
import app.galnorex.TextItemHolder;
import app.galnorex.SwitchItemHolder;

import app.home.AppContext2;

public final class HookSettingAdapter extends app.base.BaseActionAdapter<Object, RecyclerView.ViewHolder> {

    public final HookSetDialog dialog;

    public final ChildrenIndex childrenIndex;

    public final int selectedPosition;

    public HookSettingAdapter(ChildrenIndex index, HookSetDialog dialog) {

        this.childrenIndex = index;
        this.dialog = dialog;
        this.selectedPosition = -1;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.getItemData(position);
        // The item_type test runs first, so a matching item maps to -1 whatever its getType value
        // is.
        if (item instanceof JsonHookSetting.ItemsBean && Checks.areEqual(((JsonHookSetting.ItemsBean)item).getItem_type(),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{})))
            return -1;
        else
            return item instanceof JsonHookSetting.ItemsBean ? ((JsonHookSetting.ItemsBean)item).getType() : -2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppContext2.getInstance();

        try {
            switch (viewType) {
                case 1:
                    return new SwitchItemHolder(parent, dialog);
                case 6:
                    return new RepeatController(parent, dialog);
                case 8:
                    return new TextItemHolder(parent, dialog);
                case -1:
                    return new CategoryViewHolder(this, parent);
                default:
                    return new HookSettingViewHolder(parent, this, dialog);
            }
        } catch (Exception e) {
            Logger.error("HookSettingAdapter onCreateViewHolder error: " + e.getMessage());
            String msg = e.getMessage();
            if (msg != null)
                TipView.INSTANCE.show(msg);
            return new SimpleHookViewHolder(parent, android.R.layout.simple_list_item_1);
        }
    }
}
