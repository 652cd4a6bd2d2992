/*
 * Describes one past order as an immutable holder, nesting per-ticket BookingDetails and the
 * ClassDays schedule in lists.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.bookingDetails

/**
 * Amount fields mix types: total_amount, total_tax and base_price are Strings, while
 * total_discount is a Double. Only booking_status_id is a var, so it can change after
 * construction.
 */
data class BookingHistoryDetailResponse (
    val order_id : String,
    val service_type : Int,
    val service_id : String,
    val service_name : String,
    val service_desc : String,
    val service_address : String,
    val image_urls : ArrayList<String>,
    val total_amount : String,
    val total_discount : Double,
    val ticket_quantity : String,
    val booking_details : ArrayList<BookingDetails>,
    val class_days : ArrayList<ClassDays>,
    val is_online : Boolean,
    val online_link_msg : String,
    val online_link : String,
    val booked_on : String,
    val total_tax : String,
    val base_price : String,
    var booking_status_id : String,
    val start_timestamp : String,
    val end_timestamp : String,
)
