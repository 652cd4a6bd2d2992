/*
 * Immutable holder for one booking entry: its time window, ticket name, participants, class count
 * and total price.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.bookingDetails

data class BookingDetails (

    val total_participants: Int,
    val start_timestamp: String,
    val end_timestamp: String,
    val ticket_name: String,
    val participant_details: ArrayList<ParticipantDetails>,
    val classes: Int,
    val total_price : Double
)
