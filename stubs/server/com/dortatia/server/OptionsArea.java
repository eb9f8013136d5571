// Stands in for the backend's listing options and places: plus/select_condition (the option lists
// of the listing forms), plus/get_region (countries with their states and cities) and
// v1_2/house/get_place (one level of that tree).
package com.dortatia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

import static com.dortatia.server.StubServer.byId;

class OptionsArea implements StubServer.Area {

    private final StubServer stub;

    OptionsArea(StubServer stub) {
        this.stub = stub;
    }

    @Override
    public boolean handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (path.equals("/api/plus/select_condition")) {
            selectCondition(exchange);
        } else if (path.equals("/api/plus/get_region")) {
            region(exchange);
        } else if (path.equals("/api/v1_2/house/get_place")) {
            place(exchange, query);
        } else {
            return false;
        }
        return true;
    }

    private void selectCondition(HttpExchange exchange) throws IOException {
        JsonObject data;
        synchronized (stub.seed) {
            data = stub.seed.getAsJsonObject("select_condition").deepCopy();
        }
        data.addProperty("policy_url", stub.origin() + data.get("policy_url").getAsString());
        StubServer.reply(exchange, 200, 100, "success", data);
    }

    /** All countries, and the popular ones (hot_countries, in that order), each with its states and cities. */
    private void region(HttpExchange exchange) throws IOException {
        JsonObject data = new JsonObject();
        synchronized (stub.seed) {
            JsonArray all = stub.seed.getAsJsonArray("countries").deepCopy();
            JsonArray hot = new JsonArray();
            for (JsonElement id : stub.seed.getAsJsonArray("hot_countries")) {
                JsonObject country = byId(all, id.getAsString());
                if (country != null) {
                    hot.add(country);
                }
            }
            data.add("all", all);
            data.add("hot", hot);
        }
        StubServer.reply(exchange, 200, 100, "success", data);
    }

    /** level 1: the countries; 2: the states of country upid; 3: the cities of state upid. */
    private void place(HttpExchange exchange, Map<String, String> query) throws IOException {
        String level = query.get("level");
        String upid = query.get("upid");
        JsonArray places = new JsonArray();
        synchronized (stub.seed) {
            JsonArray countries = stub.seed.getAsJsonArray("countries");
            if ("1".equals(level)) {
                places = countries;
            } else if ("2".equals(level)) {
                JsonObject country = byId(countries, upid);
                if (country != null) {
                    places = country.getAsJsonArray("state");
                }
            } else if ("3".equals(level)) {
                for (JsonElement country : countries) {
                    JsonObject state = byId(country.getAsJsonObject().getAsJsonArray("state"), upid);
                    if (state != null) {
                        places = state.getAsJsonArray("citys");
                    }
                }
            } else {
                StubServer.reply(exchange, 200, 201, "level must be 1, 2 or 3", null);
                return;
            }
            JsonArray data = new JsonArray();
            for (JsonElement element : places) {
                JsonObject place = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String field : new String[] {"id", "name", "lat", "lng"}) {
                    item.add(field, place.get(field));
                }
                data.add(item);
            }
            places = data;
        }
        StubServer.reply(exchange, 200, 100, "success", places);
    }
}
