package stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the platform's junior creation (POST .../juniors/profile), which the junior form
 * calls: the new junior is stored in {@link JuniorState} for the signed-in user. (A junior's
 * update and delete are ProfileRoutes' paths.)
 */
final class JuniorRoutes {
    private static final String CREATE = "/india_platform/bff/v1/juniors/profile";

    private JuniorRoutes() {
    }

    /** The answer for the junior creation path, or null for any other call. */
    static BackendStub.Reply route(BackendState state, String method, String path, String auth, String key, String body) {
        if (!method.equals("POST") || !path.equals(CREATE)) return null;
        if (!BackendStub.PLATFORM_KEY.equals(key)) return BackendStub.Reply.error(403, "invalid api key");
        BackendState.Session session = state.session(auth);
        if (session == null) return BackendStub.Reply.error(401, "not signed in");
        JuniorState juniors = JuniorState.of(state);
        JsonObject profile = JsonParser.parseString(body).getAsJsonObject();
        String invalid = juniors.invalid(profile);
        if (invalid != null) return BackendStub.Reply.error(400, invalid);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.addProperty("junior_id", juniors.create(session.userId, profile));
        return BackendStub.Reply.ok(answer);
    }
}
