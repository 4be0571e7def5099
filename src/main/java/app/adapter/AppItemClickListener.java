/*
 * Forwards a click on a card's action view to one of the AnnouncementAdapter's handlers, passing
 * the bound AppItem. The handler field is read at click time, not at construction, so a handler
 * set after binding is still used, and a null handler means the click is ignored.
 */
package app.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;

import app.home.HomeAnnouncementHandler;

public final class AppItemClickListener implements View.OnClickListener {

    public final AnnouncementAdapter adapter; // 所属适配器
    public final JsonHomeAnnouncement.AppItem item;           // 绑定的数据
    public final int type;             // 0 表示 primary，其他表示 secondary

    public AppItemClickListener(@NonNull AnnouncementAdapter adapter,
                         @NonNull JsonHomeAnnouncement.AppItem item,
                                  int type) {
        this.adapter = adapter;
        this.item = item;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (type == 0) {
            HomeAnnouncementHandler handler = adapter.onAppClick;
            if (handler != null)
                handler.invoke(item);
        } else {
            HomeAnnouncementHandler handler = adapter.onMoreClick;
            if (handler != null)
                handler.invoke(item);
        }
    }
}
