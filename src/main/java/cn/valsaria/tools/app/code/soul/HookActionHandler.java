package cn.valsaria.tools.app.code.soul;

import android.app.Activity;

import app.home.AppContext2;

import cn.valsaria.tools.json.SimpleActionItem;

import hook.HookParam;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kind 10: after the host's media method, keeps its object and opens the media menu; other kinds close the menu. */
public final class HookActionHandler implements Function1<Object, Unit> {
    private final int kind;

    public HookActionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object arg) {
        if (kind == 10) {
            MediaStoreSaver.hostObject = ((HookParam) arg).param.thisObject;
            Activity activity = AppContext2.currentActivity();
            activity.runOnUiThread(MediaStoreSaver::showMediaMenu);
        } else {
            ((SimpleActionItem) arg).dismiss();
        }
        return Unit.INSTANCE;
    }
}
