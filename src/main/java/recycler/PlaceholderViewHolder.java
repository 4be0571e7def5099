/*
 * View holder whose bind step does nothing, so binding any data at any position leaves the view
 * exactly as it was.
 */
package recycler;
import adapter.BaseViewHolder;
import adapter.BaseViewHolder;

import android.view.View;

import adapter.BaseViewHolder;

public final class PlaceholderViewHolder extends BaseViewHolder {

  @Override
  public final void onBaseBindView(
      final BaseViewHolder holder, 
      final Object data, 
      final int position) { }
  
  public PlaceholderViewHolder(final View view) {
    super(view);
 }
}
