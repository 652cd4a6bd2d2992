package `in`.decathlon.allforsport.common.data.body

/**
 * One ticket line of a price request (TaxesData.tickets_slot): how many of the ticket, the classes
 * left (class packs) and the month or slot date. The JSON keys are the property names.
 */
data class TicketsSlot(
    val ticket_quantity: Int,
    val ticket_id: String?,
    val remaining_classes: Int?,
    val month_date: String?
)
