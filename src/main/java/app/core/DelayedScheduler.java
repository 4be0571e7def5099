/*
 * Runs callbacks on a shared pool after a delay and keeps one FutureHolder per key in
 * pendingTasks. Inside ConcurrentHashMap.compute, DelayedTaskFactory decides whether a new task is
 * scheduled.
 */
package app.core;

import app.hook6.UiHelpers;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import unnamed.NamedThreadFactory;

public final class DelayedScheduler {
   public static final ScheduledThreadPoolExecutor executor;
   public static final ConcurrentHashMap pendingTasks;

   public static void scheduleDelayed(String tag, long delayMillis, Function0 callback) {
      if (delayMillis < 0L) {
         String message = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
         throw new IllegalArgumentException(message.toString());
      } else {
         String key;
         // A null tag gets a key built from System.nanoTime and "__anon_", while the stored holder
         // keeps the null tag.
         if (tag == null) {
            key = UiHelpers.concatLong(System.nanoTime(), "__anon_");
         } else {
            key = tag;
         }

         DelayedTaskFactory factory = new DelayedTaskFactory(false, delayMillis, tag, callback, key);
         // replace is false, so a key that already has a holder keeps its first task and this
         // callback is dropped.
         pendingTasks.compute(key, factory::invoke);
      }
   }

   static {
      // Two threads per core, for example 8 on a 4-core device. Cancelled tasks leave the queue at
      // once, and delayed tasks are dropped on shutdown.
      int poolSize = Runtime.getRuntime().availableProcessors() * 2;
      ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(poolSize, new NamedThreadFactory(2));
      pool.setRemoveOnCancelPolicy(true);
      pool.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
      executor = pool;
      pendingTasks = new ConcurrentHashMap();
   }
}
