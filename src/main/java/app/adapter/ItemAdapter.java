/*
 * Adapter whose rows are all SimpleActionViewHolders built on one fixed layout resource, whatever
 * the view type.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public final class ItemAdapter extends app.base.BaseActionAdapter<Object, cn.valsaria.tools.viewHolder.SimpleActionViewHolder> {

    @NonNull
    @Override
    public cn.valsaria.tools.viewHolder.SimpleActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new cn.valsaria.tools.viewHolder.SimpleActionViewHolder(parent, 2064384076);
    }

}
