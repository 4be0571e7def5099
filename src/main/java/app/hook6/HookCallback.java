package app.hook6;

import hook.HookParam;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hook callbacks merged into one class: kind picks the body. Kind 3: after the feed's count, its list is filtered.
 * Kinds 11-29 (what FeedComponentSizeHook does with the methods DexKit finds) have their bodies lost from the first commit.
 */
public final class HookCallback implements Function1 {
    private final int kind;

    public HookCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 3:
                ListFilter.filterItems(((HookParam) arg).param.thisObject);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("HookCallback kind " + kind + ": body lost");
        }
    }
}
