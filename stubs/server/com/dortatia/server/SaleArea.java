// Stands in for the app's REST backend: the sale-information screens' endpoints (listing tags).
package com.dortatia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

class SaleArea implements StubServer.Area {

    private final StubServer stub;

    SaleArea(StubServer stub) {
        this.stub = stub;
    }

    @Override
    public boolean handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (path.equals("/api/v1_2/house/tags")) {
            tags(exchange, query.get("lang"));
            return true;
        }
        return false;
    }

    /** The tag groups, each with its tags, in the asked language (English when it has none). */
    private void tags(HttpExchange exchange, String lang) throws IOException {
        JsonArray data;
        synchronized (stub.seed) {
            JsonObject groups = stub.seed.getAsJsonObject("house_tags");
            data = groups.getAsJsonArray(lang != null && groups.has(lang) ? lang : "en").deepCopy();
        }
        StubServer.reply(exchange, 200, 100, "success", data);
    }
}
