package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the community service's content paths (/api/v1/...), on the community world of
 * {@link CommunityState} (the same users, groups, posts and questions the feed shows): clubs and their
 * members, joining and leaving, searching and recommending clubs by sport, creating clubs, topics,
 * posts, questions, answers and comments, file uploads (stored and served back under
 * /api/v1/uploads/files/), question and post details, comment votes and each user's posts, questions
 * and answers. The clubs of seed key "community_clubs" join the world's groups; "community_group_sports"
 * gives each seeded group its sport. Answers null for the paths it does not serve (CommunityRoutes serves them).
 */
final class CommunityContentRoutes {
    private static final Map<CommunityState, CommunityContentRoutes> EXTRAS = new WeakHashMap<>();
    private static final Pattern ID_PATH = Pattern.compile("^/api/v1/(\\w+)/([^/]+)(?:/(\\w+))?$");

    private final CommunityState world;
    private int ids = 100;
    private final Map<String, String> sports = new HashMap<>();
    private final Map<String, JsonObject> topics = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    /** "user>comment" comment votes. */
    private final Set<String> commentVotes = new LinkedHashSet<>();
    private boolean filesServed;

    private CommunityContentRoutes(CommunityState world) {
        this.world = world;
        JsonObject seed = world.seed;
        for (Map.Entry<String, JsonElement> sport : seed.getAsJsonObject("community_group_sports").entrySet()) {
            sports.put(sport.getKey(), sport.getValue().getAsString());
        }
        for (JsonElement element : seed.getAsJsonArray("community_clubs")) {
            JsonObject club = element.getAsJsonObject().deepCopy();
            sports.put(club.get("_id").getAsString(), club.remove("sport").getAsString());
            world.groups.putIfAbsent(club.get("_id").getAsString(), club);
        }
    }

    /** The reply for a community content call, or null when the call is not one of these paths. */
    static BackendStub.Reply route(BackendState backend, HttpExchange exchange, String method, String path, String body) {
        if (!path.startsWith("/api/v1/")) return null;
        BackendState.Session session = backend.session(exchange.getRequestHeaders().getFirst("Authorization"));
        if (session == null) return null;
        CommunityState world = CommunityRoutes.state(backend);
        synchronized (world) {
            CommunityContentRoutes routes;
            synchronized (EXTRAS) {
                routes = EXTRAS.computeIfAbsent(world, CommunityContentRoutes::new);
            }
            String me = world.userOfPlatformUser(session.userId);
            return me == null ? null : routes.handle(exchange, method, path, body, me);
        }
    }

    private BackendStub.Reply handle(HttpExchange exchange, String method, String path, String body, String me) {
        Map<String, String> query = BackendStub.form(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery());
        switch (method + " " + path) {
            case "POST /api/v1/user/groups": {
                for (JsonElement id : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("groupIds")) {
                    if (world.groups.containsKey(id.getAsString())) world.memberships.add(me + ">" + id.getAsString());
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("id", me);
                JsonArray joined = new JsonArray();
                for (String group : world.groupsOf(me)) joined.add(group);
                answer.add("groups", joined);
                return ok(answer);
            }
            case "GET /api/v1/apps/brand/user/groups": {
                List<String> terms = terms(query.get("terms"));
                JsonArray joined = new JsonArray(), recommended = new JsonArray();
                for (String id : world.groups.keySet()) {
                    if (world.memberships.contains(me + ">" + id)) joined.add(club(id, me));
                    else if (terms.isEmpty() || terms.contains(sports.getOrDefault(id, ""))) recommended.add(club(id, me));
                }
                JsonObject answer = new JsonObject();
                answer.add("groups", joined);
                answer.add("recommendations", recommended);
                return ok(answer);
            }
            case "GET /api/v1/groups": {
                List<String> terms = terms(query.get("terms"));
                String text = query.getOrDefault("query", "").toLowerCase();
                List<JsonElement> found = new ArrayList<>();
                for (String id : world.groups.keySet()) {
                    boolean matches = text.isEmpty() ? terms.isEmpty() || terms.contains(sports.getOrDefault(id, ""))
                            : world.groups.get(id).get("name").getAsString().toLowerCase().contains(text);
                    if (matches) found.add(club(id, me));
                }
                return ok(page(found, query));
            }
            case "POST /api/v1/groups": {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                String id = "g" + ++ids;
                JsonObject club = new JsonObject();
                club.addProperty("_id", id);
                for (String field : new String[]{"name", "description", "privacy", "picture", "banner", "type", "verified"}) {
                    if (request.has(field)) club.add(field, request.get(field));
                }
                club.addProperty("slug", string(request, "name").toLowerCase().replace(' ', '-'));
                club.add("topics", request.has("featured.topics") ? request.get("featured.topics") : new JsonArray());
                world.groups.put(id, club);
                world.memberships.add(me + ">" + id);
                JsonObject answer = new JsonObject();
                answer.add("name", club.get("name"));
                return ok(answer);
            }
            case "POST /api/v1/topics": {
                String name = string(JsonParser.parseString(body).getAsJsonObject(), "name");
                JsonObject topic = topics.get(name.toLowerCase());
                if (topic == null) {
                    topic = new JsonObject();
                    topic.addProperty("_id", "t" + ++ids);
                    topic.addProperty("name", name);
                    topics.put(name.toLowerCase(), topic);
                }
                return ok(topic.deepCopy());
            }
            case "POST /api/v1/uploads/posts": return upload(exchange, body);
            case "POST /api/v1/posts": {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                String group = string(request, "group");
                if (!world.memberships.contains(me + ">" + group)) return BackendStub.Reply.error(400, "not a member of the group");
                String id = "p" + ++ids;
                JsonObject post = new JsonObject();
                post.addProperty("_id", id);
                post.addProperty("user", me);
                post.addProperty("group", group);
                post.addProperty("type", string(request, "type"));
                post.addProperty("content", string(request, "content"));
                post.addProperty("publishedAt", CommunityState.now());
                JsonArray images = new JsonArray();
                if (request.has("images")) {
                    for (JsonElement url : request.getAsJsonArray("images")) {
                        JsonObject image = new JsonObject();
                        image.add("src", url);
                        images.add(image);
                    }
                }
                post.add("images", images);
                JsonArray videos = new JsonArray();
                if (request.has("videos")) {
                    for (JsonElement element : request.getAsJsonArray("videos")) {
                        JsonObject sent = element.getAsJsonObject();
                        JsonObject source = new JsonObject();
                        source.addProperty("quality", "720");
                        source.add("url", sent.get("src"));
                        JsonArray sources = new JsonArray();
                        sources.add(source);
                        JsonObject video = new JsonObject();
                        video.add("_id", sent.get("code"));
                        video.add("formatType", sent.get("formatType"));
                        video.add("name", sent.get("name"));
                        video.addProperty("status", "ready");
                        video.add("original", sent.get("src"));
                        video.add("src", sources);
                        videos.add(video);
                    }
                }
                post.add("videos", videos);
                post.add("comments", new JsonArray());
                world.posts.put(id, post);
                return ok(world.post(id, me));
            }
            case "POST /api/v1/questions": {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                String group = string(request, "group");
                if (!world.memberships.contains(me + ">" + group)) return BackendStub.Reply.error(400, "not a member of the group");
                String id = "q" + ++ids;
                JsonObject question = new JsonObject();
                question.addProperty("_id", id);
                question.addProperty("user", me);
                question.addProperty("group", group);
                question.addProperty("title", string(request, "title"));
                question.addProperty("anonymous", request.has("anonymous") && request.get("anonymous").getAsBoolean());
                question.addProperty("publishedAt", CommunityState.now());
                question.add("videos", new JsonArray());
                JsonArray options = new JsonArray();
                if (request.has("polls") && request.get("polls").isJsonArray()) {
                    for (JsonElement poll : request.getAsJsonArray("polls")) {
                        String text = string(poll.getAsJsonObject(), "text");
                        if (text.isEmpty()) continue;
                        JsonObject option = new JsonObject();
                        option.addProperty("_id", "o" + ++ids);
                        option.addProperty("text", text);
                        options.add(option);
                    }
                }
                if (options.size() > 0) question.add("options", options);
                world.questions.put(id, question);
                return ok(world.question(id, me));
            }
            default:
        }

        Matcher m = ID_PATH.matcher(path);
        if (!m.matches()) return null;
        String kind = m.group(1), id = m.group(2), sub = m.group(3) == null ? "" : m.group(3);
        switch (method + " " + kind + (sub.isEmpty() ? "" : "/" + sub)) {
            case "GET users/posts": return ok(page(byUser(world.posts, id, me, "post"), query));
            case "GET users/questions": return ok(page(byUser(world.questions, id, me, "question"), query));
            case "GET users/answers": return ok(page(byUser(world.answers, id, me, "answer"), query));
            case "GET groups": return world.groups.containsKey(id) ? ok(club(id, me)) : BackendStub.Reply.error(404, "no such group");
            case "GET groups/members": {
                if (!world.groups.containsKey(id)) return BackendStub.Reply.error(404, "no such group");
                List<JsonElement> found = new ArrayList<>();
                for (String pair : world.memberships) {
                    if (pair.endsWith(">" + id)) found.add(world.user(pair.substring(0, pair.indexOf('>')), me));
                }
                return ok(page(found, query));
            }
            case "DELETE groups/members":
                return world.memberships.remove(me + ">" + id) ? ok(success()) : BackendStub.Reply.error(400, "not a member");
            case "GET posts": return world.posts.containsKey(id) ? ok(post(id, me)) : BackendStub.Reply.error(404, "no such post");
            case "POST posts/comments": {
                JsonObject post = world.posts.get(id);
                if (post == null) return BackendStub.Reply.error(404, "no such post");
                String text = string(JsonParser.parseString(body).getAsJsonObject(), "body");
                if (text.isBlank()) return BackendStub.Reply.error(400, "empty comment");
                JsonObject comment = new JsonObject();
                comment.addProperty("_id", "c" + ++ids);
                comment.addProperty("body", text);
                comment.addProperty("summary", text);
                comment.add("user", world.user(me, me));
                comment.addProperty("publishedAt", CommunityState.now());
                if (!post.has("comments")) post.add("comments", new JsonArray());
                post.getAsJsonArray("comments").add(comment);
                return ok(comment.deepCopy());
            }
            case "POST comments/votes": case "DELETE comments/votes": {
                if (method.equals("POST")) commentVotes.add(me + ">" + id); else commentVotes.remove(me + ">" + id);
                return ok(success());
            }
            case "GET questions": return world.questions.containsKey(id) ? ok(world.question(id, me)) : BackendStub.Reply.error(404, "no such question");
            case "GET questions/answers": {
                if (!world.questions.containsKey(id)) return BackendStub.Reply.error(404, "no such question");
                List<JsonElement> found = new ArrayList<>();
                for (JsonObject answer : world.answers.values()) {
                    if (answer.get("question").getAsString().equals(id)) found.add(world.answer(answer.get("_id").getAsString(), me));
                }
                return ok(page(found, query));
            }
            case "POST questions/answers": {
                if (!world.questions.containsKey(id)) return BackendStub.Reply.error(404, "no such question");
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                String text = request.has("content") ? string(request, "content") : string(request, "text");
                if (text.isBlank()) return BackendStub.Reply.error(400, "empty answer");
                JsonObject answer = new JsonObject();
                answer.addProperty("_id", "a" + ++ids);
                answer.addProperty("user", me);
                answer.addProperty("question", id);
                answer.addProperty("content", text);
                answer.addProperty("anonymous", request.has("anonymous") && request.get("anonymous").getAsBoolean());
                answer.addProperty("publishedAt", CommunityState.now());
                answer.addProperty("updatedAt", CommunityState.now());
                world.answers.put(answer.get("_id").getAsString(), answer);
                return ok(world.question(id, me));
            }
            default: return null;
        }
    }

    /** Stores the multipart part "upload" and answers its address, served back by GET. */
    private BackendStub.Reply upload(HttpExchange exchange, String body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) return BackendStub.Reply.error(400, "multipart expected");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.contains("name=\"upload\"")) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher partType = Pattern.compile("Content-Type: *(\\S+)", Pattern.CASE_INSENSITIVE).matcher(headers);
            String id = "f" + ++ids;
            files.put(id, content.getBytes(StandardCharsets.UTF_8));
            fileTypes.put(id, partType.find() ? partType.group(1) : "application/octet-stream");
            serveFiles(exchange.getHttpContext().getServer());
            JsonObject meta = new JsonObject();
            meta.addProperty("formatType", fileTypes.get(id));
            meta.addProperty("name", name.find() ? name.group(1) : "upload");
            JsonObject answer = new JsonObject();
            answer.addProperty("code", id);
            answer.addProperty("uploaded", true);
            answer.addProperty("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/api/v1/uploads/files/" + id);
            answer.add("meta", meta);
            return ok(answer);
        }
        return BackendStub.Reply.error(400, "no upload part");
    }

    private void serveFiles(HttpServer server) {
        if (filesServed) return;
        filesServed = true;
        server.createContext("/api/v1/uploads/files/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/api/v1/uploads/files/".length());
            byte[] bytes;
            String type;
            synchronized (world) {
                bytes = files.get(id);
                type = fileTypes.get(id);
            }
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
    }

    /** A club as the viewer sees it: the group with its counts, join status and featured topics. */
    private JsonObject club(String id, String me) {
        JsonObject club = world.group(id);
        int posts = 0, questions = 0;
        for (JsonObject post : world.posts.values()) if (id.equals(string(post, "group"))) posts++;
        for (JsonObject question : world.questions.values()) if (id.equals(string(question, "group"))) questions++;
        club.getAsJsonObject("counts").addProperty("posts", posts);
        club.getAsJsonObject("counts").addProperty("questions", questions);
        club.addProperty("joinStatus", world.memberships.contains(me + ">" + id) ? "joined" : "none");
        club.addProperty("updatedAt", CommunityState.now());
        JsonArray featured = new JsonArray();
        if (club.has("topics")) {
            for (JsonElement topicId : club.remove("topics").getAsJsonArray()) {
                for (JsonObject topic : topics.values()) if (topic.get("_id").equals(topicId)) featured.add(topic.deepCopy());
            }
        }
        JsonObject holder = new JsonObject();
        holder.add("topics", featured);
        club.add("featured", holder);
        return club;
    }

    private JsonObject post(String id, String me) {
        JsonObject post = world.post(id, me);
        if (post.has("comments")) {
            for (JsonElement element : post.getAsJsonArray("comments")) {
                JsonObject comment = element.getAsJsonObject();
                String commentId = comment.get("_id").getAsString();
                JsonArray voters = new JsonArray();
                for (String pair : commentVotes) if (pair.endsWith(">" + commentId)) voters.add(pair.substring(0, pair.indexOf('>')));
                JsonObject counts = new JsonObject();
                counts.addProperty("upvotes", voters.size());
                comment.add("upvotes", voters);
                comment.add("counts", counts);
                comment.addProperty("upvoted", commentVotes.contains(me + ">" + commentId));
            }
        }
        return post;
    }

    private List<JsonElement> byUser(Map<String, JsonObject> items, String userId, String me, String kind) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject item : items.values()) {
            if (!userId.equals(string(item, "user"))) continue;
            if (!kind.equals("post") && item.has("anonymous") && item.get("anonymous").getAsBoolean() && !userId.equals(me)) continue;
            String id = item.get("_id").getAsString();
            found.add(0, kind.equals("post") ? post(id, me) : kind.equals("question") ? world.question(id, me) : world.answer(id, me));
            if (kind.equals("answer")) ((JsonObject) found.get(0)).addProperty("summary", string(item, "content"));
        }
        return found;
    }

    private static JsonArray page(List<JsonElement> items, Map<String, String> query) {
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JsonArray answer = new JsonArray();
        for (int i = Math.max(0, (page - 1) * limit); i < Math.min(items.size(), page * limit); i++) answer.add(items.get(i));
        return answer;
    }

    private static List<String> terms(String terms) {
        List<String> list = new ArrayList<>();
        if (terms != null) for (String term : terms.split(",")) if (!term.isBlank()) list.add(term.trim().toLowerCase());
        return list;
    }

    private static String string(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    private static BackendStub.Reply ok(JsonElement body) {
        return BackendStub.Reply.ok(body);
    }
}
