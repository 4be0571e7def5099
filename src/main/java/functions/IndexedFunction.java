package functions;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/** One-argument lambdas merged into one class: kind picks the body. */
public final class IndexedFunction implements Function1 {
    private final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 15: {
                Map.Entry entry = (Map.Entry) arg;
                return entry.getKey() + "=" + entry.getValue();
            }
            case 16:
                return "- " + arg;
            default:
                throw new IllegalStateException("IndexedFunction kind " + kind);
        }
    }
}
