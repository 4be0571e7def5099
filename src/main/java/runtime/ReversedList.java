package runtime;

import java.util.AbstractList;
import java.util.List;

/**
 * kotlin.collections' read-only reversed view of a list (List.asReversed()).
 */
public final class ReversedList<T> extends AbstractList<T> {
    private final List<T> delegate;

    public ReversedList(List<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get(int index) {
        return delegate.get(delegate.size() - 1 - index);
    }

    @Override
    public int size() {
        return delegate.size();
    }
}
