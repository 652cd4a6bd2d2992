/*
 * Request body for posting a rating on an order. Review text, question id and answer ids are
 * optional and default to null.
 */
package `in`.decathlon.allforsport.common.data.body.reviewsAnsRatings

data class PostReviewRatingRequest(
    val order_id: String ,
    val rating: Int,
    val review: String? = null,
    val question_id: String? = null,
    val answers_id: ArrayList<String>? = null
)
