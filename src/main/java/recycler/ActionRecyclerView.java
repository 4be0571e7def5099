package recycler;

import android.content.Context;
import android.view.View;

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

    public interface OnItemChildClickListener {
        void onItemChildClick(android.view.View view, int position);
    }

    /** A tap on any view of a row that has an id reports that view and the row's adapter position. */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(android.view.View row) {
                listen(row, row, listener);
            }

            @Override
            public void onChildViewDetachedFromWindow(android.view.View row) {
            }
        });
    }

    /** The same with the dialogs' merged listener (app.dialog.action.ActionDispatcher). */
    public void setOnItemChildViewClickListener(ItemClickListener listener) {
        setOnItemChildClickListener((view, position) -> listener.onItemClick(position, view));
    }

    private void listen(android.view.View row, android.view.View view, OnItemChildClickListener listener) {
        if (view.getId() != android.view.View.NO_ID) {
            view.setOnClickListener(v -> {
                int position = getChildAdapterPosition(row);
                if (position != NO_POSITION) listener.onItemChildClick(v, position);
            });
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) listen(row, group.getChildAt(i), listener);
        }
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

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** What HeaderClickListener reports a row's tap to. */
    public ItemViewClickListener itemViewClickListener;

    /** A tap on a row reports the row and its position (HeaderClickListener reads it at tap time). */
    public void setOnItemClickListener(OnItemClickListener listener) {
        setOnItemViewClickListener((index, view) -> listener.onItemClick(view, index));
    }

    /** The same with the dialogs' merged row listener (app.dialog.action.ActionDispatcher). */
    public void setOnItemViewClickListener(ItemViewClickListener listener) {
        if (itemViewClickListener == null) {
            addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View child) {
                    child.setOnClickListener(new HeaderClickListener(ActionRecyclerView.this, getChildViewHolder(child)));
                }

                @Override
                public void onChildViewDetachedFromWindow(View child) {
                }
            });
        }
        itemViewClickListener = listener;
    }

    /** In a grid every row takes one span, a header or footer the whole row (SectionSpanSizeLookup). */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof androidx.recyclerview.widget.GridLayoutManager) {
            androidx.recyclerview.widget.GridLayoutManager grid = (androidx.recyclerview.widget.GridLayoutManager) layout;
            grid.setSpanSizeLookup(new SectionSpanSizeLookup(this, grid, 0));
        }
        super.setLayoutManager(layout);
    }
}
