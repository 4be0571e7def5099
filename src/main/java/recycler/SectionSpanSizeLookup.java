/*
 * Grid span lookup that lets header and footer positions fill a whole row while every other
 * position takes one span. The owner object is read in one of two ways: as an ActionRecyclerView
 * directly, or as a WrapperAdapter whose owner is that ActionRecyclerView. In both branches the
 * header check runs first, and the footer check runs only for non-headers.
 */
package recycler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;

import app.hook5.WrapperAdapter;

public final class SectionSpanSizeLookup extends SpanSizeLookup {

  public final int type;
  public final Object owner;
  public final GridLayoutManager layoutManager;

  /**
   * Header and footer positions take the layout manager's span count. Every other position takes one span.
   */
  @Override
  public final int getSpanSize(final int position) {
    switch (type) { 
      case 0: { 
        ActionRecyclerView actionRecyclerView = (ActionRecyclerView) this.owner;
        if (!actionRecyclerView.isHeader(position)) {
          actionRecyclerView.getClass();
          ActionRecyclerView recyclerSwipeAdapter = (ActionRecyclerView) actionRecyclerView;
          recyclerSwipeAdapter.getClass();
          if (!((ActionRecyclerView) recyclerSwipeAdapter).isFooter(position)) {
            ((ActionRecyclerView) recyclerSwipeAdapter).getClass();
            return 1;
          }
        }
        // With a span count of 3, a header or footer returns 3 and occupies the full row alone.
        return this.layoutManager.getSpanCount();
       }
      default:
      // The default label shares case 1's body, so any type other than 0 reads owner as a
      // WrapperAdapter; an owner of the other kind fails with ClassCastException.
      case 1: {
        // Positions are checked against the adapter held in the wrapper's owner field, not against
        // the wrapper itself.
        WrapperAdapter wrapperAdapter = (WrapperAdapter) this.owner;
        if (!((ActionRecyclerView) wrapperAdapter.owner).isHeader(position)) {
          ((ActionRecyclerView) wrapperAdapter.owner).getClass();
          ActionRecyclerView recyclerSwipeAdapter2 = (ActionRecyclerView) (ActionRecyclerView) wrapperAdapter.owner;
          recyclerSwipeAdapter2.getClass();
          if (!((ActionRecyclerView) recyclerSwipeAdapter2).isFooter(position)) {
            ((ActionRecyclerView) recyclerSwipeAdapter2).getClass();
            return 1;
          }
        }
        return this.layoutManager.getSpanCount();
      }
    }
 }
  
  /**
   * type decides how owner is interpreted in getSpanSize, so the two must match.
   */
  public SectionSpanSizeLookup(final Object obj, final GridLayoutManager layoutManager, final int type) {
    super();
    this.type = type;
    this.owner = obj;
    this.layoutManager = layoutManager;
  }
}
