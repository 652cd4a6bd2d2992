/*
 * Answers the explore calls from the seeded services held in memory, and imitates Algolia's query
 * endpoint over those same services with a much smaller matcher than Algolia's, as the comments on
 * the search code below set out.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The explore paths of the backend stand-in, over the services seeded under "explore_services"
 * (with their reviews) in stubs/backend/seed.json: the paged recommendations of each service
 * type, "for you" (the signed-in user's sports, or one sport), "for your kids", a service's
 * details, its ratings and reviews, likes (kept per user), and the search the app runs through
 * its Algolia client, POST /1/indexes/{index}/query: text match, filters, facet counts and the
 * orders of the replica indices.
 */
final class ExploreRoutes {
    private static final Map<BackendState, ExploreRoutes> ROUTES = new WeakHashMap<>();
    private static final Pattern SERVICE_PATH = Pattern.compile(
            "/india_platform/(events|classpacks|facilities)_api/v2/users/(events|classpacks|facilities)/([^/]+)(/likes)?");
    private static final Pattern REVIEWS_PATH = Pattern.compile(
            "/india_platform/ratings_and_reviews_api/v2/(events|classpacks|facilities)/([^/]+)/ratings_and_reviews");
    private static final Pattern JUNIOR_PATH = Pattern.compile("/india_platform/bff/v2/juniors/([^/]+)/recommendations_for_you");
    private static final Pattern SEARCH_PATH = Pattern.compile("/1/indexes/([^/]+)/query");
    private static final Pattern FILTER = Pattern.compile("(\\w+):\"?([^\"]*)\"?");

    private final BackendState state;
    private final List<JsonObject> services = new ArrayList<>();
    private final Map<String, String> names = new HashMap<>();
    /** Service id → ids of the users who like it. */
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();

    private ExploreRoutes(BackendState state) {
        this.state = state;
        JsonObject seed = state.seed();
        for (JsonElement service : seed.getAsJsonArray("explore_services")) services.add(service.getAsJsonObject());
        for (JsonElement sport : seed.getAsJsonArray("sports")) {
            names.put(sport.getAsJsonObject().get("id").getAsString(), sport.getAsJsonObject().get("name").getAsString());
        }
        for (JsonElement level : seed.getAsJsonObject("generic_ids").getAsJsonArray("levels")) {
            names.put(level.getAsJsonObject().get("id").getAsString(), level.getAsJsonObject().get("name").getAsString());
        }
    }

    static synchronized ExploreRoutes of(BackendState state) {
        return ROUTES.computeIfAbsent(state, ExploreRoutes::new);
    }

    /** The answer to an explore call, or null when the call is not one of these paths. */
    BackendStub.Reply route(String method, URI uri, String auth, String key, String body) {
        String path = uri.getPath();
        Map<String, String> query = BackendStub.form(uri.getRawQuery() == null ? "" : uri.getRawQuery());
        Matcher search = SEARCH_PATH.matcher(path);
        // The search path is matched before the api key and session checks, so a search is
        // answered with no credentials at all, unlike Algolia, which rejects a request without a
        // valid application id and API key with a 403.
        if (search.matches()) {
            return method.equals("POST") ? search(search.group(1), JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject())
                    : BackendStub.Reply.error(405, "method not allowed");
        }
        boolean explorePath = path.matches("/india_platform/bff/v2/users/recommended_\\w+")
                || path.endsWith("/recommendations_for_you") || SERVICE_PATH.matcher(path).matches()
                || REVIEWS_PATH.matcher(path).matches();
        if (!explorePath) return null;
        if (!BackendStub.PLATFORM_KEY.equals(key)) return BackendStub.Reply.error(403, "invalid api key");
        BackendState.Session session = state.session(auth);
        if (session == null) return BackendStub.Reply.error(401, "not signed in");
        String user = session.userId;

        Matcher service = SERVICE_PATH.matcher(path);
        if (service.matches()) {
            JsonObject found = find(service.group(3), service.group(2));
            if (found == null) return null;
            if (service.group(4) == null) {
                return method.equals("GET") ? BackendStub.Reply.ok(details(found, user)) : BackendStub.Reply.error(405, "method not allowed");
            }
            if (!method.equals("POST")) return BackendStub.Reply.error(405, "method not allowed");
            JsonObject like = JsonParser.parseString(body).getAsJsonObject();
            Set<String> fans = likes.computeIfAbsent(found.get("id").getAsString(), id -> ConcurrentHashMap.newKeySet());
            if (like.get("is_liked").getAsBoolean()) fans.add(user); else fans.remove(user);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", true);
            answer.addProperty("total_likes", likeCount(found));
            return BackendStub.Reply.ok(answer);
        }
        Matcher reviews = REVIEWS_PATH.matcher(path);
        if (reviews.matches()) {
            JsonObject found = find(reviews.group(2), reviews.group(1));
            if (found == null) return BackendStub.Reply.error(404, "no such service");
            return BackendStub.Reply.ok(reviews(found, number(query.get("limit"), 10), number(query.get("offset"), 0)));
        }
        if (!method.equals("GET")) return null;
        int offset = number(query.get("offset"), 0);
        int limit = number(query.get("limit"), 20);
        switch (path) {
            case "/india_platform/bff/v2/users/recommended_events": return recommended(1, offset, limit, user);
            case "/india_platform/bff/v2/users/recommended_classpacks": return recommended(2, offset, limit, user);
            case "/india_platform/bff/v2/users/recommended_facilities": return recommended(3, offset, limit, user);
            case "/india_platform/bff/v2/users/recommendations_for_you": {
                List<String> sports = new ArrayList<>();
                if (query.get("sport_id") != null && !query.get("sport_id").isEmpty()) {
                    sports.add(query.get("sport_id"));
                } else {
                    for (JsonElement pref : state.user(user).getAsJsonObject("profile").getAsJsonArray("sport_preferences")) {
                        sports.add(pref.getAsJsonObject().get("sport_id").getAsString());
                    }
                }
                List<JsonObject> matching = new ArrayList<>();
                for (JsonObject item : services) {
                    for (JsonElement sport : item.getAsJsonArray("sport_ids")) {
                        if (sports.contains(sport.getAsString()) && !forKids(item)) {
                            matching.add(item);
                            break;
                        }
                    }
                }
                return BackendStub.Reply.ok(recommendations(page(matching, offset, limit), user));
            }
            case "/india_platform/bff/v2/juniors/recommendations_for_you":
                return BackendStub.Reply.ok(recommendations(page(kids(null), offset, limit), user));
            default: {
                Matcher junior = JUNIOR_PATH.matcher(path);
                if (junior.matches()) return BackendStub.Reply.ok(recommendations(page(kids(junior.group(1)), offset, limit), user));
                return null;
            }
        }
    }

    private BackendStub.Reply recommended(int type, int offset, int limit, String user) {
        List<JsonObject> ofType = new ArrayList<>();
        for (JsonObject item : services) {
            if (item.get("service_type").getAsInt() == type) ofType.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("recommendations", recommendations(page(ofType, offset, limit), user));
        answer.addProperty("is_reco_active", true);
        return BackendStub.Reply.ok(answer);
    }

    /** The services for juniors, of one junior's age group when an id is given. */
    private List<JsonObject> kids(String juniorId) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject item : services) {
            if (forKids(item) && (juniorId == null || !item.has("junior_ids") || contains(item.getAsJsonArray("junior_ids"), juniorId))) {
                matching.add(item);
            }
        }
        return matching;
    }

    private static boolean forKids(JsonObject item) {
        return item.get("min_age").getAsInt() < 18;
    }

    JsonObject find(String id, String typePath) {
        int type = typePath.equals("classpacks") ? 2 : typePath.equals("facilities") ? 3 : 1;
        for (JsonObject item : services) {
            if (item.get("id").getAsString().equals(id) && item.get("service_type").getAsInt() == type) return item;
        }
        return null;
    }

    int likeCount(JsonObject item) {
        Set<String> fans = likes.get(item.get("id").getAsString());
        return item.get("total_likes").getAsInt() + (fans == null ? 0 : fans.size());
    }

    boolean liked(JsonObject item, String user) {
        Set<String> fans = likes.get(item.get("id").getAsString());
        return fans != null && fans.contains(user);
    }

    private static String idKey(JsonObject item) {
        switch (item.get("service_type").getAsInt()) {
            case 2: return "classpack_id";
            case 3: return "facility_id";
            default: return "event_id";
        }
    }

    /** Rows of the recommendation lists, as the app's Recommendations read them. */
    private JsonArray recommendations(List<JsonObject> items, String user) {
        JsonArray rows = new JsonArray();
        for (JsonObject item : items) {
            JsonObject row = new JsonObject();
            row.addProperty(idKey(item), item.get("id").getAsString());
            for (String field : new String[]{"name", "service_type", "image_url", "address", "latitude", "longitude", "min_price",
                    "max_price", "overall_rating", "is_online", "online_link_msg", "sport_ids", "level_ids", "start_timestamp",
                    "end_timestamp", "start_date", "end_date", "open_time", "close_time", "class_days", "term_length", "term_type"}) {
                if (item.has(field)) row.add(field, item.get(field).deepCopy());
            }
            row.addProperty("total_likes", likeCount(item));
            row.addProperty("is_liked", liked(item, user));
            rows.add(row);
        }
        return rows;
    }

    /** A service's details, as the app's DetailsResponse reads them. */
    private JsonObject details(JsonObject item, String user) {
        JsonObject details = new JsonObject();
        details.addProperty("event_id", item.get("id").getAsString());
        for (String field : new String[]{"name", "description", "image_url", "sport_ids", "level_ids", "address", "city", "state",
                "zipcode", "latitude", "longitude", "min_price", "max_price", "is_online", "online_link_msg", "holidays"}) {
            if (item.has(field)) details.add(field, item.get(field).deepCopy());
        }
        details.addProperty("start_timestamp", text(item, item.has("start_timestamp") ? "start_timestamp" : "start_date"));
        details.addProperty("end_timestamp", text(item, item.has("end_timestamp") ? "end_timestamp" : "end_date"));
        if (item.has("class_days")) {
            JsonArray days = new JsonArray();
            for (JsonElement day : item.getAsJsonArray("class_days")) {
                JsonObject slot = new JsonObject();
                slot.addProperty("day", day.getAsString());
                slot.addProperty("start_time", text(item, "slot_start"));
                slot.addProperty("end_time", text(item, "slot_end"));
                days.add(slot);
            }
            details.add("class_days", days);
        }
        details.addProperty("overall_rating", overall(item));
        details.addProperty("total_likes", likeCount(item));
        details.addProperty("is_liked", liked(item, user));
        return details;
    }

    private static double overall(JsonObject item) {
        JsonArray reviews = item.getAsJsonArray("reviews");
        if (reviews == null || reviews.size() == 0) return 0;
        double sum = 0;
        for (JsonElement review : reviews) sum += review.getAsJsonObject().get("rating").getAsInt();
        return Math.round(sum / reviews.size() * 10) / 10.0;
    }

    /** The rating summary of a service with one page of its reviews, newest first as seeded. */
    private static JsonObject reviews(JsonObject item, int limit, int offset) {
        JsonArray all = item.has("reviews") ? item.getAsJsonArray("reviews") : new JsonArray();
        int[] stars = new int[6];
        int written = 0;
        for (JsonElement review : all) {
            JsonObject r = review.getAsJsonObject();
            stars[Math.max(1, Math.min(5, r.get("rating").getAsInt()))]++;
            if (r.has("review") && !r.get("review").getAsString().isEmpty()) written++;
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("overall_rating", overall(item));
        summary.addProperty("ratings_count", all.size());
        summary.addProperty("reviews_count", written);
        String[] keys = {null, "onestar_count", "twostar_count", "threestar_count", "fourstar_count", "fivestar_count"};
        for (int i = 1; i <= 5; i++) summary.addProperty(keys[i], stars[i]);
        summary.add("facilities", new JsonArray());
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) page.add(all.get(i).deepCopy());
        summary.add("reviews", page);
        return summary;
    }

    // ---- search (the app's Algolia client) ----

    private BackendStub.Reply search(String index, JsonObject params) {
        Comparator<JsonObject> order = order(index);
        if (order == null) return BackendStub.Reply.error(404, "index does not exist");
        String text = params.has("query") ? params.get("query").getAsString().trim().toLowerCase(Locale.ROOT) : "";
        String filters = params.has("filters") ? params.get("filters").getAsString().trim() : "";
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject item : services) {
            JsonObject hit = hit(item);
            if (matchesText(hit, text) && matchesFilters(hit, filters)) hits.add(hit);
        }
        hits.sort(order);
        JsonObject facets = new JsonObject();
        // Any attribute named here is counted, unlike Algolia, which counts only attributes
        // declared for faceting and reads "*" as all of them; here "*" names no attribute and
        // gives an empty count.
        if (params.has("facets")) {
            for (JsonElement facet : params.getAsJsonArray("facets")) {
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (JsonObject hit : hits) {
                    for (String value : values(hit, facet.getAsString())) counts.merge(value, 1, Integer::sum);
                }
                JsonObject facetCounts = new JsonObject();
                counts.forEach(facetCounts::addProperty);
                facets.add(facet.getAsString(), facetCounts);
            }
        }
        int perPage = params.has("hitsPerPage") ? Math.max(1, params.get("hitsPerPage").getAsInt()) : 20;
        int page = params.has("page") ? params.get("page").getAsInt() : 0;
        JsonArray pageHits = new JsonArray();
        for (JsonObject hit : page(hits, page * perPage, perPage)) pageHits.add(hit);
        // The answer lacks fields Algolia sends, such as processingTimeMS and query, and its hits
        // carry no _highlightResult, which Algolia adds by default.
        JsonObject answer = new JsonObject();
        answer.add("hits", pageHits);
        answer.addProperty("nbHits", hits.size());
        answer.addProperty("page", page);
        answer.addProperty("nbPages", (hits.size() + perPage - 1) / perPage);
        answer.addProperty("hitsPerPage", perPage);
        answer.add("facets", facets);
        answer.addProperty("index", index);
        return BackendStub.Reply.ok(answer);
    }

    /** The main index keeps the seeded order; each replica sorts by its own attribute. */
    private Comparator<JsonObject> order(String index) {
        switch (index) {
            // The main index keeps the seeded order whatever the query, unlike Algolia, which
            // ranks hits by textual relevance and then custom ranking.
            case "afs_platform_prod": return (a, b) -> 0;
            case "afs_prod_date": return Comparator.comparing(hit -> text(hit, "sort_date"));
            case "afs_prod_min_price_asc": return Comparator.comparingDouble(hit -> hit.get("min_price").getAsDouble());
            case "afs_prod_min_price_desc": return Comparator.<JsonObject>comparingDouble(hit -> hit.get("min_price").getAsDouble()).reversed();
            case "afs_prod_rating": return Comparator.<JsonObject>comparingDouble(hit -> hit.get("overall_rating").getAsDouble()).reversed();
            case "afs_prod_popular": return Comparator.<JsonObject>comparingInt(hit -> hit.get("total_likes").getAsInt()).reversed();
            case "afs_prod_whats_new": return Comparator.comparing((JsonObject hit) -> text(hit, "created_at")).reversed();
            default: return null;
        }
    }

    /** A service as a search record: its fields, the names of its sports and levels, and its facets. */
    private JsonObject hit(JsonObject item) {
        JsonObject hit = new JsonObject();
        hit.addProperty("objectID", item.get("id").getAsString());
        hit.addProperty(idKey(item), item.get("id").getAsString());
        for (String field : new String[]{"name", "service_type", "address", "min_price", "max_price", "is_online", "online_link_msg",
                "open_time", "close_time", "class_days", "start_timestamp", "end_timestamp", "min_age", "time_interval", "created_at"}) {
            if (item.has(field)) hit.add(field, item.get(field).deepCopy());
        }
        hit.add("image_urls", item.get("image_url").deepCopy());
        hit.addProperty("overall_rating", overall(item));
        hit.addProperty("total_likes", likeCount(item));
        hit.add("sport_names", named(item.getAsJsonArray("sport_ids")));
        hit.add("level_names", named(item.getAsJsonArray("level_ids")));
        hit.addProperty("sort_date", text(item, item.has("start_timestamp") ? "start_timestamp" : item.has("start_date") ? "start_date" : "open_time"));
        return hit;
    }

    private JsonArray named(JsonArray ids) {
        JsonArray result = new JsonArray();
        for (JsonElement id : ids) result.add(names.getOrDefault(id.getAsString(), id.getAsString()));
        return result;
    }

    /** Every word of the text is found in the name, the sports, the levels or the address. */
    private static boolean matchesText(JsonObject hit, String text) {
        // Each word of the query must appear as an exact substring, anywhere in the haystack and
        // even mid-word. Algolia instead matches words by prefix and tolerates typos by default,
        // so a misspelt query that Algolia would still answer finds nothing here.
        if (text.isEmpty()) return true;
        String haystack = (text(hit, "name") + " " + hit.get("sport_names") + " " + hit.get("level_names") + " " + text(hit, "address"))
                .toLowerCase(Locale.ROOT);
        for (String word : text.split("\\s+")) {
            if (!haystack.contains(word)) return false;
        }
        return true;
    }

    /** Filters as the app writes them: attribute:"value" terms, joined by OR within groups and AND across. */
    static boolean matchesFilters(JsonObject hit, String filters) {
        if (filters.isEmpty()) return true;
        // Only attribute:value terms joined by AND and OR are understood, and parentheses are
        // dropped rather than grouped. A numeric comparison, a range or a NOT never matches, so it
        // makes its group fail, where Algolia would evaluate it or answer 400 for bad syntax.
        for (String group : filters.split("\\s+AND\\s+")) {
            boolean any = false;
            for (String term : group.replace("(", "").replace(")", "").split("\\s+OR\\s+")) {
                Matcher m = FILTER.matcher(term.trim());
                if (m.matches() && values(hit, m.group(1)).contains(m.group(2))) any = true;
            }
            if (!any) return false;
        }
        return true;
    }

    /** The values of an attribute as strings; an array gives each of its entries. */
    private static List<String> values(JsonObject hit, String attribute) {
        List<String> values = new ArrayList<>();
        JsonElement value = hit.get(attribute);
        if (value == null || value.isJsonNull()) return values;
        if (value.isJsonArray()) {
            for (JsonElement entry : value.getAsJsonArray()) values.add(plain(entry));
        } else {
            values.add(plain(value));
        }
        return values;
    }

    /** A number without a needless ".0", so that a price of 500 is the facet value "500". */
    private static String plain(JsonElement value) {
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
            double number = value.getAsDouble();
            return number == Math.rint(number) ? String.valueOf((long) number) : String.valueOf(number);
        }
        return value.getAsString();
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) if (element.getAsString().equals(value)) return true;
        return false;
    }

    private static <T> List<T> page(List<T> items, int offset, int limit) {
        return items.subList(Math.min(offset, items.size()), Math.min(items.size(), offset + limit));
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(URLDecoder.decode(value, StandardCharsets.UTF_8));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
