package app.ui.theme;

import cn.valsaria.tools.dialog.type.HookSetDialog;
import cn.valsaria.tools.json.JsonHookSetting;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A hook-settings row whose contacts were picked (SwitchAction 0): the row shows its new names. */
public final class HookAction implements Function0<Unit> {
    public final JsonHookSetting.ItemsBean item;
    public final int position;
    public final HookSetDialog dialog;

    public HookAction(JsonHookSetting.ItemsBean item, int position, HookSetDialog dialog) {
        this.item = item;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public Unit invoke() {
        dialog.adapter.notifyItemChanged(position);
        return Unit.INSTANCE;
    }
}
