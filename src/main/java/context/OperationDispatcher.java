package context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Where a batch of comments reports its end: whether it was sent, and the message to show. Given by what starts
 * TextBatchSender; no first-commit file shows that starter.
 */
public interface OperationDispatcher extends Function2<Boolean, String, Unit> {
}
