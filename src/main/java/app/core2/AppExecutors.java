/*
 * Keeps one process-wide AppExecutors, reached through getInstance and built lazily with mode 0.
 * The constructor passes 0 to the d_2 superclass and then sets lock by mode: a new Object for mode
 * 1, or a nested mode-1 instance otherwise. Mode 1 also creates a four-thread fixed pool with
 * UiTask as its thread factory.
 */
package app.core2;

import com.bumptech.glide.d_2;

import java.util.concurrent.Executors;

public final class AppExecutors extends d_2 {

    public static volatile AppExecutors instance;
    public final Object lock;

    // mode 为 1 时创建线程池；其他值时持有一个 mode 为 1 的内部实例
    public AppExecutors(int mode) {
        super(0);
        switch (mode) {
            case 1:
                this.lock = new Object();
                Executors.newFixedThreadPool(4, new UiTask());
                return;
            default:
                this.lock = new AppExecutors(1);
                return;
        }
    }

    public static AppExecutors getInstance() {
        // The volatile field makes a published instance visible to other threads. The second null
        // check inside the class lock stops two threads that both saw null from each building an
        // instance.
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors(0);
                }
            }
        }
        return instance;
    }

}
