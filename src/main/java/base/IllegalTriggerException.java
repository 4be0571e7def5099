package base;

import kotlin.NoWhenBranchMatchedException;

/**
 * kotlin.NoWhenBranchMatchedException as the decompiled callers throw it (the int is R8's
 * constructor tag).
 */
public final class IllegalTriggerException extends NoWhenBranchMatchedException {
    public IllegalTriggerException() {
    }

    public IllegalTriggerException(int tag) {
    }
}
