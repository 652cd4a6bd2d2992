/*
 * Slot availability and remaining class count for one date, kept as a String.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.bookingDetails

data class Month (
    val available_slots: Int,
    val date: String,
    val remaining_classes: Int,
    val total_slots: Int
)
