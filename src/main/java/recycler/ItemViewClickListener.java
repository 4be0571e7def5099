/*
 * Callback that receives the index and clicked view; HeaderClickListener passes it an index
 * already offset by the top views.
 */
package recycler;

import android.view.View;

public interface ItemViewClickListener {

  void onItemViewClick(
      final int idx, 
      final View view);
}
