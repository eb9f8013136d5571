// Stands in for the app's REST backend (the real server cannot be had here).
package com.dortatia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    private final HttpServer server;
    /** The server's whole state: seed.json as loaded, changed by the requests (areas share it). */
    final JsonObject seed;
    private final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private final AtomicInteger fileKeys = new AtomicInteger();
    private final AtomicInteger uploads = new AtomicInteger();
    private final Map<String, String> verifyCodes = Collections.synchronizedMap(new HashMap<String, String>());
    private final SecureRandom random = new SecureRandom();
    private volatile String lastLang;
    /** Paths that answer HTTP 500, as a server that fails would (the tests fill it). */
    public final Set<String> failing = Collections.synchronizedSet(new HashSet<String>());
    /** Each request's path and query, as the server got it. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Each area of the app answers its own endpoints; the first that knows a path answers it. */
    final List<Area> areas = new ArrayList<Area>();

    interface Area {
        /** Answers the request and returns true, or returns false when the path is not this area's. */
        boolean handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException;
    }

    private StubServer(HttpServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
    }

    public static StubServer start() throws IOException {
        JsonObject seed = load("seed.json");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final StubServer stub = new StubServer(http, seed);
        stub.areas.add(new SaleArea(stub));
        stub.areas.add(new MessageArea(stub));
        stub.areas.add(new PublishArea(stub));
        stub.areas.add(new OptionsArea(stub));
        stub.areas.add(new DataArea(stub));
        stub.areas.add(new ListingArea(stub));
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

    /** Reads a JSON object that lies beside this class. */
    static JsonObject load(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/com/dortatia/server/" + name);
        if (in == null) {
            throw new IOException(name + " is not on the classpath");
        }
        try {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    public String baseUrl() {
        return origin() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored listings (a copy). */
    public JsonArray houses() {
        synchronized (seed) {
            return seed.getAsJsonArray("houses").deepCopy();
        }
    }

    /** The verification code last sent to this phone number, or null if none was sent. */
    public String codeFor(String countryCode, String mobile) {
        return verifyCodes.get(phoneKey(countryCode, mobile));
    }

    String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestURI().toString());
        if (failing.contains(path)) {
            send(exchange, 500, "text/plain", "server error");
            return;
        }
        Map<String, String> query = queryOf(exchange);
        String lang = query.get("lang");
        if (lang != null && !lang.isEmpty()) {
            lastLang = lang;
        }
        if (path.equals("/api/plus/login_pwd")) {
            login(exchange, query);
        } else if (path.equals("/api/plus/policy")) {
            policy(exchange, query);
        } else if (path.equals("/api/plus/get_seller_accid")) {
            sellerAccid(exchange, query);
        } else if (path.equals("/api/plus/get_user_list")) {
            userList(exchange, query);
        } else if (path.equals("/api/plus/search_list")) {
            searchList(exchange, query);
        } else if (path.equals("/api/plus/user_detail")) {
            userDetail(exchange, query);
        } else if (path.equals("/api/plus/add_remarks")) {
            addRemarks(exchange, query);
        } else if (path.equals("/api/plus/edit_customer")) {
            editCustomer(exchange, query);
        } else if (path.equals("/api/plus/get_tel_code")) {
            reply(exchange, 200, 100, "success", seed.getAsJsonArray("tel_codes").deepCopy());
        } else if (path.equals("/api/plus/my")) {
            my(exchange);
        } else if (path.equals("/api/plus/select_lang")) {
            reply(exchange, 200, 100, "success", seed.getAsJsonArray("languages").deepCopy());
        } else if (path.equals("/api/plus/my_create")) {
            myCreate(exchange, query);
        } else if (path.equals("/api/user/send_verify_mobile")) {
            sendVerifyMobile(exchange, query);
        } else if (path.equals("/api/user/verify_mobile")) {
            verifyMobile(exchange, query);
        } else if (path.equals("/api/user/country_code")) {
            reply(exchange, 200, 100, "success", seed.getAsJsonArray("country_groups").deepCopy());
        } else if (path.equals("/api/vx/my/feedback")) {
            feedback(exchange, query);
        } else if (path.equals("/api/user/file_token")) {
            fileToken(exchange);
        } else if (path.equals("/upload")) {
            upload(exchange);
        } else if (path.startsWith("/files/")) {
            file(exchange, path.substring("/files/".length()));
        } else if (path.startsWith("/page/")) {
            page(exchange, path.substring("/page/".length()));
        } else {
            for (Area area : areas) {
                if (area.handle(exchange, path, query)) {
                    return;
                }
            }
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
                exchange.getResponseHeaders().add("Set-Cookie",
                        "dortatia_alc=" + account.get("dortatia_alc").getAsString() + "; Path=/");
                reply(exchange, 200, 100, "success", data);
                return;
            }
        }
        reply(exchange, 200, 0, "Wrong e-mail or password", null);
    }

    /** The account whose access_token equals the request's token header, or null. */
    JsonObject currentUser(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JsonElement element : seed.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.has("access_token") && account.get("access_token").getAsString().equals(token)) {
                return account;
            }
        }
        return null;
    }

    static void notLoggedIn(HttpExchange exchange) throws IOException {
        reply(exchange, 200, 401, "Please log in", null);
    }

    private void my(HttpExchange exchange) throws IOException {
        JsonObject account = currentUser(exchange);
        if (account == null) {
            // a guest gets the app's own rows: language, privacy policy and about
            JsonObject first = seed.getAsJsonArray("accounts").get(0).getAsJsonObject();
            account = new JsonObject();
            for (String field : new String[] {"language", "policy_url", "about"}) {
                account.add(field, first.get(field));
            }
        }
        JsonObject data = new JsonObject();
        for (String field : new String[] {"name", "email", "develop_name", "icon", "language", "created_at",
                "policy_url", "about"}) {
            data.add(field, account.has(field) ? account.get(field) : JsonNull.INSTANCE);
        }
        String language = languageDes(lastLang);
        if (language != null) {
            data.addProperty("language", language);
        }
        String policyUrl = account.get("policy_url").getAsString();
        data.addProperty("policy_url", policyUrl.startsWith("/") ? origin() + policyUrl : policyUrl);
        reply(exchange, 200, 100, "success", data);
    }

    private String languageDes(String lang) {
        if (lang == null) {
            return null;
        }
        for (JsonElement element : seed.getAsJsonArray("languages")) {
            JsonObject language = element.getAsJsonObject();
            if (language.get("lang").getAsString().equals(lang)) {
                return language.get("des").getAsString();
            }
        }
        return null;
    }

    private void myCreate(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject account = currentUser(exchange);
        if (account == null) {
            notLoggedIn(exchange);
            return;
        }
        for (String field : new String[] {"name", "icon"}) {
            String value = query.get(field);
            if (value != null && !value.isEmpty()) {
                account.addProperty(field, value);
            }
        }
        reply(exchange, 200, 100, "success", new JsonObject());
    }

    private void sendVerifyMobile(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (currentUser(exchange) == null) {
            notLoggedIn(exchange);
            return;
        }
        String countryCode = query.get("country_code");
        String mobile = query.get("mobile");
        if (mobile == null || mobile.replaceAll("\\D", "").length() < 7) {
            reply(exchange, 200, 201, "Invalid phone number", null);
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        verifyCodes.put(phoneKey(countryCode, mobile), code);
        reply(exchange, 200, 100, "success", new JsonObject());
    }

    private void verifyMobile(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject account = currentUser(exchange);
        if (account == null) {
            notLoggedIn(exchange);
            return;
        }
        String countryCode = query.get("country_code");
        String mobile = query.get("mobile");
        String expected = verifyCodes.get(phoneKey(countryCode, mobile));
        String code = query.get("code");
        if (expected == null || !expected.equals(code)) {
            reply(exchange, 200, 202, "Wrong verification code", null);
            return;
        }
        verifyCodes.remove(phoneKey(countryCode, mobile));
        account.addProperty("mobile", (countryCode == null ? "" : countryCode) + "-" + mobile);
        reply(exchange, 200, 100, "success", new JsonObject());
    }

    private static String phoneKey(String countryCode, String mobile) {
        return (countryCode == null ? "" : countryCode) + "-" + (mobile == null ? "" : mobile);
    }

    private void feedback(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (currentUser(exchange) == null) {
            notLoggedIn(exchange);
            return;
        }
        String content = query.get("content");
        if (content == null || content.trim().isEmpty()) {
            reply(exchange, 200, 201, "Please enter your feedback", null);
            return;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("type", query.containsKey("type") ? query.get("type") : "");
        entry.addProperty("content", content);
        entry.addProperty("contact", query.containsKey("mobile") ? query.get("mobile") : "");
        entry.addProperty("imgs", query.containsKey("img") ? query.get("img") : "");
        seed.getAsJsonArray("feedback").add(entry);
        reply(exchange, 200, 100, "success", new JsonObject());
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

    private void userList(HttpExchange exchange, Map<String, String> query) throws IOException {
        String key = query.get("key");
        String houseId = query.get("house_id");
        JsonArray rows = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("customers")) {
            JsonObject customer = element.getAsJsonObject();
            if (key != null && !key.isEmpty() && !nameContains(customer, key)) {
                continue;
            }
            if (houseId != null && !houseId.isEmpty() && !houseId.equals("0")
                    && !customer.get("house_id").getAsString().equals(houseId)) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String field : new String[] {"id", "name", "icon", "title", "time_rule"}) {
                row.add(field, customer.get(field));
            }
            rows.add(row);
        }
        reply(exchange, 200, 100, "success", rows);
    }

    private void searchList(HttpExchange exchange, Map<String, String> query) throws IOException {
        String key = query.get("key");
        JsonArray rows = new JsonArray();
        if (key != null && !key.isEmpty()) {
            for (JsonElement element : seed.getAsJsonArray("customers")) {
                JsonObject customer = element.getAsJsonObject();
                if (nameContains(customer, key)) {
                    JsonObject row = new JsonObject();
                    row.add("id", customer.get("id"));
                    row.add("value", customer.get("name"));
                    rows.add(row);
                }
            }
        }
        reply(exchange, 200, 100, "success", rows);
    }

    private void userDetail(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject customer = customer(query.get("id"), null);
        if (customer == null) {
            reply(exchange, 200, 201, "No such customer", null);
            return;
        }
        reply(exchange, 200, 100, "success", detailOf(customer));
    }

    private void addRemarks(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject customer = customer(query.get("crm_user_id"), query.get("user_type"));
        if (customer == null) {
            reply(exchange, 200, 201, "No such customer", null);
            return;
        }
        String comment = query.get("comment");
        customer.addProperty("comment", comment == null ? "" : comment);
        JsonArray data = new JsonArray();
        data.add(detailOf(customer));
        reply(exchange, 200, 100, "success", data);
    }

    private void editCustomer(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject customer = customer(query.get("crm_user_id"), query.get("user_type"));
        if (customer == null) {
            reply(exchange, 200, 201, "No such customer", null);
            return;
        }
        for (String field : new String[] {"name", "icon", "email"}) {
            if (query.containsKey(field)) {
                customer.addProperty(field, query.get(field));
            }
        }
        if (query.containsKey("mobile")) {
            String code = query.get("code");
            customer.addProperty("mobile", (code == null ? "" : code) + "-" + query.get("mobile"));
        }
        JsonArray data = new JsonArray();
        data.add(detailOf(customer));
        reply(exchange, 200, 100, "success", data);
    }

    private JsonObject customer(String id, String userType) {
        if (id == null) {
            return null;
        }
        for (JsonElement element : seed.getAsJsonArray("customers")) {
            JsonObject customer = element.getAsJsonObject();
            if (customer.get("id").getAsString().equals(id)
                    && (userType == null || userType.isEmpty()
                    || customer.get("user_type").getAsString().equals(userType))) {
                return customer;
            }
        }
        return null;
    }

    private static boolean nameContains(JsonObject customer, String key) {
        return customer.get("name").getAsString().toLowerCase(Locale.ROOT)
                .contains(key.toLowerCase(Locale.ROOT));
    }

    private static JsonObject detailOf(JsonObject customer) {
        JsonObject detail = new JsonObject();
        for (String field : new String[] {"id", "name", "icon", "mobile", "email", "remarks", "comment",
                "accid", "user_type"}) {
            detail.add(field, customer.get(field));
        }
        return detail;
    }

    private void fileToken(HttpExchange exchange) throws IOException {
        JsonObject upload = seed.getAsJsonObject("upload");
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", upload.get("bucket").getAsString());
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = base64Url(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.addProperty("up_token", upload.get("access_key").getAsString() + ":" + sign(encoded) + ":" + encoded);
        data.addProperty("img_domain", origin() + "/files");
        data.addProperty("url_key", "img/" + fileKeys.incrementAndGet() + ".jpg");
        reply(exchange, 200, 100, "success", data);
    }

    private void upload(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (!"POST".equals(exchange.getRequestMethod()) || at < 0) {
            sendJson(exchange, 400, "error", "expected a multipart/form-data POST");
            return;
        }
        String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        Map<String, byte[]> parts = multipart(readAll(exchange.getRequestBody()), boundary);
        byte[] token = parts.get("token");
        if (token == null || !validToken(new String(token, StandardCharsets.UTF_8))) {
            sendJson(exchange, 401, "error", "bad token");
            return;
        }
        byte[] bytes = parts.get("file");
        if (bytes == null) {
            sendJson(exchange, 400, "error", "file is missing");
            return;
        }
        String hash = sha1Hex(bytes);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        files.put(key, bytes);
        JsonObject body = new JsonObject();
        body.addProperty("key", key);
        body.addProperty("hash", hash);
        exchange.getResponseHeaders().set("X-Reqid", String.valueOf(uploads.incrementAndGet()));
        send(exchange, 200, "application/json; charset=utf-8", body.toString());
    }

    private void file(HttpExchange exchange, String key) throws IOException {
        byte[] bytes = files.get(key);
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private boolean validToken(String token) {
        String[] parts = token.split(":");
        if (parts.length != 3 || !parts[0].equals(seed.getAsJsonObject("upload").get("access_key").getAsString())
                || !parts[1].equals(sign(parts[2]))) {
            return false;
        }
        try {
            JsonObject policy = new JsonParser().parse(
                    new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
            return policy.get("deadline").getAsLong() >= System.currentTimeMillis() / 1000;
        } catch (RuntimeException e) {
            return false;
        }
    }

    String sign(String encoded) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(seed.getAsJsonObject("upload").get("secret_key").getAsString()
                    .getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return base64Url(mac.doFinal(encoded.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String base64Url(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private static String sha1Hex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Splits a multipart/form-data body into its parts, by field name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length;
            if (from + 1 < body.length && body[from] == '-' && body[from + 1] == '-') {
                break;
            }
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), from);
            int head = indexOf(body, headEnd, from);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = new String(body, from, head - from, StandardCharsets.UTF_8);
            String name = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                    for (String attribute : line.split(";")) {
                        String trimmed = attribute.trim();
                        if (trimmed.startsWith("name=")) {
                            name = trimmed.substring("name=".length()).replace("\"", "");
                        }
                    }
                }
            }
            if (name != null) {
                parts.put(name, Arrays.copyOfRange(body, head + headEnd.length, next));
            }
            start = next + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int status, String field, String value) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty(field, value);
        send(exchange, status, "application/json; charset=utf-8", body.toString());
    }

    private void page(HttpExchange exchange, String name) throws IOException {
        JsonObject pages = seed.getAsJsonObject("pages");
        if (!pages.has(name)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        JsonObject page = pages.getAsJsonObject(name);
        String html = "<html><head><title>" + page.get("title").getAsString() + "</title></head><body>"
                + page.get("body").getAsString()
                // the app's web view hands these to the app (CommonWebView's "dortatia" object)
                + "<p><a href=\"javascript:dortatia.chat()\">Chat with us</a></p>"
                + "<p><a href=\"javascript:dortatia.close()\">Close</a></p></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html);
    }

    private static Map<String, String> queryOf(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            // a form's fields (a POST's body) count as the query's
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            raw = raw == null ? body : raw + "&" + body;
        }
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

    /** A field's value as text, or "" when it is missing or null. */
    static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The entry with this id, or null. */
    static JsonObject byId(Iterable<? extends JsonElement> entries, String id) {
        if (entries != null) {
            for (JsonElement entry : entries) {
                if (text(entry.getAsJsonObject(), "id").equals(id)) {
                    return entry.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The time now in the given pattern. */
    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static void reply(HttpExchange exchange, int status, int code, String msg, JsonElement data)
            throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        send(exchange, status, "application/json; charset=utf-8", envelope.toString());
    }

    static void send(HttpExchange exchange, int status, String contentType, String body)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
