package app.core;
import hook.HookModule;
import hook.HookModule;

/** What the module entry hands to HookModule.onHook. */
public final class HookContext {
}
