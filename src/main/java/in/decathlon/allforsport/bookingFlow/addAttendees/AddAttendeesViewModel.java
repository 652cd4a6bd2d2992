/*
 * Builds Attendee objects for the add-attendee screen and publishes them through LiveData. It also
 * publishes the user's mobile number and junior count the same way. The constructor starts two
 * repository subscriptions: one loads and caches the current user and keeps the email that later
 * attendees copy, and one reads the junior count. addAttendee either emits at once or, for a
 * junior, runs a chain that resolves the gender id, creates the profile remotely and stores it
 * locally before emitting. addAttendeeWithContacts emits at once from the given contacts. Failures
 * are logged with Timber and post a generic error message, and each of the three subscriptions is
 * handed to addDisposables.
 */
package in.decathlon.allforsport.bookingFlow.addAttendees;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.UiMessage;
import in.decathlon.allforsport.bookingFlow.chooseAttendies.Attendee;
import in.decathlon.allforsport.common.data.apiresponse.events.UpdateJuniorResponse;
import in.decathlon.allforsport.common.data.body.JuniorProfileObject;
import in.decathlon.allforsport.common.data.entity.GenericData;
import in.decathlon.allforsport.common.data.entity.JuniorInfo;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.common.repo.Repository;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class AddAttendeesViewModel extends BaseViewModel<Repository> {

    /**
     * Source of user info, the junior count, the gender lookup, and junior profile creation and
     * storage; saveUserInfo also writes the fetched user back through it.
     */
    private final AppRepository bookingRepository;
    /**
     * Set once with the mobile number from the loaded user info; stays empty if that load fails.
     */
    private final MutableLiveData<String> mobileNumberLiveData;
    /**
     * Receives every attendee built here, posted so it can be filled from any thread.
     */
    private final MutableLiveData<Attendee> attendeeLiveData;
    /** The user's junior count: "add to my juniors" shows while it is below 5. */
    private final LiveData<Integer> addToJuniorVisibilityLiveData;
    /**
     * Stays "" until user info arrives, so attendees added before then carry an empty email and a
     * contact list holding "".
     */
    private String email;
    /**
     * Supplies the computation and main-thread schedulers used to move work off the main thread
     * and back onto it.
     */
    private final SchedulerProvider schedulers;

    /**
     * Both LiveData holders must exist before loadCurrentUser runs, because its success callback
     * writes mobileNumberLiveData; the junior-count holder is assigned from loadJuniorCount
     * afterwards. A null argument throws NullPointerException.
     */
    public AddAttendeesViewModel(AppRepository repository, SchedulerProvider schedulers) {
        super();
        Intrinsics.checkNotNullParameter(repository, "bookingRepository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        this.bookingRepository = repository;
        this.schedulers = schedulers;
        this.mobileNumberLiveData = new MutableLiveData<>();
        this.attendeeLiveData = new MutableLiveData<>();
        this.email = "";
        loadCurrentUser();
        this.addToJuniorVisibilityLiveData = loadJuniorCount();
    }

    /**
     * Fetches user info on the computation scheduler and caches it. It then stores the email in
     * the email field and posts the mobile number; a null email fails the Kotlin not-null check
     * inside the success consumer.
     */
    private final void loadCurrentUser() {
        Disposable disposable = bookingRepository.getUserInfo()
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .map(new Function() {
                   // Runs after observeOn, so saveUserInfo executes on the main-thread scheduler;
                   // the same object is passed on unchanged.
                   public final UserInfo cacheUserInfo(UserInfo it) {
                       Intrinsics.checkNotNullParameter(it, "it");
                       bookingRepository.saveUserInfo(it);
                       return it;
                   }
                    @Override
                    public Object apply(Object o) {
                        return cacheUserInfo((UserInfo) o);
                    }
                })
                .subscribe(new Consumer<UserInfo>() {
                   @Override
                   public final void accept(UserInfo response) {
                       Intrinsics.checkNotNullParameter(response, "response");
                       String responseEmail = response.getEmail();
                       Intrinsics.checkNotNullExpressionValue(responseEmail, "response.email");
                       email = responseEmail;
                       // setValue is allowed here because observeOn delivers this callback on the
                       // main-thread scheduler.
                       mobileNumberLiveData.setValue(response.getMobileNumber());
                   }
                }, new Consumer<Throwable>() {
                   @Override
                   public final void accept(Throwable t) {
                       Intrinsics.checkNotNullParameter(t, "t");
                       // postValue lets the error be reported from whichever thread delivers it.
                       getErrorMessageLiveData().postValue(new UiMessage(R.string.msg_something_wrong));
                       Timber.e(t);
                   }
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "bookingRepository.userIn…Timber.e(t)\n            }");
        addDisposables(disposable);
    }

    /**
     * postValue lets both the immediate path and the junior chain, which has no observeOn, hand
     * off the attendee whatever thread they run on.
     */
    private final void emitAttendee(Attendee attendee) {
        attendeeLiveData.postValue(attendee);
    }


    /**
     * Builds an attendee from the form and the loaded email. Non-junior entries are emitted at
     * once. Junior entries are emitted only after the gender lookup, the remote profile creation
     * and the local insert all succeed; a failure anywhere emits nothing and posts the generic
     * error. A null firstName throws.
     */
    public final void addAttendee(String firstName, String lastName, String dateOfBirth, boolean male, boolean junior) {
        Intrinsics.checkNotNullParameter(firstName, "fName");
        // Mask 32 equals 0x20, so birthDate becomes "" and dateOfBirth is never stored on the
        // attendee. The flags are primary false and junior true, and contacts holds only the
        // current email.
        final Attendee attendee = new Attendee(firstName,
                lastName == null ? "" : lastName, CollectionsKt.arrayListOf(new String[]{email}), false, true, null, 32, null);
        // Random UUID text followed by the first name, for example a 36-character UUID then
        // "Anna".
        attendee.setAttendeeId(UUID.randomUUID() + firstName);
        attendee.setEmail(email);

        if (junior) {
            final JuniorProfileObject profile = new JuniorProfileObject();
            profile.setFirstName(firstName);
            // The profile takes lastName as passed, so it can be null here while the attendee
            // holds "".
            profile.setLastName(lastName);
            // The entered date goes through AppUtils.convertDisplayDateToIso before it is sent.
            profile.setDateOfBirth(AppUtils.convertDisplayDateToIso(dateOfBirth));
            // The gender is looked up by this literal name to obtain its id.
            String genderName = male ? "male" : "female";

            // Resolve the gender id, create the junior profile remotely, then store it locally
            Disposable disposable = bookingRepository
                    .getGenericDataByTypeAndName(genderName)
                    .subscribeOn(schedulers.computationScheduler())
                    .doOnSubscribe(new Consumer<Disposable>() {
                       // LOADING is published when the chain is subscribed, before the lookup
                       // starts.
                       @Override
                       public final void accept(Disposable subscription) {
                           publishRequestState(BaseViewModel.RequestState.LOADING);
                       }

                    })
                    .doOnSuccess(new Consumer<GenericData>() {
                       // COMPLETE follows the gender lookup alone, so it is published before the
                       // profile is created and stored.
                       @Override
                       public final void accept(GenericData data) {
                           publishRequestState(BaseViewModel.RequestState.COMPLETE);
                       }
                    })
                    .doOnError(new Consumer<Throwable>() {
                        // Placed before both flatMaps, this sees only lookup errors; failures in
                        // creation or insertion skip ERROR and reach only the error consumer.
                        @Override
                        public final void accept(Throwable error) {
                            publishRequestState(BaseViewModel.RequestState.ERROR);
                        }
                    })
                    .flatMap(new Function() {
                       // Copies the resolved id into the profile as its gender id, then sends the
                       // profile for creation.
                       public final Single apply(GenericData genericData) {
                           Intrinsics.checkNotNullParameter(genericData, "genericData");
                           profile.setGenderId(genericData.getId());

                           return bookingRepository.createJuniorProfile(profile);
                       }

                       @Override
                       public Object apply(Object o) {
                           return apply((GenericData) o);
                       }
                    })
                    .flatMap(new Function() {
                       // Builds the local JuniorInfo from the server's junior id and the profile's
                       // name, ISO birth date and gender id, and inserts it as a one-element list.
                       public final Single apply(UpdateJuniorResponse response) {
                           Intrinsics.checkNotNullParameter(response, "response");
                           ArrayList<JuniorInfo> list = new ArrayList<>();
                           JuniorInfo juniorInfo = new JuniorInfo(response.getJuniorId(),
                                   profile.getFirstName(),
                                   profile.getDateOfBirth(),
                                   profile.getGenderId());
                           juniorInfo.setLastName(profile.getLastName());
                           list.add(juniorInfo);
                           return bookingRepository.insertJuniors(list);
                       }

                       @Override
                       public Object apply(Object o) {
                           return apply((UpdateJuniorResponse) o);
                       }
                    })
                    .subscribe(new Consumer() {
                            // The inserted row ids are ignored; reaching here means the insert
                            // succeeded, so the attendee is emitted.
                            public final void accept(List<Long> list) {
                                emitAttendee(attendee);
                            }

                            @Override
                            public void accept(Object o) {
                                accept((List) o);
                            }
                        },
                            new Consumer<Throwable>() {
                                @Override
                                public final void accept(Throwable error) {
                                // Any failure in the chain ends here, and no attendee is emitted.
                                Timber.e(error);
                                getErrorMessageLiveData().postValue(new UiMessage(R.string.msg_something_wrong));
                            }
                    });
            Intrinsics.checkNotNullExpressionValue(disposable, "bookingRepository.getGen…rong))\n                })");
            addDisposables(disposable);
        } else {
            // Non-junior attendees need no remote work and are emitted at once.
            emitAttendee(attendee);
        }
    }

    /**
     * Builds an attendee whose contact list holds the non-blank email, then the non-blank mobile
     * number. At least one must be non-blank: with both blank the list is empty and get(0) throws
     * IndexOutOfBoundsException. Both flags are false, and mask 32 makes birthDate "".
     */
    public final void addAttendeeWithContacts(String firstName, String lastName, String email, String mobileNumber) {
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        ArrayList contacts = new ArrayList();
        if (!AppUtils.isNullOrBlank(email)) {
            if (email == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            contacts.add(email);
        }
        if (!AppUtils.isNullOrBlank(mobileNumber)) {
            if (mobileNumber == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            contacts.add(mobileNumber);
        }
        final Attendee attendee = new Attendee(firstName, lastName == null ? "" : lastName, contacts, false, false, null, 32, null);
        // The first contact becomes the attendee's email even when it is a phone number: email ""
        // and mobile "12345" give contacts ["12345"] and email "12345".
        Object firstContact = contacts.get(0);
        Intrinsics.checkNotNullExpressionValue(firstContact, "contacts[0]");
        attendee.setEmail((String) firstContact);
        attendee.setAttendeeId(UUID.randomUUID() + firstName);
        emitAttendee(attendee);
    }

    public final MutableLiveData<Attendee> getAttendeeLiveData() {
        return this.attendeeLiveData;
    }

    public final LiveData<Integer> getAddToJuniorVisibilityLiveData() {
        return this.addToJuniorVisibilityLiveData;
    }

    public final MutableLiveData<String> getMobileNumberLiveData() {
        return this.mobileNumberLiveData;
    }

    /**
     * Each call creates a new holder and a new subscription; the constructor keeps its holder as
     * the junior count that the screen observes.
     */
    public final LiveData<Integer> loadJuniorCount() {
        MutableLiveData<Integer> liveData = new MutableLiveData<>();
        // Reads the count on the computation scheduler and hands it to IntegerLiveDataSetter on
        // the main-thread scheduler, which its setValue requires.
        Disposable disposable = bookingRepository.getJuniorCount()
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(new IntegerLiveDataSetter(liveData),
                        new Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable t) {
                                Intrinsics.checkNotNullParameter(t, "t");
                                Timber.e(t);
                                getErrorMessageLiveData().postValue(new UiMessage(R.string.msg_something_wrong));
                            }
                        });
        Intrinsics.checkNotNullExpressionValue(disposable, "bookingRepository.junior…ing_wrong))\n            }");
        addDisposables(disposable);
        // Returned before the count arrives; it holds no value until the success callback runs.
        return liveData;
    }

}
