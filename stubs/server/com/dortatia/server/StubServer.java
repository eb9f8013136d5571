// Stands in for the app's REST backend (the real server cannot be had here).
package com.dortatia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StubServer {

    private final HttpServer server;
    private final JsonObject seed;
    private final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());

    private StubServer(HttpServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
    }

    public static StubServer start() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/com/dortatia/server/seed.json");
        if (in == null) {
            throw new IOException("seed.json is not on the classpath");
        }
        JsonObject seed;
        try {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final StubServer stub = new StubServer(http, seed);
        http.createContext("/", exchange -> {
            try {
                stub.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        http.start();
        return stub;
    }

    public String baseUrl() {
        return origin() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = queryOf(exchange);
        if (path.equals("/api/plus/login_pwd")) {
            login(exchange, query);
        } else if (path.equals("/api/plus/policy")) {
            policy(exchange, query);
        } else if (path.equals("/api/plus/get_seller_accid")) {
            sellerAccid(exchange, query);
        } else if (path.startsWith("/page/")) {
            page(exchange, path.substring("/page/".length()));
        } else {
            reply(exchange, 200, 404, "unknown endpoint", null);
        }
    }

    private void login(HttpExchange exchange, Map<String, String> query) throws IOException {
        String email = query.get("email");
        String password = query.get("password");
        for (JsonElement element : seed.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("email").getAsString().equals(email)
                    && account.get("password").getAsString().equals(password)) {
                JsonObject passport = new JsonObject();
                passport.add("id", account.get("id"));
                passport.add("icon", account.get("icon"));
                passport.add("mobile", account.get("mobile"));
                passport.add("email", account.get("email"));
                JsonObject data = new JsonObject();
                data.add("access_token", account.get("access_token"));
                data.add("dortatia_alc", account.get("dortatia_alc"));
                data.add("passport_info", passport);
                sessions.add(account.get("access_token").getAsString());
                exchange.getResponseHeaders().add("Set-Cookie",
                        "dortatia_alc=" + account.get("dortatia_alc").getAsString() + "; Path=/");
                reply(exchange, 200, 100, "success", data);
                return;
            }
        }
        reply(exchange, 200, 0, "Wrong e-mail or password", null);
    }

    private void policy(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject policies = seed.getAsJsonObject("policy");
        String lang = query.get("lang");
        JsonObject data = (lang != null && policies.has(lang))
                ? policies.getAsJsonObject(lang).deepCopy()
                : policies.getAsJsonObject("en").deepCopy();
        data.addProperty("user_agreement_url", origin() + data.get("user_agreement_url").getAsString());
        data.addProperty("policy_url", origin() + data.get("policy_url").getAsString());
        reply(exchange, 200, 100, "success", data);
    }

    private void sellerAccid(HttpExchange exchange, Map<String, String> query) throws IOException {
        String houseId = query.get("house_id");
        String staffAccid = null;
        if ("".equals(houseId)) {
            staffAccid = seed.get("service_accid").getAsString();
        } else {
            for (JsonElement element : seed.getAsJsonArray("houses")) {
                JsonObject house = element.getAsJsonObject();
                if (house.get("id").getAsString().equals(houseId)) {
                    staffAccid = house.get("staff_accid").getAsString();
                }
            }
        }
        if (staffAccid == null) {
            reply(exchange, 200, 201, "No seller for this house", null);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("staff_accid", staffAccid);
        data.addProperty("is_bind", "1");
        reply(exchange, 200, 100, "success", data);
    }

    private void page(HttpExchange exchange, String name) throws IOException {
        JsonObject pages = seed.getAsJsonObject("pages");
        if (!pages.has(name)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        JsonObject page = pages.getAsJsonObject(name);
        String html = "<html><head><title>" + page.get("title").getAsString() + "</title></head><body>"
                + page.get("body").getAsString() + "</body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html);
    }

    private static Map<String, String> queryOf(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"),
                    parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int status, int code, String msg, JsonElement data)
            throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        send(exchange, status, "application/json; charset=utf-8", envelope.toString());
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
