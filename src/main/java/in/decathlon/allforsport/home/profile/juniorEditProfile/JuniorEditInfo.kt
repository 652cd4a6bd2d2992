package `in`.decathlon.allforsport.home.profile.juniorEditProfile

/** What JuniorEditFragment shows of a junior above its sports: name, gender, age and birthday. */
class JuniorEditInfo {
    var gender: String? = null
    var name: String? = null
    var age: Int = 0
    var birthday: String? = null
}
