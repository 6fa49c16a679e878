// Stand-in for the Mapbox geocoding web API (a server that can't be had here): answers
// GET /geocoding/v5/mapbox.places/{query}.json on loopback from the places in places.tsv beside this file.
package geocoding;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeocodingServer {
    static final String PATH = "/geocoding/v5/mapbox.places/";

    final HttpServer server;
    final List<String[]> places = new ArrayList<>();

    GeocodingServer() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                GeocodingServer.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.isEmpty()) {
                    places.add(line.split("\t"));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
    }

    /** Starts a server on a free loopback port. */
    public static GeocodingServer start() throws IOException {
        GeocodingServer geocodingServer = new GeocodingServer();
        geocodingServer.server.start();
        return geocodingServer;
    }

    /** The base URL that stands for https://api.mapbox.com. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
            // Any non-empty access_token is accepted in this stub, whereas the Mapbox API answers
            // 401 to a token it does not recognise.
            if (params.getOrDefault("access_token", "").isEmpty()) {
                send(exchange, 401, new JSONObject().put("message", "Not Authorized - No Token"));
            } else {
                send(exchange, 200, search(path.substring(PATH.length(), path.length() - ".json".length()), params));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The places of that kind inside bbox, nearest first to proximity, at most limit. */
    JSONObject search(String query, Map<String, String> params) throws JSONException {
        double[] box = numbers(params.get("bbox"));
        double[] near = numbers(params.get("proximity"));
        List<String[]> found = new ArrayList<>();
        for (String[] place : places) {
            double lng = Double.parseDouble(place[3]), lat = Double.parseDouble(place[4]);
            // A place matches only when its first column equals the whole query, ignoring case,
            // whereas the Mapbox API searches place names by text and also returns partial
            // matches.
            if (place[0].equalsIgnoreCase(query)
                    && (box == null || (lng >= box[0] && lat >= box[1] && lng <= box[2] && lat <= box[3]))) {
                found.add(place);
            }
        }
        if (near != null) {
            found.sort(Comparator.comparingDouble(place -> Math.hypot(Double.parseDouble(place[3]) - near[0],
                    Double.parseDouble(place[4]) - near[1])));
        }
        int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : 5;
        JSONArray features = new JSONArray();
        for (String[] place : found.subList(0, Math.min(limit, found.size()))) {
            // Each feature here carries only these four fields, whereas the Mapbox API's features
            // also hold an id, a geometry and properties.
            features.put(new JSONObject()
                    .put("type", "Feature")
                    .put("text", place[1])
                    .put("place_name", place[1] + ", " + place[2])
                    .put("center", new JSONArray().put(Double.parseDouble(place[3])).put(Double.parseDouble(place[4]))));
        }
        return new JSONObject().put("type", "FeatureCollection").put("query", new JSONArray().put(query)).put("features", features);
    }

    static double[] numbers(String commaSeparated) {
        if (commaSeparated == null) {
            return null;
        }
        String[] parts = commaSeparated.split(",");
        double[] numbers = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            numbers[i] = Double.parseDouble(parts[i]);
        }
        return numbers;
    }

    static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
