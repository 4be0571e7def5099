// Stand-in for the app's own backend (the API interfaces HHome, HData, ApiServiceValsaria*), on loopback.
// Answers the endpoints the code calls with {Code, Msg, Data}: accounts (register with a mailed code, which is
// printed here, plain sign-in, profile, password reset, logout), devices and their tags, invite codes and their
// state, uploads (Qiniu-style token + multipart upload, own and shared lists, download, share, delete), configs
// per type with versions and conflicts, and the announcements and release seeded from backend-data.json.
// Nobody is a member and nothing paid is granted.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class BackendServer extends LoopbackServer {
    private static final Gson GSON = new Gson();
    private static final int QUOTA = 5;
    private final JsonObject seed;
    private final Random random = new Random();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> mailCodes = new HashMap<>();
    private final Map<Integer, Map<String, Object>> devices = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> invites = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> files = new LinkedHashMap<>();
    private final Map<Integer, byte[]> fileBytes = new HashMap<>();
    private final Map<String, String[]> uploadTokens = new HashMap<>();
    private final Map<String, Map<String, Object>> configs = new HashMap<>();
    private int nextId = 1;

    /** Starts on the port of the setting {@code backend.port} (0 or unset: any free port), seeded from {@code backend.data}. */
    public BackendServer() throws IOException {
        super("backend.port");
        seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get(System.getProperty("backend.data",
                "stubs/standin/backend-data.json"))), StandardCharsets.UTF_8), JsonObject.class);
        start();
    }

    @Override
    public String baseUrl() {
        return super.baseUrl() + "/";
    }

    @Override
    protected synchronized void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, Object> p = new HashMap<>();
        p.putAll(form(ex.getRequestURI().getRawQuery()));
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p);
        } else {
            p.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        if (path.matches("file/\\d+") && fileBytes.containsKey(Integer.valueOf(path.substring(5)))) {
            int id = Integer.parseInt(path.substring(5));
            files.get(id).merge("download_count", 1, (a, b) -> (Integer) a + (Integer) b);
            reply(ex, 200, fileBytes.get(id));
            return;
        }
        Object[] out;
        try {
            out = answer(path, p);
        } catch (RuntimeException e) {
            out = new Object[]{1, "bad request: " + e};
        }
        if (out == null) {
            reply(ex, 404, ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("Code", out[0]);
        resp.put("Msg", out[1]);
        resp.put("Data", out.length > 2 ? out[2] : null);
        reply(ex, 200, GSON.toJson(resp).getBytes(StandardCharsets.UTF_8));
    }

    private Object[] answer(String path, Map<String, Object> p) {
        Map<String, Object> u = users.get(tokens.get(str(p, "token")));
        switch (path) {
            case "reg/send": {
                String code = String.valueOf(100000 + random.nextInt(900000));
                mailCodes.put(str(p, "email"), code);
                System.out.println("BackendServer: code for " + p.get("email") + " is " + code);
                return ok("code sent", map("code", 0, "msg", "code sent"));
            }
            case "reg/create": {
                String name = str(p, "user");
                if (users.containsKey(name) || name.isEmpty()) return new Object[]{1, "user exists or is empty"};
                if (!str(p, "code").equals(mailCodes.get(str(p, "email")))) return new Object[]{1, "wrong code"};
                Map<String, Object> invite = findInvite(str(p, "invite_code"));
                if (!str(p, "invite_code").isEmpty() && (invite == null || !invite.get("code_status").equals(1))) {
                    return new Object[]{1, "invite code not usable"};
                }
                u = map("id", nextId++, "user", name, "pass", str(p, "pass"), "email", str(p, "email"), "qq",
                        str(p, "qq"), "nick", name, "points", 0, "level", 0, "level_name", "free", "exp", 0);
                users.put(name, u);
                mailCodes.remove(str(p, "email"));
                if (invite != null) {
                    invite.putAll(map("code_status", 2, "status_text", "used", "used_by_user", name,
                            "used_by_user_id", u.get("id"), "invited_at", now()));
                }
                return ok("registered", map("msg", "registered", "userId", String.valueOf(u.get("id"))));
            }
            case "DemoHome/login":
            case "DemoLogin/firstLogin":
            case "DemoLogin/confirmLogin":
            case "DemoLogin/updateDeviceTag": {
                Map<String, Object> a = users.get(str(p, "user"));
                if (a == null || !a.get("pass").equals(str(p, "pass"))) return new Object[]{1, "wrong user or password"};
                return account(path, a, p);
            }
            case "DemoPasswordReset/sendResetCode":
            case "DemoPasswordReset/resetPassword": {
                Map<String, Object> a = null;
                for (Map<String, Object> each : users.values()) if (each.get("email").equals(str(p, "email"))) a = each;
                if (a == null) return new Object[]{1, "no account with this email"};
                if (path.endsWith("sendResetCode")) {
                    return answer("reg/send", p);
                }
                if (!str(p, "code").equals(mailCodes.remove(str(p, "email")))) return new Object[]{1, "wrong code"};
                a.put("pass", str(p, "newPass"));
                return ok("password reset", map("msg", "password reset"));
            }
            case "DemoHome/checkUpdate":
            case "DemoData/getLatestVersion":
                return ok("", map("update", seed.get("update")));
            case "DemoNotification/queryAnnouncement":
                return ok("", seed.get("announcement"));
            case "upload":
                return upload(p);
        }
        if (!path.startsWith("Demo")) return null;
        if (u == null) return new Object[]{-400, "not logged in"};
        return loggedIn(path, u, p);
    }

    private Object[] account(String path, Map<String, Object> a, Map<String, Object> p) {
        List<Map<String, Object>> own = ownDevices(a);
        switch (path) {
            case "DemoLogin/firstLogin":
                return ok("", map("device", own, "qq", a.get("qq"), "user", a.get("user")));
            case "DemoLogin/updateDeviceTag": {
                Map<String, Object> d = devices.get(num(p, "deviceId"));
                if (d == null || !own.contains(d)) return new Object[]{1, "no such device"};
                d.put("tag", str(p, "tag"));
                return ok("tag saved", map("code", 0, "msg", "tag saved"));
            }
        }
        Map<String, Object> d = devices.get(num(p, "deviceId"));
        if (d == null || !own.contains(d)) d = own.isEmpty() ? null : own.get(0);
        if (d == null) {
            d = map("id", nextId++, "max", QUOTA, "name", "device " + (own.size() + 1), "tag", "", "time", now(),
                    "user_id", a.get("id"), "logins", new ArrayList<>());
            devices.put((Integer) d.get("id"), d);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.values().remove(a.get("user"));
        tokens.put(token, (String) a.get("user"));
        a.put("token", token);
        a.put("login_time", now());
        @SuppressWarnings("unchecked") List<Object> logins = (List<Object>) d.get("logins");
        logins.add(map("id", nextId++, "app", "launcher", "device_id", String.valueOf(d.get("id")), "use_time",
                now(), "login_num", logins.size() + 1, "user_id", a.get("id"), "level", 0, "level_name", "free"));
        if (path.equals("DemoLogin/confirmLogin")) return ok("logged in", map("code", 0, "msg", "logged in", "login", token));
        Map<String, Object> user = new LinkedHashMap<>(a);
        user.remove("pass");
        user.put("points", String.valueOf(a.get("points")));
        user.put("is_member", false);
        user.put("is_member_over_30", false);
        return ok("logged in", user);
    }

    private Object[] loggedIn(String path, Map<String, Object> u, Map<String, Object> p) {
        String name = (String) u.get("user");
        switch (path) {
            case "DemoAuth/logout":
                tokens.values().remove(name);
                return ok("logged out", map("code", 0, "msg", "logged out"));
            case "DemoHome/getUserInfo":
            case "DemoData/getUserInfo": {
                Map<String, Object> info = new LinkedHashMap<>(u);
                info.remove("pass");
                info.putAll(map("device_num", ownDevices(u).size(), "device_style_num", QUOTA, "isFriend", false));
                return ok("", path.startsWith("DemoHome") ? map("data", info) : map("code", 0, "msg", name, "data", GSON.toJson(info)));
            }
            case "DemoHome/updateUserNick":
            case "DemoHome/updateQQ":
            case "DemoFeature/updateUserPassword": {
                String key = path.endsWith("Nick") ? "nick" : path.endsWith("QQ") ? "qq" : "password";
                u.put(key.equals("password") ? "pass" : key, str(p, key));
                return ok("saved", map("code", 0, "msg", "saved"));
            }
            case "DemoDvice/getDeviceList":
                return ok("", map("device", ownDevices(u), "qq", u.get("qq"), "user", name));
            case "DemoDvice/getDeviceAppList": {
                Map<String, Object> d = devices.get(num(p, "id"));
                if (d == null || !ownDevices(u).contains(d)) return new Object[]{1, "no such device"};
                return ok("", map("login", d.get("logins"), "qq", u.get("qq")));
            }
            case "DemoInvite/rule":
                return ok("", map("can_generate", true, "rule_text", "Each code can be used once.", "generate_cost_points", 0,
                        "rules", map("allow_multiple_codes", true, "single_use", true, "can_disable_unused_code", true,
                                "can_enable_unused_code", true, "can_delete_code", false)));
            case "DemoInvite/generate": {
                Map<String, Object> code = map("id", nextId++, "invite_code", UUID.randomUUID().toString().substring(0, 8),
                        "code_status", 1, "status_text", "available", "created_at", now(), "owner", name);
                invites.put((Integer) code.get("id"), code);
                return ok("generated", code);
            }
            case "DemoInvite/list": {
                List<Object> own = new ArrayList<>();
                int[] counts = new int[3];
                for (Map<String, Object> c : invites.values()) {
                    if (!c.get("owner").equals(name)) continue;
                    own.add(c);
                    counts[(Integer) c.get("code_status")]++;
                }
                return ok("", map("can_generate", true, "codes", own, "summary", map("total", own.size(),
                        "disabled", counts[0], "available", counts[1], "used", counts[2])));
            }
            case "DemoInvite/setStatus": {
                Map<String, Object> c = invites.get(num(p, "id"));
                if (c == null || !c.get("owner").equals(name) || c.get("code_status").equals(2)) return new Object[]{1, "code cannot be changed"};
                int status = num(p, "code_status") == 1 ? 1 : 0;
                c.putAll(map("code_status", status, "status_text", status == 1 ? "available" : "disabled", "updated_at", now()));
                return ok("saved", c);
            }
            case "DemoData/heartbeat":
                return ok("", map("update_list", new ArrayList<>()));
            case "DemoQiniu/getUploadTokenV2": {
                List<Object> own = ownFiles(name, false);
                boolean replace = p.get("replace_upload_id") != null && !str(p, "replace_upload_id").isEmpty();
                if (own.size() >= QUOTA && !replace) {
                    return new Object[]{1, "quota full", map("replace_mode", true, "available_files", own, "used", own.size())};
                }
                String t = UUID.randomUUID().toString();
                uploadTokens.put(t, new String[]{name, replace ? str(p, "replace_upload_id") : null, str(p, "remark")});
                return ok("", map("token", t, "upload_url", baseUrl() + "upload", "max_size", 50L << 20, "replace_mode", replace, "used", own.size()));
            }
            case "DemoQiniu/getUploadList": {
                List<Object> own = ownFiles(name, false);
                return ok("", map("list", own, "total", own.size(), "page", num(p, "page"), "limit", num(p, "limit"), "quota", quota(own.size())));
            }
            case "DemoQiniu/getSharedUploadList": {
                List<Object> shared = ownFiles(null, true);
                return ok("", map("list", shared, "page", num(p, "page"), "has_more", false, "total", shared.size()));
            }
            case "DemoQiniu/getQuotaInfo": {
                long size = 0;
                for (Object f : ownFiles(name, false)) size += (Long) ((Map<?, ?>) f).get("file_size");
                return ok("", map("quota", quota(ownFiles(name, false).size()), "storage", map("total_size", size,
                        "total_size_mb", size / 1048576.0), "level_name", "free"));
            }
            case "DemoQiniu/getDownloadUrl":
            case "DemoQiniu/getSharedDownloadUrl":
            case "DemoQiniu/updateShareStatus":
            case "DemoQiniu/deleteFile": {
                Map<String, Object> f = files.get(num(p, "upload_id"));
                boolean shared = path.endsWith("SharedDownloadUrl");
                if (f == null || !(shared ? f.get("share").equals(1) : f.get("owner").equals(name))) return new Object[]{1, "no such file"};
                if (path.endsWith("deleteFile")) {
                    files.remove(f.get("id"));
                    fileBytes.remove(f.get("id"));
                    return ok("deleted");
                }
                if (path.endsWith("updateShareStatus")) {
                    f.put("share", num(p, "share") == 1 ? 1 : 0);
                    return ok("saved", map("share", f.get("share"), "message", "saved"));
                }
                return ok("", map("download_url", baseUrl() + "file/" + f.get("id"), "expire", System.currentTimeMillis() / 1000 + 3600,
                        "file_name", f.get("file_name"), "file_size", f.get("file_size"), "uploader_nick", f.get("uploader_nick")));
            }
            case "DemoConfig/upload":
            case "DemoConfig/forceUpload":
            case "DemoConfig/download": {
                String key = name + "/" + str(p, "config_type");
                Map<String, Object> c = configs.get(key);
                if (path.endsWith("download")) {
                    if (c == null) return new Object[]{404, "no config in the cloud"};
                    if (c.get("version").equals(Long.parseLong(str(p, "local_version")))) return new Object[]{304, "up to date"};
                    return ok("", c);
                }
                if (path.endsWith("/upload") && c != null && !c.get("config_data").equals(str(p, "config_data"))) {
                    return new Object[]{409, "the cloud holds another config", map("server_version", c.get("version"))};
                }
                c = map("version", Long.parseLong(str(p, "version")), "config_data", str(p, "config_data"));
                configs.put(key, c);
                return ok("uploaded", map("version", c.get("version"), "server_version", c.get("version")));
            }
        }
        return null;
    }

    /** The multipart upload to the upload URL handed out with an upload token. */
    private Object[] upload(Map<String, Object> p) {
        String[] t = uploadTokens.remove(str(p, "token"));
        if (t == null) return new Object[]{401, "bad upload token"};
        byte[] data = (byte[]) p.get("file");
        int id = t[1] != null ? Integer.parseInt(t[1]) : nextId++;
        Map<String, Object> old = files.get(id);
        if (t[1] != null && (old == null || !old.get("owner").equals(t[0]))) return new Object[]{1, "no such file"};
        files.put(id, map("id", id, "file_name", str(p, "key"), "file_size", (long) data.length, "file_size_mb",
                data.length / 1048576.0, "upload_time", System.currentTimeMillis() / 1000, "upload_time_text", now(),
                "download_count", 0, "can_download", true, "remark", t[2], "share", old == null ? 0 : old.get("share"),
                "owner", t[0], "uploader_nick", users.get(t[0]).get("nick")));
        fileBytes.put(id, data);
        return ok("uploaded", map("id", id, "key", str(p, "key")));
    }

    private List<Object> ownFiles(String owner, boolean shared) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : files.values()) {
            if (shared ? f.get("share").equals(1) : f.get("owner").equals(owner)) out.add(f);
        }
        return out;
    }

    private List<Map<String, Object>> ownDevices(Map<String, Object> a) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : devices.values()) if (d.get("user_id").equals(a.get("id"))) out.add(d);
        return out;
    }

    private Map<String, Object> findInvite(String code) {
        for (Map<String, Object> c : invites.values()) if (c.get("invite_code").equals(code)) return c;
        return null;
    }

    private static Map<String, Object> quota(int used) {
        return map("total", QUOTA, "used", used, "available", QUOTA - used, "remaining", QUOTA - used,
                "usage_percent", 100.0 * used / QUOTA, "has_quota", used < QUOTA, "is_full", used >= QUOTA);
    }

    private static Object[] ok(String msg, Object... data) {
        return new Object[]{0, msg, data.length > 0 ? data[0] : null};
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        return v instanceof byte[] ? new String((byte[]) v, StandardCharsets.UTF_8) : v == null ? "" : v.toString();
    }

    private static int num(Map<String, Object> p, String key) {
        String v = str(p, key);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, Object> p) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            p.put(part.substring(name + 6, part.indexOf('"', name + 6)), value.getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    private static void reply(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", code == 200 && bytes.length > 0 && bytes[0] == '{' ? "application/json" : "application/octet-stream");
        send(ex, code, bytes);
    }
}
