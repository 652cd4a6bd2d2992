package `in`.decathlon.allforsport.home.community.create

import `in`.decathlon.allforsport.home.community.clubs.createClub.TopicData

/**
 * A club as the club details screen shows it (ClubDetailsViewModel maps the server's group to it).
 */
class GroupData(val id: String, val name: String) {
    var memberCount = 0
    var picture: String? = null
    var postCount = 0
    var questionCount = 0
    var isJoined = false
    var isVerified: Boolean? = false
    var isPrivate = false
    var updatedAt = 0L
    var slug: String? = null
    var privacy: String? = null
    var bannerImage: String? = null
    var topics = ArrayList<TopicData>()
    var description = ""
}
