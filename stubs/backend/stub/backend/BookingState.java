package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the booking servers' data: the contacts registered for bookings and the bookings
 * made, each with its tickets, participants and their answers, and the places they take. Bookings
 * are kept in the order they were made; the booking history reads them from here.
 */
final class BookingState {
    /** Bookings in the order made: booking_id, user_id, service_id, service_type, service_name, location,
     * image_url, start_timestamp, end_timestamp, total_amount, order_id, rzp_order_id, booking_status
     * ("pending", then "confirmed"), booked_on, ticket_slots [{ticket_slot_id, booked_for, quantity, participants}]. */
    final List<JsonObject> bookings = new ArrayList<>();
    /** Contacts registered for bookings: contact id → contact (first_name, last_name, email, mobile_no, is_junior, user_id). */
    final Map<String, JsonObject> contacts = new ConcurrentHashMap<>();
    /** Places taken by confirmed or pending bookings: ticket or slot key → count. */
    final Map<String, Integer> taken = new ConcurrentHashMap<>();

    synchronized int taken(String key) {
        return taken.getOrDefault(key, 0);
    }

    synchronized void take(String key, int count) {
        taken.merge(key, count, Integer::sum);
    }

    /** The bookings this user made, newest first. */
    synchronized List<JsonObject> bookingsOf(String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject booking : bookings) {
            if (booking.get("user_id").getAsString().equals(userId)) mine.add(0, booking);
        }
        return mine;
    }

    synchronized JsonObject booking(String bookingId) {
        for (JsonObject booking : bookings) {
            if (booking.get("booking_id").getAsString().equals(bookingId)) return booking;
        }
        return null;
    }

    /** The contact ids of a booking's participants, over all its ticket slots. */
    static List<String> participantIds(JsonObject booking) {
        List<String> ids = new ArrayList<>();
        for (JsonElement slot : booking.getAsJsonArray("ticket_slots")) {
            JsonArray participants = slot.getAsJsonObject().getAsJsonArray("participants");
            for (JsonElement participant : participants) {
                String id = participant.getAsJsonObject().get("participant_id").getAsString();
                if (!ids.contains(id)) ids.add(id);
            }
        }
        return ids;
    }
}
