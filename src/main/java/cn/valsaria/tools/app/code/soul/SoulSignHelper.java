package cn.valsaria.tools.app.code.soul;

import app.http.SoulApi;
import app.ui.theme.Logger;
import app.ui.theme.TipView;
import cn.valsaria.tools.json.soul.JsonSignV2;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

/** Soul's daily sign (SaveVisibilityTask): posting it with its visibility; {@link #enabled} while a request runs. */
public final class SoulSignHelper {
    public static volatile boolean enabled;

    private SoulSignHelper() {
    }

    /** Posts today's sign {@code key} seen by {@code visibility} and shows the server's answer. */
    public static void doSignIn(int visibility, String key) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(com.bumptech.glide.c.t(new byte[0], new byte[0]), key);
        params.put(com.bumptech.glide.c.t(new byte[0], new byte[0]), String.valueOf(visibility));
        enabled = true;
        String response;
        try {
            response = SoulApi.request(com.bumptech.glide.c.t(new byte[0], new byte[0]), params, 4);
        } finally {
            enabled = false;
        }
        try {
            JsonSignV2 sign = new Gson().fromJson(response, JsonSignV2.class);
            if (sign != null) {
                TipView.holder.show(sign.getMessage());
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
