package xtream;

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
 * Stand-in for an Xtream Codes server, which can't be had here: player_api.php on 127.0.0.1 at a
 * free port, answering from a catalogue JSON file (stubs/catalogue.json is the sample). A list
 * action get_X answers the catalogue's list X, for the catalogue's account only (401 otherwise).
 */
public class XtreamStandIn {
    private final JsonObject catalogue;
    private final HttpServer server;

    public XtreamStandIn(Path catalogueFile) throws IOException {
        catalogue = JsonParser.parseString(Files.readString(catalogueFile)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/player_api.php", this::playerApi);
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
        JsonElement list = catalogue.get(form.getOrDefault("action", "").replaceFirst("^get_", ""));
        send(exchange, 200, list != null && list.isJsonArray() ? list : null);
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
        for (String pair : form.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2)
                fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
        }
        return fields;
    }
}
