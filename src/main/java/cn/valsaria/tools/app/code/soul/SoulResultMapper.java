package cn.valsaria.tools.app.code.soul;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands the option picked in the dice/RPS dialog (0 to 2) to the caller's callback. */
public final class SoulResultMapper implements Function1<Integer, Unit> {
    private final Function1<Object, ?> callback;

    public SoulResultMapper(int kind, Function1<Object, ?> callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(Integer choice) {
        callback.invoke(choice);
        return Unit.INSTANCE;
    }
}
