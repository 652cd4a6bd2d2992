package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the platform's junior profiles: each user's juniors, in memory, seeded from the
 * "profile_juniors" key of stubs/backend/seed.json (user id to juniors). One per backend
 * stand-in ({@link #of}).
 */
final class JuniorState {
    private static final Map<BackendState, JuniorState> STATES = new WeakHashMap<>();

    /** user_id → (junior_id → junior profile). */
    private final Map<String, Map<String, JsonObject>> juniors = new LinkedHashMap<>();
    private final Set<String> genderIds = new TreeSet<>();
    private final AtomicInteger nextId = new AtomicInteger(100);

    static synchronized JuniorState of(BackendState state) {
        return STATES.computeIfAbsent(state, s -> new JuniorState(s.seed()));
    }

    private JuniorState(JsonObject seed) {
        for (JsonElement gender : seed.getAsJsonObject("generic_ids").getAsJsonArray("gender")) {
            genderIds.add(gender.getAsJsonObject().get("id").getAsString());
        }
        for (Map.Entry<String, JsonElement> user : seed.getAsJsonObject("profile_juniors").entrySet()) {
            Map<String, JsonObject> own = juniors.computeIfAbsent(user.getKey(), u -> new LinkedHashMap<>());
            for (JsonElement junior : user.getValue().getAsJsonArray()) {
                own.put(junior.getAsJsonObject().get("junior_id").getAsString(), junior.getAsJsonObject().deepCopy());
            }
        }
    }

    /** The user's juniors by junior id, the one store that the juniors' list, edits and deletes use. */
    synchronized Map<String, JsonObject> juniorsOf(String userId) {
        return juniors.computeIfAbsent(userId, u -> new LinkedHashMap<>());
    }

    /** Stores a new junior for the user from a profile body; answers its id. */
    synchronized String create(String userId, JsonObject profile) {
        String juniorId = "j" + nextId.getAndIncrement();
        JsonObject junior = new JsonObject();
        junior.addProperty("junior_id", juniorId);
        junior.addProperty("overall_rating", 0);
        junior.add("target_ids", new JsonArray());
        for (String field : new String[]{"first_name", "last_name", "date_of_birth", "gender_id", "profile_pic_url", "sport_preferences"}) {
            if (profile.has(field)) junior.add(field, profile.get(field).deepCopy());
        }
        juniors.computeIfAbsent(userId, p -> new LinkedHashMap<>()).put(juniorId, junior);
        return juniorId;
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
