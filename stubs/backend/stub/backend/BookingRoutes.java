/*
 * Answers the booking paths under /india_platform/ from the seed's "booking" services, where
 * service_type 1 is an event with tickets, 2 a class pack counted per month and any other value a
 * facility with one-hour slots, and returns null for any other path so the caller keeps routing.
 * Places are counted in BookingState under one key per event ticket, per class pack slot and
 * month, or per facility slot id "facility/date/index". Contacts registered here are stored there
 * and checked for repeats against the user's earlier bookings. A booking checks the price and
 * places of every slot before taking any place, all under a lock on the shared state, so a failing
 * slot leaves nothing held. Bookings are stored as pending with the total rounded to cents, and
 * confirm marks a booking confirmed only for the user who made it.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The booking servers' paths of the backend stand-in (under /india_platform/): an event's tickets,
 * a class pack's months, a facility's slots of a day, the service's questions, contacts for the
 * attendees, taxes and totals priced from the seeded tickets ("booking" in seed.json), and
 * bookings made, then confirmed. Its state is {@link BookingState}.
 */
final class BookingRoutes {
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
    private static final DateTimeFormatter SLOT_TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    private final JsonObject services;
    private final double taxRate;
    final BookingState state = new BookingState();

    BookingRoutes(JsonObject seed) {
        JsonObject booking = seed.getAsJsonObject("booking");
        services = booking.getAsJsonObject("services");
        taxRate = booking.get("tax_rate").getAsDouble();
    }

    /** The answer to a booking path, or null when the path is not one of them. */
    BackendStub.Reply route(String userId, String method, String path, String body) {
        String p = path.replace("//", "/");
        if (method.equals("GET") && p.matches("/india_platform/events_api/v2/users/events/[^/]+/tickets")) {
            return tickets(p.split("/")[6]);
        }
        if (method.equals("GET") && p.matches("/india_platform/bookings_api/v2/bookings/[^/]+/confirm")) {
            return confirm(userId, p.split("/")[5]);
        }
        if (!method.equals("POST")) return null;
        JsonObject request;
        switch (p) {
            case "/india_platform/classpacks_api/v2/users/classpacks/tickets":
            case "/india_platform/facilities_api/v2/users/facilities/tickets":
            case "/india_platform/question_answers_api/v2/question_and_answers":
            case "/india_platform/contacts_api/v2/contacts":
            case "/india_platform/tax_calculation_api/v2/taxes":
            case "/india_platform/bookings_api/v2/bookings":
                request = JsonParser.parseString(body).getAsJsonObject();
                break;
            default:
                return null;
        }
        switch (p) {
            case "/india_platform/classpacks_api/v2/users/classpacks/tickets": return months(request);
            case "/india_platform/facilities_api/v2/users/facilities/tickets": return slots(request);
            case "/india_platform/question_answers_api/v2/question_and_answers": return questions(request);
            case "/india_platform/contacts_api/v2/contacts": return contacts(userId, request);
            case "/india_platform/tax_calculation_api/v2/taxes": return taxes(request);
            default: return book(userId, request);
        }
    }

    private JsonObject service(String id, int type) {
        JsonObject service = id == null ? null : services.getAsJsonObject(id);
        return service != null && service.get("service_type").getAsInt() == type ? service : null;
    }

    private BackendStub.Reply tickets(String eventId) {
        JsonObject event = service(eventId, 1);
        if (event == null) return BackendStub.Reply.error(404, "no such event");
        JsonArray answer = new JsonArray();
        for (JsonElement element : event.getAsJsonArray("tickets")) {
            JsonObject ticket = element.getAsJsonObject().deepCopy();
            ticket.addProperty("booked_tickets", state.taken(ticket.get("ticket_id").getAsString()));
            answer.add(ticket);
        }
        return BackendStub.Reply.ok(answer);
    }

    /** The class pack's months from the month of the date asked for, with the places left in each. */
    private BackendStub.Reply months(JsonObject request) {
        JsonObject pack = service(string(request, "classpack_id"), 2);
        if (pack == null) return BackendStub.Reply.error(404, "no such class pack");
        LocalDate first = LocalDate.parse(string(request, "date").substring(0, 10)).withDayOfMonth(1);
        String slotId = pack.get("ticket_slot_id").getAsString();
        JsonArray classes = new JsonArray();
        for (int i = 0; i < pack.get("months").getAsInt(); i++) {
            String month = first.plusMonths(i).toString();
            int total = pack.get("slots_per_month").getAsInt();
            JsonObject entry = new JsonObject();
            entry.addProperty("date", month);
            entry.addProperty("total_slots", total);
            entry.addProperty("available_slots", total - state.taken(slotId + "/" + month));
            entry.addProperty("remaining_classes", pack.get("classes_per_month").getAsInt());
            classes.add(entry);
        }
        JsonObject slot = new JsonObject();
        slot.addProperty("ticket_slot_id", slotId);
        slot.add("classes", classes);
        JsonArray answer = new JsonArray();
        answer.add(slot);
        return BackendStub.Reply.ok(answer);
    }

    /** The facility's one-hour slots of the day that nobody has booked. Slot id: facility/date/index. */
    private BackendStub.Reply slots(JsonObject request) {
        String facilityId = string(request, "facility_id");
        JsonObject facility = service(facilityId, 3);
        if (facility == null) return BackendStub.Reply.error(404, "no such facility");
        String date = LocalDate.parse(string(request, "date").substring(0, 10)).toString();
        JsonArray slots = new JsonArray();
        JsonArray starts = facility.getAsJsonArray("slot_starts");
        for (int i = 0; i < starts.size(); i++) {
            String id = facilityId + "/" + date + "/" + i;
            if (state.taken(id) > 0) continue;
            LocalTime start = LocalTime.parse(starts.get(i).getAsString(), SLOT_TIME);
            JsonObject slot = new JsonObject();
            slot.addProperty("ticket_slot_id", id);
            slot.addProperty("start_time", start.format(SLOT_TIME));
            slot.addProperty("end_time", start.plusHours(1).format(SLOT_TIME));
            slot.addProperty("total_price", facility.get("slot_price").getAsDouble());
            slot.addProperty("timestamp", date + "T00:00:00Z");
            slots.add(slot);
        }
        JsonObject answer = new JsonObject();
        answer.add("ticket_slots", slots);
        return BackendStub.Reply.ok(answer);
    }

    private BackendStub.Reply questions(JsonObject request) {
        JsonObject service = service(string(request, "service_id"), request.get("service_type").getAsInt());
        if (service == null) return BackendStub.Reply.error(404, "no such service");
        JsonArray answer = new JsonArray();
        if (service.has("questions")) {
            for (JsonElement question : service.getAsJsonArray("questions")) {
                JsonObject asked = question.getAsJsonObject().deepCopy();
                asked.addProperty("status", 0);
                answer.add(asked);
            }
        }
        return BackendStub.Reply.ok(answer);
    }

    /**
     * Registers the attendees and answers their ids in the order sent; 400 with the e-mails or
     * numbers of those already booked on the same service and date.
     */
    private BackendStub.Reply contacts(String userId, JsonObject request) {
        String serviceId = string(request, "service_id");
        JsonArray bookedFor = request.getAsJsonArray("booked_for");
        JsonArray duplicates = new JsonArray();
        List<JsonObject> sent = new ArrayList<>();
        for (JsonElement element : request.getAsJsonArray("contacts")) {
            JsonObject contact = element.getAsJsonObject();
            sent.add(contact);
            String reach = reach(contact);
            for (JsonObject booking : state.bookingsOf(userId)) {
                if (!booking.get("service_id").getAsString().equals(serviceId)) continue;
                for (String id : BookingState.participantIds(booking)) {
                    JsonObject known = state.contacts.get(id);
                    if (known != null && reach.equals(reach(known)) && sameDates(booking, bookedFor)) {
                        if (!duplicates.contains(contact.get(contact.has("email") ? "email" : "mobile_no"))) {
                            duplicates.add(contact.get(contact.has("email") ? "email" : "mobile_no"));
                        }
                    }
                }
            }
        }
        if (duplicates.size() > 0) {
            JsonObject error = new JsonObject();
            error.add("error", duplicates);
            error.addProperty("error_desc", "Already booked for this date");
            return new BackendStub.Reply(400, error);
        }
        JsonArray ids = new JsonArray();
        for (JsonObject contact : sent) {
            String id = "c" + UUID.randomUUID().toString().substring(0, 8);
            JsonObject stored = contact.deepCopy();
            stored.addProperty("user_id", userId);
            state.contacts.put(id, stored);
            ids.add(id);
        }
        JsonObject answer = new JsonObject();
        answer.add("contact_ids", ids);
        return BackendStub.Reply.ok(answer);
    }

    private static String reach(JsonObject contact) {
        return contact.has("email") && !contact.get("email").isJsonNull() ? contact.get("email").getAsString()
                : contact.has("mobile_no") && !contact.get("mobile_no").isJsonNull() ? contact.get("mobile_no").getAsString() : "";
    }

    /** True when the booking was made for one of these dates or ticket slots (events: any). */
    private static boolean sameDates(JsonObject booking, JsonArray bookedFor) {
        if (booking.get("service_type").getAsInt() == 1) return true;
        for (JsonElement slot : booking.getAsJsonArray("ticket_slots")) {
            JsonObject ticketSlot = slot.getAsJsonObject();
            for (JsonElement wanted : bookedFor) {
                String value = wanted.getAsString();
                if (value.equals(ticketSlot.get("ticket_slot_id").getAsString()) || value.equals(ticketSlot.get("booked_for").getAsString())) return true;
            }
        }
        return false;
    }

    /** One price line per ticket asked for: base = unit price x quantity, taxes at the seeded rate, total. */
    private BackendStub.Reply taxes(JsonObject request) {
        String serviceId = string(request, "service_id");
        JsonObject service = service(serviceId, request.get("service_type").getAsInt());
        if (service == null) return BackendStub.Reply.error(404, "no such service");
        JsonArray answer = new JsonArray();
        for (JsonElement element : request.getAsJsonArray("tickets_slot")) {
            JsonObject slot = element.getAsJsonObject();
            String ticketId = string(slot, "ticket_id");
            Double unit = unitPrice(service, ticketId);
            if (unit == null) return BackendStub.Reply.error(400, "unknown ticket " + ticketId);
            int quantity = slot.get("ticket_quantity").getAsInt();
            double base = unit * quantity;
            double taxes = Math.round(base * taxRate * 100) / 100.0;
            JsonObject line = new JsonObject();
            line.addProperty("service_id", serviceId);
            line.addProperty("ticket_id", ticketId);
            line.addProperty("ticket_quantity", quantity);
            line.addProperty("base_price", base);
            line.addProperty("taxes", taxes);
            line.addProperty("total_price", base + taxes);
            line.addProperty("month_date", string(slot, "month_date"));
            answer.add(line);
        }
        return BackendStub.Reply.ok(answer);
    }

    private static Double unitPrice(JsonObject service, String ticketId) {
        switch (service.get("service_type").getAsInt()) {
            case 1:
                JsonObject ticket = ticket(service, ticketId);
                return ticket == null ? null : ticket.get("total_price").getAsDouble();
            case 2:
                return service.get("ticket_slot_id").getAsString().equals(ticketId) ? service.get("price_per_month").getAsDouble() : null;
            default:
                return ticketId != null && ticketId.matches("[^/]+/\\d{4}-\\d{2}-\\d{2}/\\d+") ? service.get("slot_price").getAsDouble() : null;
        }
    }

    private static JsonObject ticket(JsonObject event, String ticketId) {
        for (JsonElement element : event.getAsJsonArray("tickets")) {
            if (element.getAsJsonObject().get("ticket_id").getAsString().equals(ticketId)) return element.getAsJsonObject();
        }
        return null;
    }

    /**
     * Makes a pending booking and holds its places: each ticket slot takes one place per
     * participant (at least one), within what is left and the ticket's limit per booking. A paid
     * booking gets a payment order id; a free one gets none.
     */
    private BackendStub.Reply book(String userId, JsonObject request) {
        String serviceId = string(request, "service_id");
        JsonObject service = service(serviceId, request.get("service_type").getAsInt());
        if (service == null) return BackendStub.Reply.error(404, "no such service");
        JsonArray ticketSlots = request.getAsJsonArray("ticket_slots");
        if (ticketSlots == null || ticketSlots.size() == 0) return BackendStub.Reply.error(400, "nothing to book");
        double total = 0;
        List<String[]> holds = new ArrayList<>();
        JsonArray stored = new JsonArray();
        synchronized (state) {
            for (JsonElement element : ticketSlots) {
                JsonObject slot = element.getAsJsonObject().deepCopy();
                String ticketId = string(slot, "ticket_slot_id");
                Double unit = unitPrice(service, ticketId);
                if (unit == null) return BackendStub.Reply.error(400, "unknown ticket " + ticketId);
                int quantity = Math.max(1, slot.getAsJsonArray("participants").size());
                String key = placeKey(service, ticketId, string(slot, "booked_for"));
                int left = placesLeft(service, ticketId, key);
                int limit = service.get("service_type").getAsInt() == 1 ? ticket(service, ticketId).get("max_participants").getAsInt() : left;
                if (quantity > left || quantity > limit) return BackendStub.Reply.error(400, "not enough places left");
                holds.add(new String[]{key, String.valueOf(quantity)});
                slot.addProperty("quantity", quantity);
                stored.add(slot);
                total += unit * quantity * (1 + taxRate);
            }
            for (String[] hold : holds) state.take(hold[0], Integer.parseInt(hold[1]));
            total = Math.round(total * 100) / 100.0;
            String bookingId = "BK" + (1000 + state.bookings.size());
            JsonObject booking = new JsonObject();
            booking.addProperty("booking_id", bookingId);
            booking.addProperty("user_id", userId);
            booking.addProperty("service_id", serviceId);
            booking.addProperty("service_type", service.get("service_type").getAsInt());
            booking.addProperty("service_name", service.get("name").getAsString());
            booking.addProperty("location", service.get("location").getAsString());
            booking.addProperty("image_url", service.get("image_url").getAsString());
            String[] span = span(service, stored);
            booking.addProperty("start_timestamp", span[0]);
            booking.addProperty("end_timestamp", span[1]);
            booking.addProperty("total_amount", total);
            booking.addProperty("rzp_order_id", total > 0 ? "order_" + bookingId : "");
            booking.addProperty("order_id", total > 0 ? "order_" + bookingId : bookingId);
            booking.addProperty("booking_status", "pending");
            booking.addProperty("booked_on", OffsetDateTime.now(ZoneOffset.UTC).format(TIMESTAMP));
            booking.add("ticket_slots", stored);
            state.bookings.add(booking);
            JsonObject answer = new JsonObject();
            answer.addProperty("booking_id", bookingId);
            answer.addProperty("rzp_order_id", booking.get("rzp_order_id").getAsString());
            answer.addProperty("message", "Booking created");
            return BackendStub.Reply.ok(answer);
        }
    }

    /** What one place is counted under: an event ticket, a class pack's month, a facility slot. */
    private static String placeKey(JsonObject service, String ticketId, String bookedFor) {
        if (service.get("service_type").getAsInt() == 2) return ticketId + "/" + bookedFor.substring(0, 7) + "-01";
        return ticketId;
    }

    private int placesLeft(JsonObject service, String ticketId, String key) {
        switch (service.get("service_type").getAsInt()) {
            case 1: return ticket(service, ticketId).get("total_tickets").getAsInt() - state.taken(key);
            case 2: return service.get("slots_per_month").getAsInt() - state.taken(key);
            default: return 1 - state.taken(key);
        }
    }

    /** When the booking starts and ends (UTC timestamps). */
    private static String[] span(JsonObject service, JsonArray slots) {
        switch (service.get("service_type").getAsInt()) {
            case 1:
                return new String[]{service.get("start_timestamp").getAsString(), service.get("end_timestamp").getAsString()};
            case 2: {
                LocalDate first = null, last = null;
                for (JsonElement slot : slots) {
                    LocalDate month = LocalDate.parse(string(slot.getAsJsonObject(), "booked_for").substring(0, 7) + "-01");
                    if (first == null || month.isBefore(first)) first = month;
                    if (last == null || month.isAfter(last)) last = month;
                }
                return new String[]{first + "T00:00:00Z", last.withDayOfMonth(last.lengthOfMonth()) + "T23:59:59Z"};
            }
            default: {
                OffsetDateTime start = null, end = null;
                JsonArray starts = service.getAsJsonArray("slot_starts");
                for (JsonElement slot : slots) {
                    String[] parts = string(slot.getAsJsonObject(), "ticket_slot_id").split("/");
                    LocalTime time = LocalTime.parse(starts.get(Integer.parseInt(parts[2])).getAsString(), SLOT_TIME);
                    OffsetDateTime from = LocalDate.parse(parts[1]).atTime(time).atOffset(ZoneOffset.UTC);
                    if (start == null || from.isBefore(start)) start = from;
                    if (end == null || from.plusHours(1).isAfter(end)) end = from.plusHours(1);
                }
                return new String[]{start.format(TIMESTAMP), end.format(TIMESTAMP)};
            }
        }
    }

    /** Confirms the user's booking (a paid one once its payment went through) and answers its details. */
    private BackendStub.Reply confirm(String userId, String bookingId) {
        JsonObject booking = state.booking(bookingId);
        if (booking == null || !booking.get("user_id").getAsString().equals(userId)) {
            return BackendStub.Reply.error(404, "no such booking");
        }
        booking.addProperty("booking_status", "confirmed");
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"booking_id", "booking_status", "start_timestamp", "end_timestamp", "order_id",
                "service_id", "service_name", "service_type", "total_amount", "location"}) {
            answer.add(field, booking.get(field));
        }
        JsonArray images = new JsonArray();
        if (!booking.get("image_url").getAsString().isEmpty()) images.add(booking.get("image_url"));
        answer.add("image_url", images);
        answer.addProperty("is_success", true);
        answer.addProperty("pg_error_msg", "");
        return BackendStub.Reply.ok(answer);
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
