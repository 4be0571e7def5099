package callbacks;

import kotlin.jvm.functions.Function1;

import cn.valsaria.tools.agent.model.ChatTurn;

/** One-argument lambdas that close over a value, merged into one class: kind picks the body. */
public final class BoundFunction implements Function1 {
    private final int kind;
    private final Object bound;

    public BoundFunction(int kind, Object bound) {
        this.kind = kind;
        this.bound = bound;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 13: {
                ChatTurn turn = (ChatTurn) arg;
                String who = turn.getSpeakerName().isEmpty() ? turn.getRole().name() : turn.getSpeakerName();
                return who + ": " + turn.getContent();
            }
            default:
                throw new IllegalStateException("BoundFunction kind " + kind + " on " + bound);
        }
    }
}
