package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.home.AppContext2;
import app.tasks.ItemViews;

import cn.valsaria.tools.app.code.ppx.dialog.PpxNavDefaultDialog;
import cn.valsaria.tools.app.code.soul.batch.BatchCollectedListDialog;

import com.bumptech.glide.Glide;

import java.util.List;

import tasks.CompletionListener;

/** Rows of a list dialog: kind 0 the PPX tab names, kind 1 the users collected for a Soul batch send. */
public final class ListAdapter2 extends BaseAdapter {
    private final int kind;
    private final Context context;
    private final Object owner;

    public ListAdapter2(int kind, Context context, Object owner) {
        this.kind = kind;
        this.context = context;
        this.owner = owner;
    }

    private List<?> items() {
        return kind == 0 ? ((PpxNavDefaultDialog) owner).names : ((BatchCollectedListDialog) owner).getItems();
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public Object getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (kind == 0) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            row.setText((String) getItem(position));
            row.setTextSize(16f);
            row.setTextColor(AppContext2.getResources().getColor(2063991605));
            row.setPadding(48, 36, 48, 36);
            return row;
        }
        View row = convertView != null ? convertView : ((BatchCollectedListDialog) owner).createRow(context);
        ItemViews views = (ItemViews) row.getTag();
        CompletionListener user = (CompletionListener) getItem(position);
        views.getTitle().setText(user.getTitle());
        views.getQuestion().setText(user.getQuestion());
        Glide.with(context).load(user.getCover()).into(views.getCover());
        return row;
    }
}
