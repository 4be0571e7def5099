package cn.valsaria.tools.app.code.soul;

import app.home.AppContext2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The Soul settings' actions SoulHookModule registers: each opens its dialog over the current activity. */
public final class SoulActionHandler2 implements Function1<Object, Unit> {
    private final int kind;

    public SoulActionHandler2(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object setting) {
        switch (kind) {
            case 17:
                new SoulKeywordReplyListDialog(AppContext2.currentActivity()).show();
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
