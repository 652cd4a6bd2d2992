package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Post details part of the backend stand-in: puts the comments of seed key "viewpost_comments" on their
 * posts of the community world (once per world, stored as a comment posted through the app is stored),
 * so that a post opens with its comments. It serves no path itself: CommunityContentRoutes serves the
 * post, its comments and their votes, CommunityRoutes the post's votes and reports.
 */
final class ViewPostRoutes {
    private static final Set<CommunityState> SEEDED = Collections.newSetFromMap(new WeakHashMap<>());

    static BackendStub.Reply route(BackendState backend, HttpExchange exchange, String method, String path, String body) {
        if (!path.startsWith("/api/v1/")) return null;
        CommunityState world = CommunityRoutes.state(backend);
        synchronized (world) {
            if (SEEDED.add(world) && world.seed.has("viewpost_comments")) {
                for (JsonElement element : world.seed.getAsJsonArray("viewpost_comments")) {
                    JsonObject comment = element.getAsJsonObject().deepCopy();
                    JsonObject post = world.posts.get(comment.remove("post").getAsString());
                    comment.add("user", world.user(comment.get("user").getAsString(), comment.get("user").getAsString()));
                    if (!post.has("comments")) post.add("comments", new JsonArray());
                    post.getAsJsonArray("comments").add(comment);
                }
            }
        }
        return null;
    }
}
