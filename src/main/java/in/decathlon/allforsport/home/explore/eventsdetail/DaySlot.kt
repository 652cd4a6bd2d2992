/*
 * An immutable pair of a weekday label and its time text.
 */
package `in`.decathlon.allforsport.home.explore.eventsdetail

class DaySlot (
    val day: String,
    val time: String
)
