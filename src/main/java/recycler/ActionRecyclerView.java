package recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The dialogs' list view. It adds no refresh header and no load-more footer, so every position is an item
 * and the two switches have nothing to turn on or off.
 */
public class ActionRecyclerView extends RecyclerView {
    public ActionRecyclerView(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
    }

    public void setRefreshEnabled(boolean enabled) {
    }

    public void setLoadMoreEnabled(boolean enabled) {
    }

    public int getCustomTopItemViewCount() {
        return 0;
    }

    public boolean isHeader(int position) {
        return false;
    }

    public boolean isFooter(int position) {
        return false;
    }
}
