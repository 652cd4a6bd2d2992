/*
 * Holds the signed-in user's sports, built from the stored user info and the local sports table.
 * loadUserSports reads both sources together and stores the matched list, and showSportsList then
 * publishes that list on sportsLiveData. Calling showSportsList before a load finishes publishes
 * the empty initial list.
 */
package in.decathlon.allforsport.home.explore;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.common.data.entity.SportsData;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.userevents.userexplore.UserSportsPref;
import in.decathlon.allforsport.utils.AppUtils;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * The signed-in user's sports, as the explore tab's "add more sports" hands them to onboarding:
 * loadUserSports reads them, showSportsList publishes them on sportsLiveData.
 */
public final class UserSportsViewModel {
    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;
    private final CompositeDisposable disposables;
    private final MutableLiveData<ArrayList<UserSportsPref>> sportsLiveData = new MutableLiveData<>();
    private ArrayList<UserSportsPref> userSports = new ArrayList<>();
    private String sportsQuery = "";

    public UserSportsViewModel(AppRepository2 repository, SchedulerProvider schedulers, CompositeDisposable disposables) {
        this.repository = repository;
        this.schedulers = schedulers;
        this.disposables = disposables;
    }

    /** The user's sports in their stored order, named from the local sports table. */
    public void loadUserSports() {
        // zip waits for both sources. If either fails, the error is logged and userSports keeps
        // its old value.
        disposables.add(Single.zip(repository.getUserInfoObservable(), repository.getAllSports(), Pair::new)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(pair -> {
                    ArrayList<UserSportsPref> sports = new ArrayList<>();
                    String ids = pair.first.getSports();
                    if (!AppUtils.isNullOrBlank(ids)) {
                        // Keeps the stored id order. For "3;7", where the table has 7 but not 3,
                        // the result holds only sport 7. A repeated id is added once per repeat,
                        // and a blank string gives an empty list.
                        for (String id : ids.split(";")) {
                            for (SportsData sport : pair.second) {
                                if (id.equals(sport.getId())) {
                                    sports.add(new UserSportsPref(sport.getId(), sport.getSportName(), sport.getSportImage(), sport.getSportsCategory(), 0));
                                }
                            }
                        }
                    }
                    // Only replaces the list; nothing is published until showSportsList runs.
                    userSports = sports;
                }, Timber::e));
    }

    public void showSportsList() {
        // setValue must be called on the main thread.
        sportsLiveData.setValue(userSports);
    }

    public void setSportsQuery(String query) {
        sportsQuery = query;
    }

    public MutableLiveData<ArrayList<UserSportsPref>> getSportsLiveData() {
        return sportsLiveData;
    }
}
