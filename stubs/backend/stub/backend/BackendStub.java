package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend servers, on 127.0.0.1: the OAuth token server (/as/token.oauth2),
 * the public platform (/india_public_platform/...), the platform BFF (/india_platform/...) and the
 * Nebula sign-in service (/nebula_login/...). The app sends its requests here when the JVM system
 * property {@code allforsport.backend} holds {@link #baseUrl()}. It checks the keys the native
 * key stand-in (stubs/keys) hands the app, and answers from {@link BackendState}.
 */
public final class BackendStub implements AutoCloseable {
    /** The keys of stubs/keys/exported_generic_keys.c, as the app sends them. */
    static final String PROD_TOKEN = "Basic c3R1Yi1jbGllbnQ6c3R1Yi1zZWNyZXQ=";
    static final String PLATFORM_KEY = "stub-platform-key";
    static final String PUBLIC_KEY = "stub-public-key";
    static final String NEBULA_KEY = "stub-nebula-key";

    private final HttpServer server;
    private final BackendState state;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final BookingRoutes bookings;

    private BackendStub(HttpServer server, BackendState state) {
        this.server = server;
        this.state = state;
        this.bookings = new BookingRoutes(state.seed());
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port), seeded from stubs/backend/seed.json. */
    public static BackendStub start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendStub stub = new BackendStub(server, new BackendState(Paths.get("stubs/backend/seed.json")));
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** "METHOD /path" of each call received, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The next {@code times} calls of this path answer 500. */
    public void failNext(String path, int times) {
        failures.put(path, times);
    }

    /** Signs a seeded user in; answers the Authorization value of the session ("Bearer token"). */
    public String openSession(String userId) {
        return "Bearer " + state.openSession(userId).accessToken;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("[backend] listening on " + stub.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        requests.add(method + " " + path);
        Reply reply;
        try {
            reply = failNow(path) ? Reply.error(500, "injected failure") : route(exchange, method, path, body);
        } catch (RuntimeException e) {
            reply = Reply.error(500, e.toString());
        }
        byte[] bytes = reply.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println("[backend] " + method + " " + path + " -> " + reply.status);
    }

    private boolean failNow(String path) {
        int[] failed = {0};
        failures.computeIfPresent(path, (p, left) -> {
            failed[0] = 1;
            return left > 1 ? left - 1 : null;
        });
        return failed[0] == 1;
    }

    private Reply route(HttpExchange exchange, String method, String path, String body) {
        String call = method + " " + path;
        Reply login = LoginRoutes.of(state).route(exchange, method, path, body); if (login != null) return login;
        Reply home = HomeRoutes.route(state, exchange, method, path, body); if (home != null) return home;
        { Reply explore = ExploreRoutes.of(state).route(method, exchange.getRequestURI(), exchange.getRequestHeaders().getFirst("Authorization"), exchange.getRequestHeaders().getFirst("x-api-key"), body); if (explore != null) return explore; }
        Reply profile = ProfileRoutes.route(state, bookings.state, exchange, method, path, body); if (profile != null) return profile;
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String key = exchange.getRequestHeaders().getFirst("x-api-key");
        Reply junior = JuniorRoutes.route(state, method, path, auth, key, body); if (junior != null) return junior;

        if (path.equals("/as/token.oauth2")) {
            if (!method.equals("POST")) return Reply.error(405, "method not allowed");
            if (!PROD_TOKEN.equals(auth)) return Reply.error(401, "invalid_client");
            if (!"client_credentials".equals(form(body).get("grant_type"))) {
                return Reply.error(400, "unsupported_grant_type");
            }
            JsonObject token = new JsonObject();
            token.addProperty("access_token", state.issueClientToken());
            token.addProperty("token_type", "Bearer");
            token.addProperty("expires_in", BackendState.CLIENT_TOKEN_SECONDS);
            return Reply.ok(token);
        }

        if (path.startsWith("/india_public_platform/")) {
            if (!PUBLIC_KEY.equals(key)) return Reply.error(403, "invalid api key");
            if (!state.isClientToken(auth)) return Reply.error(401, "invalid or expired token");
            switch (call) {
                case "GET /india_public_platform/sports_api/v1/sports": return Reply.ok(state.sports());
                case "GET /india_public_platform/generics_api/v1/generic_ids": return Reply.ok(state.genericIds());
                case "GET /india_public_platform/generics_api/v1/apps_version": return Reply.ok(state.appVersions());
                default: return Reply.error(404, "not found");
            }
        }

        if (path.startsWith("/india_platform/")) {
            if (!PLATFORM_KEY.equals(key)) return Reply.error(403, "invalid api key");
            BackendState.Session session = state.session(auth);
            if (session == null) return Reply.error(401, "not signed in");
            Reply booking = bookings.route(session.userId, method, path, body);
            if (booking != null) return booking;
            switch (call) {
                case "GET /india_platform/bff/v1/users/profile":
                    return Reply.ok(state.user(session.userId).getAsJsonObject("profile").deepCopy());
                default: return Reply.error(404, "not found");
            }
        }

        BackendStub.Reply clubList = ClubListRoutes.route(state, exchange, method, path, body); if (clubList != null) return clubList;
        BackendStub.Reply viewPost = ViewPostRoutes.route(state, exchange, method, path, body); if (viewPost != null) return viewPost;
        BackendStub.Reply community2 = CommunityContentRoutes.route(state, exchange, method, path, body); if (community2 != null) return community2;

        if (path.startsWith("/nebula_login/")) {
            if (!NEBULA_KEY.equals(key)) return Reply.error(403, "invalid api key");
            switch (call) {
                case "POST /nebula_login/in/api/v1/users/logout": {
                    BackendState.Session session = state.session(auth);
                    if (session == null) return Reply.error(401, "not signed in");
                    state.closeSession(session);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("status", true);
                    answer.addProperty("message", "Logged out");
                    return Reply.ok(answer);
                }
                default: return Reply.error(404, "not found");
            }
        }
        if (path.startsWith("/api/v1/")) return CommunityRoutes.route(state, exchange, method, path, body);
        return Reply.error(404, "not found");
    }

    /** Fields of a form-encoded body. */
    static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        static Reply ok(JsonElement body) {
            return new Reply(200, body);
        }

        static Reply error(int status, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("status", false);
            error.addProperty("error", message);
            return new Reply(status, error);
        }
    }
}
