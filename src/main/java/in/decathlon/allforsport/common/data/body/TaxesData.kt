/*
 * Tax request body naming a service and the ticket slots it covers.
 */
package `in`.decathlon.allforsport.common.data.body

data class TaxesData(
    val service_id: String,
    val service_type: Int,
    val tickets_slot: ArrayList<TicketsSlot>
)
