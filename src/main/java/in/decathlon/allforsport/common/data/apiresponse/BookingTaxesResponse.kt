/*
 * Holds the price and tax breakdown for a ticket booking, with property names matching JSON keys
 * directly.
 */
package `in`.decathlon.allforsport.common.data.apiresponse

data class BookingTaxesResponse(
    val base_price: Double,
    val service_id: String,
    val taxes: Double,
    val ticket_id: String,
    val ticket_quantity: Int,
    val total_price: Double,
    val month_date:String
)
