package app.hook6;

import com.bumptech.glide.c;

import context.OperationDispatcher;

import java.util.LinkedHashMap;
import java.util.Map;

import net.FieldReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a batch of comments in one request through Douyin's in-host API (the form's field names and the path are
 * hidden strings) and tells the dispatcher whether it went through, with the server's message.
 */
public final class HookUtils {
    public static final HookUtils INSTANCE = new HookUtils();
    public static final HookUtils instance = INSTANCE;

    private HookUtils() {
    }

    public static void sendRequest(OperationDispatcher callback, String accountId, String channel, String comments,
            String indexes, String modes, String counts, String keys, String suffixes, String suffix) {
        Map<String, String> form = new LinkedHashMap<>();
        String[] values = {accountId, channel, comments, indexes, modes, counts, keys, suffixes, suffix};
        for (String value : values) {
            form.put(c.t(new byte[]{}, new byte[]{}), value);
        }
        String response = FieldReader.post(c.t(new byte[]{}, new byte[]{}), form);
        if (response == null) {
            callback.invoke(false, c.t(new byte[]{}, new byte[]{}));
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            callback.invoke(json.optInt(c.t(new byte[]{}, new byte[]{}), -1) == 0, json.optString(c.t(new byte[]{}, new byte[]{})));
        } catch (JSONException e) {
            callback.invoke(false, e.getMessage());
        }
    }
}
