package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function1;

import app.home.AppContext2;

import app.hook6.UiHelpers;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import cn.valsaria.tools.json.JsonGrid;
import cn.valsaria.tools.json.JsonInputKey;
import cn.valsaria.tools.json.SimpleActionItem;

import util.ViewFactory;

import java.util.Map;

public final class ActionItemMapper implements Function1 {
    public final int kind;

    public ActionItemMapper(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                return HookSetDialog.onActionItem0((SimpleActionItem) obj);
            case 1:
                return HookSetDialog.onActionItem1((SimpleActionItem) obj);
            case 2:
                return HookSetDialog.onActionItem2((SimpleActionItem) obj);
            case 3:
                return HookSetDialog.onActionItem3((SimpleActionItem) obj);
            case 4:
                return HookSetDialog.onActionItem4((SimpleActionItem) obj);
            case 5:
                return HookSetDialog.onActionItem5((SimpleActionItem) obj);
            case 6:
                return HookSetDialog.onActionItem6((SimpleActionItem) obj);
            case 7:
                return HookSetDialog.onActionItem7((SimpleActionItem) obj);
            case 8:
                return HookSetDialog.onActionItem8((SimpleActionItem) obj);
            case 9:
                return HookSetDialog.onActionItem9((SimpleActionItem) obj);
            case 10:
                return HookSetDialog.onActionItem10((SimpleActionItem) obj);
            case 11:
                return HookSetDialog.onActionItem11((SimpleActionItem) obj);
            case 12:
                return HookSetDialog.onActionItem12((SimpleActionItem) obj);
            case 13:
                return HookSetDialog.onMessageDialog13((MessageDialog) obj);
            case 14:
                return HookSetDialog.onActionItem14((SimpleActionItem) obj);
            case 15:
                return HookSetDialog.onActionItem15((SimpleActionItem) obj);
            case 16:
                return HookSetDialog.onActionItem16((SimpleActionItem) obj);
            case 17:
                return HookSetDialog.onActionItem17((SimpleActionItem) obj);
            case 18:
                return HookSetDialog.onActionItem18((SimpleActionItem) obj);
            case 19:
                return HookSetDialog.onActionItem19((SimpleActionItem) obj);
            case 20:
                Map.Entry entry = (Map.Entry) obj;
                Object key = entry.getKey();
                Object value = entry.getValue();
                return "" + key + ": " + value + "";
            case 21:
                MessageDialog messageDialog = (MessageDialog) obj;
                ErrorLogger.onDialogConfirmed();
                return unit;
            case 22:
                MessageDialog messageDialog2 = (MessageDialog) obj;
                AppContext2 appContext = AppContext2.INSTANCE;
                com.bumptech.glide.c.K(AppContext2.getContext(),
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                return unit;
            case 23:
                return ValsariaSpeakDialog.advancedSectionChanged((Boolean) obj);
            case 24:
                return ValsariaSpeakDialog.basicSettingsChoiceAction((Integer) obj);
            case 25:
                return ValsariaSpeakDialog.basicSettingsIndexAction((Integer) obj);
            case 26:
                return ((Class) obj).getSimpleName();
            case 27:
                return obj == null ? true : false;
            case 28:
                return ((JsonGrid) obj).getTitle();
            default:
                JsonInputKey jsonInputKey = (JsonInputKey) obj;
                return ViewFactory.concat(jsonInputKey.getKey(),
                        jsonInputKey.getValue().length() > 0 ? UiHelpers.join(":", jsonInputKey.getValue()) : "");
        }
    }
}
