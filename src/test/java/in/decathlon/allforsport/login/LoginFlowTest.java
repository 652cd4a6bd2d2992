package in.decathlon.allforsport.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.room.Room;

import in.decathlon.allforsport.AppTest;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.preferences.EncryptedPreferences;
import in.decathlon.allforsport.onBoarding.OnBoardingActivity;
import in.decathlon.allforsport.onBoarding.userSportSelect.SportsItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.backend.LoginRoutes;

/**
 * Base of the login tests: opens the login screen as the app does (launcher, splash) and acts on its
 * screens. The activities it opens are destroyed after each test, so their view models leave the
 * process-wide login bus.
 */
public abstract class LoginFlowTest extends AppTest {
    static final String SEND_OTP = "POST /nebula_login/in/api/v2/send_otp";
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * Login screens that other tests opened and never destroyed still listen on the process-wide
     * login bus; a new bus keeps them out of this test, as a finished app process would.
     */
    @Before
    public void newLoginBus() throws ReflectiveOperationException {
        Field instance = LoginBus.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void closeActivities() {
        for (ActivityController<? extends Activity> controller : opened) controller.pause().stop().destroy();
        opened.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AppPreferences preferences() {
        return new AppPreferences(new EncryptedPreferences(context()), context());
    }

    static AppDatabase database() {
        return Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME).allowMainThreadQueries().build();
    }

    /** Creates, starts and resumes the activity the intent names; it is destroyed after the test. */
    Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From the launcher through the splash (and its data sync) to the login screen. */
    Activity openLogin(boolean introSeen) {
        if (introSeen) preferences().setFtueShown();
        Activity splash = open(launcherIntent());
        runStartedServices();
        return open(nextStartedActivity(splash));
    }

    static int destination(Activity login) {
        return Navigation.findNavController(login, ResourceIds.loginNavigationFragment).getCurrentDestination().getId();
    }

    static void waitForScreen(Activity login, int destinationId) {
        waitFor("screen " + login.getResources().getResourceEntryName(destinationId), () -> destination(login) == destinationId);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the contact on the first screen, asks for the OTP and waits for the OTP screen. */
    static void requestOtp(Activity login, String contact) {
        type(login, ResourceIds.edtPhoneEmail, contact);
        tap(login, ResourceIds.txvGetOtp);
        waitForScreen(login, ResourceIds.loginOTPFragment);
    }

    /** Types the code into the four boxes, one digit each, and submits it. */
    static void submitOtp(Activity login, String code) {
        int[] boxes = {ResourceIds.otpView1, ResourceIds.otpView2, ResourceIds.otpView3, ResourceIds.otpView4};
        for (int i = 0; i < 4; i++) type(login, boxes[i], String.valueOf(code.charAt(i)));
        tap(login, ResourceIds.txvSubmit);
    }

    /** Signs in with the code the stand-in sent to the contact. */
    static void signIn(Activity login, String contact) {
        requestOtp(login, contact);
        submitOtp(login, LoginRoutes.lastCodeSentTo(contact));
    }

    /**
     * Fills the profile details (names, the e-mail when given, male, one sport from the picker,
     * the terms) and taps Done. The picker screen itself is the sport-picker area's: its answer is
     * handed back as that screen returns it.
     */
    static void completeDetails(Activity login, String email) {
        type(login, ResourceIds.edtFirstName, "Kiran");
        type(login, ResourceIds.edtSurName, "Das");
        if (email != null) type(login, ResourceIds.edtEmail, email);
        tap(login, ResourceIds.radioBtnMale);
        tap(login, ResourceIds.txvSelectSportPref);
        Intent picker = nextStartedActivity(login);
        assertEquals(OnBoardingActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<SportsItem> sports = new ArrayList<>();
        sports.add(new SportsItem("sp1", "fitness", "running", "", true));
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected_sports", sports));
        shadowOf(Looper.getMainLooper()).idle();
        tap(login, ResourceIds.checkboxTC);
        tap(login, ResourceIds.btnDone);
    }

    static void waitForToast(String text) {
        waitFor("the message \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
