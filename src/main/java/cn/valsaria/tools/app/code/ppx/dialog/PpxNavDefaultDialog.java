package cn.valsaria.tools.app.code.ppx.dialog;

import adapters.ListAdapter2;
import dialogs.ListItemListener;

import kotlin.Lazy;

import collections.CollectionUtils;

import app.cache.CacheConstants;
import app.cache.CacheStore;

import app.home.AppContext2;

import app.ui.theme.TipView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.valsaria.tools.dialog.BaseUniversalDialog;

import com.bumptech.glide.c;

import java.util.List;
import java.util.Map;

public final class PpxNavDefaultDialog extends BaseUniversalDialog<PpxNavDefaultDialog> {

    public final List<String> names;
    private final Map<String, Integer> nameToId;

    public PpxNavDefaultDialog(Context context, Map<String, Integer> map) {
        super(context);
        this.nameToId = map;
        this.names = CollectionUtils.toList(map.keySet());
        setTitle(c.t(new byte[]{},
                new byte[]{}));
    }

    // Saves the id of the clicked entry, then closes the dialog
    private static final void createContent$lambda$0(PpxNavDefaultDialog dialog, AdapterView parent, View itemView,
            int position, long rowId) {
        String name = dialog.names.get(position);
        Integer tabId = dialog.nameToId.get(name);
        if (tabId != null) {
            int value = tabId;
            Lazy cacheLazy = CacheConstants.instanceLazy;
            String key = c.t(new byte[]{},
                    new byte[]{});
            CacheStore.putValue(String.valueOf(value), key);
            dialog.dismiss();
            TipView.INSTANCE.showTip(c.t(new byte[]{},
                    new byte[]{}));
        }
    }

    public static void onNavItemClick(PpxNavDefaultDialog dialog, AdapterView parent, View itemView, int position,
            long rowId) {
        createContent$lambda$0(dialog, parent, itemView, position, rowId);
    }

    @Override
    public View createContent(Context activityContext, ViewGroup dialogRootView) {
        ListView lv = new ListView(activityContext);
        lv.setDivider(new ColorDrawable(AppContext2.getResources().getColor(2063990838)));
        lv.setDividerHeight(1);
        lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv.setOverScrollMode(ListView.OVER_SCROLL_NEVER);

        lv.setAdapter(new ListAdapter2(0, activityContext, this));
        lv.setOnItemClickListener(new ListItemListener(this, 0));

        return lv;
    }

    @Override
    public boolean isWrapInScrollView() {
        return false;
    }
}
