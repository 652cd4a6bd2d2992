package in.decathlon.allforsport.common.view.datepicker;

import android.content.Context;
import android.widget.DatePicker;

/**
 * The date picker view that BirthdayPickerBuilder shows and hands back with the chosen date.
 */
public class LoginEvents extends DatePicker {

    public LoginEvents(Context context) {
        super(context);
    }
}
