package app.contact;

import kotlin.jvm.functions.Function1;

/** One-argument lambdas merged into one class: kind picks the body. */
public final class HookCallbacks implements Function1 {
    private final int kind;

    public HookCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 11: {
                java.util.Map.Entry entry = (java.util.Map.Entry) arg;
                return entry.getKey() + "=" + java.net.URLEncoder.encode(String.valueOf(entry.getValue()), java.nio.charset.StandardCharsets.UTF_8);
            }
            case 12:
                return app.common.text.StringUtils.trimText((String) arg).toString();
            case 13:
                return !app.common.text.StringUtils.isBlank((String) arg);
            case 14:
                return "- " + arg;
            default:
                throw new IllegalStateException("HookCallbacks kind " + kind);
        }
    }
}
