/*
 * Checks SportsGenericDataService against the test backend. One start of the service should fill
 * the sports table and the "level" rows of generic data. Failures of the sports endpoint should
 * lead to retries, and a failure event should be published on OnBoardingBus once the retries run
 * out. Each test subscribes to the bus before starting the service and records the event keys. A
 * second Room handle on the app's database file reads what the service stored, and the waits poll
 * both the tables and the recorded events because the sync finishes asynchronously.
 */
package in.decathlon.allforsport.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.room.Room;

import in.decathlon.allforsport.AppTest;
import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.data.entity.SportsData;
import in.decathlon.allforsport.onBoarding.OnBoardingBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job: the background sync fills the sports and generic-data tables from the backend; a failed
 * sync is retried, and reported on the onboarding bus once the retries are spent.
 */
public class SportsGenericDataServiceTest extends AppTest {
    private static final String SPORTS = "/india_public_platform/sports_api/v1/sports";
    private static final String IN_PROGRESS = "sport_generic_data_in_progress";
    private static final String FAILED = "sport_generic_data_failed";

    /**
     * A copy-on-write list lets bus callbacks append while waitFor reads it, without
     * concurrent-modification errors.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Disposable subscription;
    private AppDatabase database;

    @Before
    public void setUp() {
        // The subscription is made before any sync starts, so no early in-progress event is
        // missed. tearDown disposes it so later tests get no stray events.
        subscription = OnBoardingBus.INSTANCE.toFlowable().subscribe(event -> events.add(event.getKey()));
        database = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME)
                .allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        subscription.dispose();
        database.close();
    }

    private void sync() {
        // startCommand runs the service's start path the way the system would after create.
        Robolectric.buildService(SportsGenericDataService.class,
                new Intent(context(), SportsGenericDataService.class)).create().startCommand(0, 1);
    }

    private List<String> sportNames() {
        List<String> names = new ArrayList<>();
        for (SportsData sport : database.getSportsDao().getAllSports().blockingGet()) names.add(sport.getSportName());
        return names;
    }

    private int levels() {
        return database.getGenericDataDao().getDataByType("level").blockingGet().size();
    }

    @Test
    public void syncFillsSportsAndGenericData() {
        sync();
        // The expected counts are what the backend serves: six sports and three levels.
        waitFor("6 sports and 3 levels stored", () -> sportNames().size() == 6 && levels() == 3);
        assertTrue(sportNames().contains("Track / Field Running"));
    }

    @Test
    public void failedSyncIsRetried() {
        // With two failures and then success, the calls run fail, retry fail, retry succeed. That
        // gives two in-progress events and no failure event.
        backend.failNext(SPORTS, 2);
        sync();
        waitFor("sports and levels stored after two retries", () -> sportNames().size() == 6
                && levels() == 3 && Collections.frequency(events, IN_PROGRESS) == 2);
        assertTrue(!events.contains(FAILED));
    }

    @Test
    public void syncFailingAfterThreeRetriesIsReported() {
        // Four failures outlast the first call plus three retries, so there are three in-progress
        // events, then the failure event, and the sports table stays empty.
        backend.failNext(SPORTS, 4);
        sync();
        waitFor("the failure is reported", () -> events.contains(FAILED));
        assertEquals(3, Collections.frequency(events, IN_PROGRESS));
        assertTrue(sportNames().isEmpty());
    }
}
