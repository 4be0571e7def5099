/*
 * Supplies view holders for a list of SimpleActionItem entries, and every view type gets the same
 * kind of holder.
 */
package cn.valsaria.tools.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import cn.valsaria.tools.json.SimpleActionItem;
import cn.valsaria.tools.viewHolder.SimpleActionViewHolder;

import app.base.BaseActionAdapter;

public final class SimpleActionAdapter extends BaseActionAdapter<SimpleActionItem, SimpleActionViewHolder> {

    private final Activity activity;

    public SimpleActionAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public SimpleActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: each row is built from the parent and the same fixed integer.
        return new SimpleActionViewHolder(parent, 2064384076);
    }
}
