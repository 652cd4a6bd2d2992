/*
 * Each setter stores one value and returns the builder, so calls can be chained. build reads all
 * the values into a new picker and a new dialog. Context must be set before build, and setter
 * calls made later affect only the next build.
 */
package in.decathlon.allforsport.common.view.datepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Builds the birthday dialog. The ages are given as epoch millis: the minimum age is the latest
 * date that can be picked, the maximum age the earliest. The picker opens on the default date.
 */
public class BirthdayPickerBuilder {

    /**
     * monthOfYear is 0-based as in DatePicker, so January arrives as 0.
     */
    public interface DatePickerListener {
        void onDateSet(LoginEvents view, int year, int monthOfYear, int dayOfMonth);
    }

    private Context context;
    private DatePickerListener listener;
    private long minimumAge;
    private long maximumAge;
    private long defaultDate;
    private String title;

    public BirthdayPickerBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public BirthdayPickerBuilder setDatePickerListener(DatePickerListener listener) {
        this.listener = listener;
        return this;
    }

    public BirthdayPickerBuilder setMinimumAge(long minimumAge) {
        this.minimumAge = minimumAge;
        return this;
    }

    public BirthdayPickerBuilder setMaximumAge(long maximumAge) {
        this.maximumAge = maximumAge;
        return this;
    }

    public BirthdayPickerBuilder setDefaultDate(long defaultDate) {
        this.defaultDate = defaultDate;
        return this;
    }

    public BirthdayPickerBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public Dialog build() {
        final LoginEvents picker = new LoginEvents(context);
        // The youngest allowed age gives the latest birth date, so minimumAge caps the range and
        // maximumAge sets its floor. For example, a minimumAge of today minus 18 years makes that
        // day the last one a user can pick.
        picker.setMaxDate(minimumAge);
        picker.setMinDate(maximumAge);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(defaultDate);
        // Calendar.MONTH is 0-based like DatePicker's month, so it is passed on without
        // adjustment.
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // With no listener, OK only closes the dialog; the Cancel button also only
                    // closes it.
                    if (listener != null) {
                        listener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
