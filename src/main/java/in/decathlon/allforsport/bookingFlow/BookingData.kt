package `in`.decathlon.allforsport.bookingFlow

import android.os.Parcel
import android.os.Parcelable
import `in`.decathlon.allforsport.bookingFlow.chooseAttendies.ParticipantNameWithId

/**
 * One booked item handed from screen to screen of the booking flow: the ticket (or ticket slot)
 * id and name, its date (a UTC timestamp for events and facilities), the attendees' contact ids
 * once they are registered, and for class packs the classes left and the month date (yyyy-MM-dd).
 */
data class BookingData @JvmOverloads constructor(
    val id: String?,
    val ticketName: String?,
    val date: String?,
    val attendees: ArrayList<ParticipantNameWithId> = ArrayList(),
    val remainingClasses: Int? = null,
    val monthDate: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(ticketName)
        parcel.writeString(date)
        parcel.writeTypedList(attendees)
        parcel.writeValue(remainingClasses)
        parcel.writeString(monthDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingData> {
        override fun createFromParcel(parcel: Parcel): BookingData {
            return BookingData(parcel.readString(), parcel.readString(), parcel.readString(),
                readAttendees(parcel), parcel.readValue(Int::class.java.classLoader) as Int?, parcel.readString())
        }

        @Suppress("UNCHECKED_CAST")
        private fun readAttendees(parcel: Parcel): ArrayList<ParticipantNameWithId> =
            parcel.createTypedArrayList(ParticipantNameWithId.CREATOR as Parcelable.Creator<ParticipantNameWithId>)!!

        override fun newArray(size: Int): Array<BookingData?> {
            return arrayOfNulls(size)
        }
    }
}
