/*
 * One rating with its identifier, review text and answer strings.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.reviewAndRatings

data class ServiceIndividualRating(
    val rating_review_id: String,
    val rating: Double,
    val review: String,
    val answers: ArrayList<String>
);
