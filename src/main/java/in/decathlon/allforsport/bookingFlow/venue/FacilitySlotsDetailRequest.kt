package `in`.decathlon.allforsport.bookingFlow.venue

/**
 * Body of the facility slots request: the facility and the day (yyyy-MM-dd). The JSON keys are
 * the property names.
 */
data class FacilitySlotsDetailRequest(
    val facility_id: String,
    val date: String
)
