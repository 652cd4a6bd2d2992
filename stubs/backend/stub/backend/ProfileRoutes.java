package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.time.Instant;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The profile area's paths of the backend stand-in: the employee check, the bookings history and
 * details (seed.json's "profile_bookings", after the user's confirmed bookings in BookingState), the juniors' update and delete (in JuniorState), the ratings of bookings and their questions (seed.json's
 * "profile_rating_questions"), the community user's device tokens, the opt-in (edit profile) and the
 * community user's picture upload. The sign-in paths it also
 * calls (customer search, contact update, profile save) are LoginRoutes', the community user CommunityRoutes'.
 */
final class ProfileRoutes {

    private static final Pattern JUNIOR = Pattern.compile("/india_platform/bff/v1/juniors/([\\w-]+)/profile");

    private static final Pattern HISTORY = Pattern.compile("/india_platform/bookings_api/v2/history/([\\w-]+)");

    private static final Pattern ORDER_RATING =
            Pattern.compile("/india_platform/ratings_and_reviews_api/v2/[\\w-]+/[\\w-]+/order/([\\w-]+)/ratings_and_reviews");
    private static final Pattern RATE = Pattern.compile("/india_platform/ratings_and_reviews_api/v2/[\\w-]+/[\\w-]+/ratings_and_reviews");
    /** The community user's picture upload (multipart, the file's part named "file"). */
    private static final Pattern PICTURE = Pattern.compile("/api/v1/users/([\\w-]+)/image");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]+)\"");

    /** The profile state of each running stand-in. */
    private static final Map<BackendState, Profiles> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private static final class Profiles {
        final JsonObject seed;
        /** The bookings of each user, by user id (seed.json's "profile_bookings"). */
        final Map<String, JsonArray> bookings = new ConcurrentHashMap<>();
        /** The user's ratings of their bookings, by user id then order id. */
        final Map<String, Map<String, JsonObject>> ratings = new ConcurrentHashMap<>();
        /** The device tokens registered for notifications, by user id. */
        final Map<String, Set<String>> devices = new ConcurrentHashMap<>();
        /** Whether each user accepts news and offers (the sign-in service's opt-in), by user id. */
        final Map<String, Boolean> optins = new ConcurrentHashMap<>();

        Profiles(JsonObject seed) {
            this.seed = seed;
            for (Map.Entry<String, JsonElement> user : seed.getAsJsonObject("profile_bookings").entrySet()) {
                bookings.put(user.getKey(), user.getValue().getAsJsonArray());
            }
        }
    }

    private ProfileRoutes() {
    }

    /** The answer to a profile path, or null when the path is not one of the profile area's. */
    static BackendStub.Reply route(BackendState state, BookingState booked, HttpExchange exchange, String method, String path, String body) {
        String call = method + " " + path;
        String key = exchange.getRequestHeaders().getFirst("x-api-key");
        BackendState.Session session = state.session(exchange.getRequestHeaders().getFirst("Authorization"));
        Profiles profiles = STATES.computeIfAbsent(state, s -> new Profiles(s.seed()));
        Matcher history = HISTORY.matcher(path);
        if (method.equals("GET") && history.matches()) {
            if (!BackendStub.PLATFORM_KEY.equals(key)) return BackendStub.Reply.error(403, "invalid api key");
            if (session == null) return BackendStub.Reply.error(401, "not signed in");
            JsonArray own = booked(profiles, booked, session.userId);
            own.addAll(profiles.bookings.getOrDefault(session.userId, new JsonArray()));
            String now = Instant.now().toString();
            JsonArray answer = new JsonArray();
            if (history.group(1).equals("upcoming") || history.group(1).equals("past")) {
                Map<String, String> query = BackendStub.form(exchange.getRequestURI().getRawQuery());
                int offset = Integer.parseInt(query.get("offset"));
                int limit = Integer.parseInt(query.get("limit"));
                boolean upcoming = history.group(1).equals("upcoming");
                int index = 0;
                for (JsonElement booking : own) {
                    boolean ended = booking.getAsJsonObject().get("end_timestamp").getAsString().compareTo(now) < 0;
                    if (ended != upcoming && index++ >= offset && answer.size() < limit) answer.add(booking.deepCopy());
                }
                return BackendStub.Reply.ok(answer);
            }
            for (JsonElement booking : own) {
                if (booking.getAsJsonObject().get("order_id").getAsString().equals(history.group(1))) answer.add(booking.deepCopy());
            }
            return answer.size() == 0 ? BackendStub.Reply.error(404, "no such booking") : BackendStub.Reply.ok(answer);
        }
        String ratings = "/india_platform/ratings_and_reviews_api/v2/";
        Matcher orderRating = ORDER_RATING.matcher(path);
        boolean questions = method.equals("GET") && path.startsWith(ratings) && path.endsWith("/ratings_and_reviews/question_and_answers");
        boolean rate = method.equals("PUT") && RATE.matcher(path).matches();
        if (questions || rate || (method.equals("GET") && orderRating.matches())) {
            if (!BackendStub.PLATFORM_KEY.equals(key)) return BackendStub.Reply.error(403, "invalid api key");
            if (session == null) return BackendStub.Reply.error(401, "not signed in");
            Map<String, JsonObject> own = profiles.ratings.computeIfAbsent(session.userId, u -> new ConcurrentHashMap<>());
            if (questions) return BackendStub.Reply.ok(profiles.seed.getAsJsonArray("profile_rating_questions").deepCopy());
            if (!rate) {
                JsonObject stored = own.get(orderRating.group(1));
                return stored == null ? BackendStub.Reply.error(404, "not rated") : BackendStub.Reply.ok(stored.deepCopy());
            }
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            int stars = request.get("rating").getAsInt();
            if (stars < 1 || stars > 5) return BackendStub.Reply.error(400, "rating must be 1 to 5");
            JsonArray answers = new JsonArray();
            JsonArray chosen = request.has("answers_id") ? request.getAsJsonArray("answers_id") : new JsonArray();
            for (JsonElement question : profiles.seed.getAsJsonArray("profile_rating_questions")) {
                for (JsonElement answer : question.getAsJsonObject().getAsJsonArray("answers")) {
                    if (chosen.contains(answer.getAsJsonObject().get("id"))) answers.add(answer.getAsJsonObject().get("value"));
                }
            }
            JsonObject stored = new JsonObject();
            stored.addProperty("rating_review_id", "r-" + request.get("order_id").getAsString());
            stored.addProperty("rating", stars);
            stored.addProperty("review", request.has("review") ? request.get("review").getAsString() : "");
            stored.add("answers", answers);
            own.put(request.get("order_id").getAsString(), stored);
            return success();
        }
        Matcher junior = JUNIOR.matcher(path);
        if (junior.matches() && (method.equals("PUT") || method.equals("DELETE"))) {
            if (!BackendStub.PLATFORM_KEY.equals(key)) return BackendStub.Reply.error(403, "invalid api key");
            if (session == null) return BackendStub.Reply.error(401, "not signed in");
            Map<String, JsonObject> own = JuniorState.of(state).juniorsOf(session.userId);
            String juniorId = junior.group(1);
            if (!own.containsKey(juniorId)) return BackendStub.Reply.error(404, "no such junior");
            if (method.equals("DELETE")) {
                own.remove(juniorId);
                return success();
            }
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : request.entrySet()) own.get(juniorId).add(field.getKey(), field.getValue());
            JsonObject answer = new JsonObject();
            answer.addProperty("junior_id", juniorId);
            return BackendStub.Reply.ok(answer);
        }
        Matcher picture = PICTURE.matcher(path);
        if (method.equals("POST") && picture.matches()) {
            if (session == null) return BackendStub.Reply.error(401, "not signed in");
            CommunityState community = CommunityRoutes.state(state);
            String userId = picture.group(1);
            if (!userId.equals(community.userOfPlatformUser(session.userId))) return BackendStub.Reply.error(403, "not your profile");
            Matcher name = FILE_NAME.matcher(body);
            if (!name.find()) return BackendStub.Reply.error(400, "no file");
            community.users.get(userId).getAsJsonObject("profile").addProperty("picture", "https://community.example/img/" + userId + "/" + name.group(1));
            return BackendStub.Reply.ok(community.user(userId, userId));
        }
        switch (call) {
            case "GET /nebula_login/in/api/v2/users/optin":
            case "PUT /nebula_login/in/api/v2/users/optin": {
                if (!BackendStub.NEBULA_KEY.equals(key)) return BackendStub.Reply.error(403, "invalid api key");
                if (session == null) return BackendStub.Reply.error(401, "not signed in");
                if (method.equals("PUT")) {
                    profiles.optins.put(session.userId, JsonParser.parseString(body).getAsJsonObject().get("value").getAsBoolean());
                    return BackendStub.Reply.ok(new JsonObject());
                }
                JsonObject customer = state.user(session.userId).getAsJsonObject("customer");
                JsonElement given = customer == null || !customer.has("optin") || !customer.get("optin").isJsonObject()
                        ? null : customer.getAsJsonObject("optin").get("decathlon");
                JsonObject answer = new JsonObject();
                answer.addProperty("decathlon", profiles.optins.getOrDefault(session.userId, given != null && given.getAsBoolean()));
                return BackendStub.Reply.ok(answer);
            }
            case "POST /india_platform/bff/v1/employee_validation": {
                if (!BackendStub.PLATFORM_KEY.equals(key)) return BackendStub.Reply.error(403, "invalid api key");
                if (session == null) return BackendStub.Reply.error(401, "not signed in");
                String mail = JsonParser.parseString(body).getAsJsonObject().get("mail").getAsString();
                for (JsonElement employee : profiles.seed.getAsJsonArray("profile_employees")) {
                    if (employee.getAsString().equalsIgnoreCase(mail)) return success();
                }
                return BackendStub.Reply.error(404, "no employee with this e-mail");
            }
            case "POST /api/v1/user/devices":
            case "DELETE /api/v1/user/devices": {
                if (session == null) return BackendStub.Reply.error(401, "not signed in");
                String token = JsonParser.parseString(body).getAsJsonObject().get("token").getAsString();
                Set<String> tokens = profiles.devices.computeIfAbsent(session.userId, u -> ConcurrentHashMap.newKeySet());
                boolean changed = method.equals("POST") ? tokens.add(token) : tokens.remove(token);
                JsonObject answer = new JsonObject();
                answer.addProperty("success", changed);
                return BackendStub.Reply.ok(answer);
            }
            default:
                return null;
        }
    }

    /** The user's confirmed bookings made through the booking paths, newest first, shaped as "profile_bookings" entries. */
    private static JsonArray booked(Profiles profiles, BookingState booked, String userId) {
        JsonObject services = profiles.seed.getAsJsonObject("booking").getAsJsonObject("services");
        JsonArray answer = new JsonArray();
        for (JsonObject booking : booked.bookingsOf(userId)) {
            if (!booking.get("booking_status").getAsString().equals("confirmed")) continue;
            JsonObject service = services.getAsJsonObject(booking.get("service_id").getAsString());
            int type = booking.get("service_type").getAsInt();
            JsonObject entry = new JsonObject();
            for (String field : new String[]{"order_id", "service_type", "service_id", "service_name", "total_amount",
                    "start_timestamp", "end_timestamp", "booked_on"}) {
                entry.add(field, booking.get(field));
            }
            entry.addProperty("service_desc", "");
            entry.add("service_address", booking.get("location"));
            JsonArray images = new JsonArray();
            images.add(booking.get("image_url")); // the history list shows the first image, so there is always one
            entry.add("image_urls", images);
            entry.addProperty("total_discount", 0);
            entry.addProperty("booking_status_id", "bs1");
            entry.addProperty("bookingStatus", "Confirmed");
            entry.addProperty("is_online", false);
            entry.addProperty("online_link_msg", "");
            entry.addProperty("online_link", "");
            entry.add("class_days", new JsonArray());
            JsonArray details = new JsonArray();
            int quantity = 0;
            double base = 0;
            for (JsonElement element : booking.getAsJsonArray("ticket_slots")) {
                JsonObject slot = element.getAsJsonObject();
                int count = slot.get("quantity").getAsInt();
                String ticketName = booking.get("service_name").getAsString();
                double unit = type == 2 ? service.get("price_per_month").getAsDouble() : type == 3 ? service.get("slot_price").getAsDouble() : 0;
                for (JsonElement ticket : type == 1 ? service.getAsJsonArray("tickets") : new JsonArray()) {
                    if (ticket.getAsJsonObject().get("ticket_id").equals(slot.get("ticket_slot_id"))) {
                        ticketName = ticket.getAsJsonObject().get("ticket_name").getAsString();
                        unit = ticket.getAsJsonObject().get("total_price").getAsDouble();
                    }
                }
                JsonArray participants = new JsonArray();
                for (JsonElement participant : slot.getAsJsonArray("participants")) {
                    JsonObject contact = booked.contacts.get(participant.getAsJsonObject().get("participant_id").getAsString());
                    if (contact == null) continue;
                    JsonObject name = new JsonObject();
                    name.add("first_name", contact.get("first_name"));
                    name.add("last_name", contact.get("last_name"));
                    participants.add(name);
                }
                JsonObject detail = new JsonObject();
                detail.addProperty("total_participants", count);
                detail.add("start_timestamp", booking.get("start_timestamp"));
                detail.add("end_timestamp", booking.get("end_timestamp"));
                detail.addProperty("ticket_name", ticketName);
                detail.add("participant_details", participants);
                detail.addProperty("classes", type == 2 ? service.get("classes_per_month").getAsInt() : 0);
                detail.addProperty("total_price", unit * count);
                details.add(detail);
                quantity += count;
                base += unit * count;
            }
            entry.add("booking_details", details);
            entry.addProperty("ticket_quantity", quantity);
            if (type == 2) entry.addProperty("classes", details.size() * service.get("classes_per_month").getAsInt());
            entry.addProperty("base_price", base);
            entry.addProperty("total_tax", Math.round((booking.get("total_amount").getAsDouble() - base) * 100) / 100.0);
            answer.add(entry);
        }
        return answer;
    }

    private static BackendStub.Reply success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        return BackendStub.Reply.ok(answer);
    }
}
