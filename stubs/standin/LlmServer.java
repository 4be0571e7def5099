// Stand-in for an OpenAI-style chat-completions server (the model endpoint the AI module calls), on loopback.
// Answers POST {base}/v1/chat/completions and {base}/chat/completions with a reply computed from the request:
// plain text, or the JSON object a caller asks for (candidate reply, persona skill, input-quality refine),
// chosen by the field names the request's messages mention; no key gives the OpenAI 401 error body.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LlmServer extends LoopbackServer {
    private static final Gson GSON = new Gson();
    /** Bodies of the requests received, oldest first. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /** Starts on the port of the setting {@code llm.port} (0 or unset: any free port). */
    public LlmServer() throws IOException {
        super("llm.port");
        start();
    }

    @Override
    protected void handle(HttpExchange ex) throws IOException {
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        requests.add(body);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        int code;
        JsonObject out = new JsonObject();
        if (!"POST".equals(ex.getRequestMethod()) || !ex.getRequestURI().getPath().endsWith("/chat/completions")) {
            code = 404;
            out.add("error", error("Unknown request " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath(), "invalid_request_error"));
        } else if (auth == null || auth.trim().equals("Bearer")) {
            code = 401;
            out.add("error", error("Missing API key", "invalid_api_key"));
        } else {
            code = 200;
            JsonObject req = GSON.fromJson(body, JsonObject.class);
            JsonArray messages = req.getAsJsonArray("messages");
            StringBuilder all = new StringBuilder();
            String last = "";
            for (int i = 0; i < messages.size(); i++) {
                last = messages.get(i).getAsJsonObject().get("content").getAsString();
                all.append(last).append('\n');
            }
            JsonObject message = new JsonObject();
            message.addProperty("role", "assistant");
            message.addProperty("content", reply(all.toString(), last, messages.size(), req.get("model")));
            JsonObject choice = new JsonObject();
            choice.add("message", message);
            JsonArray choices = new JsonArray();
            choices.add(choice);
            out.add("choices", choices);
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        send(ex, code, bytes);
    }

    private static JsonObject error(String message, String type) {
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        e.addProperty("type", type);
        return e;
    }

    private static String reply(String all, String last, int count, Object model) {
        String text = "[" + model + "] " + count + " message(s), last: " + last.trim();
        JsonObject json = new JsonObject();
        if (all.contains("risk_flags")) {
            json.addProperty("reply", last.trim());
            json.add("notes", list("length " + last.trim().length()));
            json.add("risk_flags", list());
        } else if (all.contains("core_identity")) {
            json.addProperty("summary", text);
            for (String key : new String[]{"core_identity", "tone_rules", "signature_phrases", "example_fragments"}) {
                json.add(key, list(last.trim()));
            }
            json.addProperty("source_sample_count", all.split("\n").length);
        } else if (all.contains("input_quality")) {
            json.addProperty("input_quality", last.trim().length() < 2 ? "too_short" : "normal");
            json.addProperty("confidence", Math.min(100, 10 * last.trim().length()));
            json.addProperty("reason_code", "length");
            json.add("signals", list());
        } else {
            return text;
        }
        return json.toString();
    }

    private static JsonArray list(String... items) {
        JsonArray a = new JsonArray();
        for (String s : items) a.add(s);
        return a;
    }
}
