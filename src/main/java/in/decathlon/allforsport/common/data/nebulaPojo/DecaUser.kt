/*
 * Gson maps signature, id_person and card_number onto these fields; idPerson starts at 0 and the
 * strings start at null.
 */
package `in`.decathlon.allforsport.common.data.nebulaPojo

import com.google.gson.annotations.SerializedName

data class DecaUser(
    @SerializedName("signature")
    var signature: String? = null,

    @SerializedName("id_person")
    var idPerson: Long = 0,

    @SerializedName("card_number")
    var cardNumber: String? = null
)
