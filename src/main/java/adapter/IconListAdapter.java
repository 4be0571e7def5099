package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.home.AppContext2;
import cn.valsaria.tools.dialog.type.ListDialog;

/** Rows of ListDialog (kind 3): one text line a string. */
public final class IconListAdapter extends BaseAdapter {
    private final Context context;
    private final ListDialog dialog;

    public IconListAdapter(int kind, Context context, ListDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dialog.items.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = dialog.getDp(16);
        view.setPadding(dialog.getDp(24), pad, dialog.getDp(24), pad);
        view.setTextSize(16f);
        view.setTextColor(AppContext2.getResources().getColor(2063991605));
        view.setText(dialog.items.get(position));
        return view;
    }
}
