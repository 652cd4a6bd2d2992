/*
 * Backs the create-post screen: it holds the draft (target group, picked image paths, uploaded
 * videos) and turns it into repository calls for image posts, video posts and poll questions, and
 * it also loads the user's joined groups. Each request runs on the computation scheduler and
 * reports LOADING, then COMPLETE or ERROR, through publishRequestState. Each request then posts
 * its final outcome to postSucceeded, or to groupsLiveData for the group load, on the main thread.
 * Video files go up separately through uploadVideo, which collects the results in uploadedVideos
 * for publishVideoPost to attach later. setGroupId must be called before any publish call, because
 * every request body is built from groupId, and every subscription is handed to addDisposables.
 */
package in.decathlon.allforsport.home.community.create;

import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.common.data.apiresponse.tribe.FileUploadResponse;
import in.decathlon.allforsport.common.data.apiresponse.tribe.PollData;
import in.decathlon.allforsport.common.data.apiresponse.tribe.Post;
import in.decathlon.allforsport.common.data.apiresponse.tribe.Question;
import in.decathlon.allforsport.common.data.apiresponse.tribe.VideoTribeData;
import in.decathlon.allforsport.common.data.body.tribe.PostModel;
import in.decathlon.allforsport.common.data.body.tribe.QuestionModel;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;

public final class CreatePostViewModel extends BaseViewModel<TribeRepository> {
    
    private final TribeRepository repository;

    /**
     * URLs returned by the image uploads. publishPost clears this list before each attempt, and
     * submitTextPost copies it into the post.
     */
    private final ArrayList<String> uploadedImageUrls = new ArrayList();

    /**
     * Local file paths of the picked images. Callers add to it through the list that getImagePaths
     * returns, and removeImagePath shrinks it.
     */
    private final ArrayList<String> imagePaths = new ArrayList();

    /**
     * Holds one entry for each successful uploadVideo call. The list is kept until
     * publishVideoPost succeeds and clears it, so several uploads add up in one draft.
     */
    private final ArrayList<VideoTribeData> uploadedVideos = new ArrayList();

    private final MutableLiveData<ArrayList<GroupItem>> groupsLiveData;
    /**
     * Target group for every post and question. If setGroupId is never called, this empty default
     * is sent as it stands.
     */
    private String groupId = "";

    private final SchedulerProvider schedulers;

    /**
     * Set to true once a post or question is created, and to false after an image upload fails or
     * a create call fails.
     */
    private final MutableLiveData<Boolean> postSucceeded = new MutableLiveData();

    private String topicName = "";

    private MutableLiveData<String> toastMessage = new MutableLiveData();

    /**
     * The latest video upload subscription, kept so cancelUpload can reach it. Each uploadVideo
     * call overwrites it, so only the newest upload can be cancelled.
     */
    private io.reactivex.disposables.Disposable videoUploadDisposable;

    /**
     * This LiveData is shared with VideoUploadRequestBody, which posts progress after each chunk
     * while the request body is being written.
     */
    private MutableLiveData<UploadState> videoUploadStatus = new MutableLiveData();

    /** The path of the picked or recorded video, "" once the draft is cleared. */
    private final MutableLiveData<String> videoPathLiveData = new MutableLiveData<>();

    public CreatePostViewModel(TribeRepository repository, SchedulerProvider schedulers) {
        super(repository);
        this.repository = repository;
        this.schedulers = schedulers;
        this.groupsLiveData = new MutableLiveData<>();
    }

    /**
     * Does nothing until uploadVideo has run at least once. After that it removes the latest
     * upload from the base class's disposable container and reports CANCELLED, with progress fixed
     * at 0 by the factory. The field is not cleared, so a second call reports CANCELLED again.
     */
    public final void cancelUpload() {
        io.reactivex.disposables.Disposable disposable = this.videoUploadDisposable;
        if (disposable != null) {
            getCompositeDisposable().remove(disposable);
            this.videoUploadStatus.postValue(UploadState.FACTORY.cancelled(""));
        }
    }

    // Uploads every selected image first, then publishes the post with the collected image URLs.
    public final void publishPost(String content) {
        // Clearing first keeps URLs from an earlier failed attempt out of this post. With no
        // images selected, the method goes straight to submitTextPost with an empty image list.
        this.uploadedImageUrls.clear();
        if (!this.imagePaths.isEmpty()) {
            // Each path becomes its own multipart upload under the form field "upload", run in
            // parallel on computation threads. sequential() merges the rails back into one stream,
            // so URLs are added in completion order, which need not match the order of imagePaths.
            // If any single upload fails the whole stream errors, no post is created and
            // postSucceeded receives false.
            io.reactivex.disposables.Disposable fileObservable = io.reactivex.Flowable.fromIterable(this.imagePaths).parallel().runOn(this.schedulers.computationScheduler()).flatMap(new io.reactivex.functions.Function<String, io.reactivex.Flowable<FileUploadResponse>>() {
                @Override
                public final io.reactivex.Flowable<FileUploadResponse> apply(String path) {
                    File file = new File(path);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("upload", file.getName(), requestBody);
                    return CreatePostViewModel.this.getRepository().uploadFile(part).toFlowable();
                }
            }).sequential().doOnSubscribe(new io.reactivex.functions.Consumer<org.reactivestreams.Subscription>() {
                @Override
                public final void accept(org.reactivestreams.Subscription subscription) {
                    CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.LOADING);
                }
            }).doOnComplete(new io.reactivex.functions.Action() {
                @Override
                public final void run() {
                    // This COMPLETE is followed at once by the LOADING posted when submitTextPost
                    // subscribes to its own request.
                    CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.COMPLETE);
                }
            }).doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                @Override
                public final void accept(Throwable it) {
                    CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.ERROR);
                }
            }).observeOn(this.schedulers.mainThreadScheduler()).doOnComplete(new io.reactivex.functions.Action() {
                @Override
                public final void run() {
                    // submitTextPost reads uploadedImageUrls, so it runs on the main thread after
                    // the handler below has added each response URL.
                    CreatePostViewModel.this.submitTextPost(content);
                }
            }).subscribe(new io.reactivex.functions.Consumer<FileUploadResponse>() {
                @Override
                public final void accept(FileUploadResponse response) {
                    CreatePostViewModel.this.uploadedImageUrls.add(response.getUrl());
                }
            }, new io.reactivex.functions.Consumer<Throwable>() {
                @Override
                public final void accept(Throwable t) {
                    timber.log.Timber.e(t);
                    CreatePostViewModel.this.getPostSucceeded().postValue(false);
                }
            });
            io.reactivex.disposables.Disposable[] disposableArr = new io.reactivex.disposables.Disposable[1];
            disposableArr[0] = fileObservable;
            addDisposables(disposableArr);
            return;
        }

        submitTextPost(content);
    }

    private final void submitTextPost(String postText) {

        // The "post" type string is the same one publishVideoPost uses. The image list is copied,
        // so clearing uploadedImageUrls on the next publishPost does not change this model.
        PostModel postModel = new PostModel(this.groupId, postText, "post");
        postModel.setPostImages(new ArrayList<>(this.uploadedImageUrls));
        // Same state order as the other create calls: LOADING on subscribe, then COMPLETE or ERROR
        // from the side effects, then the main-thread subscriber posts true or false to
        // postSucceeded.
        io.reactivex.disposables.Disposable postObservable = this.repository.createPost(postModel).subscribeOn(this.schedulers.computationScheduler()).doOnSuccess(new io.reactivex.functions.Consumer<Post>() {
            @Override
            public final void accept(Post t) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.COMPLETE);
            }
        }).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public final void accept(io.reactivex.disposables.Disposable t) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.LOADING);
            }
        }).doOnError(new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.ERROR);
            }
        }).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new io.reactivex.functions.Consumer<Post>() {
            @Override
            public final void accept(Post post) {
                CreatePostViewModel.this.getPostSucceeded().postValue(true);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable t) {
                timber.log.Timber.e(t);
                CreatePostViewModel.this.getPostSucceeded().postValue(false);
            }
        });
        addDisposables(postObservable);
    }

    /**
     * Sends the uploadedVideos list itself rather than a copy, so only videos whose uploads have
     * already succeeded are included. On success the list is cleared so the next draft starts
     * empty; on failure the videos stay, and a retry sends them again.
     */
    public final void publishVideoPost(String content) {
        PostModel postModel = new PostModel(this.groupId, content, "post");
        postModel.setPostVideos(this.uploadedVideos);
        io.reactivex.disposables.Disposable postObservable = this.repository.createPost(postModel).subscribeOn(this.schedulers.computationScheduler()).doOnSuccess(new io.reactivex.functions.Consumer<Post>() {
            @Override
            public final void accept(Post t) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.COMPLETE);
            }
        }).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public final void accept(io.reactivex.disposables.Disposable t) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.LOADING);
            }
        }).doOnError(new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.ERROR);
            }
        }).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new io.reactivex.functions.Consumer<Post>() {
            @Override
            public final void accept(Post post) {
                CreatePostViewModel.this.getUploadedVideos().clear();
                CreatePostViewModel.this.getPostSucceeded().postValue(true);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable t) {
                timber.log.Timber.e(t);
                CreatePostViewModel.this.getPostSucceeded().postValue(false);
            }
        });
        addDisposables(postObservable);
    }

    /**
     * Builds a question instead of a post. pollList is attached as given, and the anonymous flag
     * goes into the model unchanged.
     */
    public final void publishQuestion(String title, boolean postAnonymously, ArrayList<PollData> pollList) {
        QuestionModel questionModel = new QuestionModel(this.groupId, title, postAnonymously);
        questionModel.setPolls(pollList);
        io.reactivex.disposables.Disposable questionObservable = this.repository.createQuestion(questionModel).subscribeOn(this.schedulers.computationScheduler()).doOnSuccess(new io.reactivex.functions.Consumer<Question>() {
            @Override
            public final void accept(Question t) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.COMPLETE);
            }
        }).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public final void accept(io.reactivex.disposables.Disposable t) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.LOADING);
            }
        }).doOnError(new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.ERROR);
            }
        }).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new io.reactivex.functions.Consumer<Question>() {
            @Override
            public final void accept(Question question) {
                CreatePostViewModel.this.getPostSucceeded().postValue(true);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable t) {
                timber.log.Timber.e(t);
                CreatePostViewModel.this.getPostSucceeded().postValue(false);
            }
        });
        addDisposables(questionObservable);
    }

    public final MutableLiveData<ArrayList<GroupItem>> getGroupsLiveData() {
        return this.groupsLiveData;
    }

    /**
     * Returns the live list, not a copy, so the paths callers add here are exactly the ones
     * publishPost uploads.
     */
    public final ArrayList<String> getImagePaths() {
        return this.imagePaths;
    }

    public final TribeRepository getRepository() {
        return this.repository;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final String getTopicName() {
        return this.topicName;
    }

    public final MutableLiveData<Boolean> getPostSucceeded() {
        return this.postSucceeded;
    }

    /**
     * Fetches the groups, converts them with JoinedGroupsMapper into GroupItems holding only an id
     * and a name, and posts the list to groupsLiveData. A failure sets the ERROR state, is only
     * logged, and leaves the previous list in place.
     */
    public final void loadJoinedGroups() {
        io.reactivex.disposables.Disposable subscription = this.repository.getJoinedGroups().flatMap(JoinedGroupsMapper.INSTANCE).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public final void accept(io.reactivex.disposables.Disposable t) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.LOADING);
            }
        }).doOnSuccess(new io.reactivex.functions.Consumer<ArrayList<GroupItem>>() {
            @Override
            public final void accept(ArrayList<GroupItem> list) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.COMPLETE);
            }
        }).doOnError(new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.ERROR);
            }
        }).subscribe(new io.reactivex.functions.Consumer<ArrayList<GroupItem>>() {
            @Override
            public final void accept(ArrayList<GroupItem> joinedGroups) {
                CreatePostViewModel.this.getGroupsLiveData().postValue(joinedGroups);
            }
        }, ErrorLoggingConsumer.INSTANCE);
        addDisposables(subscription);
    }

    public final MutableLiveData<String> getToastMessage() {
        return this.toastMessage;
    }

    public final ArrayList<VideoTribeData> getUploadedVideos() {
        return this.uploadedVideos;
    }

    public final MutableLiveData<UploadState> getVideoUploadStatus() {
        return this.videoUploadStatus;
    }

    public final MutableLiveData<String> getVideoPathLiveData() {
        return this.videoPathLiveData;
    }

    /**
     * The position indexes imagePaths. A position out of range throws IndexOutOfBoundsException
     * from ArrayList.
     */
    public final void removeImagePath(int position) {
        this.imagePaths.remove(position);
    }

    public final void setGroupId(String str) {
        this.groupId = str;
    }

    public final void setTopicName(String str) {
        this.topicName = str;
    }

    /**
     * Wraps the file in VideoUploadRequestBody so progress is reported while it streams. On
     * success the statuses come in this order: UPLOADING at 0 on subscribe, the body's per-chunk
     * progress, then the subscriber appends a VideoTribeData built from the response id, format,
     * name and URL, and finally doAfterSuccess posts SUCCESS at 100. On failure, both doOnError
     * and the error consumer post FAILED.
     */
    public final void uploadVideo(String pictureFilePath) {
        File file = new File(pictureFilePath);
        MultipartBody.Part uploadVideoRequestBody = MultipartBody.Part.createFormData("upload", file.getName(), new VideoUploadRequestBody(this.videoUploadStatus, file));
        io.reactivex.disposables.Disposable uploadVideoDisposable = this.repository.uploadFile(uploadVideoRequestBody).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public final void accept(io.reactivex.disposables.Disposable t) {
                CreatePostViewModel.this.getVideoUploadStatus().postValue(UploadState.FACTORY.uploading(0, ""));
            }
        }).doOnError(new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                CreatePostViewModel.this.getVideoUploadStatus().postValue(UploadState.FACTORY.failed(""));
            }
        }).doAfterSuccess(new io.reactivex.functions.Consumer<FileUploadResponse>() {
            @Override
            public final void accept(FileUploadResponse it) {
                CreatePostViewModel.this.getVideoUploadStatus().postValue(UploadState.FACTORY.success(100, ""));
            }
        }).subscribe(new io.reactivex.functions.Consumer<FileUploadResponse>() {
            @Override
            public final void accept(FileUploadResponse response) {
                VideoTribeData videoTribeData = new VideoTribeData(response.getId(), response.getMeta().getFormatType(), response.getMeta().getName(), response.getUrl());
                CreatePostViewModel.this.getUploadedVideos().add(videoTribeData);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable t) {
                timber.log.Timber.e(t);
                CreatePostViewModel.this.getVideoUploadStatus().postValue(UploadState.FACTORY.failed(""));
            }
        });
        // Stored so that cancelUpload targets this upload, replacing any earlier one.
        this.videoUploadDisposable = uploadVideoDisposable;
        if (uploadVideoDisposable != null) {
            addDisposables(uploadVideoDisposable);
        }
    }
}
