/*
 * Parcelable pair of answer and question ids, written and read as two strings in the same order.
 */
package `in`.decathlon.allforsport.common.data.body

import android.os.Parcel
import android.os.Parcelable

data class QuestionAnswer(var answer_id: String, val question_id: String) : Parcelable {
    /**
     * Both reads use !!, so a parcel holding a null string throws a NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(answer_id)
        parcel.writeString(question_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Participant uses this CREATOR to rebuild its nested answers.
     */
    companion object CREATOR : Parcelable.Creator<QuestionAnswer> {
        override fun createFromParcel(parcel: Parcel): QuestionAnswer {
            return QuestionAnswer(parcel)
        }

        override fun newArray(size: Int): Array<QuestionAnswer?> {
            return arrayOfNulls(size)
        }
    }


}
