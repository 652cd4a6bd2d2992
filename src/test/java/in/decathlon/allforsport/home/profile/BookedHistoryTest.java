/*
 * Tests that a booking created and confirmed over HTTP, outside the app, is listed among the app's
 * upcoming bookings. call opens a connection to backend.baseUrl() plus a path, sends a u1 session
 * token and a key header, and parses the answer as a JSON object. The test posts a booking,
 * confirms it, opens the bookings screen and checks the first row and the row count.
 */
package in.decathlon.allforsport.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Job 9 with the booking flow: a booking confirmed on the stand-in's booking paths is listed among the upcoming bookings. */
public class BookedHistoryTest extends ProfileTest {

    /** Calls the stand-in's booking path as u1 and answers its JSON object. */
    private static JsonObject call(String method, String path, String body) throws IOException {
        // A fresh u1 session is opened through backend.openSession on every call.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", backend.openSession("u1"));
        connection.setRequestProperty("x-api-key", "stub-platform-key");
        // Output is enabled and the body written only when body is non-null; the GET call passes
        // null.
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an error status, so a failed call ends the test
        // instead of parsing an error body.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void aConfirmedFreeBookingIsListedAmongTheUpcomingBookings() throws IOException {
        // Books one ticket slot of event ev2 with no participants; the returned booking_id is used
        // to confirm and to match the listed order.
        String bookingId = call("POST", "/india_platform/bookings_api/v2/bookings", "{\"service_id\": \"ev2\", \"service_type\": 1, "
                + "\"ticket_slots\": [{\"ticket_slot_id\": \"ev2-t1\", \"booked_for\": \"2027-01-20\", \"participants\": []}]}")
                .get("booking_id").getAsString();
        // Confirmation is a GET on the booking's confirm path, and its answer is not read.
        call("GET", "/india_platform/bookings_api/v2/bookings/" + bookingId + "/confirm", null);
        RecyclerView upcoming = BookingHistoryTest.tab(BookingHistoryTest.openBookings(), 0);
        assertTrue(visibleTexts(upcoming).containsAll(java.util.List.of("Badminton Doubles Open", "1 ticket")));
        // The new booking must be first in the adapter's current list.
        assertEquals(bookingId, ((BookingHistoryAdapter) upcoming.getAdapter()).getCurrentList().get(0).getOrder_id());
        // Three rows in total: the new booking plus two others.
        assertEquals(3, ((BookingHistoryAdapter) upcoming.getAdapter()).getCurrentList().size());
    }
}
