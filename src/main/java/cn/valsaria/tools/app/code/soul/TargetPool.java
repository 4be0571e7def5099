/*
 * Holds shared static state: a menu popup, a counter and a list of bubble items, each created once
 * when the class is first initialized.
 */
package cn.valsaria.tools.app.code.soul;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import collections.ArrayUtils2;

public abstract class TargetPool {
   public static final MenuPopup menuPopup;
   /**
    * Starts at zero; AtomicInteger lets threads update it without extra locking.
    */
   public static final AtomicInteger counter;
   public static final List<BubbleItem> bubbleItems;

   static {
      com.bumptech.glide.c.t(new byte[0], new byte[0]);
      com.bumptech.glide.c.t(new byte[0], new byte[0]);
      com.bumptech.glide.c.t(new byte[0], new byte[0]);
      com.bumptech.glide.c.t(new byte[0], new byte[0]);
      menuPopup = new MenuPopup();
      counter = new AtomicInteger(0);
      // The list is built from a zero-length array, so it starts empty.
      bubbleItems = ArrayUtils2.toList(new BubbleItem[0]);
   }
}
