package app.audio2;

import android.os.Handler;

import cn.valsaria.tools.json.dy.Aweme;

import com.bumptech.glide.c;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.FieldReader;

/**
 * Asks the host's API for the items at a path (the Douyin tools' video download: the item's own detail path) and
 * hands them to the handler as message 1 (what DouYinAwemeDownloader downloads), or message 0 when no list came. The
 * list's field name is a hidden string.
 */
public final class AwemeListFetcher implements Runnable {
    private final String path;
    private final Handler handler;

    public AwemeListFetcher(String path, Handler handler) {
        this.path = path;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<Aweme> items = null;
        String answer = FieldReader.request(path);
        try {
            if (answer != null) {
                JsonObject json = new Gson().fromJson(answer, JsonObject.class);
                items = new Gson().fromJson(json.get(c.t(new byte[]{}, new byte[]{})), new TypeToken<List<Aweme>>() {}.getType());
            }
        } catch (RuntimeException e) {
            items = null;
        }
        if (items == null || items.isEmpty()) handler.obtainMessage(0).sendToTarget();
        else handler.obtainMessage(1, items).sendToTarget();
    }
}
