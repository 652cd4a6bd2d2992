/*
 * Holds the state of the create-club screen: two image paths, the chosen topics and the outcome of
 * the create request. createTopic asks the repository for a new topic and appends it unless a
 * topic with the same id is already chosen; removeTopic drops one. createClub uploads the banner
 * and club image together, then sends a create request with the returned URLs and the chosen topic
 * ids. Each request reports loading, complete or error through publishRequestState and is
 * registered with addDisposables.
 */
package in.decathlon.allforsport.home.community.clubs.createClub;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import in.decathlon.allforsport.common.data.apiresponse.tribe.CreateClubRequest;
import in.decathlon.allforsport.common.data.apiresponse.tribe.CreateTopicRequest;
import in.decathlon.allforsport.home.community.clubs.clubList.events.ClubsListEvents;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class CreateClubViewModel extends in.decathlon.allforsport.core.base.BaseViewModel<in.decathlon.allforsport.common.repo.TribeRepository> {
    private final in.decathlon.allforsport.common.repo.TribeRepository tribeRepository;
    private final in.decathlon.allforsport.core.rx.SchedulerProvider schedulers;
    /**
     * Local file path of the banner; it must be set before createClub, which reads it to build the
     * upload.
     */
    @org.jetbrains.annotations.NotNull()
    private final androidx.lifecycle.MutableLiveData<java.lang.String> bannerPath;
    @org.jetbrains.annotations.NotNull()
    private final androidx.lifecycle.MutableLiveData<java.lang.String> clubImagePath;
    @org.jetbrains.annotations.NotNull()
    private final androidx.lifecycle.MutableLiveData<java.lang.Boolean> createSuccess;
    /**
     * Backing list for selectedTopicsLiveData; the LiveData holds this same instance, so observers
     * see the list as mutated here.
     */
    private final java.util.ArrayList<in.decathlon.allforsport.home.community.clubs.createClub.TopicData> selectedTopics;
    @org.jetbrains.annotations.NotNull()
    private final androidx.lifecycle.MutableLiveData<java.util.ArrayList<in.decathlon.allforsport.home.community.clubs.createClub.TopicData>> selectedTopicsLiveData;
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.lang.String> getBannerPath() {
        return bannerPath;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.lang.Boolean> getCreateSuccess() {
        return createSuccess;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.lang.String> getClubImagePath() {
        return clubImagePath;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.util.ArrayList<in.decathlon.allforsport.home.community.clubs.createClub.TopicData>> getSelectedTopicsLiveData() {
        return selectedTopicsLiveData;
    }
    
    public final void createTopic(@org.jetbrains.annotations.NotNull()
    java.lang.String topic) {
        // LOADING is published on subscribe and ERROR on failure. COMPLETE comes only after the
        // success consumer has added the topic, because doAfterSuccess runs after the downstream
        // handler.
        Disposable disposable = tribeRepository.createTopic(new CreateTopicRequest(topic, topic, true))
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe(subscription -> publishRequestState(RequestState.LOADING))
                .doAfterSuccess(response -> publishRequestState(RequestState.COMPLETE))
                .doOnError(error -> publishRequestState(RequestState.ERROR))
                .subscribe(response -> addTopicIfAbsent(new TopicData(response.getId(), response.getName())),
                        ErrorLoggingConsumer.errorLogger);
        addDisposables(disposable);
    }
    
    /**
     * Compares by id only, so with ("7", "Run") already chosen, a new ("7", "Running") is ignored
     * and the LiveData is not re-set. setValue requires the main thread, which the observeOn in
     * createTopic provides.
     */
    private final void addTopicIfAbsent(in.decathlon.allforsport.home.community.clubs.createClub.TopicData topic) {
        ArrayList<TopicData> sameIdTopics = new ArrayList<>();
        for (TopicData selectedTopic : selectedTopics) {
            if (selectedTopic.getId().equals(topic.getId())) {
                sameIdTopics.add(selectedTopic);
            }
        }
        if (sameIdTopics.isEmpty()) {
            selectedTopics.add(topic);
            selectedTopicsLiveData.setValue(selectedTopics);
        }
    }
    
    public final void removeTopic(@org.jetbrains.annotations.NotNull()
    in.decathlon.allforsport.home.community.clubs.createClub.TopicData topic) {
        // Removal uses TopicData.equals, so only an entry whose id and name both match is removed;
        // setValue runs even when nothing was removed.
        selectedTopics.remove(topic);
        selectedTopicsLiveData.setValue(selectedTopics);
    }
    
    public final void createClub(@org.jetbrains.annotations.NotNull()
    java.lang.String clubName, @org.jetbrains.annotations.NotNull()
    java.lang.String clubPrivacy, @org.jetbrains.annotations.NotNull()
    java.lang.String clubDescription) {
        // Topic ids keep the order in which topics were chosen; with none chosen the request
        // carries an empty list.
        ArrayList<String> topicIds = new ArrayList<>();
        if (!selectedTopics.isEmpty()) {
            for (TopicData selectedTopic : selectedTopics) {
                topicIds.add(selectedTopic.getId());
            }
        }
        // Both paths must be set: a null value makes the File constructor throw a
        // NullPointerException here, before any request starts.
        File bannerFile = new File(bannerPath.getValue());
        RequestBody bannerBody = RequestBody.create(MediaType.parse("image/*"), bannerFile);
        // Both parts use the same form field name and differ only in file name.
        MultipartBody.Part bannerPart = MultipartBody.Part.createFormData("upload", "club_banner", bannerBody);
        File clubImageFile = new File(clubImagePath.getValue());
        RequestBody clubImageBody = RequestBody.create(MediaType.parse("image/*"), clubImageFile);
        MultipartBody.Part clubImagePart = MultipartBody.Part.createFormData("upload", "club_image", clubImageBody);
        // Uploads both images, then creates the club with the returned URLs
        Disposable disposable = Single.zip(tribeRepository.uploadFile(bannerPart), tribeRepository.uploadFile(clubImagePart),
                ZipBannerAndImage.zipper)
                .flatMap(pair -> {
                    // The zip keeps argument order, so the first element is the banner upload and
                    // the second the club image; if either upload fails, the club is not created.
                    String bannerUrl = pair.getFirst().getUrl();
                    String clubImageUrl = pair.getSecond().getUrl();
                    CreateClubRequest request = new CreateClubRequest(clubName, "general", clubDescription, clubPrivacy,
                            true, clubImageUrl, bannerUrl, topicIds);
                    return tribeRepository.createClub(request);
                })
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe(subscription -> publishRequestState(RequestState.LOADING))
                .doOnSuccess(response -> publishRequestState(RequestState.COMPLETE))
                .doOnError(error -> publishRequestState(RequestState.ERROR))
                .subscribe(response -> {
                    // Posts a refresh event through ClubsListEvents so its listeners can reload,
                    // then signals success to the screen.
                    ClubsListEvents.INSTANCE.post(new ClubsListEvents.ClubsListEvent("refresh_club_list", null));
                    createSuccess.setValue(Boolean.TRUE);
                }, error -> {
                    // A failure in either upload or in the create call ends here and sets
                    // createSuccess to false.
                    Timber.e(error);
                    createSuccess.setValue(Boolean.FALSE);
                });
        addDisposables(disposable);
    }
    
    public CreateClubViewModel(@org.jetbrains.annotations.NotNull()
    in.decathlon.allforsport.common.repo.TribeRepository tribeRepository, @org.jetbrains.annotations.NotNull()
    in.decathlon.allforsport.core.rx.SchedulerProvider schedulers) {
        super(tribeRepository);
        this.tribeRepository = tribeRepository;
        this.schedulers = schedulers;
        this.bannerPath = new MutableLiveData<>();
        this.clubImagePath = new MutableLiveData<>();
        this.createSuccess = new MutableLiveData<>();
        this.selectedTopics = new ArrayList<>();
        // Seeding the LiveData with the backing list makes its first value an empty list rather
        // than null.
        this.selectedTopicsLiveData = new MutableLiveData<>(selectedTopics);
    }
}
