package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the servers' data: what the backend stand-in knows and remembers, in memory.
 * Seeded from stubs/backend/seed.json (sports, generic ids, app versions, users); the OAuth client
 * tokens it issues and the signed-in sessions are kept here too.
 */
final class BackendState {
    static final long CLIENT_TOKEN_SECONDS = 7199;

    private final JsonObject seed;
    /** OAuth client-credential tokens issued → expiry (epoch ms). */
    private final Map<String, Long> clientTokens = new ConcurrentHashMap<>();
    /** Signed-in sessions: access token → session. */
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    static final class Session {
        final String userId, accessToken, refreshToken;

        Session(String userId, String accessToken, String refreshToken) {
            this.userId = userId;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
        }
    }

    BackendState(Path seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** A new client token, valid for {@link #CLIENT_TOKEN_SECONDS}. */
    String issueClientToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        clientTokens.put(token, System.currentTimeMillis() + CLIENT_TOKEN_SECONDS * 1000);
        return token;
    }

    /** True when the Authorization value is a client token issued here and not expired. */
    boolean isClientToken(String authorization) {
        if (authorization == null) return false;
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7) : authorization;
        Long expiry = clientTokens.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    /** A copy of the parsed seed.json, for the areas' own state. */
    JsonObject seed() {
        return seed.deepCopy();
    }

    /** Starts a session for a seeded user; answers its Authorization value "Bearer token". */
    Session openSession(String userId) {
        if (user(userId) == null) throw new IllegalArgumentException("no seeded user " + userId);
        Session session = new Session(userId, UUID.randomUUID().toString(), UUID.randomUUID().toString());
        sessions.put(session.accessToken, session);
        return session;
    }

    /** The session an Authorization value "Bearer token" belongs to, or null. */
    Session session(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        return sessions.get(authorization.substring(7));
    }

    void closeSession(Session session) {
        sessions.remove(session.accessToken);
    }

    JsonArray sports() {
        return seed.getAsJsonArray("sports").deepCopy();
    }

    /** The generic ids plus the apps_version list the same answer carries. */
    JsonObject genericIds() {
        JsonObject answer = seed.getAsJsonObject("generic_ids").deepCopy();
        JsonArray versions = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("apps_version")) {
            JsonObject version = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.add("id", version.get("id"));
            entry.add("os", version.get("os"));
            entry.add("app_version", version.get("app_version"));
            entry.add("is_force_upgrade", version.get("is_force_upgrade"));
            versions.add(entry);
        }
        answer.add("apps_version", versions);
        return answer;
    }

    JsonArray appVersions() {
        return seed.getAsJsonArray("apps_version").deepCopy();
    }

    /** The seeded user with this user_id, or null. */
    JsonObject user(String userId) {
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.getAsJsonObject("profile").get("user_id").getAsString().equals(userId)) return user;
        }
        return null;
    }

    // area: login
    /** The users, live: the sign-in stand-in (LoginRoutes) adds users and changes their records. */
    java.util.List<JsonObject> users() {
        java.util.List<JsonObject> users = new java.util.ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("users")) users.add(element.getAsJsonObject());
        return users;
    }

    void addUser(JsonObject user) {
        seed.getAsJsonArray("users").add(user);
    }
}
