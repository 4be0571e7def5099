/*
 * Pairs a scheduled future with the caller's tag as the value DelayedScheduler keeps per key, with
 * value equality over both fields.
 */
package app.core;

import runtime.Checks;

import java.util.concurrent.ScheduledFuture;

public final class FutureHolder {
   public final String tag;
   public final ScheduledFuture future;

   public FutureHolder(ScheduledFuture future, String tag) {
      this.future = future;
      this.tag = tag;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof FutureHolder)) return false;

      FutureHolder otherHolder = (FutureHolder)other;

      // 比较 future 字段
      if (!Checks.equal(this.future, otherHolder.future)) {
         return false;
      }

      // 比较 tag 字段
      if (!Checks.equal(this.tag, otherHolder.tag)) {
         return false;
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Combines the future's hash with the tag's, using 0 for a null tag, so equal holders hash
      // alike as equals requires.
      int result = this.future.hashCode();
      result = result * 31 + (this.tag == null ? 0 : this.tag.hashCode());
      return result;
   }

   @Override
   public String toString() {
      return "Holder(future=" + this.future + ", tag=" + this.tag + ")";
   }
}
