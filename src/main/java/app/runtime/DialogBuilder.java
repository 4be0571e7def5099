package app.runtime;

/**
 * The object DialogCallback 11's hook captures and hands to its step (ActionRunnable 13). Its members are lost from the
 * first commit (none is called).
 */
public final class DialogBuilder {
}
