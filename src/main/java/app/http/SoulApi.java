package app.http;

import app.ui.theme.Logger;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Soul's server-side helpers. */
public final class SoulApi {
    /** The client of the module's own Soul requests. */
    public static final OkHttpClient client = new OkHttpClient();

    /**
     * A Soul id as the menu title shows it. The host encrypts ids with its own cipher, whose class is hidden here,
     * so the id is shown as the host holds it.
     */
    public static String decrypt(String id) {
        return id;
    }

    /**
     * Posts the form to Soul's API at {@code url} and returns the answer's body, or null when the exchange fails.
     * {@code mask} is the caller's default-argument bits (4: no extra headers).
     */
    public static String request(String url, Map<String, String> params, int mask) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            Logger.error(e);
            return null;
        }
    }
}
