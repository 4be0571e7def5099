package hook;
import app.core.HookContext;
import app.core.HookContext;

import app.core.HookContext;

/**
 * Base of the hook modules. The module entry sets the host's class loader and calls onHook once in each host
 * process the module is loaded into.
 */
public abstract class HookModule {
    public static ClassLoader classLoader;

    public final String key;
    /** What a module's onLoaded callbacks belong to: the module. */
    protected final Object scope = this;

    protected HookModule() {
        this(null);
    }

    protected HookModule(String key) {
        this.key = key;
    }

    public abstract void onHook(HookContext context);
}
