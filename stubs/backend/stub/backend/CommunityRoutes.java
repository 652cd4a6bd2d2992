package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The community server's paths (/api/v1/...) of the backend stand-in. Each call is made for the
 * community user of the signed-in platform user (the Authorization session); the data and the
 * rules are in {@link CommunityState}, one per stand-in.
 */
final class CommunityRoutes {
    private static final Map<BackendState, CommunityState> STATES = new WeakHashMap<>();

    private CommunityRoutes() {
    }

    static synchronized CommunityState state(BackendState backend) {
        return STATES.computeIfAbsent(backend, b -> new CommunityState(b.seed()));
    }

    static BackendStub.Reply route(BackendState backend, HttpExchange exchange, String method, String path, String body) {
        BackendState.Session session = backend.session(exchange.getRequestHeaders().getFirst("Authorization"));
        if (session == null) return BackendStub.Reply.error(401, "not signed in");
        CommunityState state = state(backend);
        synchronized (state) {
            String me = state.userOfPlatformUser(session.userId);
            if (me == null) return BackendStub.Reply.error(404, "no community user");
            Map<String, String> query = BackendStub.form(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery());
            String[] p = path.substring("/api/v1/".length()).split("/");
            String call = method + " " + p[0] + (p.length > 2 ? "/*/" + p[2] : p.length > 1 ? "/*" : "");
            String id = p.length > 1 ? p[1] : null;
            int page = Integer.parseInt(query.getOrDefault("page", "1"));
            int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
            switch (call) {
                case "GET user": return ok(state.user(me, me));
                case "GET users/*": return found(state.user(id, me));
                case "GET users/*/groups": {
                    JsonArray groups = new JsonArray();
                    for (String group : state.groupsOf(id)) groups.add(state.group(group));
                    return ok(groups);
                }
                case "GET users/*/followers": return ok(state.usersJson(state.followersOf(id), me));
                case "GET users/*/followings": return ok(state.usersJson(state.followingsOf(id), me));
                case "POST users/*/followers": return found(state.follow(me, id, true));
                case "DELETE users/*/followers": return found(state.follow(me, id, false));
                case "GET feed": {
                    String groups = query.getOrDefault("groups", "");
                    Set<String> groupIds = groups.isEmpty() ? new HashSet<>() : new LinkedHashSet<>(Arrays.asList(groups.split(",")));
                    String types = query.get("types");
                    return ok(state.feed(me, groupIds, types, page, limit, types == null));
                }
                case "GET groups/*/feed":
                    if (!state.groups.containsKey(id)) return BackendStub.Reply.error(404, "no such group");
                    return ok(state.feed(me, Set.of(id), query.get("types"), page, limit, false));
                case "POST posts/*/votes":
                case "DELETE posts/*/votes":
                    if (!state.posts.containsKey(id)) return BackendStub.Reply.error(404, "no such post");
                    return vote(state.vote(me, true, id, method.equals("POST")));
                case "POST answers/*/votes":
                case "DELETE answers/*/votes":
                    if (!state.answers.containsKey(id)) return BackendStub.Reply.error(404, "no such answer");
                    return vote(state.vote(me, false, id, method.equals("POST")));
                case "POST questions/*/followers":
                case "DELETE questions/*/followers":
                    if (!state.questions.containsKey(id)) return BackendStub.Reply.error(404, "no such question");
                    state.followQuestion(me, id, method.equals("POST"));
                    return vote(true);
                case "POST answers/*/poll": {
                    String option = JsonParser.parseString(body).getAsJsonObject().get("poll").getAsString();
                    if (!state.answerPoll(me, id, option)) return BackendStub.Reply.error(400, "no such poll option");
                    return ok(state.question(id, me));
                }
                case "POST posts/*/reports":
                case "POST questions/*/reports":
                case "POST answers/*/reports":
                    if (!state.report(me, p[0], id, JsonParser.parseString(body).getAsJsonObject())) {
                        return BackendStub.Reply.error(404, "no such item");
                    }
                    return ok(new JsonObject());
                case "GET search": return ok(state.search(query.get("type"), query.get("query"), page, limit));
                case "GET notifications": return ok(state.notifications(me, page, limit));
                default: return BackendStub.Reply.error(404, "not found");
            }
        }
    }

    private static BackendStub.Reply ok(com.google.gson.JsonElement body) {
        return BackendStub.Reply.ok(body);
    }

    private static BackendStub.Reply found(JsonObject body) {
        return body == null ? BackendStub.Reply.error(404, "not found") : ok(body);
    }

    /** A vote or follow answers success; one refused (on one's own content) answers 400. */
    private static BackendStub.Reply vote(boolean done) {
        if (!done) return BackendStub.Reply.error(400, "you can not vote on your own content");
        JsonObject success = new JsonObject();
        success.addProperty("success", true);
        return ok(success);
    }
}
