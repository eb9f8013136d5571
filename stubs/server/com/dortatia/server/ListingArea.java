// Stands in for the backend's listing endpoints: plus/add_house (publish or save as a draft, add or
// edit), plus/get_house (a stored listing in the shape the listing editor reads back) and
// plus/del_houses. The listings live in the shared state's "houses".
package com.dortatia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

import static com.dortatia.server.StubServer.byId;
import static com.dortatia.server.StubServer.now;

/**
 * Serves three listing endpoints against the seed's "houses" array. Each one first needs a
 * logged-in user and does its reads and writes inside synchronized (stub.seed). addHouse creates
 * or overwrites a listing from the query. It turns ids into display names through select_condition
 * and the countries tree, and gives new listings and rooms ids above the highest existing ones.
 * getHouse returns a deep copy of one of the user's listings. delHouses removes a batch only after
 * checking every id. own() decides ownership by comparing seller_id with the user's id.
 */
class ListingArea implements StubServer.Area {

    /** Query keys stored as they were sent. */
    private static final String[] PLAIN = {"title", "house_type", "property", "signed", "size", "size_type",
            "opening_time_year", "opening_time_month", "open_time_year", "open_time_month", "country_id",
            "state_id", "city_id", "address", "lat", "lng", "payment_scale", "deposit", "deposit_unit",
            "introduce", "sell_condition", "is_publish", "cover_image"};
    /** The six picture lists: comma lists in the request, arrays in the stored listing. */
    private static final String[] PICTURES = {"design_pics", "pics", "location_pics", "sample_pics",
            "construction_pics", "surrounding_pics"};
    /**
     * Room fields copied as strings. A field that is missing or JSON null is stored as "".
     */
    private static final String[] ROOM_PLAIN = {"name", "price", "price_type", "structure_size",
            "structure_size_type", "acreage_size", "acreage_size_type", "beds", "hall", "kitchen", "baths",
            "balcony", "garage", "room_facility"};

    private final StubServer stub;

    ListingArea(StubServer stub) {
        this.stub = stub;
    }

    @Override
    public boolean handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (path.equals("/api/plus/add_house")) {
            addHouse(exchange, query);
        } else if (path.equals("/api/plus/get_house")) {
            getHouse(exchange, query);
        } else if (path.equals("/api/plus/del_houses")) {
            delHouses(exchange, query);
        } else {
            return false;
        }
        return true;
    }

    /** action "add" stores a new listing with a new id; "edit" overwrites the user's listing house_id. */
    private void addHouse(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject user = stub.currentUser(exchange);
        if (user == null) {
            StubServer.notLoggedIn(exchange);
            return;
        }
        JsonArray rooms;
        try {
            // A missing rooms key means no rooms. A value that does not parse, or is not an array,
            // is rejected before the lock is taken, so nothing is changed.
            rooms = new JsonParser().parse(query.containsKey("rooms") ? query.get("rooms") : "[]").getAsJsonArray();
        } catch (RuntimeException e) {
            StubServer.reply(exchange, 200, 201, "rooms must be a JSON array", null);
            return;
        }
        JsonObject house;
        synchronized (stub.seed) {
            JsonArray houses = stub.seed.getAsJsonArray("houses");
            String action = query.get("action");
            // An edit writes into the stored object itself, so fields not set below keep their old
            // values: id, seller_id, staff_accid, verify_condition and created_at.
            if ("edit".equals(action)) {
                house = own(user, query.get("house_id"));
                if (house == null) {
                    StubServer.reply(exchange, 200, 201, "No such listing", null);
                    return;
                }
            } else if ("add".equals(action)) {
                // The new id is one above the highest: ids 3 and 8 give 9. Deleting the highest
                // listing lets its id be given out again.
                String id = String.valueOf(maxId(houses) + 1);
                house = new JsonObject();
                house.addProperty("id", id);
                house.addProperty("staff_accid", "staff_" + id);
                house.add("seller_id", user.get("id"));
                house.addProperty("verify_condition", "0");
                house.addProperty("created_at", now("yyyy-MM-dd HH:mm:ss"));
                // The new listing is added before its fields are filled. Other handlers that take
                // the same lock cannot read it until it is complete.
                houses.add(house);
            } else {
                StubServer.reply(exchange, 200, 201, "action must be add or edit", null);
                return;
            }
            // A missing key is stored as "", so an edit that leaves out a field clears it.
            for (String key : PLAIN) {
                house.addProperty(key, value(query, key));
            }
            house.addProperty("facility_str", value(query, "facility"));
            house.addProperty("house_type_name", optionName("house_type", query.get("house_type")));
            house.addProperty("property_name", optionName("property", query.get("property")));
            house.addProperty("size_type_name", optionName("size_type", query.get("size_type")));
            house.addProperty("deposit_unit_name", optionName("price_unit", query.get("deposit_unit")));
            house.addProperty("sell_condition_name", optionName("sale_status", query.get("sell_condition")));
            house.add("tenement", options("tenement", query.get("tenement")));
            house.add("buyers_purpose", options("buyers_purpose", query.get("buyers_purpose")));
            // Country, then state, then city are looked up in turn. A miss at any level leaves
            // that name and every name below it empty.
            JsonObject country = byId(stub.seed.getAsJsonArray("countries"), query.get("country_id"));
            JsonObject state = country == null ? null : byId(country.getAsJsonArray("state"), query.get("state_id"));
            JsonObject city = state == null ? null : byId(state.getAsJsonArray("citys"), query.get("city_id"));
            house.addProperty("country_name", country == null ? "" : country.get("name").getAsString());
            house.addProperty("state_name", state == null ? "" : state.get("name").getAsString());
            house.addProperty("city_name", city == null ? "" : city.get("name").getAsString());
            // A picture key missing from the query becomes an empty array.
            for (String key : PICTURES) {
                house.add(key, split(query.get(key)));
            }
            // All listings are passed in, so new room ids go above every stored room, including
            // this listing's old rooms on an edit.
            house.add("rooms", rooms(houses, rooms));
            house.addProperty("updated_at", now("yyyy-MM-dd HH:mm:ss"));
        }
        JsonObject data = new JsonObject();
        data.add("house_id", house.get("id"));
        StubServer.reply(exchange, 200, 100, "success", data);
    }

    private void getHouse(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject user = stub.currentUser(exchange);
        if (user == null) {
            StubServer.notLoggedIn(exchange);
            return;
        }
        JsonObject house;
        synchronized (stub.seed) {
            house = own(user, query.get("house_id"));
            // The copy lets the reply be filled in and sent outside the lock without changing the
            // stored listing.
            house = house == null ? null : house.deepCopy();
        }
        if (house == null) {
            StubServer.reply(exchange, 200, 201, "No such listing", null);
            return;
        }
        // the seed's listings have no pictures or rooms: the reply carries them empty
        for (String key : PICTURES) {
            if (!house.has(key)) {
                house.add(key, new JsonArray());
            }
        }
        if (!house.has("rooms")) {
            house.add("rooms", new JsonArray());
        }
        StubServer.reply(exchange, 200, 100, "success", house);
    }

    /** house_id: one id or a comma list; each must be one of the user's listings. */
    private void delHouses(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject user = stub.currentUser(exchange);
        if (user == null) {
            StubServer.notLoggedIn(exchange);
            return;
        }
        // A missing house_id becomes the single id "", which is looked up like any other id.
        String[] ids = value(query, "house_id").split(",");
        synchronized (stub.seed) {
            // Every id is checked before any removal, so one bad id leaves all the listings in
            // place.
            for (String id : ids) {
                if (own(user, id) == null) {
                    StubServer.reply(exchange, 200, 201, "No such listing", null);
                    return;
                }
            }
            for (String id : ids) {
                // own() returns the stored object itself, and that is the element removed from the
                // array.
                stub.seed.getAsJsonArray("houses").remove(own(user, id));
            }
        }
        StubServer.reply(exchange, 200, 100, "success", null);
    }

    /** The rooms as sent, each with the names of its units and a room id ("0" asks for a new one). */
    private JsonArray rooms(JsonArray houses, JsonArray sent) {
        // Room ids must be numeric strings, or parseInt throws. The highest one is taken across
        // all listings.
        int lastRoomId = 0;
        for (JsonElement house : houses) {
            JsonObject listing = house.getAsJsonObject();
            if (listing.has("rooms")) {
                for (JsonElement room : listing.getAsJsonArray("rooms")) {
                    lastRoomId = Math.max(lastRoomId, Integer.parseInt(room.getAsJsonObject().get("id").getAsString()));
                }
            }
        }
        JsonArray rooms = new JsonArray();
        for (JsonElement element : sent) {
            JsonObject in = element.getAsJsonObject();
            JsonObject room = new JsonObject();
            String id = in.has("id") ? in.get("id").getAsString() : "0";
            // An id of "0", or an empty or missing id, gets the next number. With a highest id of
            // 12, two new rooms get 13 and 14. Any other id is kept as sent.
            room.addProperty("id", "0".equals(id) || id.isEmpty() ? String.valueOf(++lastRoomId) : id);
            for (String key : ROOM_PLAIN) {
                room.addProperty(key, in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "");
            }
            // These reads rely on the loop above having set every ROOM_PLAIN key, at least to "".
            room.addProperty("price_type_name", optionName("price_unit", room.get("price_type").getAsString()));
            room.addProperty("structure_size_type_name", optionName("size_type", room.get("structure_size_type").getAsString()));
            room.addProperty("acreage_size_type_name", optionName("size_type", room.get("acreage_size_type").getAsString()));
            room.add("pic", split(in.has("pic") ? in.get("pic").getAsString() : ""));
            rooms.add(room);
        }
        return rooms;
    }

    /** The user's listing with this id, or null. */
    private JsonObject own(JsonObject user, String id) {
        for (JsonElement element : stub.seed.getAsJsonArray("houses")) {
            JsonObject house = element.getAsJsonObject();
            // seller_id is compared as JSON elements, so the string "7" does not match the number
            // 7. A listing without seller_id matches no user.
            if (house.get("id").getAsString().equals(id) && house.has("seller_id")
                    && house.get("seller_id").equals(user.get("id"))) {
                return house;
            }
        }
        return null;
    }

    private static int maxId(JsonArray houses) {
        int max = 0;
        for (JsonElement house : houses) {
            max = Math.max(max, Integer.parseInt(house.getAsJsonObject().get("id").getAsString()));
        }
        return max;
    }

    /** The name of option id in the form's option list, or "" for an unknown id. */
    private String optionName(String list, String id) {
        JsonObject option = byId(stub.seed.getAsJsonObject("select_condition").getAsJsonArray(list), id);
        return option == null ? "" : option.get("name").getAsString();
    }

    /** The options {id, name} of a comma list of ids, in its order. */
    private JsonArray options(String list, String ids) {
        JsonArray options = new JsonArray();
        // split() gives JSON strings, so each option id is stored as a string.
        for (JsonElement id : split(ids)) {
            JsonObject option = new JsonObject();
            option.add("id", id);
            option.addProperty("name", optionName(list, id.getAsString()));
            options.add(option);
        }
        return options;
    }

    /**
     * A null list gives an empty array, and empty items are dropped: "a,,b," gives [a, b].
     */
    private static JsonArray split(String list) {
        JsonArray items = new JsonArray();
        if (list != null) {
            for (String item : list.split(",")) {
                if (!item.isEmpty()) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    private static String value(Map<String, String> query, String key) {
        // A missing key reads as "" rather than null.
        return query.containsKey(key) ? query.get(key) : "";
    }
}
