/*
 * Shared static toast state: a handler posting to the main looper, a lock object, and the latest
 * Toast, volatile so all threads see updates.
 */
package app.audio2;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public abstract class ToastHolder {
   public static final Object lock = new Object();
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   public static volatile Toast lastToast;
}
