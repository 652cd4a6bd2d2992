/*
 * Carries a numeric code and a text; ScheduleViewModel posts code 100 or 101 with the earliest
 * selected date, or code 102 with empty text when nothing is selected.
 */
package in.decathlon.allforsport.bookingFlow.schedule.selectSchedule;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleStatus {

    private final String message;
    private final int code;

    public ScheduleStatus(int code, String date) {
        Intrinsics.checkNotNullParameter(date, "date");
        this.code = code;
        this.message = date;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getCode() {
        return this.code;
    }
}
