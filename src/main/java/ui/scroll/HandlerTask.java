package ui.scroll;

import app.home.AppContext2;
import app.settings.AppSettings;
import app.ui.theme.Logger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.HeartbeatData;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;
import cn.valsaria.tools.system.ConfigSyncManager;

/**
 * AppSettings' worker (merged lambda class, kind 8): the heartbeat. Off the main thread the signed-in account sends the
 * settings' versions; each config the answer lists as changed is downloaded anew; then it runs again after the timeout.
 */
public final class HandlerTask implements Runnable {
    private final AppSettings settings;

    public HandlerTask(int kind, AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        settings.executor.execute(() -> {
            JsonLoginInfo info = AppContext2.getLoginInfo();
            if (info != null) {
                try {
                    ApiResp<HeartbeatData> resp = settings.api.heartbeat(info.getToken(), com.bumptech.glide.c.L(settings.settingsMap));
                    HeartbeatData data = resp.getData();
                    if (data != null && data.getUpdateList() != null) {
                        for (String type : data.getUpdateList()) ConfigSyncManager.downloadConfig(type);
                    }
                } catch (Exception e) {
                    Logger.error("heartbeat: " + e.getMessage());
                }
            }
            settings.mainHandler.postDelayed(this, settings.timeoutMillis);
        });
    }
}
