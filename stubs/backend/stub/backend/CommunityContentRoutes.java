package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the community service's content paths (/api/v1/...): clubs and their members, joining
 * and leaving, creating posts, questions, answers, comments, clubs and topics, file uploads (stored
 * and served back under /api/v1/uploads/files/), question and post details with votes, follows and
 * poll votes, and users' profiles with follow. The community user of a session is the seeded user
 * the session belongs to. Answers null for the paths it does not serve, so the stand-in goes on.
 */
final class CommunityContentRoutes {
    private static final Map<BackendState, CommunityContentRoutes> WORLDS = new WeakHashMap<>();
    private static final Pattern ID_PATH = Pattern.compile("^/api/v1/(\\w+)/([^/]+)(?:/(\\w+))?$");

    private final BackendState state;
    private final AtomicInteger ids = new AtomicInteger(100);
    private final Map<String, JsonObject> clubs = new LinkedHashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();
    private final Map<String, Set<String>> followers = new HashMap<>();
    final Map<String, JsonObject> posts = new LinkedHashMap<>();
    final Map<String, JsonObject> questions = new LinkedHashMap<>();
    private final Map<String, JsonObject> answers = new LinkedHashMap<>();
    private final Map<String, JsonObject> comments = new LinkedHashMap<>();
    private final Map<String, JsonObject> topics = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    /** Votes, follows and poll choices: "kind:id" → user ids (poll: "poll:questionId:userId" → option id). */
    private final Map<String, Set<String>> marks = new HashMap<>();
    private final Map<String, String> pollChoices = new HashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    private boolean filesServed;

    private CommunityContentRoutes(BackendState state) {
        this.state = state;
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/backend/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement element : seed.getAsJsonArray("clubs")) {
            JsonObject seeded = element.getAsJsonObject();
            JsonObject club = seeded.deepCopy();
            club.remove("members");
            clubs.put(club.get("_id").getAsString(), club);
            Set<String> in = new LinkedHashSet<>();
            for (JsonElement member : seeded.getAsJsonArray("members")) in.add(member.getAsString());
            members.put(club.get("_id").getAsString(), in);
        }
    }

    static CommunityContentRoutes of(BackendState state) {
        synchronized (WORLDS) {
            return WORLDS.computeIfAbsent(state, CommunityContentRoutes::new);
        }
    }

    /** The reply for a community content call, or null when the call is not one of these paths. */
    static BackendStub.Reply route(BackendState state, HttpExchange exchange, String method, String path, String body) {
        if (!path.startsWith("/api/v1/")) return null;
        CommunityContentRoutes world = of(state);
        synchronized (world) {
            return world.handle(exchange, method, path, body);
        }
    }

    private BackendStub.Reply handle(HttpExchange exchange, String method, String path, String body) {
        BackendState.Session session = state.session(exchange.getRequestHeaders().getFirst("Authorization"));
        if (session == null) return BackendStub.Reply.error(401, "not signed in");
        String me = session.userId;
        Map<String, String> query = BackendStub.form(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery());
        String call = method + " " + path;

        switch (call) {
            case "GET /api/v1/user": return BackendStub.Reply.ok(user(me, me));
            case "POST /api/v1/user/groups": {
                for (JsonElement id : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("groupIds")) {
                    if (clubs.containsKey(id.getAsString())) members.get(id.getAsString()).add(me);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("id", me);
                answer.add("groups", joinedIds(me));
                return BackendStub.Reply.ok(answer);
            }
            case "GET /api/v1/apps/brand/user/groups": {
                List<String> terms = terms(query.get("terms"));
                JsonArray joined = new JsonArray(), recommended = new JsonArray();
                for (String id : clubs.keySet()) {
                    if (members.get(id).contains(me)) joined.add(club(id, me));
                    else if (terms.isEmpty() || terms.contains(clubs.get(id).get("sport").getAsString())) recommended.add(club(id, me));
                }
                JsonObject answer = new JsonObject();
                answer.add("groups", joined);
                answer.add("recommendations", recommended);
                return BackendStub.Reply.ok(answer);
            }
            case "GET /api/v1/groups": {
                List<String> terms = terms(query.get("terms"));
                String text = query.getOrDefault("query", "").toLowerCase();
                List<JsonElement> found = new ArrayList<>();
                for (String id : clubs.keySet()) {
                    JsonObject club = clubs.get(id);
                    boolean bySport = terms.isEmpty() || terms.contains(club.get("sport").getAsString());
                    boolean byText = text.isEmpty() || club.get("name").getAsString().toLowerCase().contains(text);
                    if ((text.isEmpty() ? bySport : byText)) found.add(club(id, me));
                }
                return BackendStub.Reply.ok(page(found, query));
            }
            case "POST /api/v1/groups": {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                String id = "g" + ids.incrementAndGet();
                JsonObject club = new JsonObject();
                club.addProperty("_id", id);
                for (String field : new String[]{"name", "description", "privacy", "picture", "banner", "type"}) {
                    if (request.has(field)) club.add(field, request.get(field));
                }
                club.addProperty("verified", request.has("verified") && request.get("verified").getAsBoolean());
                club.addProperty("sport", "");
                club.add("topics", request.has("featured.topics") ? request.get("featured.topics") : new JsonArray());
                clubs.put(id, club);
                members.put(id, new LinkedHashSet<>(List.of(me)));
                JsonObject answer = new JsonObject();
                answer.add("name", club.get("name"));
                return BackendStub.Reply.ok(answer);
            }
            case "POST /api/v1/topics": {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                String name = request.get("name").getAsString();
                JsonObject topic = topics.get(name.toLowerCase());
                if (topic == null) {
                    topic = new JsonObject();
                    topic.addProperty("_id", "t" + ids.incrementAndGet());
                    topic.addProperty("name", name);
                    topics.put(name.toLowerCase(), topic);
                }
                return BackendStub.Reply.ok(topic.deepCopy());
            }
            case "POST /api/v1/uploads/posts": return upload(exchange, body);
            case "POST /api/v1/posts": {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                String group = string(request, "group");
                if (!clubs.containsKey(group)) return BackendStub.Reply.error(400, "unknown group");
                String id = "p" + ids.incrementAndGet();
                JsonObject post = new JsonObject();
                post.addProperty("_id", id);
                post.addProperty("type", string(request, "type"));
                post.addProperty("content", string(request, "content"));
                post.addProperty("group", group);
                post.addProperty("user", me);
                post.addProperty("publishedAt", Instant.now().toString());
                JsonArray images = new JsonArray();
                if (request.has("images") && request.get("images").isJsonArray()) {
                    for (JsonElement url : request.getAsJsonArray("images")) {
                        JsonObject image = new JsonObject();
                        image.add("src", url);
                        images.add(image);
                    }
                }
                post.add("images", images);
                JsonArray videos = new JsonArray();
                if (request.has("videos") && request.get("videos").isJsonArray()) {
                    for (JsonElement element : request.getAsJsonArray("videos")) {
                        JsonObject sent = element.getAsJsonObject();
                        JsonObject video = new JsonObject();
                        video.add("_id", sent.get("code"));
                        video.add("formatType", sent.get("formatType"));
                        video.add("name", sent.get("name"));
                        video.addProperty("status", "ready");
                        video.add("original", sent.get("src"));
                        JsonObject source = new JsonObject();
                        source.addProperty("quality", "720");
                        source.add("url", sent.get("src"));
                        JsonArray sources = new JsonArray();
                        sources.add(source);
                        video.add("src", sources);
                        videos.add(video);
                    }
                }
                post.add("videos", videos);
                posts.put(id, post);
                return BackendStub.Reply.ok(post(id, me));
            }
            case "POST /api/v1/questions": {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                String group = string(request, "group");
                if (!clubs.containsKey(group)) return BackendStub.Reply.error(400, "unknown group");
                String id = "q" + ids.incrementAndGet();
                JsonObject question = new JsonObject();
                question.addProperty("_id", id);
                question.addProperty("title", string(request, "title"));
                question.addProperty("anonymous", request.has("anonymous") && request.get("anonymous").getAsBoolean());
                question.addProperty("group", group);
                question.addProperty("user", me);
                question.addProperty("publishedAt", Instant.now().toString());
                JsonArray options = new JsonArray();
                if (request.has("polls") && request.get("polls").isJsonArray()) {
                    for (JsonElement poll : request.getAsJsonArray("polls")) {
                        String text = string(poll.getAsJsonObject(), "text");
                        if (text.isEmpty()) continue;
                        JsonObject option = new JsonObject();
                        option.addProperty("_id", "o" + ids.incrementAndGet());
                        option.addProperty("text", text);
                        options.add(option);
                    }
                }
                question.addProperty("type", options.size() > 0 ? "poll" : "question");
                question.add("options", options);
                questions.put(id, question);
                return BackendStub.Reply.ok(question(id, me));
            }
            default:
        }

        Matcher m = ID_PATH.matcher(path);
        if (!m.matches()) return null;
        String kind = m.group(1), id = m.group(2), sub = m.group(3) == null ? "" : m.group(3);
        String what = method + " " + kind + (sub.isEmpty() ? "" : "/" + sub);
        switch (what) {
            case "GET users": return known(id) ? BackendStub.Reply.ok(user(id, me)) : BackendStub.Reply.error(404, "no such user");
            case "POST users/followers":
            case "DELETE users/followers": {
                if (!known(id)) return BackendStub.Reply.error(404, "no such user");
                if (id.equals(me)) return BackendStub.Reply.error(400, "you cannot follow yourself");
                Set<String> of = followers.computeIfAbsent(id, k -> new LinkedHashSet<>());
                if (method.equals("POST")) of.add(me); else of.remove(me);
                return BackendStub.Reply.ok(user(id, me));
            }
            case "GET users/groups": return BackendStub.Reply.ok(clubsOf(id, me));
            case "GET users/posts": return BackendStub.Reply.ok(page(byUser(posts, id, me, "post"), query));
            case "GET users/questions": return BackendStub.Reply.ok(page(byUser(questions, id, me, "question"), query));
            case "GET users/answers": return BackendStub.Reply.ok(page(byUser(answers, id, me, "answer"), query));
            case "GET groups": return clubs.containsKey(id) ? BackendStub.Reply.ok(club(id, me)) : BackendStub.Reply.error(404, "no such group");
            case "GET groups/members": {
                if (!clubs.containsKey(id)) return BackendStub.Reply.error(404, "no such group");
                List<JsonElement> found = new ArrayList<>();
                for (String member : members.get(id)) found.add(user(member, me));
                return BackendStub.Reply.ok(page(found, query));
            }
            case "DELETE groups/members": {
                if (!clubs.containsKey(id) || !members.get(id).remove(me)) return BackendStub.Reply.error(400, "not a member");
                return BackendStub.Reply.ok(success(true));
            }
            case "GET posts": return posts.containsKey(id) ? BackendStub.Reply.ok(post(id, me)) : BackendStub.Reply.error(404, "no such post");
            case "POST posts/comments": {
                if (!posts.containsKey(id)) return BackendStub.Reply.error(404, "no such post");
                String text = string(JsonParser.parseString(body).getAsJsonObject(), "body");
                if (text.isBlank()) return BackendStub.Reply.error(400, "empty comment");
                String commentId = "c" + ids.incrementAndGet();
                JsonObject comment = new JsonObject();
                comment.addProperty("_id", commentId);
                comment.addProperty("body", text);
                comment.addProperty("post", id);
                comment.addProperty("user", me);
                comment.addProperty("publishedAt", Instant.now().toString());
                comments.put(commentId, comment);
                return BackendStub.Reply.ok(comment(commentId, me));
            }
            case "GET questions": return questions.containsKey(id) ? BackendStub.Reply.ok(question(id, me)) : BackendStub.Reply.error(404, "no such question");
            case "GET questions/answers": {
                if (!questions.containsKey(id)) return BackendStub.Reply.error(404, "no such question");
                List<JsonElement> found = new ArrayList<>();
                for (String answerId : answers.keySet()) {
                    if (answers.get(answerId).get("question").getAsString().equals(id)) found.add(answer(answerId, me));
                }
                return BackendStub.Reply.ok(page(found, query));
            }
            case "POST questions/answers": {
                if (!questions.containsKey(id)) return BackendStub.Reply.error(404, "no such question");
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                String text = request.has("content") ? string(request, "content") : string(request, "text");
                if (text.isBlank()) return BackendStub.Reply.error(400, "empty answer");
                String answerId = "a" + ids.incrementAndGet();
                JsonObject answer = new JsonObject();
                answer.addProperty("_id", answerId);
                answer.addProperty("content", text);
                answer.addProperty("anonymous", request.has("anonymous") && request.get("anonymous").getAsBoolean());
                answer.addProperty("question", id);
                answer.addProperty("user", me);
                answer.addProperty("publishedAt", Instant.now().toString());
                answers.put(answerId, answer);
                return BackendStub.Reply.ok(question(id, me));
            }
            case "POST answers/poll": {
                JsonObject question = questions.get(id);
                if (question == null) return BackendStub.Reply.error(404, "no such question");
                String option = string(JsonParser.parseString(body).getAsJsonObject(), "poll");
                boolean known = false;
                for (JsonElement element : question.getAsJsonArray("options")) {
                    known |= element.getAsJsonObject().get("_id").getAsString().equals(option);
                }
                if (!known) return BackendStub.Reply.error(400, "no such option");
                pollChoices.put(id + ":" + me, option);
                return BackendStub.Reply.ok(question(id, me));
            }
            case "POST posts/votes": case "DELETE posts/votes":
                return mark(posts, "vote", id, me, method);
            case "POST questions/followers": case "DELETE questions/followers":
                return mark(questions, "follow", id, me, method);
            case "POST answers/votes": case "DELETE answers/votes": {
                JsonObject answer = answers.get(id);
                if (answer != null && answer.get("user").getAsString().equals(me)) return BackendStub.Reply.error(400, "you can not like your own");
                return mark(answers, "vote", id, me, method);
            }
            case "POST comments/votes": case "DELETE comments/votes":
                return mark(comments, "vote", id, me, method);
            case "POST posts/reports": case "POST questions/reports": case "POST answers/reports": {
                Map<String, JsonObject> of = kind.equals("posts") ? posts : kind.equals("questions") ? questions : answers;
                if (!of.containsKey(id)) return BackendStub.Reply.error(404, "not found");
                JsonObject report = JsonParser.parseString(body).getAsJsonObject();
                report.addProperty("kind", kind);
                report.addProperty("id", id);
                report.addProperty("by", me);
                reports.add(report);
                return BackendStub.Reply.ok(success(true));
            }
            default: return null;
        }
    }

    // ---- uploads ----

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
            String fileName = name.find() ? name.group(1) : "upload";
            Matcher partType = Pattern.compile("Content-Type: *(\\S+)", Pattern.CASE_INSENSITIVE).matcher(headers);
            String id = "f" + ids.incrementAndGet();
            files.put(id, content.getBytes(StandardCharsets.UTF_8));
            fileTypes.put(id, partType.find() ? partType.group(1) : "application/octet-stream");
            serveFiles(exchange.getHttpContext().getServer());
            String host = exchange.getRequestHeaders().getFirst("Host");
            JsonObject answer = new JsonObject();
            answer.addProperty("code", id);
            answer.addProperty("uploaded", true);
            answer.addProperty("url", "http://" + host + "/api/v1/uploads/files/" + id);
            JsonObject meta = new JsonObject();
            meta.addProperty("formatType", fileTypes.get(id));
            meta.addProperty("name", fileName);
            answer.add("meta", meta);
            return BackendStub.Reply.ok(answer);
        }
        return BackendStub.Reply.error(400, "no upload part");
    }

    /** The stored bytes of an upload, or null. */
    byte[] file(String id) {
        synchronized (this) {
            return files.get(id);
        }
    }

    private void serveFiles(HttpServer server) {
        if (filesServed) return;
        filesServed = true;
        server.createContext("/api/v1/uploads/files/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/api/v1/uploads/files/".length());
            byte[] bytes;
            String type;
            synchronized (this) {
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

    // ---- answers built from the state ----

    private boolean known(String userId) {
        return state.user(userId) != null;
    }

    JsonObject user(String id, String me) {
        JsonObject seeded = state.user(id).getAsJsonObject("profile");
        JsonObject profile = new JsonObject();
        profile.addProperty("id", id);
        profile.addProperty("name", seeded.get("first_name").getAsString() + " " + seeded.get("last_name").getAsString());
        profile.addProperty("title", seeded.get("about_user").getAsString());
        profile.addProperty("picture", "");
        profile.addProperty("verified", seeded.get("is_event_creator").getAsBoolean());
        profile.addProperty("score", seeded.get("overall_rating").getAsInt() * 10);
        JsonObject counts = new JsonObject();
        counts.addProperty("followers", followers.getOrDefault(id, Set.of()).size());
        int followings = 0;
        for (Set<String> of : followers.values()) if (of.contains(id)) followings++;
        counts.addProperty("followings", followings);
        profile.add("counts", counts);
        JsonObject user = new JsonObject();
        user.addProperty("_id", id);
        user.add("profile", profile);
        user.addProperty("role", "member");
        user.addProperty("followed", followers.getOrDefault(id, Set.of()).contains(me));
        JsonArray groups = new JsonArray();
        for (JsonElement group : joinedIds(id)) {
            JsonObject entry = new JsonObject();
            entry.add("_id", group);
            groups.add(entry);
        }
        user.add("groups", groups);
        return user;
    }

    private JsonArray joinedIds(String userId) {
        JsonArray ids = new JsonArray();
        for (String id : clubs.keySet()) if (members.get(id).contains(userId)) ids.add(id);
        return ids;
    }

    private JsonArray clubsOf(String userId, String me) {
        JsonArray found = new JsonArray();
        for (String id : clubs.keySet()) if (members.get(id).contains(userId)) found.add(club(id, me));
        return found;
    }

    JsonObject club(String id, String me) {
        JsonObject club = clubs.get(id).deepCopy();
        JsonObject counts = new JsonObject();
        counts.addProperty("members", members.get(id).size());
        counts.addProperty("posts", count(posts, id));
        counts.addProperty("questions", count(questions, id));
        club.add("counts", counts);
        club.addProperty("joinStatus", members.get(id).contains(me) ? "joined" : "none");
        club.addProperty("updatedAt", Instant.now().toString());
        club.addProperty("slug", club.get("name").getAsString().toLowerCase().replace(' ', '-'));
        JsonArray featured = new JsonArray();
        if (club.has("topics")) {
            for (JsonElement topicId : club.getAsJsonArray("topics")) {
                for (JsonObject topic : topics.values()) if (topic.get("_id").equals(topicId)) featured.add(topic.deepCopy());
            }
        }
        JsonObject holder = new JsonObject();
        holder.add("topics", featured);
        club.add("featured", holder);
        return club;
    }

    private static int count(Map<String, JsonObject> items, String clubId) {
        int n = 0;
        for (JsonObject item : items.values()) if (item.get("group").getAsString().equals(clubId)) n++;
        return n;
    }

    /** A group reference inside a post or question: the club without its featured block. */
    private JsonObject groupRef(String id, String me) {
        JsonObject club = club(id, me);
        club.remove("featured");
        club.remove("topics");
        return club;
    }

    JsonObject post(String id, String me) {
        JsonObject post = posts.get(id).deepCopy();
        post.add("user", user(post.get("user").getAsString(), me));
        post.add("group", groupRef(post.get("group").getAsString(), me));
        JsonArray list = new JsonArray();
        for (String commentId : comments.keySet()) {
            if (comments.get(commentId).get("post").getAsString().equals(id)) list.add(comment(commentId, me));
        }
        post.add("comments", list);
        JsonObject counts = new JsonObject();
        counts.addProperty("upvotes", marks.getOrDefault("vote:" + id, Set.of()).size());
        counts.addProperty("comments", list.size());
        post.add("counts", counts);
        post.addProperty("upvoted", marks.getOrDefault("vote:" + id, Set.of()).contains(me));
        return post;
    }

    private JsonObject comment(String id, String me) {
        JsonObject comment = comments.get(id).deepCopy();
        comment.add("user", user(comment.get("user").getAsString(), me));
        JsonObject counts = new JsonObject();
        counts.addProperty("upvotes", marks.getOrDefault("vote:" + id, Set.of()).size());
        comment.add("counts", counts);
        comment.addProperty("upvoted", marks.getOrDefault("vote:" + id, Set.of()).contains(me));
        return comment;
    }

    JsonObject question(String id, String me) {
        JsonObject question = questions.get(id).deepCopy();
        boolean anonymous = question.get("anonymous").getAsBoolean();
        String author = question.get("user").getAsString();
        question.add("user", anonymous && !author.equals(me) ? null : user(author, me));
        if (anonymous && !author.equals(me)) question.remove("user");
        question.add("group", groupRef(question.get("group").getAsString(), me));
        int answerCount = 0;
        for (JsonObject answer : answers.values()) if (answer.get("question").getAsString().equals(id)) answerCount++;
        int votes = 0;
        for (String key : pollChoices.keySet()) if (key.startsWith(id + ":")) votes++;
        JsonArray options = question.getAsJsonArray("options");
        for (JsonElement element : options) {
            JsonObject option = element.getAsJsonObject();
            int n = 0;
            for (Map.Entry<String, String> choice : pollChoices.entrySet()) {
                if (choice.getKey().startsWith(id + ":") && choice.getValue().equals(option.get("_id").getAsString())) n++;
            }
            option.addProperty("votes", n);
            option.addProperty("percent", votes == 0 ? 0 : 100.0 * n / votes);
        }
        String mine = pollChoices.get(id + ":" + me);
        for (JsonElement element : options) {
            if (element.getAsJsonObject().get("_id").getAsString().equals(mine)) question.add("selectedOption", element.deepCopy());
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("answers", answerCount);
        counts.addProperty("followers", marks.getOrDefault("follow:" + id, Set.of()).size());
        counts.addProperty("pollVotes", votes);
        question.add("counts", counts);
        question.addProperty("followed", marks.getOrDefault("follow:" + id, Set.of()).contains(me));
        return question;
    }

    private JsonObject answer(String id, String me) {
        JsonObject answer = answers.get(id).deepCopy();
        answer.add("user", user(answer.get("user").getAsString(), me));
        String questionId = answer.get("question").getAsString();
        JsonObject question = question(questionId, me);
        answer.add("question", question);
        answer.add("group", question.get("group"));
        JsonObject counts = new JsonObject();
        counts.addProperty("upvotes", marks.getOrDefault("vote:" + id, Set.of()).size());
        answer.add("counts", counts);
        answer.addProperty("upvoted", marks.getOrDefault("vote:" + id, Set.of()).contains(me));
        return answer;
    }

    private List<JsonElement> byUser(Map<String, JsonObject> items, String userId, String me, String kind) {
        List<JsonElement> found = new ArrayList<>();
        for (String id : items.keySet()) {
            JsonObject item = items.get(id);
            if (!item.get("user").getAsString().equals(userId)) continue;
            if (kind.equals("question") && item.get("anonymous").getAsBoolean() && !userId.equals(me)) continue;
            found.add(0, kind.equals("post") ? post(id, me) : kind.equals("question") ? question(id, me) : answer(id, me));
        }
        return found;
    }

    private BackendStub.Reply mark(Map<String, JsonObject> items, String what, String id, String me, String method) {
        if (!items.containsKey(id)) return BackendStub.Reply.error(404, "not found");
        Set<String> by = marks.computeIfAbsent(what + ":" + id, k -> new LinkedHashSet<>());
        if (method.equals("POST")) by.add(me); else by.remove(me);
        return BackendStub.Reply.ok(success(true));
    }

    private static JsonArray page(List<JsonElement> items, Map<String, String> query) {
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JsonArray answer = new JsonArray();
        for (int i = Math.max(0, (page - 1) * limit); i < Math.min(items.size(), page * limit); i++) answer.add(items.get(i));
        return answer;
    }

    private static List<String> terms(String terms) {
        if (terms == null || terms.isBlank()) return List.of();
        List<String> list = new ArrayList<>();
        for (String term : Arrays.asList(terms.split(","))) list.add(term.trim().toLowerCase());
        return list;
    }

    private static String string(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    private static JsonObject success(boolean success) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        return answer;
    }
}
