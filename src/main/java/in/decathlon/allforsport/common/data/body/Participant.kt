/*
 * Parcelable participant holding an id and an optional list of answers; writeToParcel and the
 * Parcel constructor must use the same field order, and each answer is written and read by
 * QuestionAnswer's own parceling.
 */
package `in`.decathlon.allforsport.common.data.body

import android.os.Parcel
import android.os.Parcelable

data class Participant(var participant_id: String, var question_answer: ArrayList<QuestionAnswer>? = null) :
        Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            // a non-zero flag is followed by the list size and its items
            if (parcel.readInt() != 0) parcel.readInt().let { size ->
                ArrayList<QuestionAnswer>(size).apply {
                    repeat(size) {
                        add(QuestionAnswer.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(participant_id)
        // A null list writes only the flag 0, while an empty list writes 1 and then size 0, so the
        // reader rebuilds an empty list, not null.
        if (question_answer != null) {
            parcel.writeInt(1)
            parcel.writeInt(question_answer?.size ?: 0)
            question_answer?.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else
        parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Participant> {
        override fun createFromParcel(parcel: Parcel): Participant {
            return Participant(parcel)
        }

        override fun newArray(size: Int): Array<Participant?> {
            return arrayOfNulls(size)
        }
    }


}
