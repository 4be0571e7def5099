package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public final class ItemAdapter extends app.base.BaseActionAdapter<Object, app.holder.ActionItemHolder> {

    @NonNull
    @Override
    public app.holder.ActionItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new app.holder.ActionItemHolder(this, parent);
    }

}
