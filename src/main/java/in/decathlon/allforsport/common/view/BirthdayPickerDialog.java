/*
 * Builds a birthday date picker dialog and passes the chosen date on as a string. newInstance
 * stores the age limits, default date and title in the fragment arguments under string keys, and
 * onCreateDialog reads them back under the same keys, so the two must stay in step. The values go
 * to a BirthdayPickerBuilder, which returns the actual Dialog and calls back onDateSet when a date
 * is picked. onDateSet formats that date through AppUtils and passes it to the listener given by
 * setListener.
 */
package in.decathlon.allforsport.common.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import in.decathlon.allforsport.common.view.datepicker.BirthdayPickerBuilder;
import in.decathlon.allforsport.common.view.datepicker.LoginEvents;
import in.decathlon.allforsport.utils.AppUtils;

import java.util.Calendar;

public class BirthdayPickerDialog extends DialogFragment implements BirthdayPickerBuilder.DatePickerListener {

    public static final String TAG = BirthdayPickerDialog.class.getSimpleName();
    private DateSelectedListener listener;

    /**
     * Each Long is unboxed into the Bundle, so a null age, date or limit throws
     * NullPointerException before the fragment is created.
     */
    public static BirthdayPickerDialog newInstance(Long minimumAge, Long maximumAge, Long defaultDate, String title) {

        Bundle args = new Bundle();
        args.putLong("minimum_age", minimumAge);
        args.putLong("maximum_age", maximumAge);
        args.putLong("default_date", defaultDate);
        args.putString("birthday_title", title);
        BirthdayPickerDialog fragment = new BirthdayPickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assumes arguments are present, which newInstance guarantees; a fragment made any other
        // way fails here.
        long minAge = getArguments().getLong("minimum_age");
        long maxAge = getArguments().getLong("maximum_age");
        long defaultDate = getArguments().getLong("default_date");
        String dateTitle = getArguments().getString("birthday_title");
        BirthdayPickerBuilder builder = new BirthdayPickerBuilder();
        builder.setContext(getContext());
        builder.setDatePickerListener(this);
        builder.setMinimumAge(minAge);
        builder.setMaximumAge(maxAge);
        builder.setDefaultDate(defaultDate);
        builder.setTitle(dateTitle);
        return builder.build();
    }

    public void setListener(DateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(LoginEvents datePicker, int year, int monthOfYear, int dayOfMonth) {
        // getInstance starts at the current moment and set replaces only year, month and day, so
        // the time of day when the user picked carries into the timestamp; monthOfYear goes
        // straight to Calendar.set, which counts January as 0.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        // With no listener the selected date is dropped, and dismiss is not called either.
        if (listener != null) {
            listener.onDateSelected(AppUtils.formatDateFromMsTimestamp(AppUtils.formatIsoTimestampMillis(calendar.getTime())));
            dismiss();
        }
    }


    /**
     * Gets the date string built in onDateSet, after both AppUtils conversions.
     */
    public interface DateSelectedListener {
        void onDateSelected(String date);
    }
}
