package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the community server's data, in memory: users, groups and memberships, posts,
 * questions (polls among them), answers, comments, follows of users and questions, votes on posts,
 * answers and polls, reports and notifications. Seeded from the "community_*" keys of
 * stubs/backend/seed.json. Entities are kept as the JSON the app reads; counts, flags (upvoted,
 * followed, selectedOption), the feed, search and the lists are computed from the stored facts for
 * the user who asks.
 */
final class CommunityState {
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> groups = new LinkedHashMap<>();
    final Map<String, JsonObject> posts = new LinkedHashMap<>();
    final Map<String, JsonObject> questions = new LinkedHashMap<>();
    final Map<String, JsonObject> answers = new LinkedHashMap<>();
    /** "user>group" memberships, "follower>followed" user follows, "user>question" question follows. */
    final Set<String> memberships = new LinkedHashSet<>();
    final Set<String> follows = new LinkedHashSet<>();
    final Set<String> questionFollows = new LinkedHashSet<>();
    /** "user>post" and "user>answer" votes. */
    final Set<String> postVotes = new LinkedHashSet<>();
    final Set<String> answerVotes = new LinkedHashSet<>();
    /** question id → (user → chosen option id). */
    final Map<String, Map<String, String>> pollVotes = new LinkedHashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    /** Each notification with its "to" user id. */
    final List<JsonObject> notifications = new ArrayList<>();

    /** The seed the community world was made from (CommunityContentRoutes reads its own keys). */
    final JsonObject seed;

    CommunityState(JsonObject seed) {
        this.seed = seed;
        put(users, seed, "community_users");
        put(groups, seed, "community_groups");
        put(posts, seed, "community_posts");
        put(questions, seed, "community_questions");
        put(answers, seed, "community_answers");
        for (JsonElement pair : seed.getAsJsonArray("community_memberships")) memberships.add(pair.getAsString());
        for (JsonElement pair : seed.getAsJsonArray("community_follows")) follows.add(pair.getAsString());
        for (JsonElement note : seed.getAsJsonArray("community_notifications")) notifications.add(note.getAsJsonObject().deepCopy());
    }

    private static void put(Map<String, JsonObject> into, JsonObject seed, String key) {
        for (JsonElement element : seed.getAsJsonArray(key)) {
            JsonObject entity = element.getAsJsonObject().deepCopy();
            into.put(entity.get("_id").getAsString(), entity);
        }
    }

    /** The community user of a platform user, or null. */
    String userOfPlatformUser(String platformUserId) {
        for (JsonObject user : users.values()) {
            if (platformUserId.equals(user.get("platform_user").getAsString())) return user.get("_id").getAsString();
        }
        return null;
    }

    static String now() {
        return Instant.now().toString().replaceAll("(\\.\\d{3})\\d*Z$", "$1Z").replaceAll(":(\\d\\d)Z$", ":$1.000Z");
    }

    // ---- users and groups

    /** A user as the viewer sees it: profile with follower counts, joined groups, followed flag. */
    JsonObject user(String id, String viewer) {
        JsonObject stored = users.get(id);
        if (stored == null) return null;
        JsonObject user = new JsonObject();
        user.addProperty("_id", id);
        JsonObject profile = stored.getAsJsonObject("profile").deepCopy();
        JsonObject counts = new JsonObject();
        counts.addProperty("followers", followersOf(id).size());
        counts.addProperty("followings", followingsOf(id).size());
        profile.add("counts", counts);
        user.add("profile", profile);
        JsonArray joined = new JsonArray();
        for (String group : groupsOf(id)) {
            JsonObject ref = new JsonObject();
            ref.addProperty("_id", group);
            joined.add(ref);
        }
        user.add("groups", joined);
        user.addProperty("followed", follows.contains(viewer + ">" + id));
        return user;
    }

    List<String> groupsOf(String userId) {
        List<String> joined = new ArrayList<>();
        for (String pair : memberships) if (pair.startsWith(userId + ">")) joined.add(pair.substring(userId.length() + 1));
        return joined;
    }

    List<String> followersOf(String userId) {
        List<String> ids = new ArrayList<>();
        for (String pair : follows) if (pair.endsWith(">" + userId)) ids.add(pair.substring(0, pair.indexOf('>')));
        return ids;
    }

    List<String> followingsOf(String userId) {
        List<String> ids = new ArrayList<>();
        for (String pair : follows) if (pair.startsWith(userId + ">")) ids.add(pair.substring(userId.length() + 1));
        return ids;
    }

    JsonArray usersJson(List<String> ids, String viewer) {
        JsonArray list = new JsonArray();
        for (String id : ids) if (users.containsKey(id)) list.add(user(id, viewer));
        return list;
    }

    /** Follows or unfollows; a follow notifies the followed user. Answers the followed user. */
    JsonObject follow(String viewer, String userId, boolean follow) {
        if (!users.containsKey(userId) || userId.equals(viewer)) return null;
        if (follow && follows.add(viewer + ">" + userId)) notify(userId, viewer, "follow", null, null);
        if (!follow) follows.remove(viewer + ">" + userId);
        return user(userId, viewer);
    }

    JsonObject group(String id) {
        JsonObject group = groups.get(id).deepCopy();
        JsonObject counts = new JsonObject();
        int members = 0;
        for (String pair : memberships) if (pair.endsWith(">" + id)) members++;
        counts.addProperty("members", members);
        group.add("counts", counts);
        return group;
    }

    private JsonObject groupRef(JsonObject entity) {
        if (!entity.has("group")) return null;
        JsonObject group = groups.get(entity.get("group").getAsString());
        JsonObject ref = new JsonObject();
        ref.addProperty("_id", group.get("_id").getAsString());
        ref.addProperty("name", group.get("name").getAsString());
        return ref;
    }

    // ---- content as the viewer sees it

    JsonObject post(String id, String viewer) {
        JsonObject stored = posts.get(id);
        JsonObject post = stored.deepCopy();
        post.add("user", user(stored.get("user").getAsString(), viewer));
        post.add("group", groupRef(stored));
        JsonObject counts = new JsonObject();
        counts.addProperty("upvotes", votesOn(postVotes, id));
        JsonArray comments = stored.has("comments") ? stored.getAsJsonArray("comments") : new JsonArray();
        counts.addProperty("comments", comments.size());
        post.add("counts", counts);
        post.addProperty("upvoted", postVotes.contains(viewer + ">" + id));
        return post;
    }

    JsonObject question(String id, String viewer) {
        JsonObject stored = questions.get(id);
        JsonObject question = stored.deepCopy();
        question.add("user", user(stored.get("user").getAsString(), viewer));
        question.add("group", groupRef(stored));
        int followers = 0;
        for (String pair : questionFollows) if (pair.endsWith(">" + id)) followers++;
        int answerCount = 0;
        for (JsonObject answer : answers.values()) if (answer.get("question").getAsString().equals(id)) answerCount++;
        JsonObject counts = new JsonObject();
        counts.addProperty("followers", followers);
        counts.addProperty("answers", answerCount);
        question.add("counts", counts);
        question.addProperty("followed", questionFollows.contains(viewer + ">" + id));
        if (stored.has("options")) {
            Map<String, String> votes = pollVotes.getOrDefault(id, Map.of());
            JsonArray options = new JsonArray();
            for (JsonElement element : stored.getAsJsonArray("options")) {
                JsonObject option = element.getAsJsonObject().deepCopy();
                String optionId = option.get("_id").getAsString();
                int count = 0;
                for (String chosen : votes.values()) if (chosen.equals(optionId)) count++;
                option.addProperty("votes", count);
                option.addProperty("percent", votes.isEmpty() ? 0 : Math.round(100.0 * count / votes.size()));
                options.add(option);
                if (optionId.equals(votes.get(viewer))) question.add("selectedOption", option);
            }
            question.add("options", options);
        }
        return question;
    }

    JsonObject answer(String id, String viewer) {
        JsonObject stored = answers.get(id);
        JsonObject answer = stored.deepCopy();
        answer.add("user", user(stored.get("user").getAsString(), viewer));
        answer.add("question", question(stored.get("question").getAsString(), viewer));
        JsonObject counts = new JsonObject();
        counts.addProperty("upvotes", votesOn(answerVotes, id));
        answer.add("counts", counts);
        answer.addProperty("upvoted", answerVotes.contains(viewer + ">" + id));
        return answer;
    }

    private static int votesOn(Set<String> votes, String id) {
        int count = 0;
        for (String pair : votes) if (pair.endsWith(">" + id)) count++;
        return count;
    }

    // ---- the feed

    /**
     * One page of feed entries, newest first: posts, questions and answers whose group is in
     * {@code groupIds} (all when empty) and whose kind is in {@code types} ("posts", "questions",
     * "answers", comma-separated, any case; all when empty). The first page of the unfiltered main
     * feed carries a "Users" entry (people the viewer doesn't follow yet) after its second entry.
     */
    JsonArray feed(String viewer, Set<String> groupIds, String types, int page, int limit, boolean withUsers) {
        List<JsonObject> entries = new ArrayList<>();
        addEntries(entries, "Post", posts, groupIds, types);
        addEntries(entries, "Question", questions, groupIds, types);
        for (JsonObject answer : answers.values()) {
            JsonObject question = questions.get(answer.get("question").getAsString());
            if (accepts(types, "Answer") && inGroups(question, groupIds)) entries.add(entry("Answer", answer));
        }
        entries.sort(Comparator.comparing((JsonObject e) -> e.get("publishedAt").getAsString()).reversed());
        JsonArray pageEntries = new JsonArray();
        int from = Math.max(0, (page - 1) * limit);
        for (int i = from; i < Math.min(entries.size(), from + limit); i++) {
            JsonObject e = entries.get(i);
            String type = e.get("type").getAsString();
            String id = e.get("_id").getAsString();
            JsonObject full = entry(type, e);
            String key = type.toLowerCase(Locale.ROOT);
            full.add(key, type.equals("Post") ? post(id, viewer) : type.equals("Question") ? question(id, viewer) : answer(id, viewer));
            pageEntries.add(full);
            if (withUsers && page == 1 && pageEntries.size() == 2) pageEntries.add(suggestedUsers(viewer));
        }
        return pageEntries;
    }

    private void addEntries(List<JsonObject> into, String type, Map<String, JsonObject> from, Set<String> groupIds, String types) {
        if (!accepts(types, type)) return;
        for (JsonObject entity : from.values()) if (inGroups(entity, groupIds)) into.add(entry(type, entity));
    }

    private static JsonObject entry(String type, JsonObject entity) {
        JsonObject entry = new JsonObject();
        entry.addProperty("_id", entity.get("_id").getAsString());
        entry.addProperty("type", type);
        entry.addProperty("publishedAt", entity.get("publishedAt").getAsString());
        return entry;
    }

    private static boolean accepts(String types, String type) {
        if (types == null || types.isEmpty()) return true;
        for (String wanted : types.split(",")) {
            if (wanted.trim().toLowerCase(Locale.ROOT).startsWith(type.toLowerCase(Locale.ROOT))) return true;
        }
        return false;
    }

    private static boolean inGroups(JsonObject entity, Set<String> groupIds) {
        return groupIds.isEmpty() || entity.has("group") && groupIds.contains(entity.get("group").getAsString());
    }

    private JsonObject suggestedUsers(String viewer) {
        JsonObject entry = new JsonObject();
        entry.addProperty("_id", "users-" + viewer);
        entry.addProperty("type", "Users");
        entry.addProperty("publishedAt", now());
        List<String> ids = new ArrayList<>();
        for (String id : users.keySet()) if (!id.equals(viewer) && !follows.contains(viewer + ">" + id)) ids.add(id);
        entry.add("users", usersJson(ids, viewer));
        return entry;
    }

    // ---- actions on content

    /**
     * Adds or takes back the viewer's vote on a post or an answer. Voting on one's own content is
     * refused (false); a new vote notifies the author.
     */
    boolean vote(String viewer, boolean onPost, String id, boolean up) {
        JsonObject stored = (onPost ? posts : answers).get(id);
        if (stored.get("user").getAsString().equals(viewer)) return false;
        Set<String> votes = onPost ? postVotes : answerVotes;
        if (up && votes.add(viewer + ">" + id)) {
            if (onPost) notify(stored.get("user").getAsString(), viewer, "post", id, stored.get("content").getAsString());
            else notify(stored.get("user").getAsString(), viewer, "answer", id, stored.get("content").getAsString());
        }
        if (!up) votes.remove(viewer + ">" + id);
        return true;
    }

    /** Follows or unfollows a question; a new follow notifies its author. */
    void followQuestion(String viewer, String questionId, boolean follow) {
        JsonObject question = questions.get(questionId);
        if (follow && questionFollows.add(viewer + ">" + questionId)) {
            notify(question.get("user").getAsString(), viewer, "question", questionId, question.get("title").getAsString());
        }
        if (!follow) questionFollows.remove(viewer + ">" + questionId);
    }

    /** Records the viewer's poll choice; false when the question has no such option. */
    boolean answerPoll(String viewer, String questionId, String optionId) {
        JsonObject question = questions.get(questionId);
        if (question == null || !question.has("options")) return false;
        for (JsonElement option : question.getAsJsonArray("options")) {
            if (option.getAsJsonObject().get("_id").getAsString().equals(optionId)) {
                pollVotes.computeIfAbsent(questionId, q -> new LinkedHashMap<>()).put(viewer, optionId);
                return true;
            }
        }
        return false;
    }

    /** Stores a report on a post, question or answer; false when there is no such item. */
    boolean report(String viewer, String kind, String id, JsonObject body) {
        Map<String, JsonObject> items = kind.equals("posts") ? posts : kind.equals("questions") ? questions : answers;
        if (!items.containsKey(id)) return false;
        JsonObject report = body.deepCopy();
        report.addProperty("by", viewer);
        report.addProperty("kind", kind);
        report.addProperty("item", id);
        reports.add(report);
        return true;
    }

    // ---- notifications and search

    private void notify(String to, String from, String verb, String resourceId, String title) {
        JsonObject note = new JsonObject();
        note.addProperty("_id", UUID.randomUUID().toString());
        note.addProperty("to", to);
        note.addProperty("from", from);
        note.addProperty("verb", verb);
        if (resourceId != null) note.addProperty("resource", resourceId);
        if (title != null) note.addProperty("title", title);
        note.addProperty("createAt", now());
        notifications.add(note);
    }

    /** The viewer's notifications, newest first, in the answer's shape: from, objects, verb, read. */
    JsonArray notifications(String viewer, int page, int limit) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject note : notifications) if (note.get("to").getAsString().equals(viewer)) mine.add(note);
        mine.sort(Comparator.comparing((JsonObject n) -> n.get("createAt").getAsString()).reversed());
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * limit); i < Math.min(mine.size(), page * limit); i++) {
            JsonObject note = mine.get(i);
            JsonObject out = new JsonObject();
            out.addProperty("_id", note.get("_id").getAsString());
            out.addProperty("verb", note.get("verb").getAsString());
            out.addProperty("read", false);
            out.addProperty("createAt", note.get("createAt").getAsString());
            out.addProperty("updatedAt", note.get("createAt").getAsString());
            JsonObject from = new JsonObject();
            String fromId = note.get("from").getAsString();
            from.addProperty("_id", fromId);
            from.add("profile", users.get(fromId).getAsJsonObject("profile").deepCopy());
            JsonArray froms = new JsonArray();
            froms.add(from);
            out.add("from", froms);
            JsonArray objects = new JsonArray();
            if (note.has("resource")) {
                String resource = note.get("resource").getAsString();
                JsonObject object = new JsonObject();
                object.addProperty("_id", resource);
                JsonObject resourceId = new JsonObject();
                resourceId.addProperty("_id", resource);
                object.add("resourceId", resourceId);
                if (note.has("title")) object.addProperty("title", note.get("title").getAsString());
                if (answers.containsKey(resource)) {
                    JsonObject question = new JsonObject();
                    question.addProperty("_id", answers.get(resource).get("question").getAsString());
                    object.add("question", question);
                }
                objects.add(object);
            }
            out.add("objects", objects);
            list.add(out);
        }
        return list;
    }

    /**
     * Search over post texts, question titles, user names and group names (case-insensitive
     * contains), optionally of one type ("post", "question", "user", "group"), paged.
     */
    JsonObject search(String type, String query, int page, int limit) {
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject post : posts.values()) {
            if (post.get("content").getAsString().toLowerCase(Locale.ROOT).contains(q)) hits.add(hit("post", post, "content", post.get("content").getAsString()));
        }
        for (JsonObject question : questions.values()) {
            if (question.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)) hits.add(hit("question", question, "title", question.get("title").getAsString()));
        }
        for (JsonObject user : users.values()) {
            JsonObject profile = user.getAsJsonObject("profile");
            if (profile.get("name").getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                JsonObject hit = hit("user", user, "name", profile.get("name").getAsString());
                hit.add("profile", profile.deepCopy());
                hits.add(hit);
            }
        }
        for (JsonObject group : groups.values()) {
            if (group.get("name").getAsString().toLowerCase(Locale.ROOT).contains(q)) hits.add(hit("group", group, "title", group.get("name").getAsString()));
        }
        JsonArray items = new JsonArray();
        List<JsonObject> typed = new ArrayList<>();
        for (JsonObject hit : hits) if (type == null || type.isEmpty() || hit.get("type").getAsString().equalsIgnoreCase(type)) typed.add(hit);
        for (int i = Math.max(0, (page - 1) * limit); i < Math.min(typed.size(), page * limit); i++) items.add(typed.get(i));
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    private static JsonObject hit(String type, JsonObject entity, String field, String text) {
        JsonObject hit = new JsonObject();
        hit.addProperty("_id", entity.get("_id").getAsString());
        hit.addProperty("type", type);
        hit.addProperty(field, text);
        hit.addProperty("slug", entity.get("_id").getAsString());
        return hit;
    }
}
