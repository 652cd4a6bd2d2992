/*
 * Booking request body with no annotations, so the property names are the JSON keys.
 */
package `in`.decathlon.allforsport.common.data.body

data class CreateBooking(
    val channel: String,
    val email: String,
    val mobile: String,
    val service_id: String,
    val service_type: Int,
    val ticket_slots: ArrayList<TicketSlot>
)
