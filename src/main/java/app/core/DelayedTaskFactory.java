/*
 * Acts as the remapping function for ConcurrentHashMap.compute in DelayedScheduler, turning a key
 * and its current FutureHolder into the holder that stays in the map.
 */
package app.core;

import actions.ActionRunnable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DelayedTaskFactory implements Function2 {
   public final boolean replace;
   public final long delayMillis;
   public final String tag;
   public final Function0 callback;
   public final String key;

   public DelayedTaskFactory(boolean replace, long delayMillis, String tag, Function0 callback, String key) {
      this.replace = replace;
      this.delayMillis = delayMillis;
      this.tag = tag;
      this.callback = callback;
      this.key = key;
   }

   @Override
   public final Object invoke(Object keyArg, Object currentArg) {
      String taskKey = (String)keyArg;
      FutureHolder current = (FutureHolder)currentArg;
      // With no holder, or with replace set, any old future is cancelled with interruption and a
      // new task is scheduled. Otherwise the existing holder comes back unchanged and no new task
      // starts.
      if (current == null || this.replace) {
         if (current != null) {
            boolean mayInterrupt = true;
            ScheduledFuture previous = current.future;
            if (previous != null) {
               previous.cancel(mayInterrupt);
            }
         }

         ScheduledThreadPoolExecutor executor = DelayedScheduler.executor;
         byte mode = 4;
         // This runs atomically for the key inside compute, so while replace is false two callers
         // with the same key cannot both schedule. The ActionRunnable receives the map key, not
         // the possibly null tag.
         ScheduledFuture scheduled = executor.schedule(new ActionRunnable(this.callback, mode, this.key), this.delayMillis, TimeUnit.MILLISECONDS);
         return new FutureHolder(scheduled, this.tag);
      } else {
         return current;
      }
   }
}
