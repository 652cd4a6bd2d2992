/*
 * Ticket selection result: ticket id and name, booked, total and maximum counts, and total price.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.eventBooking

data class SelectTicketResponse(
    val booked_tickets: Int,
    val max_participants: Int,
    val ticket_id: String,
    val ticket_name: String,
    val total_price: Double,
    val total_tickets: Int
)
