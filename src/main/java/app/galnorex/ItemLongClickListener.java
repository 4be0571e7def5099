/*
 * Forwards a long click on a hook setting row to the HookSetDialog held by the row's view holder,
 * and passes along the row's item and position. The kind value picks which holder class to cast to
 * before reading its dialog field. Every branch of onLongClick returns true, so the click counts
 * as consumed.
 */
package app.galnorex;

import android.view.View;

import adapter.BaseViewHolder;

import cn.valsaria.tools.json.JsonHookSetting;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final BaseViewHolder holder;
    public final JsonHookSetting.ItemsBean item;
    public final int position;
    // Selects the holder type the long click is forwarded from
    public final int kind;
    public ItemLongClickListener(BaseViewHolder holder, JsonHookSetting.ItemsBean item, int itemPosition, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
        this.position = itemPosition;
    }
    @Override
    public final boolean onLongClick(View view) {
        // The kind must match the holder's real class: TextItemHolder passes 0 and
        // SwitchItemHolder passes 1.
        switch (this.kind) {
            case 0:
                ((TextItemHolder) this.holder).dialog.triggerItemLongClick(item, this.position);
                return true;
            case 1:
                ((SwitchItemHolder) this.holder).dialog.triggerItemLongClick(item, this.position);
                return true;
            case 2:
                ((HookSettingViewHolder) this.holder).dialog.triggerItemLongClick(item, this.position);
                return true;
            // Any kind other than 0, 1 or 2 lands here, so the holder must then be a
            // RepeatController or the cast throws ClassCastException.
            default:
                ((RepeatController) this.holder).dialog.triggerItemLongClick(item, this.position);
                return true;
        }
    }
}
