/*
 * Groups a list of Month values with a ticket slot id string.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.bookingDetails

import java.util.ArrayList

data class ScheduleDetailsResponse(
    val classes:ArrayList<Month>,
    val ticket_slot_id:String
) {
}
