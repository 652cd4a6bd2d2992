/*
 * Matches only the first two letters of the trimmed, lower-cased name, so any text starting with a
 * day's two letters maps; for example " THURS" gives Calendar.THURSDAY (5).
 */
package in.decathlon.allforsport;

import java.util.Calendar;
import java.util.Locale;

/** Maps a day's name ("Monday", "mon", "Mo") to its {@link Calendar#DAY_OF_WEEK} (Sunday = 1); -1 if unknown. */
public final class DayNameMapper {

    private DayNameMapper() {
    }

    public static int toCalendarDay(String day) {
        // Null becomes an empty string, which matches no prefix and so yields -1.
        String name = day == null ? "" : day.trim().toLowerCase(Locale.ENGLISH);
        if (name.startsWith("su")) return Calendar.SUNDAY;
        if (name.startsWith("mo")) return Calendar.MONDAY;
        if (name.startsWith("tu")) return Calendar.TUESDAY;
        if (name.startsWith("we")) return Calendar.WEDNESDAY;
        if (name.startsWith("th")) return Calendar.THURSDAY;
        if (name.startsWith("fr")) return Calendar.FRIDAY;
        if (name.startsWith("sa")) return Calendar.SATURDAY;
        return -1;
    }
}
