/*
 * Turns the schedule API response into ScheduleSlot rows and is used as the map step of
 * ScheduleViewModel's request. Only element 0 of the response list is read. Each month in it
 * becomes one slot that shares that element's ticket slot id, with a month name and a timestamp
 * both derived from the month's date.
 */
package in.decathlon.allforsport.bookingFlow.schedule.selectSchedule;

import in.decathlon.allforsport.common.data.apiresponse.bookingDetails.Month;
import in.decathlon.allforsport.common.data.apiresponse.bookingDetails.ScheduleDetailsResponse;
import in.decathlon.allforsport.utils.AppUtils;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

final class ScheduleMapper<T, R> implements Function<ArrayList<ScheduleDetailsResponse>, ArrayList<ScheduleSlot>> {

    /**
     * Holds no state, so one shared instance serves every request.
     */
    public static final ScheduleMapper INSTANCE = new ScheduleMapper();

    ScheduleMapper() {
    }

    public final ArrayList<ScheduleSlot> apply(ArrayList<ScheduleDetailsResponse> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ArrayList<ScheduleSlot> dataList = new ArrayList<>();
        // An empty response list makes get(0) throw IndexOutOfBoundsException, which the Rx chain
        // passes on to the view model's error handling.
        ScheduleDetailsResponse ticketResponse = it.get(0);
        Intrinsics.checkNotNullExpressionValue(ticketResponse, "it[0]");
        ScheduleDetailsResponse ticket = ticketResponse;
        for (Month data : ticket.getClasses()) {
            String month = AppUtils.formatMonthName(data.getDate());
            String ticketSlotId = ticket.getTicket_slot_id();
            Intrinsics.checkNotNullExpressionValue(month, "month");
            dataList.add(new ScheduleSlot(ticketSlotId, month, data.getRemaining_classes(), data.getDate(),
                AppUtils.parseDateToLong(data.getDate()).longValue(), data.getAvailable_slots()));
        }
        return dataList;
    }
}
