/*
 * Models one booking history entry and supplies a DiffUtil callback so a list adapter redraws only
 * rows that changed. Rows are matched by order id first, then compared field by field.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.bookingHistory

import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil
import java.util.ArrayList

@Keep
data class BookingHistoryListResponse(
    val order_id:String,
    val service_type:Int,
    val service_id:String,
    val service_name:String,
    var image_urls: ArrayList<String>,
    var start_timestamp:String,
    var end_timestamp:String,
    val total_amount:Double,
    val booking_status_id:String,
    val ticket_quantity:Int,
    val classes:Int?,
    var bookingStatus:String,
    var startDate:String="",
    var endDate:String="",
    var startTime:String="",
    var endTime:String="",
    var is_online:Boolean
) {
    object diffCallBack: DiffUtil.ItemCallback<BookingHistoryListResponse>(){
        override fun areContentsTheSame(oldItem: BookingHistoryListResponse, newItem: BookingHistoryListResponse): Boolean {
            // Data-class equality covers every constructor property, so changing bookingStatus or
            // a formatted date or time string marks the row changed.
            return oldItem==newItem 
        }

        override fun areItemsTheSame(oldItem: BookingHistoryListResponse, newItem: BookingHistoryListResponse): Boolean {
            // Two entries with the same order_id count as the same row even when their other
            // fields differ.
            return oldItem.order_id==newItem.order_id
        }
    }

}
