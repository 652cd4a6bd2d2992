/*
 * Replaces RxJava's computation scheduler so that periodic work lands on a TestScheduler, letting
 * the test move the OTP countdown forward by hand instead of waiting 30 real seconds. Each test
 * requests an OTP, runs out the countdown with countDown, then resends. A phone number is resent
 * by SMS until a new code arrives and signs in with it; an e-mail address is resent by e-mail. The
 * handler is set before each test and removed after it.
 */
package in.decathlon.allforsport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import in.decathlon.allforsport.ResourceIds;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stub.backend.LoginRoutes;

/**
 * Job: when the 30-second countdown ends, the OTP can be sent again: by SMS or call for a phone
 * number, by e-mail for an e-mail address. A resend restarts the countdown.
 */
public class ResendOtpTest extends LoginFlowTest {
    /** The clock of the app's countdowns (periodic work on the computation scheduler). */
    private final TestScheduler clock = new TestScheduler();
    /** Opened when the countdown's interval is on the clock (it subscribes on the io scheduler). */
    private final CountDownLatch ticking = new CountDownLatch(1);

    @Before
    public void useTestClock() {
        // The wrapper keeps the real workers for one-off work and diverts only
        // schedulePeriodicallyDirect. Periodic timers such as an interval reach the scheduler
        // through that method.
        RxJavaPlugins.setComputationSchedulerHandler(computation -> new Scheduler() {
            @Override
            public Worker createWorker() {
                return computation.createWorker();
            }

            @Override
            public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
                Disposable tick = clock.schedulePeriodicallyDirect(run, initialDelay, period, unit);
                // Opening the latch after registering tells countDown that the timer exists.
                // Advancing the clock before then would move time with nothing scheduled, and the
                // ticks would be lost.
                ticking.countDown();
                return tick;
            }
        });
    }

    @After
    public void useRealClock() {
        // Passing null restores the default handler, so later tests run on the real computation
        // scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private void countDown(Activity login) throws InterruptedException {
        // Waits up to ten seconds for the interval to be registered. A timeout fails the test
        // instead of advancing an empty clock.
        assertTrue(ticking.await(10, TimeUnit.SECONDS));
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // The display text after 10 seconds of test time pins how ticks map to the remaining
        // seconds shown.
        assertEquals("21", text(login, ResourceIds.txvTimer));
        // The remaining 20 seconds complete the 30, after which the timer row is hidden.
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, login.findViewById(ResourceIds.llTimer).getVisibility());
    }

    @Test
    public void phoneNumberGetsTheOtpAgainBySmsAndSignsInWithTheNewCode() throws InterruptedException {
        Activity login = openLogin(true);
        requestOtp(login, "9123456782");
        String first = LoginRoutes.lastCodeSentTo("9123456782");
        countDown(login);
        assertEquals("Didn't get the OTP? Resend it by", text(login, ResourceIds.txvResendOtpIn));
        assertEquals(View.VISIBLE, login.findViewById(ResourceIds.llPhoneOTP).getVisibility());

        // Resends until the code differs from the first one, since a resend may return the same
        // code. Each pass waits for the toast, so the reply is in before the code is read again.
        do {
            tap(login, ResourceIds.txvResendOtpText);
            waitForToast("The OTP has been sent again");
        } while (first.equals(LoginRoutes.lastCodeSentTo("9123456782")));
        // After a resend the SMS and call options hide again, because the countdown restarts.
        assertEquals(View.GONE, login.findViewById(ResourceIds.llPhoneOTP).getVisibility());
        // Signing in with the newest code shows that it replaced the first one.
        submitOtp(login, LoginRoutes.lastCodeSentTo("9123456782"));
        waitForScreen(login, ResourceIds.loginUserDetailsFragment);
    }

    @Test
    public void emailGetsTheOtpAgainByEmail() throws InterruptedException {
        Activity login = openLogin(true);
        requestOtp(login, "late.reader@mail.example");
        countDown(login);
        // For an e-mail only the e-mail resend option shows, and the phone options stay hidden.
        assertEquals(View.VISIBLE, login.findViewById(ResourceIds.txvResendOtpEmail).getVisibility());
        assertEquals(View.GONE, login.findViewById(ResourceIds.llPhoneOTP).getVisibility());
        tap(login, ResourceIds.txvResendOtpEmail);
        waitForToast("The OTP has been sent again");
        // indexOf returns -1 when the resend call was never made.
        assertNotEquals(-1, backend.requests().indexOf("POST /nebula_login/in/api/v2/resend_email_otp"));
    }
}
