package in.decathlon.allforsport.juniorProfile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.onBoarding.SignedInTest;

import java.lang.reflect.Field;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** The junior form, opened as the junior list opens it; helpers to fill it as a user does. */
public abstract class JuniorFormTest extends SignedInTest {

    /**
     * Each test starts as a new process would: an empty field tracker and a new event bus (the
     * earlier tests' screens are never destroyed and their presenters stay on the old bus).
     */
    @Before
    public void startFresh() throws ReflectiveOperationException {
        ProfileFieldTracker.getInstance().clear();
        Field bus = JuniorProfileEventBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The date picker the birthday dialog shows. */
    protected static DatePicker birthdayPicker() {
        waitFor("the birthday picker shows", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return datePicker(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Sets a date in the birthday picker the form shows and confirms it. */
    protected static void pickBirthday(int year, int month, int day) {
        birthdayPicker().updateDate(year, month, day);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) return (DatePicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static void type(JuniorProfileActivity screen, int field, String text) {
        ((EditText) screen.findViewById(field).findViewById(R.id.inputField)).setText(text);
    }
}
