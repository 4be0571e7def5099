package app.core;
import hook.HookModule;
import hook.HookModule;

/** What the module entry hands to HookModule.onHook. */
public final class HookContext {
    /** Runs the callback with this context once the host is loaded: the modules run after its start, so at once. */
    public void onLoaded(Object scope, kotlin.jvm.functions.Function1 callback) {
        callback.invoke(this);
    }
}
