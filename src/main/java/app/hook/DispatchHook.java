package app.hook;

import kotlin.jvm.functions.Function1;

/**
 * DexMethodHooker's two callbacks: kind 21 gets the parameterless method its DexKit query finds, kind 22 runs after
 * the int method it hooks. Their bodies are lost from the first commit; with the queries' and the class's hidden
 * names neither is reached.
 */
public final class DispatchHook implements Function1 {
    private final int kind;

    public DispatchHook(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        throw new IllegalStateException("DispatchHook kind " + kind + ": body lost");
    }
}
