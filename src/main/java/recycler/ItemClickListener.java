/*
 * Callback that receives the index and view of a clicked item.
 */
package recycler;

import android.view.View;

public interface ItemClickListener {

  void onItemClick(
      final int idx, 
      final View view);
}
