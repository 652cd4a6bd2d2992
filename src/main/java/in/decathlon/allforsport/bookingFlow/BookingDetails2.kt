package `in`.decathlon.allforsport.bookingFlow

import android.os.Parcel
import android.os.Parcelable

/**
 * The outcome of a confirmed booking, shown on the confirmation screen: the service booked, its
 * start and end, the booking and order ids, the amount paid and, for the calendar, the start and
 * end of each booked day in milliseconds.
 */
data class BookingDetails2(
    val isEnabled: Boolean,
    val serviceType: Int,
    val serviceId: String?,
    val serviceName: String?,
    var startTime: String?,
    val endTime: String?,
    val bookingId: String?,
    val orderID: String?,
    val imageUrl: String?,
    val totalAmount: Double,
    val location: String?,
    val startDaysRange: ArrayList<Long>,
    val endDaysRange: ArrayList<Long>,
    val error: String?
) : Parcelable {

    /** The schedule text the preview showed, for the confirmation. */
    var schedule: String? = null

    fun getBookingID(): String? = bookingId

    fun getAmount(): Double = totalAmount

    fun getAmountPaid(): Double = totalAmount

    /** Where the booked service takes place (the calendar event's location). */
    fun getCurrency(): String? = location

    /** A class pack's first day (start of its batch). */
    fun getBatchName(): String? = startTime

    /** A class pack's last day (end of its batch). */
    fun getBatchTiming(): String? = endTime

    /** A class pack's batch as "first;last": the confirmation shows both days from it. */
    fun setBatchDetails(batchDetails: String) {
        startTime = batchDetails
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isEnabled) 1 else 0)
        parcel.writeInt(serviceType)
        parcel.writeString(serviceId)
        parcel.writeString(serviceName)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(bookingId)
        parcel.writeString(orderID)
        parcel.writeString(imageUrl)
        parcel.writeDouble(totalAmount)
        parcel.writeString(location)
        parcel.writeLongArray(startDaysRange.toLongArray())
        parcel.writeLongArray(endDaysRange.toLongArray())
        parcel.writeString(error)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingDetails2> {
        override fun createFromParcel(parcel: Parcel): BookingDetails2 {
            return BookingDetails2(parcel.readInt() != 0, parcel.readInt(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readDouble(), parcel.readString(),
                readLongs(parcel), readLongs(parcel), parcel.readString())
        }

        private fun readLongs(parcel: Parcel): ArrayList<Long> {
            return parcel.createLongArray()!!.toCollection(ArrayList())
        }

        override fun newArray(size: Int): Array<BookingDetails2?> {
            return arrayOfNulls(size)
        }
    }
}
