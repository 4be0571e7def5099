package loader;

import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * kotlinx.coroutines.Dispatchers.Main under the field names the decompiled callers use.
 */
public final class MainDispatcherLoader {
    public static final MainCoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getMain();
    public static final MainCoroutineDispatcher value = dispatcher;
    public static final MainCoroutineDispatcher main = dispatcher;
    public static final MainCoroutineDispatcher io = dispatcher;
    public static final MainCoroutineDispatcher a = dispatcher;

    private MainDispatcherLoader() {
    }
}
