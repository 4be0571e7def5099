package app.core;

/** What the module entry hands to HookModule.onHook. */
public final class HookContext {
}
