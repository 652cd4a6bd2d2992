package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for asking to join a private club, in front of {@link CommunityContentRoutes}: joining
 * (POST /api/v1/user/groups) a private club the user isn't a member of records a request ("user>group")
 * instead of a membership, and the club (GET /api/v1/groups/{id}) then shows joinStatus "requested".
 * Everything else of those calls is handed on to CommunityContentRoutes. Answers null for other paths.
 */
final class ClubListRoutes {
    private static final Map<CommunityState, Set<String>> REQUESTS = new WeakHashMap<>();

    static BackendStub.Reply route(BackendState backend, HttpExchange exchange, String method, String path, String body) {
        boolean join = method.equals("POST") && path.equals("/api/v1/user/groups");
        if (!join && !(method.equals("GET") && path.matches("/api/v1/groups/[^/]+"))) return null;
        BackendState.Session session = backend.session(exchange.getRequestHeaders().getFirst("Authorization"));
        if (session == null) return null;
        CommunityState world = CommunityRoutes.state(backend);
        synchronized (world) {
            String me = world.userOfPlatformUser(session.userId);
            if (me == null) return null;
            Set<String> requests;
            synchronized (REQUESTS) {
                requests = REQUESTS.computeIfAbsent(world, w -> new LinkedHashSet<>());
            }
            if (join) {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                JsonArray others = new JsonArray();
                for (JsonElement id : request.getAsJsonArray("groupIds")) {
                    JsonObject group = world.groups.get(id.getAsString());
                    String pair = me + ">" + id.getAsString();
                    if (group != null && group.has("privacy") && group.get("privacy").getAsString().equals("private")
                            && !world.memberships.contains(pair)) requests.add(pair);
                    else others.add(id);
                }
                request.add("groupIds", others);
                return CommunityContentRoutes.route(backend, exchange, method, path, request.toString());
            }
            BackendStub.Reply reply = CommunityContentRoutes.route(backend, exchange, method, path, body);
            if (reply != null && reply.status == 200 && requests.contains(me + ">" + path.substring("/api/v1/groups/".length()))) {
                reply.body.getAsJsonObject().addProperty("joinStatus", "requested");
            }
            return reply;
        }
    }
}
