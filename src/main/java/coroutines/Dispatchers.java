package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * kotlinx.coroutines.Dispatchers.Default / IO under the field names the decompiled callers use.
 */
public final class Dispatchers {
    public static final CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
    public static final CoroutineDispatcher defaultScheduler = defaultDispatcher;
    public static final CoroutineDispatcher background = defaultDispatcher;
    public static final CoroutineDispatcher value = defaultDispatcher;
    public static final CoroutineDispatcher a = defaultDispatcher;
    public static final CoroutineDispatcher IO = kotlinx.coroutines.Dispatchers.getIO();
    public static final CoroutineDispatcher io = IO;
    public static final CoroutineDispatcher ioDispatcher = IO;
    public static final CoroutineDispatcher b = IO;

    private Dispatchers() {
    }
}
