package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the platform's junior profiles: each signed-in user's juniors, in memory, seeded
 * from the "juniors" key of stubs/backend/seed.json (each entry names its parent user_id). One
 * per backend stand-in ({@link #of}), so GET, create and update see the same juniors.
 */
final class JuniorState {
    private static final Map<BackendState, JuniorState> STATES = new WeakHashMap<>();

    /** user_id → (junior_id → junior profile). */
    private final Map<String, Map<String, JsonObject>> juniors = new LinkedHashMap<>();
    private final Set<String> genderIds = new TreeSet<>();
    private final AtomicInteger nextId = new AtomicInteger(100);

    static synchronized JuniorState of(BackendState state) {
        return STATES.computeIfAbsent(state, s -> new JuniorState());
    }

    private JuniorState() {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/backend/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement gender : seed.getAsJsonObject("generic_ids").getAsJsonArray("gender")) {
            genderIds.add(gender.getAsJsonObject().get("id").getAsString());
        }
        for (JsonElement element : seed.getAsJsonArray("juniors")) {
            JsonObject junior = element.getAsJsonObject().deepCopy();
            String parent = junior.remove("parent_user_id").getAsString();
            juniors.computeIfAbsent(parent, p -> new LinkedHashMap<>()).put(junior.get("junior_id").getAsString(), junior);
        }
    }

    /** The user's juniors, as the platform lists them. */
    synchronized JsonArray juniors(String userId) {
        JsonArray list = new JsonArray();
        juniors.getOrDefault(userId, Map.of()).values().forEach(junior -> list.add(junior.deepCopy()));
        return list;
    }

    synchronized JsonObject junior(String userId, String juniorId) {
        JsonObject junior = juniors.getOrDefault(userId, Map.of()).get(juniorId);
        return junior == null ? null : junior.deepCopy();
    }

    /** Stores a new junior for the user from a profile body; answers its id. */
    synchronized String create(String userId, JsonObject profile) {
        String juniorId = "j" + nextId.getAndIncrement();
        JsonObject junior = new JsonObject();
        junior.addProperty("junior_id", juniorId);
        junior.addProperty("overall_rating", 0);
        junior.add("target_ids", new JsonArray());
        juniors.computeIfAbsent(userId, p -> new LinkedHashMap<>()).put(juniorId, junior);
        update(userId, juniorId, profile);
        return juniorId;
    }

    /** Replaces the profile fields the body carries; false when the user has no such junior. */
    synchronized boolean update(String userId, String juniorId, JsonObject profile) {
        JsonObject junior = juniors.getOrDefault(userId, Map.of()).get(juniorId);
        if (junior == null) return false;
        for (String field : new String[]{"first_name", "last_name", "date_of_birth", "gender_id", "profile_pic_url", "sport_preferences"}) {
            if (profile.has(field)) junior.add(field, profile.get(field).deepCopy());
        }
        return true;
    }

    /** What is wrong with a junior profile body, or null when it can be stored. */
    String invalid(JsonObject profile) {
        for (String field : new String[]{"first_name", "date_of_birth", "gender_id"}) {
            if (!profile.has(field) || profile.get(field).isJsonNull() || profile.get(field).getAsString().isBlank()) {
                return field + " is required";
            }
        }
        if (!profile.get("date_of_birth").getAsString().matches("\\d{4}-\\d{2}-\\d{2}")) return "date_of_birth must be yyyy-MM-dd";
        if (!genderIds.contains(profile.get("gender_id").getAsString())) return "unknown gender_id";
        return null;
    }
}
