package xtream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for an Xtream Codes server and a TMDB-style API, which can't be had here: one HTTP
 * server on 127.0.0.1 at a free port, answering from a catalogue JSON file (stubs/catalogue.json
 * is the sample). player_api.php answers the catalogue's account only (401 otherwise): the login,
 * a list action get_X with the catalogue's list X, and the info of a VOD, a series or a live
 * stream's EPG by id. The TMDB-style paths answer the catalogue's api_key only (401 otherwise):
 * search/tv and search/movie by a case-insensitive part of the name or title, tv/{id} and
 * movie/{id} with their videos and credits. An unknown id is a 404.
 */
public class XtreamStandIn {
    private final JsonObject catalogue;
    private final HttpServer server;

    public XtreamStandIn(Path catalogueFile) throws IOException {
        catalogue = JsonParser.parseString(Files.readString(catalogueFile)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/player_api.php", this::playerApi);
        server.createContext("/", this::tmdb);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String account(String key) {
        return catalogue.getAsJsonObject("account").get(key).getAsString();
    }

    public void stop() {
        server.stop(0);
    }

    private void playerApi(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!account("username").equals(form.get("username")) || !account("password").equals(form.get("password"))) {
            send(exchange, 401, null);
            return;
        }
        String action = form.getOrDefault("action", "");
        JsonObject answer = new JsonObject();
        JsonObject entry;
        switch (action) {
            case "":
                entry = pick(catalogue.getAsJsonObject("account"), "username", "status", "exp_date");
                entry.addProperty("auth", 1);
                answer.add("user_info", entry);
                break;
            case "get_vod_info":
                entry = find("vod_streams", "stream_id", form.get("vod_id"));
                answer.add("info", pick(entry, "name", "plot", "releasedate"));
                answer.add("movie_data", pick(entry, "stream_id", "container_extension"));
                break;
            case "get_series_info":
                entry = find("series", "series_id", form.get("series_id"));
                answer.add("info", pick(entry, "name", "cover", "plot", "category_id"));
                answer.add("episodes", entry == null ? null : entry.get("episodes"));
                break;
            case "get_short_epg":
                entry = find("live_streams", "stream_id", form.get("stream_id"));
                answer.add("epg_listings", entry == null ? null : entry.has("epg_listings") ? entry.get("epg_listings") : new JsonArray());
                break;
            default:
                JsonElement list = action.startsWith("get_") ? catalogue.get(action.substring(4)) : null;
                send(exchange, 200, list != null && list.isJsonArray() ? list : null);
                return;
        }
        send(exchange, 200, entry != null ? answer : null);
    }

    private void tmdb(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        // A wrong api_key gets 401 with body {}, where TMDB answers with status_code and
        // status_message.
        if (!catalogue.get("api_key").getAsString().equals(query.get("api_key"))) {
            send(exchange, 401, null);
            return;
        }
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        JsonObject answer = null;
        if (path.length == 2 && path[0].equals("search") && path[1].matches("tv|movie")) {
            JsonArray results = new JsonArray();
            for (JsonElement entry : catalogue.getAsJsonArray(path[1])) {
                JsonElement name = entry.getAsJsonObject().has("name") ? entry.getAsJsonObject().get("name") : entry.getAsJsonObject().get("title");
                if (name.getAsString().toLowerCase().contains(query.getOrDefault("query", "").toLowerCase()))
                    results.add(entry);
            }
            // Only results is sent, while TMDB search answers also carry page, total_pages and
            // total_results.
            answer = new JsonObject();
            answer.add("results", results);
        } else if (path.length >= 2 && path[0].matches("tv|movie")) {
            JsonObject entry = find(path[0], "id", path[1]);
            if (entry != null && path.length == 2)
                answer = entry;
            else if (entry != null && path.length == 3 && path[2].matches("videos|credits")) {
                answer = pick(entry, "id");
                // Credits here hold only cast, while TMDB's credits answer also has crew.
                answer.add(path[2].equals("videos") ? "results" : "cast", entry.get(path[2].equals("videos") ? "videos" : "cast"));
            }
        }
        send(exchange, 200, answer);
    }

    // The entry of a catalogue list whose idField is id, or null.
    private JsonObject find(String list, String idField, String id) {
        for (JsonElement entry : catalogue.getAsJsonArray(list))
            if (entry.getAsJsonObject().get(idField).getAsString().equals(id))
                return entry.getAsJsonObject();
        return null;
    }

    // A copy of those fields of the entry that it has; null for no entry.
    private static JsonObject pick(JsonObject entry, String... fields) {
        if (entry == null)
            return null;
        JsonObject copy = new JsonObject();
        for (String field : fields)
            if (entry.has(field))
                copy.add(field, entry.get(field));
        return copy;
    }

    // An answer of null is a 404 unless the status says otherwise.
    private static void send(HttpExchange exchange, int status, JsonElement answer) throws IOException {
        byte[] body = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null && status == 200 ? 404 : status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : String.valueOf(form).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2)
                fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
        }
        return fields;
    }
}
