/*
 * BaseAdapter that lists the titles of JsonHomeAnnouncement.SettingItem entries for
 * AppSettingsDialog. Each row is a TextView built in code, with vertical padding from the dialog's
 * getDp and a background that shows a colour only while pressed. A row is reused when the recycled
 * view is already a TextView, and only its title text is reset for the new position.
 */
package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;

import java.util.List;

import app.home.AppContext2;

public final class SettingItemAdapter extends BaseAdapter {
    /**
     * Elements are cast to JsonHomeAnnouncement.SettingItem in getView, so the list must hold only
     * that type.
     */
    public final List items;
    public final Context context;
    public final AppSettingsDialog dialog;

    public SettingItemAdapter(List list, Context context, AppSettingsDialog appSettingsDialog) {
        this.items = list;
        this.context = context;
        this.dialog = appSettingsDialog;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position itself serves as the id, so an item's id changes if the list is reordered.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view that is not a TextView, or a null one, is ignored and a new row is built
        // instead.
        TextView textView2 = view instanceof TextView ? (TextView) view : null;
        if (textView2 == null) {
            TextView textView3 = new TextView(this.context);
            textView3.setTextSize(16.0f);
            textView3.setTextColor(AppContext2.getResources().getColor(2063991605));
            textView3.setGravity(17);
            textView3.setPadding(0, this.dialog.getDp(18), 0, this.dialog.getDp(18));
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(AppContext2.getResources().getColor(2063991567)));
            // An empty state set matches every state, and StateListDrawable uses the first entry
            // that matches, so this entry must come after the pressed one or the pressed colour
            // would never show. ColorDrawable(0) is fully transparent.
            stateListDrawable.addState(new int[0], new ColorDrawable(0));
            textView3.setBackground(stateListDrawable);
            textView2 = textView3;
        }
        // Set on every call, for new and recycled rows alike, so a reused row never keeps the
        // previous title.
        textView2.setText(((JsonHomeAnnouncement.SettingItem) this.items.get(i)).getTitle());
        return textView2;
    }
}
