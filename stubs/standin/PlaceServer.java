// Stand-in for the place-search API the location pickers call (LocationPickerDialog.TencentMapApi), on loopback
// (port from the setting place.port, 0 = any; places from place.data, default stubs/standin/place-data.json):
// GET /ws/place/v1/search?keyword=&boundary=nearby(lat,lng[,radius m])&key= lists the places whose title or address
// holds the keyword, nearest first; GET /ws/geocoder/v1/?location=lat,lng&key=&get_poi=1 answers the nearest place's
// address and the places around it. A missing key is refused (status 311), a bad location too (310).
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlaceServer extends LoopbackServer {
    private static final Gson GSON = new Gson();
    private final List<Map<String, Object>> places;

    public PlaceServer() throws IOException {
        super("place.port");
        places = GSON.fromJson(Files.readString(Paths.get(System.getProperty("place.data", "stubs/standin/place-data.json"))),
                new TypeToken<List<Map<String, Object>>>() {}.getType());
        start();
    }

    @Override
    public String baseUrl() {
        return super.baseUrl() + "/";
    }

    @Override
    protected void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        Map<String, Object> out = new LinkedHashMap<>();
        String boundary = q.getOrDefault("boundary", "").replaceAll("^nearby\\(|\\)$", "");
        double[] at = point(path.endsWith("/search") ? boundary : q.get("location"));
        if (q.getOrDefault("key", "").isEmpty()) {
            out.put("status", 311);
            out.put("message", "key is missing");
        } else if (at == null) {
            out.put("status", 310);
            out.put("message", "bad location");
        } else if (path.endsWith("/ws/place/v1/search")) {
            String keyword = q.getOrDefault("keyword", "");
            String[] b = boundary.split(",");
            double radius = b.length > 2 ? Double.parseDouble(b[2]) : Double.MAX_VALUE;
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> p : near(at)) {
                if ((((String) p.get("title")).contains(keyword) || ((String) p.get("address")).contains(keyword))
                        && distance(at, p) <= radius) data.add(poi(p));
            }
            out.put("status", 0);
            out.put("count", data.size());
            out.put("data", data);
        } else if (path.endsWith("/ws/geocoder/v1/")) {
            List<Map<String, Object>> sorted = near(at);
            Map<String, Object> nearest = sorted.get(0);
            Map<String, Object> component = new LinkedHashMap<>();
            for (String k : new String[]{"province", "city", "district", "street", "street_number"}) component.put(k, nearest.get(k));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("address", nearest.get("city") + " " + nearest.get("district") + " " + nearest.get("address"));
            result.put("address_component", component);
            if ("1".equals(q.get("get_poi"))) {
                List<Map<String, Object>> pois = new ArrayList<>();
                for (Map<String, Object> p : sorted.subList(0, Math.min(5, sorted.size()))) pois.add(poi(p));
                result.put("pois", pois);
            }
            out.put("status", 0);
            out.put("result", result);
        } else {
            out.put("status", 404);
        }
        byte[] body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, body);
    }

    private static double[] point(String latLng) {
        try {
            String[] s = latLng.split(",");
            return new double[]{Double.parseDouble(s[0]), Double.parseDouble(s[1])};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private List<Map<String, Object>> near(double[] at) {
        List<Map<String, Object>> sorted = new ArrayList<>(places);
        sorted.sort(Comparator.comparingDouble(p -> distance(at, p)));
        return sorted;
    }

    /** Metres from the point to the place (haversine). */
    private static double distance(double[] at, Map<String, Object> p) {
        double lat1 = Math.toRadians(at[0]), lat2 = Math.toRadians((Double) p.get("lat"));
        double dLng = Math.toRadians((Double) p.get("lng") - at[1]);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static Map<String, Object> poi(Map<String, Object> p) {
        return Map.of("title", p.get("title"), "address", p.get("address"), "location", Map.of("lat", p.get("lat"), "lng", p.get("lng")));
    }
}
