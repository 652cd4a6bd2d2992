package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The home area's paths of the backend stand-in: the service tiles' status, the paged home feed,
 * likes of an article (kept per user, and shown in the feed's is_liked and total_likes). Seeded from
 * seed.json's "home_feed", whose services are those of "explore_services": ExploreRoutes keeps their likes.
 */
final class HomeRoutes {
    private static final Pattern ARTICLE_LIKE =
            Pattern.compile("/india_platform/sport_advices_api/v1/sport_advices/([\\w-]+)/likes");

    /** The home state of each running stand-in. */
    private static final Map<BackendState, Home> HOMES = Collections.synchronizedMap(new WeakHashMap<>());

    /** The seeded "home_feed" and the liked article keys ("sport_advices/a1") by user id. */
    private static final class Home {
        final JsonObject feed;
        final Map<String, Set<String>> likes = new ConcurrentHashMap<>();

        Home(JsonObject seed) {
            feed = seed.getAsJsonObject("home_feed");
        }
    }

    private HomeRoutes() {
    }

    /** The answer to a home path, or null when the path (or the liked article) is not one of the home area's. */
    static BackendStub.Reply route(BackendState state, HttpExchange exchange, String method, String path, String body) {
        String call = method + " " + path;
        boolean platform = call.equals("GET /india_platform/bff/v2/services/status")
                || call.equals("GET /india_platform/bff/v2/users/homefeed")
                || (method.equals("POST") && ARTICLE_LIKE.matcher(path).matches());
        if (!platform) return null;

        String key = exchange.getRequestHeaders().getFirst("x-api-key");
        if (!BackendStub.PLATFORM_KEY.equals(key)) {
            return BackendStub.Reply.error(403, "invalid api key");
        }
        BackendState.Session session = state.session(exchange.getRequestHeaders().getFirst("Authorization"));
        if (session == null) return BackendStub.Reply.error(401, "not signed in");
        Home home = HOMES.computeIfAbsent(state, s -> new Home(s.seed()));
        Set<String> liked = home.likes.computeIfAbsent(session.userId, u -> ConcurrentHashMap.newKeySet());

        if (call.equals("GET /india_platform/bff/v2/services/status")) {
            return BackendStub.Reply.ok(home.feed.getAsJsonArray("services").deepCopy());
        }
        if (call.equals("GET /india_platform/bff/v2/users/homefeed")) {
            Map<String, String> query = BackendStub.form(exchange.getRequestURI().getRawQuery() == null
                    ? "" : exchange.getRequestURI().getRawQuery());
            return BackendStub.Reply.ok(feedPage(home, liked, ExploreRoutes.of(state), session.userId, Integer.parseInt(query.getOrDefault("offset", "0")),
                    Integer.parseInt(query.getOrDefault("limit", "20"))));
        }
        boolean isLiked = JsonParser.parseString(body).getAsJsonObject().get("is_liked").getAsBoolean();
        Matcher article = ARTICLE_LIKE.matcher(path);
        article.matches();
        String itemKey = "sport_advices/" + article.group(1);
        JsonObject item = findItem(home, itemKey);
        if (item == null) return null;
        if (isLiked) liked.add(itemKey);
        else liked.remove(itemKey);
        JsonObject answer = success();
        answer.addProperty("is_liked", isLiked);
        answer.addProperty("total_likes", totalLikes(home, itemKey, item));
        return BackendStub.Reply.ok(answer);
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    /** The sections from offset (at most limit), each item with this user's like and the like count. */
    private static JsonArray feedPage(Home home, Set<String> liked, ExploreRoutes explore, String user, int offset, int limit) {
        JsonArray sections = home.feed.getAsJsonArray("sections");
        JsonArray page = new JsonArray();
        for (int index = offset; index < Math.min(sections.size(), offset + limit); index++) {
            JsonObject section = sections.get(index).getAsJsonObject().deepCopy();
            for (JsonElement element : section.getAsJsonArray("data")) {
                JsonObject item = element.getAsJsonObject();
                String itemKey = keyOf(item);
                String[] typeAndId = itemKey.split("/");
                JsonObject service = explore.find(typeAndId[1], typeAndId[0]);
                item.addProperty("is_liked", service != null ? explore.liked(service, user) : liked.contains(itemKey));
                item.addProperty("total_likes", service != null ? explore.likeCount(service) : totalLikes(home, itemKey, item));
            }
            page.add(section);
        }
        return page;
    }

    /** The seeded likes of other people plus the likes of the stand-in's users. */
    private static int totalLikes(Home home, String itemKey, JsonObject item) {
        int total = item.has("seed_likes") ? item.get("seed_likes").getAsInt() : 0;
        for (Set<String> liked : home.likes.values()) {
            if (liked.contains(itemKey)) total++;
        }
        return total;
    }

    private static JsonObject findItem(Home home, String itemKey) {
        for (JsonElement section : home.feed.getAsJsonArray("sections")) {
            for (JsonElement element : section.getAsJsonObject().getAsJsonArray("data")) {
                if (itemKey.equals(keyOf(element.getAsJsonObject()))) return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String keyOf(JsonObject item) {
        switch (item.get("content_type_id").getAsInt()) {
            case 1: return "events/" + item.get("event_id").getAsString();
            case 2: return "facilities/" + item.get("facility_id").getAsString();
            case 8: return "classpacks/" + item.get("classpack_id").getAsString();
            default: return "sport_advices/" + item.get("content_id").getAsString();
        }
    }
}
