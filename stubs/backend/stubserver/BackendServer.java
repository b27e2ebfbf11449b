/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on loopback that
 * answers the paths the app's client calls, computed from a store seeded from a JSON data file.
 * Start it with: BackendServer <data.json> <port> (0 for a free port); it prints its address.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One path's answer, computed from the call and the store. */
    public interface Route {
        Object handle(Call call);
    }

    /** A request: its query and form fields, and the user its token belongs to (null if none). */
    public static class Call {
        public final Map<String, String> params;
        public final JsonObject user;

        Call(Map<String, String> params, JsonObject user) {
            this.params = params;
            this.user = user;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public final JsonObject data;
    /** Tokens handed out at sign-in, to the id of their user. */
    public final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final Gson gson = new Gson();

    public BackendServer(File dataFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        CoreRoutes.register(this);
        // four main pages
        PagesRoutes.register(this);
        // campus
        CampusRoutes.register(this);
        // order
        OrderRoutes.register(this);
        // main screen
        MainRoutes.register(this);
        http.start();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Route route = routes.get(exchange.getRequestURI().getPath());
        byte[] body;
        int httpStatus = 200;
        if (route == null) {
            httpStatus = 404;
            body = "{}".getBytes(StandardCharsets.UTF_8);
        } else {
            Object result;
            synchronized (this) {
                result = route.handle(new Call(params, userOf(params.get("token_val"))));
            }
            body = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(httpStatus, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JsonObject userOf(String token) {
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : first("users", "id", userId);
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- store helpers for the routes

    public JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The rows of a table whose field equals the value (as text). */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    public JsonObject first(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The next id of a table: one more than its largest numeric id. */
    public String nextId(String table) {
        long max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, Long.parseLong(row.getAsJsonObject().get("id").getAsString()));
        }
        return String.valueOf(max + 1);
    }

    /** The answer to a call that needs a signed-in user and carries no valid token. */
    public static final Map<String, Object> SIGN_IN = fail("API_TOKEN_401", "请先登录", null);

    public static Map<String, Object> ok(Object result) {
        return answer(true, "200", "", result);
    }

    public static Map<String, Object> fail(String code, String message, Object result) {
        return answer(false, code, message, result);
    }

    private static Map<String, Object> answer(boolean status, String code, String message, Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("code", code);
        answer.put("code_user_msg", message);
        answer.put("result", result);
        return answer;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println(server.url());
    }
}
