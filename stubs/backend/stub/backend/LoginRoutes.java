package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the sign-in and OTP service (OneID behind /nebula_login/in/api/v2/...) and for the
 * platform paths the sign-in flow calls (the user's profile save and read, the juniors list). It
 * makes a 4-digit code per contact, writes it to the stand-in's log and accepts only that code;
 * the customers it creates become users of {@link BackendState}, whose sessions the platform
 * paths check. Each state gets its own instance ({@link #of}).
 */
public final class LoginRoutes {
    private static final String V2 = "/nebula_login/in/api/v2/";
    private static final String PLATFORM = "/india_platform/bff/v1/";
    private static final Map<BackendState, LoginRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());
    /** Every code sent, by contact: the stand-in's outbox, what the user reads on the phone or in the mail. */
    private static final Map<String, String> OUTBOX = new ConcurrentHashMap<>();

    private final BackendState state;
    private final SecureRandom random = new SecureRandom();
    /** The code waiting for each contact (mobile or e-mail). */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Verification tokens of contacts with no customer yet → the verified contact. */
    private final Map<String, String> verificationTokens = new ConcurrentHashMap<>();
    /** Verification tokens whose customer was created → that user's id. */
    private final Map<String, String> created = new ConcurrentHashMap<>();
    private int nextUser = 100;

    /** Adds the seed's OneID customers: signed up on the sign-in service, with no platform profile yet. */
    private LoginRoutes(BackendState state) {
        this.state = state;
        JsonObject seed = state.seed();
        for (JsonElement element : seed.getAsJsonArray("oneid_customers")) {
            JsonObject customer = element.getAsJsonObject().deepCopy();
            JsonObject user = new JsonObject();
            JsonObject profile = new JsonObject();
            profile.add("user_id", customer.remove("user_id"));
            user.add("profile", profile);
            user.add("mobile", customer.remove("mobile"));
            user.add("email", customer.remove("email"));
            customer.addProperty("card_number", "card-" + text(profile, "user_id"));
            user.add("customer", customer);
            state.addUser(user);
        }
    }

    static LoginRoutes of(BackendState state) {
        return INSTANCES.computeIfAbsent(state, LoginRoutes::new);
    }

    /** The last code sent to this mobile number or e-mail address, or null. */
    public static String lastCodeSentTo(String contact) {
        return OUTBOX.get(contact);
    }

    /** The answer to a call of the sign-in flow, or null for a call this class does not serve. */
    BackendStub.Reply route(HttpExchange exchange, String method, String path, String body) {
        String call = method + " " + path;
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String key = exchange.getRequestHeaders().getFirst("x-api-key");
        if (path.startsWith(V2)) {
            if (!BackendStub.NEBULA_KEY.equals(key)) return BackendStub.Reply.error(403, "invalid api key");
            Map<String, String> form = BackendStub.form(body);
            switch (call) {
                case "POST " + V2 + "send_otp": return sendOtp(contact(form), false);
                case "POST " + V2 + "resend_mobile_otp": return sendOtp(form.get("mobile"), true);
                case "POST " + V2 + "resend_email_otp": return sendOtp(form.get("email"), true);
                case "POST " + V2 + "verify_otp": return verifyOtp(contact(form), form.get("otp"));
                case "POST " + V2 + "verify_account": return verifyAccount(auth, form.get("mobile"), form.get("otp"));
                case "POST " + V2 + "users/smart_individual": return createCustomer(auth, JsonParser.parseString(body).getAsJsonObject());
                case "POST " + V2 + "refresh_token": return exchange(auth);
                default: break;
            }
            BackendState.Session session = state.session(auth);
            if (session == null) return BackendStub.Reply.error(401, "not signed in");
            switch (call) {
                case "POST " + V2 + "users": return search(form);
                case "PUT " + V2 + "users/contact": return updateContact(session, JsonParser.parseString(body).getAsJsonObject());
                case "PUT " + V2 + "users/identity": return updateIdentity(session, JsonParser.parseString(body).getAsJsonObject());
                default: return null;
            }
        }
        if (path.startsWith(PLATFORM)) {
            if (!BackendStub.PLATFORM_KEY.equals(key)) return null;
            BackendState.Session session = state.session(auth);
            if (session == null) return null;
            JsonObject user = state.user(session.userId);
            switch (call) {
                case "POST " + PLATFORM + "users/profile": return saveProfile(user, JsonParser.parseString(body).getAsJsonObject());
                case "GET " + PLATFORM + "users/profile":
                    return user.getAsJsonObject("profile").has("first_name") ? null : BackendStub.Reply.error(404, "no profile");
                case "GET " + PLATFORM + "juniors/profile": {
                    JsonObject answer = new JsonObject();
                    JsonArray juniors = new JsonArray();
                    for (JsonObject junior : JuniorState.of(state).juniorsOf(session.userId).values()) juniors.add(junior.deepCopy());
                    answer.add("juniors", juniors);
                    answer.addProperty("parent_sub_id", session.userId);
                    return BackendStub.Reply.ok(answer);
                }
                default: return null;
            }
        }
        return null;
    }

    private static String contact(Map<String, String> form) {
        return form.containsKey("mobile") ? form.get("mobile") : form.get("email");
    }

    private BackendStub.Reply sendOtp(String contact, boolean resend) {
        if (contact == null || !(contact.matches("\\d{10}") || contact.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
            return BackendStub.Reply.error(400, "invalid mobile number or e-mail");
        }
        if (resend && !codes.containsKey(contact)) return BackendStub.Reply.error(400, "no OTP was sent to " + contact);
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(contact, code);
        OUTBOX.put(contact, code);
        System.out.println("[backend] OTP for " + contact + ": " + code);
        return status("success");
    }

    /** The code for this contact, once; a known contact signs in, a new one gets a verification token. */
    private BackendStub.Reply verifyOtp(String contact, String otp) {
        if (contact == null || otp == null || !otp.equals(codes.get(contact))) {
            return BackendStub.Reply.error(400, "invalid_otp");
        }
        codes.remove(contact);
        JsonObject answer = new JsonObject();
        answer.addProperty("token_type", "Bearer");
        JsonObject user = userWith(contact);
        if (user != null) {
            BackendState.Session session = state.openSession(userId(user));
            answer.addProperty("access_token", session.accessToken);
            answer.addProperty("refresh_token", session.refreshToken);
        } else {
            String token = UUID.randomUUID().toString();
            verificationTokens.put(token, contact);
            answer.addProperty("verification_token", token);
        }
        answer.addProperty("message", "OTP verified");
        return BackendStub.Reply.ok(answer);
    }

    /** A second contact's code, for the holder of a verification token or a session. */
    private BackendStub.Reply verifyAccount(String auth, String mobile, String otp) {
        String token = bearer(auth);
        if (token == null || !(verificationTokens.containsKey(token) || state.session(auth) != null)) {
            return BackendStub.Reply.error(401, "invalid token");
        }
        if (mobile == null || otp == null || !otp.equals(codes.get(mobile))) {
            return BackendStub.Reply.error(400, "invalid_otp");
        }
        codes.remove(mobile);
        return status("verification_successful");
    }

    /** OneID refuses a mobile it can't use (12011) and a contact another customer has. */
    private BackendStub.Reply createCustomer(String auth, JsonObject request) {
        String token = bearer(auth);
        String verified = token == null ? null : verificationTokens.get(token);
        if (verified == null) return BackendStub.Reply.error(401, "invalid verification token");
        JsonObject contact = request.getAsJsonObject("contact");
        String mobile = text(contact, "mobile");
        String email = text(contact, "email");
        if (!verified.equals(mobile) && !verified.equals(email)) return BackendStub.Reply.error(401, "contact not verified");
        if (mobile == null || !mobile.matches("[6-9]\\d{9}")) {
            return BackendStub.Reply.error(410, "12011: the mobile number is not valid");
        }
        if (userWith(mobile) != null || userWith(email) != null) {
            return BackendStub.Reply.error(410, "12010: the contact belongs to another customer");
        }
        JsonObject identity = request.getAsJsonObject("identity_individual");
        JsonObject user = new JsonObject();
        String userId;
        synchronized (this) {
            userId = "u" + nextUser++;
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("user_id", userId);
        user.add("profile", profile);
        user.addProperty("mobile", mobile);
        user.addProperty("email", email);
        JsonObject customer = new JsonObject();
        customer.addProperty("id_person", nextUser + 5000);
        customer.addProperty("card_number", "card-" + userId);
        customer.addProperty("name", text(identity, "name"));
        customer.addProperty("surname", text(identity, "surname"));
        customer.addProperty("gender", text(identity, "sexe"));
        customer.add("optin", request.get("optin"));
        user.add("customer", customer);
        state.addUser(user);
        verificationTokens.remove(token);
        created.put(token, userId);
        JsonObject answer = new JsonObject();
        answer.add("card_number", customer.get("card_number"));
        answer.add("id_person", customer.get("id_person"));
        return BackendStub.Reply.ok(answer);
    }

    /** A created customer's verification token becomes a session. */
    private BackendStub.Reply exchange(String auth) {
        String token = bearer(auth);
        String userId = token == null ? null : created.remove(token);
        if (userId == null) return BackendStub.Reply.error(401, "invalid token");
        BackendState.Session session = state.openSession(userId);
        JsonObject answer = new JsonObject();
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("access_token", session.accessToken);
        answer.addProperty("refresh_token", session.refreshToken);
        return BackendStub.Reply.ok(answer);
    }

    private BackendStub.Reply search(Map<String, String> form) {
        JsonArray customers = new JsonArray();
        JsonObject user = userWith(contact(form));
        if (user != null) customers.add(customer(user));
        JsonObject answer = new JsonObject();
        answer.add("customers", customers);
        answer.addProperty("signature", "");
        return BackendStub.Reply.ok(answer);
    }

    private BackendStub.Reply updateContact(BackendState.Session session, JsonObject request) {
        JsonObject user = state.user(session.userId);
        if (text(request, "email") == null || text(request, "email").isBlank()) return BackendStub.Reply.error(400, "email is required");
        for (String field : new String[] {"mobile", "email"}) {
            JsonObject other = userWith(text(request, field));
            if (other != null && other != user) return BackendStub.Reply.error(410, "5169: the contact belongs to another customer");
        }
        for (String field : new String[] {"mobile", "email"}) {
            if (text(request, field) != null && !text(request, field).isBlank()) user.addProperty(field, text(request, field));
        }
        return BackendStub.Reply.ok(new JsonObject());
    }

    private BackendStub.Reply updateIdentity(BackendState.Session session, JsonObject request) {
        JsonObject user = state.user(session.userId);
        customer(user);
        JsonObject customer = user.getAsJsonObject("customer");
        customer.addProperty("name", text(request, "name"));
        customer.addProperty("surname", text(request, "surname"));
        customer.addProperty("gender", text(request, "sexe"));
        return BackendStub.Reply.ok(new JsonObject());
    }

    /** Stores the platform profile the app sends, under the session's user id. */
    private BackendStub.Reply saveProfile(JsonObject user, JsonObject request) {
        JsonObject profile = user.getAsJsonObject("profile");
        for (Map.Entry<String, JsonElement> field : request.entrySet()) profile.add(field.getKey(), field.getValue());
        return BackendStub.Reply.ok(profile.deepCopy());
    }

    /** The customer record of a user; seeded users get one from their profile. */
    private static JsonObject customer(JsonObject user) {
        if (!user.has("customer")) {
            JsonObject profile = user.getAsJsonObject("profile");
            JsonObject customer = new JsonObject();
            customer.addProperty("card_number", "card-" + userId(user));
            customer.add("name", profile.get("first_name"));
            customer.add("surname", profile.get("last_name"));
            customer.addProperty("gender", "Mr".equals(text(profile, "title")) ? "1" : "2");
            customer.add("birthdate", profile.get("date_of_birth"));
            user.add("customer", customer);
        }
        JsonObject answer = user.getAsJsonObject("customer").deepCopy();
        answer.add("mobile", user.get("mobile"));
        answer.add("email", user.get("email"));
        answer.addProperty("mobile_country_code", "+91");
        return answer;
    }

    private JsonObject userWith(String contact) {
        if (contact == null) return null;
        for (JsonObject user : state.users()) {
            if (contact.equals(text(user, "mobile")) || contact.equalsIgnoreCase(text(user, "email"))) return user;
        }
        return null;
    }

    private static String userId(JsonObject user) {
        return text(user.getAsJsonObject("profile"), "user_id");
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String bearer(String auth) {
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
    }

    private static BackendStub.Reply status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", status);
        return BackendStub.Reply.ok(answer);
    }
}
