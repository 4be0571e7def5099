/*
 * Click handler bound to one view holder; on each click it turns the holder's layout position into
 * a data index and forwards it, with the clicked view, to the adapter's item-view click listener.
 */
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderClickListener implements View.OnClickListener {

  public final ActionRecyclerView adapter;
  public final RecyclerView.ViewHolder holder;

  public HeaderClickListener(
      final ActionRecyclerView adapter, 
      final RecyclerView.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public final void onClick(
      final View view) {
    final ActionRecyclerView adapter = this.adapter;
    int index = holder.getLayoutPosition();
    // Subtracting the custom top views makes the index count from the first data item; for
    // example, layout position 3 with 2 top views gives index 1.
    index -= adapter.getCustomTopItemViewCount();
    adapter.itemViewClickListener.onItemViewClick(index, view);
  }
}
