/*
 * Holds an ItemArray and clears it in a(). A non-empty store makes a() throw ClassCastException
 * before any slot is cleared, while an empty one just has its size reset to zero.
 */
package app.store;

import androidx.lifecycle.K_2;

import containers.ItemArray;

public class StoreViewModel extends K_2 {
   public final ItemArray store = new ItemArray();

   @Override
   public final void a() {
      ItemArray store = this.store;
      int size = store.size;
      if (size > 0) {
         // stored entries cannot be released as the expected type
         store.items[0].getClass();
         throw new ClassCastException();
      }

      Object[] items = store.items;
      for (int i = 0; i < size; i++) {
         items[i] = null;
      }

      store.size = 0;
   }
}
