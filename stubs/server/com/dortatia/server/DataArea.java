// Stands in for the backend's data endpoints: plus/flow_condition (the data screens' option lists),
// plus/insight (a country's market: visits by date, developer, city and listing rankings),
// plus/user_analysis (who visited the seller's listings in the period), plus/flow_analysis (their page views by
// client) and plus/customer_analysis (customers won). Everything is counted from the shared
// state's "houses", "visits" (days_ago: 0 is today), "visitors" and "customers" (added_days_ago).
package com.dortatia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.dortatia.server.StubServer.byId;
import static com.dortatia.server.StubServer.text;

/**
 * Answers the data endpoints by counting over the shared state inside synchronized (stub.seed),
 * the same lock ListingArea takes for its writes. handle routes on the name after /api/plus/.
 * flow_condition needs only a login. insight needs a valid period but no login. The three analysis
 * endpoints need a login, a valid period and at least one listing of the user. Each handler builds
 * a fresh JsonObject and passes it to StubServer.reply with code 100, or replies with code 201 and
 * a message. Per-day series run oldest first: a record days_ago old lands in slot days - 1 - ago.
 */
class DataArea implements StubServer.Area {

    /**
     * Labels the per-day chart points by month and day only, with no year.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM-dd");

    private final StubServer stub;

    DataArea(StubServer stub) {
        this.stub = stub;
    }

    @Override
    public boolean handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        // Returning false tells the caller that this area did not answer the path.
        if (!path.startsWith("/api/plus/")) {
            return false;
        }
        String name = path.substring("/api/plus/".length());
        if (name.equals("flow_condition")) {
            flowCondition(exchange);
            return true;
        }
        if (name.equals("insight")) {
            // When days() returns null it has already sent its error reply, so nothing more is
            // sent here.
            Integer days = days(exchange, query);
            if (days != null) {
                synchronized (stub.seed) {
                    StubServer.reply(exchange, 200, 100, "success", insight(query.get("country_id"), days));
                }
            }
            return true;
        }
        // Any other plus/ name is left unanswered by this area.
        if (!name.equals("user_analysis") && !name.equals("flow_analysis") && !name.equals("customer_analysis")) {
            return false;
        }
        JsonObject user = stub.currentUser(exchange);
        if (user == null) {
            StubServer.notLoggedIn(exchange);
            return true;
        }
        Integer days = days(exchange, query);
        if (days == null) {
            return true;
        }
        synchronized (stub.seed) {
            // A house_id that is not one of the user's listings gives an empty set, and so a 201
            // reply rather than empty figures.
            Set<String> houses = houses(user, query.get("house_id"));
            if (houses.isEmpty()) {
                StubServer.reply(exchange, 200, 201, "No such listing", null);
            } else if (name.equals("user_analysis")) {
                StubServer.reply(exchange, 200, 100, "success", portrait(houses, days));
            } else if (name.equals("flow_analysis")) {
                StubServer.reply(exchange, 200, 100, "success", flow(houses, days));
            } else {
                StubServer.reply(exchange, 200, 100, "success", customers(houses, days));
            }
        }
        return true;
    }

    /** The period asked for in days, or null after an error reply. */
    private static Integer days(HttpExchange exchange, Map<String, String> query) throws IOException {
        try {
            // A missing day makes parseInt(null) throw NumberFormatException, so a missing,
            // non-numeric, zero or negative value all get the same reply.
            int days = Integer.parseInt(query.get("day"));
            if (days > 0) {
                return days;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        StubServer.reply(exchange, 200, 201, "Please choose a period", null);
        return null;
    }

    /** Periods, clients, the countries that have listings, and "all" with the user's own listings. */
    private void flowCondition(HttpExchange exchange) throws IOException {
        JsonObject user = stub.currentUser(exchange);
        if (user == null) {
            StubServer.notLoggedIn(exchange);
            return;
        }
        JsonObject data = new JsonObject();
        synchronized (stub.seed) {
            // The copied option arrays are deep copies, so the reply built here shares no elements
            // with the seed once the lock is released.
            JsonObject options = stub.seed.getAsJsonObject("data_options");
            data.add("data_type", options.getAsJsonArray("periods").deepCopy());
            data.add("client", options.getAsJsonArray("clients").deepCopy());
            JsonArray countries = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            JsonArray listings = new JsonArray();
            // The "all" entry comes first with house_id "0", which houses() reads as every listing
            // of the user.
            listings.add(select("name", options.get("all_listings").getAsString(), "house_id", "0"));
            for (JsonElement element : stub.seed.getAsJsonArray("houses")) {
                JsonObject house = element.getAsJsonObject();
                // Listings with an empty country_id are skipped. seen.add returns false for a
                // repeat, so each country appears once, in the order first met.
                if (!text(house, "country_id").isEmpty() && seen.add(text(house, "country_id"))) {
                    countries.add(select("id", text(house, "country_id"), "name", text(house, "country_name")));
                }
                if (text(house, "seller_id").equals(text(user, "id"))) {
                    listings.add(select("name", text(house, "title"), "house_id", text(house, "id")));
                }
            }
            data.add("country", countries);
            data.add("house_select", listings);
        }
        StubServer.reply(exchange, 200, 100, "success", data);
    }

    private static JsonObject select(String key1, String value1, String key2, String value2) {
        JsonObject option = new JsonObject();
        option.addProperty(key1, value1);
        option.addProperty(key2, value2);
        return option;
    }

    /** The user's listing house_id, or all of them for "0" or none; empty when it is not theirs. */
    private Set<String> houses(JsonObject user, String houseId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement element : stub.seed.getAsJsonArray("houses")) {
            JsonObject house = element.getAsJsonObject();
            // A null, empty or "0" house_id selects every listing, and the seller check still
            // limits them to the user. For a user owning houses 3 and 5, "5" gives {5}, and
            // another seller's house id gives {}.
            boolean wanted = houseId == null || houseId.isEmpty() || houseId.equals("0") || houseId.equals(text(house, "id"));
            if (wanted && text(house, "seller_id").equals(text(user, "id"))) {
                ids.add(text(house, "id"));
            }
        }
        return ids;
    }

    private JsonObject house(String id) {
        // A listing no longer in the seed gives an empty object, so callers never receive null.
        JsonObject house = byId(stub.seed.getAsJsonArray("houses"), id);
        return house == null ? new JsonObject() : house;
    }

    private JsonObject insight(String countryId, int days) {
        LocalDate today = LocalDate.now();
        Map<String, JsonObject> houses = new LinkedHashMap<>();
        for (JsonElement element : stub.seed.getAsJsonArray("houses")) {
            JsonObject house = element.getAsJsonObject();
            // A null or empty country_id takes listings from every country.
            if (countryId == null || countryId.isEmpty() || countryId.equals(text(house, "country_id"))) {
                houses.put(text(house, "id"), house);
            }
        }
        int[] trend = new int[days];
        Map<String, int[]> developers = new LinkedHashMap<>();
        Map<String, int[]> cities = new LinkedHashMap<>();
        Map<String, int[]> listings = new LinkedHashMap<>();
        // Every listing of the country gets a zero row, so unvisited ones reach the ranking loop,
        // where they are skipped. Developers and cities get a row only once a visit to them is
        // counted.
        for (JsonObject house : houses.values()) {
            listings.put(text(house, "id"), new int[2]);
        }
        for (JsonElement element : stub.seed.getAsJsonArray("visits")) {
            JsonObject visit = element.getAsJsonObject();
            JsonObject house = houses.get(text(visit, "house_id"));
            int ago = visit.get("days_ago").getAsInt();
            // Visits to listings outside the country, or older than two periods, are dropped. With
            // days 7, ago 0 to 6 is this period, 7 to 13 is the period before, and 14 or more is
            // dropped.
            if (house == null || ago >= 2 * days) {
                continue;
            }
            // [0] counts this period's visits, [1] the period before's
            int period = ago < days ? 0 : 1;
            if (period == 0) {
                // Today goes in the last slot. With days 7, ago 0 goes to trend[6] and ago 6 goes
                // to trend[0].
                trend[days - 1 - ago]++;
            }
            count(developers, text(house, "developer"), period);
            count(cities, text(house, "city_name"), period);
            count(listings, text(house, "id"), period);
        }
        JsonObject data = new JsonObject();
        // With days 7 the range runs from six days before today to today, both included, each date
        // in ISO form.
        data.addProperty("describe_date", today.minusDays(days - 1) + " ~ " + today);
        JsonArray dates = new JsonArray();
        for (int i = 0; i < days; i++) {
            // Point i is dated today minus (days - 1 - i), matching the trend slot filled above.
            dates.add(select("date", today.minusDays(days - 1 - i).format(DAY), "count", String.valueOf(trend[i])));
        }
        data.add("return_date_arr", dates);
        JsonArray developerData = new JsonArray();
        // Ordered by this period's visits only; the count for the period before affects just
        // big_or_small.
        for (Map.Entry<String, int[]> developer : ranked(developers)) {
            JsonObject row = scored(developer.getValue());
            row.addProperty("easyname", developer.getKey());
            // The logo is taken from the first listing of this developer among the selected
            // listings.
            row.addProperty("logo", logo(houses, developer.getKey()));
            developerData.add(row);
        }
        data.add("developer_data", developerData);
        JsonArray cityData = new JsonArray();
        for (Map.Entry<String, int[]> city : ranked(cities)) {
            JsonObject row = scored(city.getValue());
            row.addProperty("name", city.getKey());
            cityData.add(row);
        }
        data.add("city_data", cityData);
        JsonArray fourData = new JsonArray();
        for (Map.Entry<String, int[]> listing : ranked(listings)) {
            if (listing.getValue()[0] == 0 && listing.getValue()[1] == 0) {
                continue; // a listing nobody visited in either period has no rank
            }
            JsonObject house = houses.get(listing.getKey());
            JsonObject row = scored(listing.getValue());
            row.addProperty("title_en", text(house, "title"));
            row.addProperty("country_name", text(house, "country_name"));
            row.addProperty("city_name", text(house, "city_name"));
            row.addProperty("price_rmb", text(house, "price_rmb"));
            row.addProperty("img", text(house, "cover_image"));
            // The ranking counts only the rows kept, so the skipped listings leave no gaps and
            // ranks run 1, 2, 3.
            row.addProperty("ranking", String.valueOf(fourData.size() + 1));
            fourData.add(row);
        }
        data.add("four_data", fourData);
        return data;
    }

    private static void count(Map<String, int[]> counts, String key, int period) {
        // An empty key is not counted, so such visits add to no row of that table.
        if (!key.isEmpty()) {
            if (!counts.containsKey(key)) {
                counts.put(key, new int[2]);
            }
            counts.get(key)[period]++;
        }
    }

    /** Most visits in this period first. */
    private static List<Map.Entry<String, int[]>> ranked(Map<String, int[]> counts) {
        List<Map.Entry<String, int[]>> ranked = new ArrayList<>(counts.entrySet());
        // Negating the count sorts from most to fewest. List.sort is stable, so ties keep the
        // map's insertion order: first visit met for developers and cities, seed order for
        // listings.
        ranked.sort(Comparator.comparingInt((Map.Entry<String, int[]> e) -> -e.getValue()[0]));
        return ranked;
    }

    /** score, and big_or_small: ">" more than the period before, "<" fewer, "=" as many. */
    private static JsonObject scored(int[] counts) {
        // Counts {5, 3} give score "5" with ">". Counts {0, 2} give "0" with "<". Counts {4, 4}
        // give "=".
        return select("score", String.valueOf(counts[0]), "big_or_small", counts[0] > counts[1] ? ">" : counts[0] < counts[1] ? "<" : "=");
    }

    private static String logo(Map<String, JsonObject> houses, String developer) {
        for (JsonObject house : houses.values()) {
            if (text(house, "developer").equals(developer)) {
                return text(house, "developer_logo");
            }
        }
        return "";
    }

    /** Shares of the listings' visitors (each counted once): gender, regions, education, ages, jobs. */
    private JsonObject portrait(Set<String> houses, int days) {
        // Every visitor is kept so that shares() can list every value, even ones no visitor in the
        // period has.
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement element : stub.seed.getAsJsonArray("visitors")) {
            all.add(element.getAsJsonObject());
        }
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement element : stub.seed.getAsJsonArray("visits")) {
            JsonObject visit = element.getAsJsonObject();
            // The set takes each visitor id once however many visits it made, so all the shares
            // are of people, not visits.
            if (houses.contains(text(visit, "house_id")) && visit.get("days_ago").getAsInt() < days) {
                ids.add(text(visit, "visitor"));
            }
        }
        List<JsonObject> visitors = new ArrayList<>();
        for (JsonObject visitor : all) {
            if (ids.contains(text(visitor, "id"))) {
                visitors.add(visitor);
            }
        }
        // n is 0 when no one visited in the period; percent() then gives "0" for every share.
        int n = visitors.size();
        int male = 0;
        Map<String, Integer> regions = new LinkedHashMap<>();
        for (JsonObject visitor : visitors) {
            male += text(visitor, "gender").equals("male") ? 1 : 0;
            regions.merge(text(visitor, "region"), 1, Integer::sum);
        }
        JsonObject data = new JsonObject();
        // Female is 100 minus the rounded male share, so the two add up to 100. For 1 male of 3
        // visitors, male is 33 and female 67. When n is 0 both are "0".
        data.add("sex", select("male", percent(male, n), "female", n == 0 ? "0" : String.valueOf(100 - Integer.parseInt(percent(male, n)))));
        JsonArray china = new JsonArray();
        List<Map.Entry<String, Integer>> byCount = new ArrayList<>(regions.entrySet());
        // Regions are listed from most visitors to fewest. Ties keep the order in which the
        // regions were first met.
        byCount.sort(Comparator.comparingInt((Map.Entry<String, Integer> e) -> -e.getValue()));
        for (Map.Entry<String, Integer> region : byCount) {
            china.add(select("name", region.getKey(), "value", percent(region.getValue(), n) + "%"));
        }
        data.add("china_data", china);
        data.add("education", shares(all, visitors, "education"));
        data.add("jobs", shares(all, visitors, "job"));
        JsonArray ages = new JsonArray();
        for (JsonElement band : stub.seed.getAsJsonObject("data_options").getAsJsonArray("ages")) {
            // "25-34", or "55+" for 55 and over
            String[] bounds = band.getAsString().replace("+", "-999").split("-");
            int count = 0;
            for (JsonObject visitor : visitors) {
                int age = visitor.get("age").getAsInt();
                count += age >= Integer.parseInt(bounds[0]) && age <= Integer.parseInt(bounds[1]) ? 1 : 0;
            }
            // A visitor whose age falls in no band is counted in none, so the age scales can add
            // up to less than 100.
            ages.add(select("name", band.getAsString(), "scale", percent(count, n)));
        }
        data.add("ages", ages);
        return data;
    }

    /** One row for each value of field that any visitor has, with its share among these visitors. */
    private static JsonArray shares(List<JsonObject> all, List<JsonObject> visitors, String field) {
        // Values come from all visitors, so a value only absent visitors have still gets a row
        // with scale "0".
        Set<String> values = new LinkedHashSet<>();
        for (JsonObject visitor : all) {
            values.add(text(visitor, field));
        }
        JsonArray rows = new JsonArray();
        for (String value : values) {
            int count = 0;
            for (JsonObject visitor : visitors) {
                count += text(visitor, field).equals(value) ? 1 : 0;
            }
            rows.add(select("name", value, "scale", percent(count, visitors.size())));
        }
        return rows;
    }

    private static String percent(int part, int whole) {
        // Rounds to the nearest whole percent: 2 of 3 is 66.67 and gives "67". A zero whole gives
        // "0" instead of dividing by zero.
        return whole == 0 ? "0" : String.valueOf(Math.round(part * 100f / whole));
    }

    /** The listings' page views by day and client, and the period's totals with their shares. */
    private JsonObject flow(Set<String> houses, int days) {
        int[][] byDay = new int[days][2];
        int[] sums = new int[2];
        for (JsonElement element : stub.seed.getAsJsonArray("visits")) {
            JsonObject visit = element.getAsJsonObject();
            int ago = visit.get("days_ago").getAsInt();
            if (houses.contains(text(visit, "house_id")) && ago < days) {
                // Any client other than "pc", including an empty one, counts as mobile (slot 1).
                int client = text(visit, "client").equals("pc") ? 0 : 1;
                byDay[days - 1 - ago][client]++;
                sums[client]++;
            }
        }
        LocalDate today = LocalDate.now();
        JsonArray echart = new JsonArray();
        for (int i = 0; i < days; i++) {
            JsonObject point = select("time", today.minusDays(days - 1 - i).format(DAY), "pc", String.valueOf(byDay[i][0]));
            point.addProperty("mobile", String.valueOf(byDay[i][1]));
            point.addProperty("total", String.valueOf(byDay[i][0] + byDay[i][1]));
            echart.add(point);
        }
        // With 3 pc and 1 mobile view, total is 4, pc_scale is "75%" and mobile_scale is "25%".
        int total = sums[0] + sums[1];
        JsonObject data = select("pc", String.valueOf(sums[0]), "pc_scale", percent(sums[0], total) + "%");
        data.addProperty("mobile", String.valueOf(sums[1]));
        data.addProperty("mobile_scale", percent(sums[1], total) + "%");
        data.addProperty("total", String.valueOf(total));
        // This is "100%" whenever there are any views, and "0%" when the total is 0.
        data.addProperty("total_scale", percent(total, total) + "%");
        JsonObject result = new JsonObject();
        result.add("echart", echart);
        result.add("data", data);
        return result;
    }

    /** Customers won by day, and by listing with their shares. */
    private JsonObject customers(Set<String> houses, int days) {
        int[] byDay = new int[days];
        Map<String, Integer> byHouse = new LinkedHashMap<>();
        // Each selected listing starts at 0, so the table lists every listing, even those with no
        // customers.
        for (String id : houses) {
            byHouse.put(id, 0);
        }
        int total = 0;
        for (JsonElement element : stub.seed.getAsJsonArray("customers")) {
            JsonObject customer = element.getAsJsonObject();
            String house = text(customer, "house_id");
            // A customer without added_days_ago, or added before the period, is not counted in any
            // figure.
            if (byHouse.containsKey(house) && customer.has("added_days_ago") && customer.get("added_days_ago").getAsInt() < days) {
                byDay[days - 1 - customer.get("added_days_ago").getAsInt()]++;
                byHouse.merge(house, 1, Integer::sum);
                total++;
            }
        }
        LocalDate today = LocalDate.now();
        JsonArray echart = new JsonArray();
        for (int i = 0; i < days; i++) {
            echart.add(select("time", today.minusDays(days - 1 - i).format(DAY), "total", String.valueOf(byDay[i])));
        }
        JsonArray table = new JsonArray();
        for (Map.Entry<String, Integer> house : byHouse.entrySet()) {
            // house() gives an empty object for a listing no longer in the seed, so its title is
            // read from that empty object instead.
            JsonObject row = select("name", text(house(house.getKey()), "title"), "count", String.valueOf(house.getValue()));
            // Scales are shares of the period's total. When no customers were won, every row is
            // "0%".
            row.addProperty("scale", percent(house.getValue(), total) + "%");
            table.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("echart", echart);
        result.add("table", table);
        return result;
    }
}
