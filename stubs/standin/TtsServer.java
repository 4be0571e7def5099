// Stand-in for the speech services app.speak calls, on loopback (port from the setting tts.port, 0 = any):
// Fish Audio's TTS (POST at its base URL), voice search (GET /model), key credit (GET /wallet/self/api-credit),
// the backend's DemoSpeak/speak (form fields -> {Code,Msg,Data:{down}}) and DemoSpeak/getListRaw, and the audio
// at GET /audio?text=. The code sets every request's method from a hidden (empty) string, so only plain GETs reach it.
// Audio is a 16 kHz mono 16-bit WAV computed from the text it is sent: 80 ms of tone a character.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TtsServer extends LoopbackServer {
    private static final Gson GSON = new Gson();
    /** "METHOD path?query body" of each request received, oldest first. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public TtsServer() throws IOException {
        super("tts.port");
        start();
    }

    /** WAV bytes for the text: a 44-byte header and 1,280 samples a character. */
    public static byte[] wav(String text) {
        int samples = text.length() * 1280;
        ByteBuffer buf = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        buf.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            double hz = 200 + text.charAt(i / 1280) % 600;
            buf.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / 16000)));
        }
        return buf.array();
    }

    @Override
    protected void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        q.putAll(form(body.startsWith("{") ? null : body));
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        boolean keyed = auth != null && !auth.trim().equals("Bearer");
        if (path.endsWith("/wallet/self/api-credit")) {
            JsonObject credit = new JsonObject();
            credit.addProperty("credit", keyed ? auth.length() : 0);
            send(ex, keyed ? 200 : 401, credit.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/model")) {
            send(ex, 200, GSON.toJson(search(q)).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("DemoSpeak/getListRaw")) {
            send(ex, 200, GSON.toJson(voiceTable()).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("DemoSpeak/speak")) {
            String text = q.getOrDefault("text", "");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("Code", text.isEmpty() ? 1 : 0);
            out.put("Msg", text.isEmpty() ? "text is empty" : "");
            if (!text.isEmpty()) {
                out.put("Data", Map.of("down", baseUrl() + "/audio?text=" + URLEncoder.encode(text, StandardCharsets.UTF_8),
                        "params", q));
            }
            send(ex, 200, GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/audio")) {
            send(ex, 200, wav(q.getOrDefault("text", "")));
        } else if (ex.getRequestMethod().equals("POST")) {
            String text = body;
            try {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                if (json.has("text")) {
                    text = json.get("text").getAsString();
                }
            } catch (RuntimeException notJson) {
                // the body itself is spoken
            }
            send(ex, keyed ? 200 : 401, keyed ? wav(text) : "{\"message\":\"no api key\"}".getBytes());
        } else {
            send(ex, 404, ("no " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A page of voices named after the title asked for, as many as the page size, in the language asked for. */
    private static Map<String, Object> search(Map<String, String> q) {
        int size = Math.min(Integer.parseInt(q.getOrDefault("page_size", "10")), 50);
        int page = Integer.parseInt(q.getOrDefault("page_number", "1"));
        String title = q.getOrDefault("title", q.getOrDefault("sort_by", "voice"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            int n = (page - 1) * size + i + 1;
            items.add(Map.of("_id", Integer.toHexString((title + n).hashCode()), "title", title + " " + n,
                    "languages", List.of(q.getOrDefault("language", "zh")), "like_count", 1000 * n, "task_count", n,
                    "description", ""));
        }
        return Map.of("total", size * 3, "items", items);
    }

    /** Voices of the device's locales with a country: two short names and local names each. */
    private static Map<String, Object> voiceTable() {
        Map<String, Object> table = new LinkedHashMap<>();
        for (Locale locale : Locale.getAvailableLocales()) {
            if (!locale.getCountry().isEmpty() && locale.getVariant().isEmpty() && table.size() < 20) {
                String tag = locale.toLanguageTag();
                table.put(tag, Map.of("ShortName", List.of(tag + "-A", tag + "-B"),
                        "LocalName", List.of(locale.getDisplayName(locale) + " A", locale.getDisplayName(locale) + " B")));
            }
        }
        return table;
    }
}
