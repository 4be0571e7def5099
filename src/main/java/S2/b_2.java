package S2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Callback lambdas by kind; kind 7: a row of an app's settings sheet was chosen (the sheet closes itself). */
public final class b_2 implements Function2 {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object position, Object item) {
        return Unit.INSTANCE;
    }
}
