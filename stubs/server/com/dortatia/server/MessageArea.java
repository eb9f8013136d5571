// Part of the backend stand-in: the message feed and the messages of one kind (seed key "messages").
package com.dortatia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MessageArea implements StubServer.Area {

    private static final String[] KINDS = {"chat", "user", "house", "video", "article"};
    private static final int PAGE_SIZE = 10;

    private final StubServer stub;

    MessageArea(StubServer stub) {
        this.stub = stub;
    }

    @Override
    public boolean handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (!path.equals("/api/plus/notice") && !path.equals("/api/plus/get_type_list")) {
            return false;
        }
        JsonObject account = stub.currentUser(exchange);
        if (account == null) {
            StubServer.notLoggedIn(exchange);
        } else if (path.equals("/api/plus/notice")) {
            notice(exchange, account);
        } else {
            typeList(exchange, account, query);
        }
        return true;
    }

    /** The user's latest message of each kind. */
    private void notice(HttpExchange exchange, JsonObject account) throws IOException {
        JsonArray list = new JsonArray();
        for (String kind : KINDS) {
            List<JsonObject> messages = messages(account, kind);
            if (!messages.isEmpty()) {
                list.add(row(messages.get(0)));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        StubServer.reply(exchange, 200, 100, "success", data);
    }

    /** The user's messages of one kind, newest first, grouped by day, ten days a page. */
    private void typeList(HttpExchange exchange, JsonObject account, Map<String, String> query) throws IOException {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(query.get("page")));
        } catch (NumberFormatException e) {
            StubServer.reply(exchange, 200, 201, "Invalid page", null);
            return;
        }
        JsonArray days = new JsonArray();
        JsonObject day = null;
        for (JsonObject message : messages(account, query.get("type"))) {
            String date = message.get("time").getAsString().substring(0, 10);
            if (day == null || !day.get("time").getAsString().equals(date)) {
                day = new JsonObject();
                day.addProperty("time", date);
                day.add("data", new JsonArray());
                days.add(day);
            }
            day.getAsJsonArray("data").add(row(message));
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(days.size(), page * PAGE_SIZE); i++) {
            data.add(days.get(i));
        }
        StubServer.reply(exchange, 200, 100, "success", data);
    }

    /** The account's messages of the kind, newest first. */
    private List<JsonObject> messages(JsonObject account, String kind) {
        List<JsonObject> messages = new ArrayList<>();
        synchronized (stub.seed) {
            for (JsonElement element : stub.seed.getAsJsonArray("messages")) {
                JsonObject message = element.getAsJsonObject();
                if (message.get("account").equals(account.get("id")) && message.get("type").getAsString().equals(kind)) {
                    messages.add(message);
                }
            }
        }
        messages.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        return messages;
    }

    /** The message as the app reads it; a new customer's message shows the customer as stored now. */
    private JsonObject row(JsonObject message) {
        JsonObject row = message.deepCopy();
        row.remove("account");
        row.add("time_rule", row.remove("time"));
        if (row.get("type").getAsString().equals("user")) {
            for (JsonElement element : stub.seed.getAsJsonArray("customers")) {
                JsonObject customer = element.getAsJsonObject();
                if (customer.get("id").getAsString().equals(row.get("id").getAsString())) {
                    for (String field : new String[] {"name", "title", "mobile"}) {
                        row.add(field, customer.get(field));
                    }
                }
            }
        }
        return row;
    }
}
