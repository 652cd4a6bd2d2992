/*
 * Drives the junior info form. It loads either an existing junior or the user's mobile number, and
 * it saves the form through repository.createJunior or updateJunior before storing the result
 * locally with insertJuniors. Repository work runs on the computation scheduler and results reach
 * the view on the main thread, while loading, complete and error states are pushed through
 * setState. loadJunior switches the presenter into edit mode and caches the junior id, sport ids
 * and level ids, which saveJunior reads later. A confirm_clicked event on the shared bus makes the
 * view call submitJunior, which calls back into saveJunior.
 */
package in.decathlon.allforsport.juniorProfile.juniorInfo;

import android.util.Pair;

import io.reactivex.Single;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.data.apiresponse.events.UpdateJuniorResponse;
import in.decathlon.allforsport.common.data.body.JuniorProfileObject;
import in.decathlon.allforsport.common.data.body.SportPreference;
import in.decathlon.allforsport.common.data.body.eventBooking.familymembers.FamilyMemberData;
import in.decathlon.allforsport.common.data.entity.JuniorInfo;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.juniorProfile.JuniorProfileEventBus;
import in.decathlon.allforsport.juniorProfile.JuniorProfileEventBus.JuniorProfileEvent;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.utils.ErrorHandler;
import in.decathlon.allforsport.utils.Triple;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.core.base2.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class JuniorInfoPresenter extends BasePresenter<JuniorInfoView, AppRepository2> {
    private final SchedulerProvider schedulers;
    /**
     * Only loadMobileNumber sets this field. saveJunior copies it into the family member data as
     * the phone number.
     */
    private String mobileNumber;
    /**
     * Semicolon-separated lists cached by loadJunior from the stored junior. Entries at the same
     * index pair a sport with its level.
     */
    private String sportIds;
    private String levelIds;
    /**
     * Both fields are set only by loadJunior. In saveJunior, isEditing chooses updateJunior with
     * this id over createJunior.
     */
    private String juniorId;
    private boolean isEditing;


    @Inject
    public JuniorInfoPresenter(JuniorInfoView view, SchedulerProvider schedulerProvider, AppRepository2 repository) {
        super(view, repository);
        schedulers = schedulerProvider;
    }

    /**
     * Each call adds one more subscription to the bus. Events are handled on the main thread, and
     * errors are only logged.
     */
    public void subscribeEvents() {
        addDisposables(JuniorProfileEventBus.getInstance()
                .toFlowable()
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(this::handleProfileEvent, Timber::e));
    }

    /**
     * Chains three steps: a gender id lookup, then a create or update call, then a local insert of
     * the saved junior. Any failure or null response along the way reaches the error branch of the
     * final subscriber.
     */
    public void saveJunior(String firstName, String lastName, String dob, boolean isMale) {

        JuniorProfileObject junior = new JuniorProfileObject();
        junior.setFirstName(firstName);
        junior.setLastName(lastName);
        junior.setDateOfBirth(dob);
        // The gender is looked up by its name to get its id, so only the two strings male or
        // female are ever requested.
        String gender = isMale ? "male" : "female";

        addDisposables(repository.getGenericDataByName(gender)
                .flatMap(genericData -> {
                    junior.setGenderId(genericData.getId());
                    FamilyMemberData memberData = new FamilyMemberData();
                    memberData.setFirstname(firstName);
                    memberData.setLastName(lastName);
                    memberData.setPhonenumber(mobileNumber);
                    memberData.setEmail("");
                    // Sport preferences are rebuilt from the cached ids only in edit mode. Create
                    // mode sends none.
                    if (isEditing) {

                        if (!AppUtils.isNullOrBlank(sportIds)) {
                            ArrayList<SportPreference> preferences = new ArrayList<>();
                            // levelIds must hold at least as many entries as sportIds, because
                            // levelSplit is indexed by the sport loop. For example, sportIds "3;7"
                            // with levelIds "2;-" yields sport 3 at level 2 and sport 7 with no
                            // level.
                            String[] sportSplit = sportIds.split(";");
                            String[] levelSplit = levelIds.split(";");
                            for (int i = 0; i < sportSplit.length; i++) {
                                SportPreference preference = new SportPreference();
                                preference.setSportId(sportSplit[i]);
                                // A blank entry, a dash, or the text null in any case leaves the
                                // level unset.
                                if (!AppUtils.isNullOrBlank(levelSplit[i]) && !levelSplit[i].equalsIgnoreCase("-") && !levelSplit[i].equalsIgnoreCase("null")) {
                                    preference.setLevelId(levelSplit[i]);
                                }
                                preferences.add(preference);
                            }
                            junior.setSportPreferences(preferences);
                        }

                        Single<UpdateJuniorResponse> updateJuniorResponse = repository.updateJunior(juniorId, junior);
                        // memberData travels through the zip so that the next stage receives it as
                        // pair.second alongside the response.
                        return Single.zip(updateJuniorResponse, Single.just(memberData), Pair::create);
                    } else {
                        Single<UpdateJuniorResponse> updateJuniorResponse = repository.createJunior(junior);
                        return Single.zip(updateJuniorResponse, Single.just(memberData), Pair::create);
                    }
                }).flatMap(pair -> {
                    UpdateJuniorResponse response = pair.first;
                    ArrayList<JuniorInfo> juniors = new ArrayList<>();
                    // A null response yields Single.error with a new Throwable instead of caching the
                    // junior locally.
                    if (response != null) {
                        // The local record takes the junior id returned in the response plus the
                        // form values. Sports and levels are joined back into strings by
                        // AppUtils.joinSportPreferences.
                        JuniorInfo juniorInfo = new JuniorInfo(response.getJuniorId(), junior.getFirstName(), junior.getDateOfBirth(), junior.getGenderId());
                        juniorInfo.setLastName(junior.getLastName());
                        if (junior.getSportPreferences() != null && !junior.getSportPreferences().isEmpty()) {
                            Pair<String, String> pair1 = AppUtils.joinSportPreferences(junior.getSportPreferences());
                            juniorInfo.setSports(pair1.first);
                            juniorInfo.setLevels(pair1.second);
                        }
                        juniors.add(juniorInfo);
                        // The insert result becomes pair.first and is later passed to
                        // handleJuniorUpdated as the list of ids.
                        return Single.zip(repository.insertJuniors(juniors), Single.just(pair.second), Pair::create);
                    } else return Single.error(new Throwable());
                })
                .doOnSubscribe(disposable -> setState(BasePresenter.State.LOADING))
                .doOnSuccess(pair -> {
                    // This runs before observeOn, so COMPLETE is set off the main thread. It is
                    // set even when handleJuniorUpdated later switches the state to ERROR.
                    setState(State.COMPLETE);
                })
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(
                        pair -> {
                            handleJuniorUpdated(pair.first);
                        }, throwable -> {
                            // Every failure in the chain ends here: the gender lookup, the create
                            // or update call, a null response, or the insert. ErrorHandler shows
                            // the error with a fixed status code.
                            setState(BasePresenter.State.ERROR);
                            ErrorHandler.Builder errorBuilder = new ErrorHandler.Builder();
                            errorBuilder.withStatusCode(-205);
                            errorBuilder.withView(view);
                            errorBuilder.withThrowable(throwable);
                            errorBuilder.build().showError();
                            Timber.e(throwable);
                        }));
    }

    /**
     * Only confirm_clicked is acted on. Other names posted to the bus, such as progress_update,
     * are ignored.
     */
    private void handleProfileEvent(JuniorProfileEvent event) {
        switch (event.getName()) {
            case "confirm_clicked":
                view.submitJunior();
                break;
        }
    }

    /**
     * A null or empty id list from insertJuniors counts as failure and is shown as a generic error
     * dialog.
     */
    private void handleJuniorUpdated(List<Long> juniorIds) {
        if (juniorIds != null && !juniorIds.isEmpty()) view.onJuniorCreated();
        else {
            setState(State.ERROR);
            view.showErrorDialog(R.string.msg_something_wrong);
        }
    }

    /**
     * The id and edit mode are set synchronously, before any data arrives. A save started after
     * this call therefore goes through updateJunior.
     */
    public void loadJunior(String juniorId) {
        this.juniorId = juniorId;
        isEditing = true;
        addDisposables(repository.getJuniorById(juniorId)
                .subscribeOn(schedulers.computationScheduler())
                .flatMap(
                        juniorInfo -> Single.zip(
                                Single.just(juniorInfo),
                                repository.getUserInfoObservable(), (juniorInfo1, userInfo) -> Pair.create(juniorInfo1, userInfo)
                        )).flatMap(
                        juniorInfoUserInfoPair -> {
                            JuniorInfo juniorInfo = juniorInfoUserInfoPair.first;
                            // Cached for saveJunior, which splits both values on semicolons.
                            sportIds = juniorInfo.getSports();
                            levelIds = juniorInfo.getLevels();
                            return Single.zip(Single.just(juniorInfo),
                                    Single.just(juniorInfoUserInfoPair.second),
                                    repository.getGenericDataById(juniorInfo.getGender()),
                                    Triple::of);
                        }).flatMap(junior -> {
                    JuniorInfo juniorInfo = junior.first;
                    // The gender is derived by comparing the generic data name with male, ignoring
                    // case. Any other name counts as female.
                    juniorInfo.setMale("male".equalsIgnoreCase(junior.third.getName()));
                    // saveUserInfo is called directly inside the lambda rather than composed into
                    // the chain.
                    repository.saveUserInfo(junior.second);
                    return Single.zip(
                            Single.just(juniorInfo),
                            Single.just(junior.second),
                            Pair::create);
                })
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(pair -> {
                    JuniorInfo junior = pair.first;
                    UserInfo info = pair.second;
                    String formattedDate = AppUtils.formatDateDayMonthYear(junior.getDateOfBirth());
                    // A blank last name is passed to the view as an empty string instead of the
                    // stored value.
                    if (!AppUtils.isNullOrBlank(junior.getLastName()))
                        view.showJuniorDetails(formattedDate, junior.getFirstName(), junior.getLastName(), junior.isMale(), info.getMobileNumber());
                    else
                        view.showJuniorDetails(formattedDate, junior.getFirstName(), "", junior.isMale(), info.getMobileNumber());
                }, Timber::e));
    }

    /**
     * observeOn comes before map, so saveUserInfo runs on the main thread. The number is then
     * cached for saveJunior and shown.
     */
    public void loadMobileNumber() {
        addDisposables(repository.getUserInfoObservable().subscribeOn(schedulers.computationScheduler()).observeOn(schedulers.mainThreadScheduler()).map(info -> {
            repository.saveUserInfo(info);
            return info;
        }).subscribe(info -> {
            mobileNumber = info.getMobileNumber();
            view.showMobileNumber(info.getMobileNumber());
        }, Timber::e));
    }
}
