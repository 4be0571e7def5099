package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function1;

import cn.valsaria.tools.json.JsonHookSetting;
import cn.valsaria.tools.json.JsonList;

public final class HookSetItemCallback implements Function1 {
    public final JsonHookSetting.ItemsBean item;
    public final int position;
    public final HookSetDialog dialog;
    public final int kind;

    public HookSetItemCallback(JsonHookSetting.ItemsBean item, int position, HookSetDialog dialog, int kind) {
        this.kind = kind;
        this.item = item;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String textValue = (String) obj;
                return HookSetDialog.applyTextValue$lambda$20(this.item, this.position, this.dialog, textValue);
            case 1:
                String rawValue = (String) obj;
                return HookSetDialog.applyRawValue$lambda$22(this.item, this.position, this.dialog, rawValue);
            case 2:
                String flagValue = (String) obj;
                return HookSetDialog.applyFlagValue$lambda$21(this.item, this.position, this.dialog, flagValue);
            case 3:
                String optionValue = (String) obj;
                return HookSetDialog.applyOptionValue$lambda$24(this.item, this.position, this.dialog, optionValue);
            case 4:
                String switchValue = (String) obj;
                return HookSetDialog.applySwitchValue$lambda$23(this.item, this.position, this.dialog, switchValue);
            case 5:
                String pathValue = (String) obj;
                return HookSetDialog.applyPathValue$lambda$19(this.item, this.position, this.dialog, pathValue);
            case 6:
                return HookSetDialog.applyListValue$lambda$18(this.item, this.position, this.dialog, (JsonList) obj);
            case 7:
                String stringValue = (String) obj;
                return HookSetDialog.applyStringValue$lambda$25(this.item, this.position, this.dialog, stringValue);
            default:
                MessageDialog messageDialog = (MessageDialog) obj;
                return HookSetDialog.applyConfirmResult$lambda$17(this.item, this.position, this.dialog, messageDialog);
        }
    }
}
