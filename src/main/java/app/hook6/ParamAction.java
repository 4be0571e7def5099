package app.hook6;

import kotlin.jvm.functions.Function1;

/** Two actions of the album sheet over its message (DouYinAlbumHook); their bodies are lost from the first commit. */
public final class ParamAction implements Function1 {
    private final int kind;
    private final Object param;

    public ParamAction(int kind, Object param) {
        this.kind = kind;
        this.param = param;
    }

    @Override
    public Object invoke(Object item) {
        throw new IllegalStateException("ParamAction kind " + kind + ": body lost");
    }
}
