package cn.valsaria.tools.app.code.soul;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.hook5.ClickHandler;

import cn.valsaria.tools.db.data.RecordLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of SoulImMessageFilterDialog, one removed message each (its value, else its key); a tap shows the message's
 * raw JSON, the record's text (ClickHandler 1).
 */
public final class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    private final SoulImMessageFilterDialog dialog;
    public List<RecordLog> records = new ArrayList<>();

    public RecordListAdapter(Context context, SoulImMessageFilterDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(dialog.getDp(16), dialog.getDp(12), dialog.getDp(16), dialog.getDp(12));
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordLog record = records.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(record.getValue() != null ? record.getValue() : record.getKey());
        view.setOnClickListener(new ClickHandler(dialog, this, record, 1));
    }
}
