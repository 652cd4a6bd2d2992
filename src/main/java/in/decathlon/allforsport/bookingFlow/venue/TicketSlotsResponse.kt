package `in`.decathlon.allforsport.bookingFlow.venue

/**
 * Answer of the facility slots request: the day's bookable slots. The JSON keys are the property
 * names.
 */
data class TicketSlotsResponse(
    val ticket_slots: ArrayList<TimeSlot>?
)
