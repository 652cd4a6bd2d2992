package in.decathlon.allforsport.home;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import in.decathlon.allforsport.AppTest;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.preferences.EncryptedPreferences;

import java.util.List;

/** A signed-in user (as the splash leaves one) and the home screen the splash then opens. */
public abstract class HomeTest extends AppTest {

    protected static AppPreferences preferences() {
        return new AppPreferences(new EncryptedPreferences(context()), context());
    }

    /** Stores the seeded user u1 with this e-mail, signs it in on the stand-in, past the prompts unless asked. */
    protected static void signIn(String email) {
        AppDatabase database = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME)
                .allowMainThreadQueries().build();
        database.getUserInfoDao().insertUserInfo(new UserInfo(email, "Asha", "Rao", "",
                "1994-03-12", "+91", "g2", "en", "9000000001", "card1")).blockingGet();
        database.close();
        preferences().setNebulaAuthToken(backend.openSession("u1"));
        preferences().setAppState(5);
        preferences().setRegistrationTracked(true);
        preferences().setJuniorPopupShown(true);
    }

    protected static HomeViewModelActivity launchHome() {
        return (HomeViewModelActivity) launch(HomeViewModelActivity.Companion.newIntent(context()));
    }

    /** The texts the home feed list shows, once it shows the greeting. */
    protected static List<String> feedTexts(HomeViewModelActivity home) {
        waitFor("the home feed shows its first page", () -> {
            RecyclerView list = home.findViewById(ResourceIds.lstHomeFeed);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        });
        return visibleTexts(home.findViewById(ResourceIds.lstHomeFeed));
    }
}
