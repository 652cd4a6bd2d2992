/*
 * Carries a participant's name; the first name is required, the last name nullable.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.bookingDetails

data class ParticipantDetails(
    val first_name: String,
    val last_name: String?
)
