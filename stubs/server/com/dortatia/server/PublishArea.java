// Stands in for the app's REST backend: the publishing endpoints (the user's listings, posts and short videos).
package com.dortatia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.dortatia.server.StubServer.byId;
import static com.dortatia.server.StubServer.now;
import static com.dortatia.server.StubServer.text;

/**
 * Listings are the user's seed.houses (shelf "0" unlisted; is_publish "0" a draft), posts are
 * seed.posts and videos seed.videos, each of its account. Lists come newest first, ten a page.
 */
class PublishArea implements StubServer.Area {

    private static final int PAGE_SIZE = 10;

    private final StubServer stub;

    PublishArea(StubServer stub) {
        this.stub = stub;
    }

    @Override
    public boolean handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        switch (path) {
            case "/api/plus/file_token":
                videoToken(exchange, query);
                return true;
            case "/api/plus/get_content_list":
            case "/api/plus/upper_shelf":
            case "/api/plus/lower_self":
            case "/api/plus/refresh":
            case "/api/plus/del_dynamic":
            case "/api/plus/del_video":
            case "/api/plus/dynamic_condition":
            case "/api/plus/video_select_condition":
            case "/api/plus/dynamic_edit":
            case "/api/plus/add_video":
                break;
            default:
                return false;
        }
        JsonObject user = stub.currentUser(exchange);
        if (user == null) {
            StubServer.notLoggedIn(exchange);
            return true;
        }
        synchronized (stub.seed) {
            switch (path) {
                case "/api/plus/get_content_list":
                    contentList(exchange, user, query);
                    break;
                case "/api/plus/upper_shelf":
                    shelve(exchange, user, query, "shelf", "1");
                    break;
                case "/api/plus/lower_self":
                    shelve(exchange, user, query, "shelf", "0");
                    break;
                case "/api/plus/refresh":
                    shelve(exchange, user, query, "refresh_time", now("yyyy-MM-dd HH:mm:ss"));
                    break;
                case "/api/plus/del_dynamic":
                    delete(exchange, user, "posts", query.get("id"));
                    break;
                case "/api/plus/del_video":
                    delete(exchange, user, "videos", query.get("id"));
                    break;
                case "/api/plus/dynamic_condition":
                case "/api/plus/video_select_condition":
                    condition(exchange, user);
                    break;
                case "/api/plus/dynamic_edit":
                    addPost(exchange, user, query);
                    break;
                default:
                    addVideo(exchange, user, query);
                    break;
            }
        }
        return true;
    }

    /** An upload token for a bucket; files are then served from the domain asked. */
    private void videoToken(HttpExchange exchange, Map<String, String> query) throws IOException {
        String bucket = query.get("bucket");
        if (bucket == null || bucket.isEmpty()) {
            StubServer.reply(exchange, 200, 201, "bucket is missing", null);
            return;
        }
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = StubServer.base64Url(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.addProperty("up_token", stub.seed.getAsJsonObject("upload").get("access_key").getAsString()
                + ":" + stub.sign(encoded) + ":" + encoded);
        data.addProperty("img_domain", query.containsKey("domain") ? query.get("domain") : "");
        data.addProperty("url_key", "");
        StubServer.reply(exchange, 200, 100, "success", data);
    }

    private void contentList(HttpExchange exchange, JsonObject user, Map<String, String> query) throws IOException {
        String type = query.get("type");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if ("house".equals(type)) {
            for (JsonObject house : houses(user)) {
                rows.add(houseRow(house));
            }
            // the last refreshed first
            rows.sort((a, b) -> b.get("refresh_time").getAsString().compareTo(a.get("refresh_time").getAsString()));
        } else if ("dynamic".equals(type)) {
            for (JsonObject post : mine(user, "posts")) {
                rows.add(postRow(post));
            }
        } else if ("video".equals(type)) {
            for (JsonObject video : mine(user, "videos")) {
                if (!"1".equals(text(video, "is_draft"))) {
                    rows.add(videoRow(video));
                }
            }
        } else if (!"article".equals(type)) {
            StubServer.reply(exchange, 200, 201, "Unknown type", null);
            return;
        }
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(query.get("page")));
        } catch (NumberFormatException ignored) {
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && i < page * PAGE_SIZE; i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(rows.size()));
        data.add("list", list);
        StubServer.reply(exchange, 200, 100, "success", data);
    }

    /** A listing's row; a listing saved by the editor (no shelf yet) is on sale once published. */
    private static JsonObject houseRow(JsonObject house) {
        boolean published = "1".equals(text(house, "is_publish"));
        String state = !published ? "Draft" : "0".equals(text(house, "shelf")) ? "Unlisted" : "Listed";
        String refreshed = refreshed(house);
        String beds = text(house, "beds");
        String price = text(house, "price");
        JsonArray rooms = house.has("rooms") ? house.getAsJsonArray("rooms") : new JsonArray();
        if (rooms.size() > 0) {
            // the first floor plan stands for the listing
            JsonObject room = rooms.get(0).getAsJsonObject();
            beds = beds.isEmpty() ? text(room, "beds") + " beds" : beds;
            price = price.isEmpty() ? text(room, "price_type_name") + " " + text(room, "price") : price;
        }
        String tenement = text(house, "tenement_name");
        if (house.has("tenement") && house.get("tenement").isJsonArray()) {
            List<String> names = new ArrayList<String>();
            for (JsonElement option : house.getAsJsonArray("tenement")) {
                names.add(text(option.getAsJsonObject(), "name"));
            }
            tenement = String.join(", ", names);
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", text(house, "id"));
        row.addProperty("title", text(house, "title"));
        row.addProperty("city_name", text(house, "city_name"));
        row.addProperty("tenement", tenement);
        row.addProperty("beds", beds);
        row.addProperty("price", price);
        row.addProperty("img", text(house, "cover_image"));
        row.addProperty("status", refreshed.isEmpty() ? state : state + " · " + refreshed);
        // only published listings can be listed, unlisted and refreshed
        row.addProperty("is_check", published ? 1 : 0);
        row.addProperty("refresh_time", refreshed);
        return row;
    }

    private JsonObject postRow(JsonObject post) {
        JsonObject row = new JsonObject();
        for (String field : new String[] {"id", "title", "content", "date"}) {
            row.addProperty(field, text(post, field));
        }
        row.addProperty("type", columnName(text(post, "type")));
        row.add("imgs", post.get("imgs").deepCopy());
        return row;
    }

    private JsonObject videoRow(JsonObject video) {
        JsonObject row = new JsonObject();
        for (String field : new String[] {"id", "title", "img", "like_count"}) {
            row.addProperty(field, text(video, field));
        }
        row.addProperty("type", columnName(text(video, "type")));
        int state = video.get("state").getAsInt();
        row.addProperty("state", state);
        row.addProperty("state_str", state == 0 ? "Under review" : "Published");
        row.addProperty("lupai_url", text(video, "url"));
        return row;
    }

    /** Sets field to value on each listing in house_ids; the listings must be published. */
    private void shelve(HttpExchange exchange, JsonObject user, Map<String, String> query, String field, String value)
            throws IOException {
        String ids = query.get("house_ids");
        List<JsonObject> chosen = new ArrayList<JsonObject>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JsonObject house = byId(houses(user), id.trim());
            if (house == null || !"1".equals(text(house, "is_publish"))) {
                StubServer.reply(exchange, 200, 201, "No such published listing: " + id, null);
                return;
            }
            chosen.add(house);
        }
        if (chosen.isEmpty()) {
            StubServer.reply(exchange, 200, 201, "No listing chosen", null);
            return;
        }
        for (JsonObject house : chosen) {
            house.addProperty(field, value);
        }
        StubServer.reply(exchange, 200, 100, "success", new JsonObject());
    }

    private void delete(HttpExchange exchange, JsonObject user, String key, String id) throws IOException {
        JsonObject entry = byId(mine(user, key), id);
        if (entry == null) {
            StubServer.reply(exchange, 200, 201, "Not found", null);
            return;
        }
        stub.seed.getAsJsonArray(key).remove(entry);
        StubServer.reply(exchange, 200, 100, "success", new JsonArray());
    }

    /** The published listings to choose a project from, and the columns. */
    private void condition(HttpExchange exchange, JsonObject user) throws IOException {
        JsonArray projects = new JsonArray();
        for (JsonObject house : houses(user)) {
            if ("1".equals(text(house, "is_publish"))) {
                JsonObject project = new JsonObject();
                project.addProperty("house_id", text(house, "id"));
                project.addProperty("name", text(house, "title"));
                projects.add(project);
            }
        }
        JsonArray columns = new JsonArray();
        for (JsonObject column : array("columns")) {
            JsonObject row = new JsonObject();
            row.addProperty("id", text(column, "id"));
            row.addProperty("name", text(column, "name"));
            row.addProperty("type", text(column, "name"));
            columns.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("house_select", projects);
        data.add("type", columns);
        StubServer.reply(exchange, 200, 100, "success", data);
    }

    private void addPost(HttpExchange exchange, JsonObject user, Map<String, String> query) throws IOException {
        String missing = missing(query, "title", "content", "house_id", "type");
        if (missing != null) {
            StubServer.reply(exchange, 200, 201, missing + " is missing", null);
            return;
        }
        if (byId(houses(user), query.get("house_id")) == null) {
            StubServer.reply(exchange, 200, 201, "No such project", null);
            return;
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", nextId("posts"));
        post.add("account_id", user.get("id"));
        for (String field : new String[] {"title", "type", "content", "house_id"}) {
            post.addProperty(field, query.get(field));
        }
        JsonArray imgs = new JsonArray();
        String img = query.get("img");
        for (String url : img == null || img.isEmpty() ? new String[0] : img.split(",")) {
            imgs.add(url);
        }
        post.add("imgs", imgs);
        post.addProperty("date", now("yyyy-MM-dd"));
        stub.seed.getAsJsonArray("posts").add(post);
        StubServer.reply(exchange, 200, 100, "success", new JsonObject());
    }

    /** Stores a video, or changes the user's video of the id given (a draft published). */
    private void addVideo(HttpExchange exchange, JsonObject user, Map<String, String> query) throws IOException {
        String missing = missing(query, "title", "url", "img");
        if (missing != null) {
            StubServer.reply(exchange, 200, 201, missing + " is missing", null);
            return;
        }
        JsonObject video = byId(mine(user, "videos"), query.get("id"));
        if (video == null) {
            video = new JsonObject();
            video.addProperty("id", nextId("videos"));
            video.add("account_id", user.get("id"));
            video.addProperty("like_count", "0");
            stub.seed.getAsJsonArray("videos").add(video);
        }
        for (String field : new String[] {"title", "url", "img", "house_id", "type", "is_draft"}) {
            video.addProperty(field, query.containsKey(field) ? query.get(field) : "");
        }
        // a new or changed video waits for review
        video.addProperty("state", 0);
        StubServer.reply(exchange, 200, 100, "success", new JsonArray());
    }

    private String columnName(String id) {
        JsonObject column = byId(array("columns"), id);
        return column == null ? "" : text(column, "name");
    }

    private List<JsonObject> array(String key) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement element : stub.seed.getAsJsonArray(key)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** The user's listings (seller_id), in the order stored. */
    private List<JsonObject> houses(JsonObject user) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject house : array("houses")) {
            if (user.get("id").equals(house.get("seller_id"))) {
                list.add(house);
            }
        }
        return list;
    }

    /** When the listing was last refreshed, or else saved. */
    private static String refreshed(JsonObject house) {
        for (String field : new String[] {"refresh_time", "updated_at", "created_at"}) {
            if (!text(house, field).isEmpty()) {
                return text(house, field);
            }
        }
        return "";
    }

    /** The user's entries of seed[key], newest first. */
    private List<JsonObject> mine(JsonObject user, String key) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject entry : array(key)) {
            if (entry.get("account_id").equals(user.get("id"))) {
                list.add(0, entry);
            }
        }
        return list;
    }

    private String nextId(String key) {
        int max = 0;
        for (JsonObject entry : array(key)) {
            max = Math.max(max, Integer.parseInt(text(entry, "id")));
        }
        return String.valueOf(max + 1);
    }

    private static String missing(Map<String, String> query, String... fields) {
        for (String field : Arrays.asList(fields)) {
            String value = query.get(field);
            if (value == null || value.trim().isEmpty()) {
                return field;
            }
        }
        return null;
    }
}
