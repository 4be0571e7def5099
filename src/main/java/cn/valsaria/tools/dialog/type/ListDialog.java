/*
 * Dialog that shows a list of strings in a ListView, with optional callbacks for tap and long
 * press. setItems replaces the items and the tap callback, and setOnItemLongClickListener sets the
 * long-press callback; both return the dialog for chaining. The item listeners read the callback
 * fields when an event fires, so a callback set after createContent still takes effect. A tap
 * reports position and string and then dismisses the dialog; a long press reports the same and
 * returns the callback's answer.
 */
package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.valsaria.tools.dialog.BaseUniversalDialog;

import java.util.ArrayList;
import java.util.List;

import adapter.IconListAdapter;
import adapter.IconListItemClickListener;
import app.home.AppContext2;

public final class ListDialog extends BaseUniversalDialog<ListDialog> {

    public final ArrayList<String> items;

    private kotlin.jvm.functions.Function2 onItemClick;

    private kotlin.jvm.functions.Function2 onItemLongClick;

    public ListDialog(Context context) {
        super(context);
        this.items = new ArrayList<>();
    }

    /**
     * Tap handling: the callback is optional, but the dialog is dismissed whether or not one is
     * set.
     */
    private static final void createContent$lambda$0(ListDialog listDialog, AdapterView adapterView, View view, int i, long j) {
        kotlin.jvm.functions.Function2 listener = listDialog.onItemClick;
        if (listener != null) {
            listener.invoke(Integer.valueOf(i), listDialog.items.get(i));
        }
        listDialog.dismiss();
    }

    /**
     * Without a long-press callback this returns false, so the event is left unconsumed.
     */
    private static final boolean createContent$lambda$1(ListDialog listDialog, AdapterView adapterView, View view, int i, long j) {
        kotlin.jvm.functions.Function2 listener = listDialog.onItemLongClick;
        return listener != null
                ? ((Boolean) listener.invoke(Integer.valueOf(i), listDialog.items.get(i))).booleanValue() : false;
    }

    // Entry point used by the list's item click listener.
    public static void handleItemClick(ListDialog listDialog, AdapterView adapterView, View view, int i, long j) {
        createContent$lambda$0(listDialog, adapterView, view, i, j);
    }

    @Override // cn.valsaria.tools.dialog.BaseUniversalDialog
    public View createContent(Context ctx, ViewGroup parent) {
        ListView listView = new ListView(ctx);
        // Divider colour comes from a resource and is drawn 1 pixel high.
        listView.setDivider(new ColorDrawable(AppContext2.getResources().getColor(2063990838)));
        listView.setDividerHeight(1);
        // A transparent selector means tapped rows show no highlight.
        listView.setSelector(new ColorDrawable(0));
        // Mode 2 is OVER_SCROLL_NEVER, turning off the overscroll glow.
        listView.setOverScrollMode(2);
        listView.setAdapter(new IconListAdapter(3, ctx, this));
        listView.setOnItemClickListener(new IconListItemClickListener(this, 3));
        ListDialog dialog = this;
        listView.setOnItemLongClickListener((adapterView, view, i, j) -> createContent$lambda$1(dialog, adapterView, view, i, j));
        return listView;
    }

    @Override // cn.valsaria.tools.dialog.BaseUniversalDialog
    public boolean isWrapInScrollView() {
        // The ListView scrolls itself, so it must not be wrapped in another scroll view.
        return false;
    }

    public final ListDialog setItems(List<String> data, kotlin.jvm.functions.Function2 onItemClick) {
        // Clearing before addAll replaces the old items instead of appending to them; duplicates
        // in data are kept.
        this.items.clear();
        this.items.addAll(data);
        this.onItemClick = onItemClick;
        return this;
    }

    public final ListDialog setOnItemLongClickListener(kotlin.jvm.functions.Function2 onItemLongClick) {
        this.onItemLongClick = onItemLongClick;
        return this;
    }
}
