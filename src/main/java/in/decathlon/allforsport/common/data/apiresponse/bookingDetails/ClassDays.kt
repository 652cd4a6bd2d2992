/*
 * One day with its class start and end times, kept as strings.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.bookingDetails

data class ClassDays (
    val day: String,
    val start_time: String,
    val end_time: String
)
