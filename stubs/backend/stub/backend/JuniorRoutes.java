package stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the platform's junior paths the junior form and the sport picker call: create a
 * junior (POST .../juniors/profile) and update one (PUT .../juniors/{junior_id}/profile), both
 * stored in {@link JuniorState} for the signed-in user.
 */
final class JuniorRoutes {
    static final String PREFIX = "/india_platform/bff/v1/juniors/";

    private JuniorRoutes() {
    }

    /** The answer for a junior path, or null when the path is not one of these. */
    static BackendStub.Reply route(BackendState state, BackendState.Session session, String method, String path, String body) {
        JuniorState juniors = JuniorState.of(state);
        String[] parts = path.substring(PREFIX.length()).split("/");
        if (method.equals("POST") && parts.length == 1 && parts[0].equals("profile")) {
            JsonObject profile = JsonParser.parseString(body).getAsJsonObject();
            String invalid = juniors.invalid(profile);
            if (invalid != null) return BackendStub.Reply.error(400, invalid);
            return answer(juniors.create(session.userId, profile));
        }
        if (method.equals("PUT") && parts.length == 2 && parts[1].equals("profile")) {
            JsonObject profile = JsonParser.parseString(body).getAsJsonObject();
            String invalid = juniors.invalid(profile);
            if (invalid != null) return BackendStub.Reply.error(400, invalid);
            if (!juniors.update(session.userId, parts[0], profile)) return BackendStub.Reply.error(404, "no such junior");
            return answer(parts[0]);
        }
        return null;
    }

    private static BackendStub.Reply answer(String juniorId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.addProperty("junior_id", juniorId);
        return BackendStub.Reply.ok(answer);
    }
}
