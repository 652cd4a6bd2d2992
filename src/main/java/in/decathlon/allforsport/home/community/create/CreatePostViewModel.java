package in.decathlon.allforsport.home.community.create;

import androidx.lifecycle.u;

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

import l.b0;
import l.c0;
import l.h0;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds the selected image paths, uploaded image URLs and uploaded videos between calls, and
 * reports results through postSucceeded, videoUploadStatus and groupsLiveData.
 */
public final class CreatePostViewModel extends BaseViewModel<TribeRepository> {
    
    private final TribeRepository repository;

    /**
     * Filled as each image upload answers in publishPost; submitTextPost attaches this list to the
     * post it builds.
     */
    private final ArrayList<String> uploadedImageUrls = new ArrayList();

    private final ArrayList<String> imagePaths = new ArrayList();

    private final ArrayList<VideoTribeData> uploadedVideos = new ArrayList();

    private final u<ArrayList<GroupItem>> groupsLiveData;
    private String groupId = "";

    private final SchedulerProvider schedulers;

    private final u<Boolean> postSucceeded = new u();

    private String topicName = "";

    private u<String> toastMessage = new u();

    /**
     * Only the most recent uploadVideo call is kept here, so an earlier upload can no longer be
     * reached from cancelUpload.
     */
    private i.b.u.b videoUploadDisposable;

    private u<UploadState> videoUploadStatus = new u();

    public CreatePostViewModel(TribeRepository repository, SchedulerProvider schedulers) {
        super(repository);
        this.repository = repository;
        this.schedulers = schedulers;
        this.groupsLiveData = new u<>();
    }

    /**
     * Does nothing until uploadVideo has run at least once. The cancelled state it reports always
     * carries progress 0, because the factory passes mask 4.
     */
    public final void cancelUpload() {
        i.b.u.b disposable = this.videoUploadDisposable;
        if (disposable != null) {
            getCompositeDisposable().a(disposable);
            this.videoUploadStatus.k(UploadState.FACTORY.cancelled(""));
        }
    }

    // Uploads every selected image first, then publishes the post with the collected image URLs.
    public final void publishPost(String content) {
        // With no selected images the upload chain is skipped and the text post is sent straight
        // away.
        if (!this.imagePaths.isEmpty()) {
            i.b.u.b fileObservable = i.b.f_2.j(this.imagePaths).q().f(this.schedulers.computationScheduler()).a(new i.b.w.f_2<String, i.b.f_2<FileUploadResponse>>() {
                @Override
                public final i.b.f_2<FileUploadResponse> apply(String path) {
                    File file = new File(path);
                    // Every image is sent as a part named "upload" with a generic image type.
                    // uploadVideo uses the same part name.
                    h0 requestBody = h0.c(b0.d("image/*"), file);
                    c0.b part = c0.b.c("upload", file.getName(), requestBody);
                    return CreatePostViewModel.this.getRepository().uploadFile(part).s();
                }
            }).h().i(new i.b.w.d_2<n.a.c>() {
                @Override
                public final void d(n.a.c subscription) {
                    CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.LOADING);
                }
            }).e(new i.b.w.a() {
                @Override
                public final void run() {
                    CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.COMPLETE);
                }
            }).g(new i.b.w.d_2<Throwable>() {
                @Override
                public final void d(Throwable it) {
                    CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.ERROR);
                }
            }).c(new i.b.w.a() {
                @Override
                public final void run() {
                    // submitTextPost reads uploadedImageUrls, so it depends on the handler below
                    // having already added each response URL.
                    CreatePostViewModel.this.submitTextPost(content);
                }
            }).k(this.schedulers.mainThreadScheduler()).r(new i.b.w.d_2<FileUploadResponse>() {
                @Override
                public final void d(FileUploadResponse response) {
                    CreatePostViewModel.this.uploadedImageUrls.add(response.getUrl());
                }
            }, new i.b.w.d_2<Throwable>() {
                @Override
                public final void d(Throwable t) {
                    q.a.a.c(t);
                    // An image upload error passes false to postSucceeded, the same signal a
                    // failed post gives.
                    CreatePostViewModel.this.getPostSucceeded().k(false);
                }
            });
            i.b.u.b[] disposableArr = new i.b.u.b[1];
            disposableArr[0] = fileObservable;
            addDisposables(disposableArr);
            return;
        }

        submitTextPost(content);
    }

    private final void submitTextPost(String postText) {

        // The post type is always "post". Images come from uploadedImageUrls, so this only carries
        // images once their uploads have answered.
        PostModel postModel = new PostModel(this.groupId, postText, "post");
        postModel.setPostImages(this.uploadedImageUrls);
        i.b.u.b postObservable = this.repository.createPost(postModel).r(this.schedulers.computationScheduler()).g(new i.b.w.d_2<Post>() {
            @Override
            public final void d(Post t) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.COMPLETE);
            }
        }).f(new i.b.w.d_2<i.b.u.b>() {
            @Override
            public final void d(i.b.u.b t) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.LOADING);
            }
        }).e(new i.b.w.d_2<Throwable>() {
            @Override
            public final void d(Throwable it) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.ERROR);
            }
        }).n(this.schedulers.mainThreadScheduler()).p(new i.b.w.d_2<Post>() {
            @Override
            public final void d(Post post) {
                CreatePostViewModel.this.getPostSucceeded().k(true);
            }
        }, new i.b.w.d_2<Throwable>() {
            @Override
            public final void d(Throwable t) {
                q.a.a.c(t);
                CreatePostViewModel.this.getPostSucceeded().k(false);
            }
        });
        addDisposables(postObservable);
    }

    /**
     * Sends only uploadedVideos, not images. The videos must already have gone through
     * uploadVideo.
     */
    public final void publishVideoPost(String content) {
        PostModel postModel = new PostModel(this.groupId, content, "post");
        postModel.setPostVideos(this.uploadedVideos);
        i.b.u.b postObservable = this.repository.createPost(postModel).r(this.schedulers.computationScheduler()).g(new i.b.w.d_2<Post>() {
            @Override
            public final void d(Post t) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.COMPLETE);
            }
        }).f(new i.b.w.d_2<i.b.u.b>() {
            @Override
            public final void d(i.b.u.b t) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.LOADING);
            }
        }).e(new i.b.w.d_2<Throwable>() {
            @Override
            public final void d(Throwable it) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.ERROR);
            }
        }).n(this.schedulers.mainThreadScheduler()).p(new i.b.w.d_2<Post>() {
            @Override
            public final void d(Post post) {
                // The list is cleared only after the post is accepted, so a failed post keeps the
                // uploaded videos for another attempt.
                CreatePostViewModel.this.getUploadedVideos().clear();
                CreatePostViewModel.this.getPostSucceeded().k(true);
            }
        }, new i.b.w.d_2<Throwable>() {
            @Override
            public final void d(Throwable t) {
                q.a.a.c(t);
                CreatePostViewModel.this.getPostSucceeded().k(false);
            }
        });
        addDisposables(postObservable);
    }

    /**
     * The anonymous flag and the poll list are attached exactly as given, with no checks here.
     */
    public final void publishQuestion(String title, boolean postAnonymously, ArrayList<PollData> pollList) {
        QuestionModel questionModel = new QuestionModel(this.groupId, title, postAnonymously);
        questionModel.setPolls(pollList);
        i.b.u.b questionObservable = this.repository.createQuestion(questionModel).r(this.schedulers.computationScheduler()).g(new i.b.w.d_2<Question>() {
            @Override
            public final void d(Question t) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.COMPLETE);
            }
        }).f(new i.b.w.d_2<i.b.u.b>() {
            @Override
            public final void d(i.b.u.b t) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.LOADING);
            }
        }).e(new i.b.w.d_2<Throwable>() {
            @Override
            public final void d(Throwable it) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.ERROR);
            }
        }).n(this.schedulers.mainThreadScheduler()).p(new i.b.w.d_2<Question>() {
            @Override
            public final void d(Question question) {
                CreatePostViewModel.this.getPostSucceeded().k(true);
            }
        }, new i.b.w.d_2<Throwable>() {
            @Override
            public final void d(Throwable t) {
                q.a.a.c(t);
                CreatePostViewModel.this.getPostSucceeded().k(false);
            }
        });
        addDisposables(questionObservable);
    }

    public final u<ArrayList<GroupItem>> getGroupsLiveData() {
        return this.groupsLiveData;
    }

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

    public final u<Boolean> getPostSucceeded() {
        return this.postSucceeded;
    }

    /**
     * Groups are turned into GroupItem values by JoinedGroupsMapper. On error only the error state
     * and the throwable are passed on, and groupsLiveData keeps its previous value.
     */
    public final void loadJoinedGroups() {
        i.b.u.b subscription = this.repository.getJoinedGroups().j(JoinedGroupsMapper.INSTANCE).r(this.schedulers.computationScheduler()).n(this.schedulers.mainThreadScheduler()).f(new i.b.w.d_2<i.b.u.b>() {
            @Override
            public final void d(i.b.u.b t) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.LOADING);
            }
        }).g(new i.b.w.d_2<ArrayList<GroupItem>>() {
            @Override
            public final void d(ArrayList<GroupItem> list) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.COMPLETE);
            }
        }).e(new i.b.w.d_2<Throwable>() {
            @Override
            public final void d(Throwable it) {
                CreatePostViewModel.this.publishRequestState(BaseViewModel.RequestState.ERROR);
            }
        }).p(new i.b.w.d_2<ArrayList<GroupItem>>() {
            @Override
            public final void d(ArrayList<GroupItem> joinedGroups) {
                CreatePostViewModel.this.getGroupsLiveData().k(joinedGroups);
            }
        }, ErrorLoggingConsumer.INSTANCE);
        addDisposables(subscription);
    }

    public final u<String> getToastMessage() {
        return this.toastMessage;
    }

    public final ArrayList<VideoTribeData> getUploadedVideos() {
        return this.uploadedVideos;
    }

    public final u<UploadState> getVideoUploadStatus() {
        return this.videoUploadStatus;
    }

    /**
     * position indexes imagePaths; any index outside 0 to size-1 throws IndexOutOfBoundsException.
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

    public final void uploadVideo(String pictureFilePath) {
        File file = new File(pictureFilePath);
        c0.b uploadVideoRequestBody = c0.b.c("upload", file.getName(), new VideoUploadRequestBody(this.videoUploadStatus, file));
        i.b.u.b uploadVideoDisposable = this.repository.uploadFile(uploadVideoRequestBody).r(this.schedulers.computationScheduler()).n(this.schedulers.mainThreadScheduler()).f(new i.b.w.d_2<i.b.u.b>() {
            @Override
            public final void d(i.b.u.b t) {
                // Progress starts at 0 on subscribe and is set to 100 on success; the values in
                // between come from VideoUploadRequestBody as the file streams.
                CreatePostViewModel.this.getVideoUploadStatus().k(UploadState.FACTORY.uploading(0, ""));
            }
        }).e(new i.b.w.d_2<Throwable>() {
            @Override
            public final void d(Throwable it) {
                CreatePostViewModel.this.getVideoUploadStatus().k(UploadState.FACTORY.failed(""));
            }
        }).d(new i.b.w.d_2<FileUploadResponse>() {
            @Override
            public final void d(FileUploadResponse it) {
                CreatePostViewModel.this.getVideoUploadStatus().k(UploadState.FACTORY.success(100, ""));
            }
        }).p(new i.b.w.d_2<FileUploadResponse>() {
            @Override
            public final void d(FileUploadResponse response) {
                // Only uploads that succeed reach uploadedVideos, which is the list
                // publishVideoPost sends.
                VideoTribeData videoTribeData = new VideoTribeData(response.getId(), response.getMeta().getFormatType(), response.getMeta().getName(), response.getUrl());
                CreatePostViewModel.this.getUploadedVideos().add(videoTribeData);
            }
        }, new i.b.w.d_2<Throwable>() {
            @Override
            public final void d(Throwable t) {
                q.a.a.c(t);
                CreatePostViewModel.this.getVideoUploadStatus().k(UploadState.FACTORY.failed(""));
            }
        });
        // Stored so that cancelUpload can reach this upload.
        this.videoUploadDisposable = uploadVideoDisposable;
        if (uploadVideoDisposable != null) {
            addDisposables(uploadVideoDisposable);
        }
    }
}
