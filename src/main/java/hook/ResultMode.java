package hook;

/** How a HookChain uses its callback slot: after the call, or in REPLACE as the call's replacement. */
public enum ResultMode {
    DEFAULT, REPLACE, DIRECT
}
