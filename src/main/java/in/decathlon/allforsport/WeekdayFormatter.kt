/*
 * Turns lists of weekday spellings into display text. parseDayNumbers maps each accepted spelling
 * to 1 to 7 and sorts the numbers. toNumberStrings and joinDayAbbreviations then render them as
 * three-letter abbreviations. formatDayRange collapses three or more consecutive days into "first
 * - last". translateDays puts DaySlot days through the same path, expands each abbreviation to a
 * full name in the default locale and reattaches its time.
 */
package `in`.decathlon.allforsport

import android.util.ArrayMap
import `in`.decathlon.allforsport.home.explore.eventsdetail.DaySlot
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object WeekdayFormatter {

    // Only the spellings listed here are kept; anything else is skipped.
    private fun parseDayNumbers(days: ArrayList<String>): ArrayList<Int> {
        val dayNumbers = ArrayList<Int>()
        days.forEach { day ->
            when (day) {
                "Mon", "Mo", "mon", "monday", "Monday", "one", "1" -> dayNumbers.add(parseDayNumber(day))
                "Tu", "tue", "Tue", "tuesday", "Tuesday", "two", "2" -> dayNumbers.add(parseDayNumber(day))
                "We", "wed", "Wed", "wednesday", "Wednesday", "three", "3" -> dayNumbers.add(parseDayNumber(day))
                "Th", "Thu", "thu", "thursday", "Thursday", "four", "4" -> dayNumbers.add(parseDayNumber(day))
                "Fr", "fri", "Fri", "friday", "Friday", "five", "5" -> dayNumbers.add(parseDayNumber(day))
                "Sa", "sat", "Sat", "saturday", "Saturday", "six", "6" -> dayNumbers.add(parseDayNumber(day))
                "Su", "sun", "Sun", "sunday", "Sunday", "seven", "7" -> dayNumbers.add(parseDayNumber(day))
            }
        }
        // Ascending order puts Monday first, and isConsecutive and compressToEndpoints depend on
        // it; duplicates stay, e.g. ["Sun","Mon","Mon"] becomes [1,1,7].
        dayNumbers.sort()
        return dayNumbers
    }

    // Returns 1 (Monday) to 7 (Sunday), or 8 for an unrecognised day.
    private fun parseDayNumber(day : String) : Int{
        when(day){
            "Mon", "Mo", "mon", "monday", "Monday", "one", "1" -> return 1
            "Tu", "tue", "Tue", "tuesday", "Tuesday", "two", "2" -> return 2
            "We", "wed", "Wed", "wednesday", "Wednesday", "three", "3" -> return 3
            "Th", "Thu", "thu", "thursday", "Thursday", "four", "4" -> return 4
            "Fr", "fri", "Fri", "friday", "Friday", "five", "5" -> return 5
            "Sa", "sat", "Sat", "saturday", "Saturday", "six", "6" -> return 6
            "Su", "sun", "Sun", "sunday", "Sunday", "seven", "7" -> return 7
            else -> return 8
        }
    }

    /**
     * The list must already be sorted, because each neighbouring pair must differ by exactly 1; a
     * duplicate (difference 0) fails, and an empty or one-element list passes.
     */
    private fun isConsecutive(days: ArrayList<Int>): Boolean {
        for (i in days.indices) {
            if (i < days.lastIndex &&
                days[i + 1] - days[i] != 1
            ) return false
        }
        return true
    }

    /**
     * Requires a non-empty list; [2,3,4,5] becomes [2,5], while a span of two days or less is
     * returned unchanged.
     */
    private fun compressToEndpoints(
        days: ArrayList<Int>
    ): ArrayList<Int> {
        val first = days.first()
        val last = days.last()
        if (last - first > 1) return arrayListOf(first, last)
        return days
    }

    /**
     * An unmatched entry contributes an empty string; the separator goes between entries only, so
     * ["1","3"] with ", " gives "Mon, Wed".
     */
    private fun joinDayAbbreviations(days : ArrayList<String>, join: String) : String{
        val buffer = StringBuilder()
        days.forEachIndexed { index, day ->
            val abbreviation = when (day) {
                "Mon", "Mo", "mon", "monday", "Monday", "1" -> "Mon"
                "Tu", "tue", "Tue", "tuesday", "Tuesday", "2" -> "Tue"
                "We", "wed", "Wed", "wednesday", "Wednesday", "3" -> "Wed"
                "Th", "Thu", "thu", "thursday", "Thursday", "4" -> "Thu"
                "Fr", "fri", "Fri", "friday", "Friday", "5" -> "Fri"
                "Sa", "sat", "Sat", "saturday", "Saturday", "6" -> "Sat"
                "Su", "sun", "Sun", "sunday", "Sunday", "7" -> "Sun"
                else -> ""
            }
            if (index == days.lastIndex) {
                buffer.append(abbreviation)
            }
            else {
                buffer.append(abbreviation)
                buffer.append(join)
            }
        }
        return buffer.toString()
    }

    /**
     * Always comma-separated abbreviations in Monday-first order, with no range compression.
     */
    private fun joinDayNames(days: ArrayList<String>): String {
        return joinDayAbbreviations(toNumberStrings(parseDayNumbers(days)), ", ")
    }

    private fun toNumberStrings(days: ArrayList<Int>): ArrayList<String> {
        val stringDays = ArrayList<String>()
        days.forEach { day ->
            stringDays.add(day.toString())
        }
        return stringDays
    }

    fun formatDayRange(
        days: ArrayList<String>
    ): String {
        val parsedDays = parseDayNumbers(days)
        // ["Wed","Mon","Tue"] parses to [1,2,3] and gives "Mon - Wed"; ["Mon","Tue"] gives "Mon,
        // Tue" and ["Mon","Wed","Thu"] gives "Mon, Wed, Thu".
        return if (!isConsecutive(parsedDays) || parsedDays.size <= 2) {
            joinDayAbbreviations(toNumberStrings(parsedDays) ,", ")
        }
        else {
            joinDayAbbreviations(toNumberStrings(compressToEndpoints(parsedDays)), " - ")
        }
    }

    fun formatDayList(days: ArrayList<String>): String {
        val parsedDays = parseDayNumbers(days)
        return joinDayAbbreviations(toNumberStrings(parsedDays), ", ")
    }

    fun toFullDayName(shortDayName: String): String {
        val shortFormat = SimpleDateFormat("E", Locale.getDefault())
        val longFormat = SimpleDateFormat("EEEE", Locale.getDefault())
        // Parsing with the default locale's short weekday pattern yields a date on that weekday,
        // which the long pattern reformats, e.g. "Mon" to "Monday" in English; parse throws
        // ParseException otherwise.
        val date: Date = shortFormat.parse(shortDayName.trim())
        return longFormat.format(date)
    }

    fun translateDays(days: ArrayList<DaySlot>): ArrayList<DaySlot> {
        val localeDays = ArrayList<DaySlot>()
        val timeMap = ArrayMap<String, String>()
        val dayList = ArrayList<String>()
        for (i in days.indices){
            // A repeated day keeps the time of its last occurrence.
            timeMap[days[i].day] = days[i].time
            dayList.add(days[i].day)
        }
        // Items after the first keep a leading space from the split, hence the trims below.
        val localDayArray = joinDayNames(dayList).split(",")
        for (i in localDayArray.indices){
            // Output follows Monday-first order, not input order.
            localeDays += DaySlot(toFullDayName(localDayArray[i].trim()), timeMap[localDayArray[i].trim()]!!)
        }
        return localeDays
    }
}
