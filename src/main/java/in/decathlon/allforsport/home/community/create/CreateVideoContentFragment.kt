/*
 * Runs the screen for publishing a video post to one of the user's joined clubs. The user records
 * a clip or picks one from the gallery, and it is checked for format, duration and size. A valid
 * path goes into the view model's video-path LiveData, and the upload starts. Observers on the
 * view model's LiveData drive the preview visibility, the upload progress header and the publish
 * button. An ExoPlayer instance is created in onCreate, bound to the preview in preparePlayer and
 * released in onDestroy. The videoPath field is shared by the pick, camera, upload, preview,
 * landscape and discard paths, and it survives recreation through the saved-instance bundle.
 */
package `in`.decathlon.allforsport.home.community.create

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.MimeTypeMap
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import `in`.decathlon.allforsport.ImageFilePath
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.view.CustomDialogWithOkOnly
import `in`.decathlon.allforsport.common.view.ImagePickerDialog
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.HomeProfileEvents
import `in`.decathlon.allforsport.home.community.VideoLandscapeActivity
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.utils.PermissionUtils
import `in`.decathlon.allforsport.core.analytics.events.AnalyticsEvents
import `in`.decathlon.allforsport.core.analytics.events.FeedEvents
import `in`.decathlon.allforsport.core.base.BaseFragment
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Listens to its own player through Player.EventListener, and it is the rationale callback for the
 * storage permission flow. Request codes are plain numbers: 6 for the storage permission, 200 for
 * the gallery pick and 201 for the camera capture.
 */
class CreateVideoContentFragment : BaseFragment(), PermissionUtils.RationaleCallback,
    Player.EventListener {

    /**
     * Must be injected before viewModel is first read, which happens in onCreate through
     * loadJoinedGroups.
     */
    @Inject
     lateinit var viewModelCreateContentModelFactory: TribeViewModelFactory

    /**
     * Created lazily on first access and scoped to this fragment, so it lives as long as the
     * fragment's ViewModelStore.
     */
    private val viewModel: CreatePostViewModel by lazy {
        ViewModelProvider(this, viewModelCreateContentModelFactory).get(CreatePostViewModel::class.java)

    }
    /**
     * Set in onAttach, so anything using it must run after attachment; onCreate and all listeners
     * do.
     */
    lateinit var mContext: Context
    private lateinit var player: SimpleExoPlayer
    /**
     * Holds the position captured when the landscape player opens; preparePlayer seeks to it, so a
     * later prepare starts from that point, not from zero.
     */
    private var playbackPosition: Long = 0
    /**
     * The player's volume read once in onViewCreated; the exoMute button restores this value after
     * exoUnmute has set the volume to 0.
     */
    private var volume = 0f
    private var errorDialog: VideoUploadErrorDialog? =
        null
    /**
     * Set just before the landscape activity starts, and cleared in the next onResume, which then
     * resumes playback once.
     */
    private var returnedFromLandscape = false
    /**
     * The club id passed in the "group_id" argument; the clubs observer uses it to preselect the
     * matching spinner entry.
     */
    private var groupId: String? = null


    /**
     * Registers every observer with the fragment as lifecycle owner. LiveData delivers only once
     * the fragment is at least started, so the requireView() calls inside run after onCreateView
     * has returned a view.
     */
    private fun observeViewModel() {
        viewModel.getDefaultLoaderLiveData().observe(
            this,
            object :
                Observer<Boolean?> {
                override fun onChanged(showLoader: Boolean?) {
                    // The loader LiveData must not emit null here, because the cast to a non-null
                    // Boolean throws on null.
                    showLoading(showLoader as Boolean)
                }
            })
        viewModel.getPostSucceeded().observe(this, object :
            Observer<Boolean> {
            override fun onChanged(success: Boolean) {
                // On success the fragment does not navigate by itself. It posts a profile refresh
                // and a back_pressed event, then hides the keyboard; any screen change comes from
                // whoever handles those events.
                if (success) {
                    HomeProfileEvents.INSTANCE.post(HomeProfileEvents.HomeProfileEventData("refresh_huddle_feed", null))
                    HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("back_pressed", null))
                    AppUtils.hideKeyboard(
                        mContext,
                        requireView().findViewById<AppCompatEditText>(R.id.videoPostText)
                    )

                } else {
                    showToast(R.string.msg_something_wrong)
                }
            }
        })
        // Rebuilds the club spinner on each emission, with the joined clubs behind a placeholder
        // row, and reattaches the selection listener.
        viewModel.getGroupsLiveData().observe(this, object :
            Observer<ArrayList<GroupItem>> {
            override fun onChanged(clubs: ArrayList<GroupItem>) {
                // Inserts the placeholder into the emitted list itself, with an empty id and the
                // "select club" label, so the real clubs shift by one index.
                clubs.add(0, GroupItem("", getString(R.string.select_club)))
                val adapter = ArrayAdapter(
                    mContext, R.layout.view_select_group,
                    clubs
                )
                adapter.setDropDownViewResource(R.layout.view_select_group)
                requireView().findViewById<Spinner>(R.id.spinnerSelectClub).adapter = adapter
                // Finds the index of the club whose id equals groupId. For example, with clubs
                // [placeholder, A, B] and groupId equal to B's id, selectedIndex becomes 2. With
                // no match it stays 0, which leaves the placeholder showing.
                var selectedIndex = 0
                for (i in clubs.indices) {
                    if (groupId == clubs[i].getGroupId()) {
                        selectedIndex = i
                        break
                    }
                }
                // Each selection, including the placeholder, copies that row's id and name into
                // the view model and re-evaluates the publish button. Choosing the placeholder
                // therefore stores an empty group id.
                requireView().findViewById<Spinner>(R.id.spinnerSelectClub)
                    .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        viewModel.setGroupId(clubs[position].getGroupId())
                        viewModel.setTopicName(clubs[position].getGroupName())
                        updatePublishButton()
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {}
                }
                // Only a real club is selected from code; index 0 is left as the spinner's default
                // position.
                if (selectedIndex > 0) {
                    requireView().findViewById<Spinner>(R.id.spinnerSelectClub).setSelection(
                        selectedIndex
                    )
                }
            }
        })

        // Switches the screen between the empty add-video tile and the preview frame, based on
        // whether a video path is set.
        viewModel.getVideoPathLiveData().observe(this, object :
            Observer<String?> {
            override fun onChanged(path: String?) {
                uploadSucceeded = false
                // Empty path, as after clearDraft: hide the preview frame and every upload-state
                // view, then show the add-video tile.
                if ((path == null || path.isEmpty())) {
                    // Each nested ?.let runs the visibility change only if all seven views are
                    // found; if any one is missing, none of them is hidden.
                    requireView().findViewById<ConstraintLayout?>(R.id.lytVideoFrame)
                        ?.let { it1 ->
                            requireView().findViewById<AppCompatImageView?>(R.id.imvClear)
                                ?.let { it2 ->
                                    requireView().findViewById<AppCompatImageView?>(
                                        R.id.videoPlay
                                    )?.let { it3 ->
                                        requireView().findViewById<ConstraintLayout?>(
                                            R.id.clUploadStateHeader
                                        )?.let { it4 ->
                                            requireView().findViewById<ProgressBar?>(
                                                R.id.uploadingProgressBar
                                            )
                                                ?.let { it5 ->
                                                    requireView().findViewById<AppCompatTextView?>(
                                                        R.id.tvUploadingTitle
                                                    )?.let { it6 ->
                                                        requireView().findViewById<AppCompatTextView?>(
                                                            R.id.tvUploadedSuccess
                                                        )?.let { it7 ->
                                                            setViewsVisibility(
                                                                View.GONE, it1, it2, it3, it4,
                                                                it5, it6, it7
                                                            )
                                                        }
                                                    }
                                                }
                                        }
                                    }
                                }
                        }
                    requireView().findViewById<ConstraintLayout?>(R.id.clAddVideo)
                        ?.let { it1 ->
                            setViewsVisibility(
                                View.VISIBLE,
                                it1
                            )
                        }
                } else {
                    // Non-empty path: show the preview frame, the clear button and the play
                    // overlay, then hide the add-video tile.
                    requireView().findViewById<ConstraintLayout?>(R.id.lytVideoFrame)
                        ?.let { it1 ->
                            requireView().findViewById<AppCompatImageView?>(R.id.imvClear)
                                ?.let { it2 ->
                                    requireView().findViewById<AppCompatImageView?>(
                                        R.id.videoPlay
                                    )?.let { it3 ->
                                        setViewsVisibility(
                                            View.VISIBLE, it1, it2, it3
                                        )
                                    }
                                }
                        }
                    requireView().findViewById<ConstraintLayout?>(R.id.clAddVideo)
                        ?.let { it1 ->
                            setViewsVisibility(
                                View.GONE,
                                it1
                            )
                        }
                    // preparePlayer reads the videoPath field, not the emitted path. The two match
                    // because processSelectedVideo assigns the field before it sets this LiveData.
                    preparePlayer()
                }
            }
        })

        // Maps each upload status onto the header views: progress while uploading, a success
        // label, retry and discard actions on failure, and a hidden header when cancelled.
        viewModel.getVideoUploadStatus().observe(
            this,
            object : Observer<UploadState> {
                override fun onChanged(value: UploadState) {
                    when (value.getStatus()) {

                        UploadStatus.UPLOADING -> {
                            uploadSucceeded = false
                            val path: String? = viewModel.getVideoPathLiveData().value
                            // Progress is shown only while a video path is set in the view model,
                            // so a status that arrives after the draft was cleared leaves the
                            // views untouched.
                            if (path != null && path.length > 0) {
                                requireView().findViewById<AppCompatTextView?>(R.id.tvErrorTitle)
                                    ?.let { it1 ->
                                        requireView().findViewById<AppCompatTextView?>(R.id.tvRetryUpload)
                                            ?.let { it2 ->
                                                requireView().findViewById<AppCompatTextView?>(
                                                    R.id.tvDiscardUpload
                                                )?.let { it3 ->
                                                    setViewsVisibility(
                                                        View.GONE, it1, it2, it3
                                                    )
                                                }
                                            }
                                    }


                                requireView().findViewById<ConstraintLayout?>(R.id.clUploadStateHeader)
                                    ?.let { it1 ->
                                        requireView().findViewById<ProgressBar?>(R.id.uploadingProgressBar)
                                            ?.let { it2 ->
                                                requireView().findViewById<AppCompatTextView?>(
                                                    R.id.tvUploadingTitle
                                                )?.let { it3 ->
                                                    requireView().findViewById<AppCompatImageView?>(
                                                        R.id.imvClear
                                                    )?.let { it4 ->
                                                        setViewsVisibility(
                                                            View.VISIBLE, it1, it2, it3, it4
                                                        )
                                                    }
                                                }
                                            }
                                    }


                                // Formats the upload percentage from the state's progress value
                                // into the video_upload_percent string.
                                requireView().findViewById<AppCompatTextView>(R.id.tvUploadingTitle)
                                    .text = getString(
                                    R.string.video_upload_percent,
                                    value.getProgress()
                                )
                                // Keeps the screen awake for the whole upload; the SUCCESS and
                                // FAILED branches turn this off again.
                                view?.keepScreenOn = true
                            }
                        }
                        // A finished upload swaps the progress views for the success label.
                        UploadStatus.SUCCESS -> {
                            uploadSucceeded = true
                            view?.keepScreenOn = false
                            requireView().findViewById<ConstraintLayout?>(R.id.clUploadStateHeader)
                                ?.let { it1 ->
                                    requireView().findViewById<ProgressBar?>(R.id.uploadingProgressBar)
                                        ?.let { it2 ->
                                            requireView().findViewById<AppCompatTextView?>(
                                                R.id.tvUploadingTitle
                                            )?.let { it3 ->
                                                setViewsVisibility(
                                                    View.GONE, it1, it2, it3
                                                )
                                            }
                                        }
                                }
                            requireView().findViewById<AppCompatTextView?>(R.id.tvUploadedSuccess)
                                ?.let { it1 ->
                                    setViewsVisibility(
                                        View.VISIBLE,
                                        it1
                                    )
                                }
                            // Re-evaluates publishing, since the view model's uploaded-videos list
                            // is one of the three conditions that updatePublishButton checks.
                            updatePublishButton()
                        }
                        // A failure keeps the header visible and shows the error title with the
                        // retry and discard actions. The progress bar, the percentage text and the
                        // clear button are hidden.
                        UploadStatus.FAILED -> {
                            view?.keepScreenOn = false
                            uploadSucceeded = false
                            requireView().findViewById<ConstraintLayout>(R.id.clUploadStateHeader)
                                ?.let { it1 ->
                                    requireView().findViewById<AppCompatTextView?>(R.id.tvErrorTitle)
                                        ?.let { it2 ->
                                            requireView().findViewById<AppCompatTextView?>(R.id.tvRetryUpload)
                                                ?.let { it3 ->
                                                    requireView().findViewById<AppCompatTextView?>(
                                                        R.id.tvDiscardUpload
                                                    )?.let { it4 ->
                                                        setViewsVisibility(
                                                            View.VISIBLE, it1, it2, it3, it4
                                                        )
                                                    }
                                                }
                                        }
                                }


                            requireView().findViewById<ProgressBar?>(R.id.uploadingProgressBar)
                                ?.let { it1 ->
                                    requireView().findViewById<AppCompatTextView>(R.id.tvUploadingTitle)
                                        ?.let { it2 ->
                                            requireView().findViewById<AppCompatImageView?>(
                                                R.id.imvClear
                                            )?.let { it3 ->
                                                setViewsVisibility(
                                                    View.GONE, it1, it2, it3
                                                )
                                            }
                                        }
                                }
                        }
                        // Cancellation hides the header, the progress bar and the percentage text,
                        // and leaves the other views as they were.
                        UploadStatus.CANCELLED -> {
                            uploadSucceeded = false
                            requireView().findViewById<ConstraintLayout?>(R.id.clUploadStateHeader)
                                ?.let { it1 ->
                                    requireView().findViewById<ProgressBar?>(R.id.uploadingProgressBar)
                                        ?.let { it2 ->
                                            requireView().findViewById<AppCompatTextView?>(
                                                R.id.tvUploadingTitle
                                            )?.let { it3 ->
                                                setViewsVisibility(
                                                    View.GONE, it1, it2, it3
                                                )
                                            }
                                        }
                                }
                        }
                    }
                }
            })

    }

    /**
     * Stores the context for the player, the dialogs and the file provider, all of which run after
     * attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.create_video_content_fragment, container, false)
    }


    /**
     * Order matters here. The view model is created by loadJoinedGroups, the observers are
     * registered next, and the player is built before onViewCreated reads its volume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the path of a picked or captured video after recreation; an absent key falls
        // back to an empty path.
        savedInstanceState?.let { videoPath = it.getString("video_path", "") }
        // Asks the home screen to hide the bottom navigation while this screen is open.
        HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation", null))
        val bundle = arguments
        if (bundle != null) {
            groupId = bundle.getString("group_id")
        }
        // Starts loading the joined clubs, which feed the spinner through the groups observer.
        viewModel.loadJoinedGroups()
        observeViewModel()
        initPlayer()
        logFirebaseEvent(AnalyticsEvents.screenView("Publish_Video"))
    }

    /**
     * Opens the source chooser only while the activity is alive. Camera goes straight to capture,
     * and gallery first makes sure the storage read permission is granted.
     */
    private fun requestGalleryPermission() {
        activity?.let { acty ->
            if (!acty.isFinishing) {
                ImagePickerDialog.Companion.newInstance(object :
                    ImagePickerDialog.ImagePickerListener {
                    override fun onCameraSelected() {
                        launchCamera()
                    }

                    override fun onGallerySelected() {
                        // Without the permission, the request is made with request code 6, and the
                        // outcome arrives in onRequestPermissionsResult.
                        if (!PermissionUtils.hasPermission(
                                context, Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        ) {
                            PermissionUtils.requestPermissionWithRationale(
                                this@CreateVideoContentFragment,
                                6,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        } else {
                            pickVideo()
                        }
                    }
                }, R.string.add_post_video_title).show(
                    childFragmentManager,
                    ImagePickerDialog.getDialogTag()
                )
            }
        }
    }

    /**
     * Opens a picker limited to video MIME types; the chosen item comes back under request code
     * 200.
     */
    private fun pickVideo() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "video/*"
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES,
            arrayOf("video/*")
        )
        startActivityForResult(intent, 200)
    }

    /**
     * Wires every control on the screen. Each listener reads videoPath and the upload status at
     * click time, not when it is registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatTextView?>(R.id.txvPostVideoTitle)?.text =
            getString(R.string.video_post)
        // Shows a Done action on the keyboard, and the plain-text raw input type keeps the field
        // typing as ordinary text.
        requireView().findViewById<AppCompatEditText?>(R.id.videoPostText)?.setImeOptions(EditorInfo.IME_ACTION_DONE)
        requireView().findViewById<AppCompatEditText?>(R.id.videoPostText)?.setRawInputType(
            InputType.TYPE_CLASS_TEXT
        )
        // Leaving while a video is uploading or already uploaded opens discard dialog type 3
        // instead; its action handler clears the draft and navigates up. Any other state closes
        // the screen at once.
        requireView().findViewById<AppCompatImageView?>(R.id.ivVideoClose)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    val uploadStatus = viewModel.getVideoUploadStatus().value?.getStatus()
                    if (uploadStatus == UploadStatus.UPLOADING || uploadStatus == UploadStatus.SUCCESS) {
                        if (videoPath.length > 0) {
                            showErrorDialog2(
                                3
                            )
                            return
                        }
                    }

                    // The view must still exist here, because hideKeyboard is given the post text
                    // field from requireView().
                    AppUtils.hideKeyboard(mContext, requireView().findViewById<AppCompatEditText>(
                        R.id.videoPostText
                    ))
                    androidx.navigation.fragment.NavHostFragment.findNavController(this@CreateVideoContentFragment)
                        .navigateUp()
                }
            })
        requireView().findViewById<Spinner?>(
            R.id.spinnerSelectClub
        )?.prompt = getString(R.string.select_club)
        // Publishes the trimmed post text; the view model supplies the selected club and the
        // uploaded video.
        requireView().findViewById<AppCompatTextView?>(R.id.txvPublish)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val videoText: CharSequence =
                        requireView().findViewById<AppCompatEditText?>(R.id.videoPostText)!!.text.toString()
                    // Logs the publish event with the topic name that the spinner's selection
                    // stored in the view model.
                    viewModel.publishVideoPost(videoText.trim().toString())
                    sendCleverTapEvent(FeedEvents.postPublished("Video", viewModel.getTopicName()))
                }
            })
        requireView().findViewById<AppCompatEditText?>(R.id.videoPostText)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Every text edit re-checks the publish conditions, so clearing the text disables
                // the button again.
                override fun afterTextChanged(s: Editable) {
                    updatePublishButton()
                }
            })
        requireView().findViewById<ConstraintLayout?>(R.id.clAddVideo)
            ?.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        requestGalleryPermission()
                    }
                })
        // The clear button opens dialog type 5 while uploading and type 6 after a successful
        // upload; in any other status a tap does nothing.
        requireView().findViewById<AppCompatImageView?>(R.id.imvClear)
            ?.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (viewModel.getVideoUploadStatus().value
                                ?.getStatus() == UploadStatus.UPLOADING
                        ) {
                            if (videoPath.length > 0) {
                                showErrorDialog2(
                                    5
                                )
                            }
                        }
                        if (viewModel.getVideoUploadStatus().value
                                ?.getStatus() == UploadStatus.SUCCESS
                        ) {
                            if (videoPath.length > 0) {
                                showErrorDialog2(
                                    6
                                )
                            }
                        }
                    }
                })

        // Retries with the current videoPath, which still holds the video that failed to upload.
        requireView().findViewById<AppCompatTextView?>(R.id.tvRetryUpload)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    viewModel.uploadVideo(videoPath)
                }
            })
        // Opens discard dialog type 5 whatever the upload status, as long as a video path is set.
        requireView().findViewById<AppCompatTextView?>(R.id.tvDiscardUpload)
            ?.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (videoPath.length > 0) {
                            showErrorDialog2(
                                5
                            )
                        }
                    }
                })

        // Read here rather than at mute time, so the value is the player's volume from initPlayer.
        volume = player.getVolume()
        // exoUnmute sets the volume to 0 and swaps itself for exoMute; exoMute restores the saved
        // volume and swaps back.
        requireView().findViewById<ImageButton?>(R.id.exoUnmute)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requireView().findViewById<ImageButton?>(R.id.exoMute)
                        ?.setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageButton?>(R.id.exoUnmute)
                        ?.setVisibility(View.GONE)
                    player.setVolume(0f)
                }
            })
        requireView().findViewById<ImageButton?>(R.id.exoMute)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requireView().findViewById<ImageButton?>(R.id.exoUnmute)
                        ?.setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageButton?>(R.id.exoMute)
                        ?.setVisibility(View.GONE)
                    player.setVolume(volume)
                }
            })

        // Pauses and saves the current position before the landscape activity starts, so that
        // activity can continue from the same point.
        requireView().findViewById<ImageButton?>(R.id.exoMaximize)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    player.setPlayWhenReady(false)
                    playbackPosition = player.getCurrentPosition()
                    openLandscapePlayer()
                }
            })


        // Playback starts through the controller: the first tap turns on the player's controls,
        // hides the overlay and clicks exo_play.
        requireView().findViewById<AppCompatImageView>(R.id.videoPlay)
            .setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        requireView().findViewById<PlayerView>(R.id.videoPlayer)
                            ?.setUseController(true)
                        requireView().findViewById<AppCompatImageView>(R.id.videoPlay)
                            .setVisibility(View.GONE)
                        // Reuses exo_play's own click handler, so the play and pause buttons
                        // switch in the same way as a manual tap.
                        requireView().findViewById<ImageButton?>(R.id.exo_play)
                            ?.performClick()
                    }
                })
        // Pause and play toggle which of the two buttons is visible, and set playWhenReady to
        // match.
        requireView().findViewById<ImageButton?>(R.id.exo_pause)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requireView().findViewById<ImageButton?>(R.id.exo_play)
                        ?.setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageButton?>(R.id.exo_pause)
                        ?.setVisibility(View.GONE)
                    player.setPlayWhenReady(false)
                }
            })
        requireView().findViewById<ImageButton?>(R.id.exo_play)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requireView().findViewById<ImageButton?>(R.id.exo_play)
                        ?.setVisibility(View.GONE)
                    requireView().findViewById<ImageButton?>(R.id.exo_pause)
                        ?.setVisibility(View.VISIBLE)
                    player.setPlayWhenReady(true)
                }
            })
        // Sets the publish button's initial state; with no club, text or upload yet, it starts
        // disabled.
        updatePublishButton()
    }

    /**
     * Handles only request code 6. If the permission was granted the picker opens; otherwise the
     * code asks again or shows the explanation dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 6) {
            if (PermissionUtils.hasPermission(
                    mContext,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                pickVideo()
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermissionWithRationale(
                    this@CreateVideoContentFragment,
                    6,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            } else {
                showRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * Only the storage permission has an explanation dialog; any other permission string does
     * nothing.
     */
    override fun showRationale(permission: String) {
        when (permission) {
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                val dialog = CustomDialogWithOkOnly.newInstance(
                    getString(R.string.gallery_permission_request_video),
                    getString(R.string.allow_access), getString(
                        R.string.skip
                    ), ""
                )
                dialog.setListener(object : CustomDialogWithOkOnly.ButtonClickListener {
                    override fun onOkClicked() {
                        // OK requests the permission again while the system still allows it, and
                        // otherwise sends the user to the app's settings screen. Skip just closes
                        // the dialog.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            PermissionUtils.requestPermissions(
                                this@CreateVideoContentFragment,
                                6,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        } else {
                            AppUtils.openAppSettings(
                                requireActivity(), 2
                            )
                        }
                    }

                    override fun onSkipClicked() {
                        //No need to implement
                    }
                })
                dialog.show(childFragmentManager, CustomDialogWithOkOnly.TAG)
            }
        }
    }


    /**
     * Records a video through any app that handles ACTION_VIDEO_CAPTURE, writing into a file this
     * app creates and shares through FileProvider. If no such app resolves, nothing happens.
     */
    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true)
        // The capture limit is 120 seconds, which matches the two-minute duration check in
        // processSelectedVideo.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,
            120
        )
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            // Create the File where the video should go
            var videoFile: File?
            try {
                videoFile = createVideoFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
                showErrorText(getString(R.string.video_not_found))
                return
            }

            // The authority must match a FileProvider declared for this package that covers the
            // chosen directory; otherwise getUriForFile throws IllegalArgumentException.
            val videoURI = FileProvider.getUriForFile(
                mContext,
                mContext.getPackageName() + ".fileprovider",
                videoFile
            )
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoURI)
            // The result arrives under request code 201, where the path saved in createVideoFile
            // is checked.
            startActivityForResult(intent, 201)
        }
    }

    /**
     * Creates an empty .mp4 file in the app's external Pictures directory. createTempFile adds
     * random characters after the "AFS" prefix and timestamp, so two files made in the same second
     * still get different names.
     */
    private fun createVideoFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        val videoFileName = "AFS" + timeStamp
        val storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val video = File.createTempFile(videoFileName, ".mp4", storageDir)
        // videoPath is set here, before the camera app runs. The 201 result branch relies on this
        // field, since it has no other way to learn the output path; onSaveInstanceState keeps it
        // for a recreated screen.
        videoPath = video.getAbsolutePath()
        return video
    }


    /**
     * Builds the single player used for the whole screen and registers this fragment as its
     * listener; onDestroy releases it.
     */
    private fun initPlayer() {
        val renderersFactory =
            DefaultRenderersFactory(mContext)
        val loadControl =
            DefaultLoadControl()
        // The track selector is given the adaptive selection factory defined in bufferConfig.
        player = SimpleExoPlayer.Builder(
            mContext, renderersFactory).setTrackSelector(
            DefaultTrackSelector(mContext,
                bufferConfig
            )).setLoadControl(loadControl
        ).build()
        player.addListener(this)
    }

    /**
     * Loads the local file at videoPath and binds it to the preview paused at playbackPosition,
     * with the controller hidden until the play overlay is tapped.
     */
    private fun preparePlayer() {
        val uri = Uri.parse(videoPath)
        val mediaSource = buildMediaSource(uri, mContext)
        player.prepare(mediaSource)
        requireView().findViewById<PlayerView>(R.id.videoPlayer)!!
            .setPlayer(player)

        // Seeks to the stored position, which is 0 until the landscape player has been opened.
        player.seekTo(playbackPosition)
        requireView().findViewById<PlayerView?>(R.id.videoPlayer)!!
            .setUseController(false)

        player.setPlayWhenReady(false)
    }

    /**
     * Uri.parse on a plain absolute path gives a URI with no scheme, which DefaultDataSource reads
     * as a local file; "afs" is the user agent for any HTTP requests.
     */
    private fun buildMediaSource(uri: Uri, context: Context): MediaSource {
        val dataSourceFactory: DefaultDataSourceFactory =
            DefaultDataSourceFactory(context, "afs")
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    /**
     * Resumes playback only when returning from the landscape player; other resumes leave the
     * player paused.
     */
    override fun onResume() {
        super.onResume()
        if (returnedFromLandscape) {
            returnedFromLandscape = false
            player.setPlayWhenReady(true)
        }
    }

    /**
     * Pausing here keeps audio from playing while the screen is in the background.
     */
    override fun onPause() {
        super.onPause()
        player.setPlayWhenReady(false)
    }

    /**
     * Releases the player once, when the fragment is destroyed; the player must not be used after
     * this.
     */
    override fun onDestroy() {
        if (player.getPlayWhenReady()) {
            player.setPlayWhenReady(false)
        }
        player.release()
        super.onDestroy()
    }

    /**
     * Checks the chosen video before it is accepted. The extension must be a supported format, the
     * duration at most 2.00 minutes, and the size under 500 MB. A video that passes is shown and
     * uploaded; each failure opens its own dialog type.
     */
    private fun processSelectedVideo() {
        if (hasLocationPermission()) {
            // A path without a recognisable extension yields an empty string, so the format check
            // is skipped and the file counts as valid.
            val extension = MimeTypeMap.getFileExtensionFromUrl(videoPath)
            var valid = true
            val supportedFormats = mContext.getResources()
                .getStringArray(R.array.supported_videos_formats)
            // The extension is lowercased before matching, so "MP4" and "mp4" are treated alike.
            if (extension != null && extension.length > 0) {
                valid = supportedFormats.contains(extension.lowercase(Locale.getDefault()))
            }
            if (valid) {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                // Duration in minutes, from the metadata's milliseconds: 90000 ms gives 1.5. If
                // reading fails, the method returns quietly with no dialog, and the finally block
                // still releases the retriever.
                var videoLength: Double = try {
                    mediaMetadataRetriever.setDataSource(videoPath)
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                        .toFloat() / 60000.0 //convert millis to minutes
                } catch (err: Exception) {
                    timber.log.Timber.e(err)
                    return
                } finally {
                    mediaMetadataRetriever.release()
                }
                // Truncates to two decimals so that small overruns pass. 120599 ms is 2.00998
                // minutes, which floors to 2.00 and is accepted; 125000 ms is 2.0833, which floors
                // to 2.08 and opens dialog type 2.
                val length = BigDecimal.valueOf(videoLength).setScale(2, BigDecimal.ROUND_FLOOR).toFloat()
                if (length <= 2.0) {
                    try {
                        // Whole mebibytes by integer division. 524287999 bytes gives 499 and
                        // passes; 524288000 bytes gives 500 and opens dialog type 1.
                        val videoSize = File(videoPath).length() / (1024 * 1024) //in mb
                        if (videoSize < 500) {
                            // Setting the path first lets the observer show the preview and reset
                            // the upload views before the upload reports its status.
                            viewModel.getVideoPathLiveData().setValue(videoPath)
                            viewModel.uploadVideo(videoPath)
                        } else {
                            showErrorDialog2(
                                1
                            )
                        }
                    } catch (err: Exception) {
                        timber.log.Timber.e(err)
                    }
                } else {
                    showErrorDialog2(
                        2
                    )
                }
            } else {
                showErrorDialog2(
                    4
                )
            }
        } else {
            showToast(R.string.msg_internet_error)
        }
    }

    /**
     * Passes the saved position and path to the landscape activity, and sets the flag that makes
     * onResume continue playback on return.
     */
    private fun openLandscapePlayer() {
        returnedFromLandscape = true
        startActivity(
            VideoLandscapeActivity.createIntent(
                mContext, playbackPosition,
                videoPath
            )
        )
    }

    /**
     * The path of the current draft video; an empty string means no video is chosen. It is set by
     * the pick, camera and restore paths and cleared by clearDraft.
     */
    private var videoPath: String = ""

    /**
     * Saves the path under the key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("video_path", videoPath)
    }

    /**
     * Throws away the current video: pauses playback, cancels the upload and resets the path, the
     * preview and the publish state.
     */
    private fun clearDraft() {

        if (player.getPlayWhenReady()) {
            player.setPlayWhenReady(false)
        }

        viewModel.cancelUpload()
        videoPath = ""
        // Clearing the field first and then pushing an empty path makes the observer hide the
        // preview and the upload views and show the add-video tile again.
        viewModel.getVideoPathLiveData().setValue("")
        // Emptying the uploaded list makes the publish button's upload condition fail, so the
        // following call disables it.
        viewModel.getUploadedVideos().clear()
        updatePublishButton()
    }
    private var uploadSucceeded = false
    /**
     * Shows a VideoUploadErrorDialog of the given type on the activity's fragment manager.
     * Whatever action the user takes, the draft is cleared first.
     */
    private fun showErrorDialog2(type: Int) {
        activity?.let { acty ->
            errorDialog = VideoUploadErrorDialog.create(
                type,
                object :
                    VideoUploadErrorDialog.DialogClickListener {
                    override fun onActionClick(action: Int) {
                        AppUtils.hideKeyboard(
                            mContext,
                            this@CreateVideoContentFragment.view?.findViewById<AppCompatEditText>(R.id.videoPostText)!!
                        )
                        // Hides the keyboard, then clears the draft, for every action the dialog
                        // reports; this needs the fragment's view to still exist.
                        clearDraft()
                        // Only action 3 also leaves the screen, as the close-button flow needs.
                        when (action) {
                            3 -> androidx.navigation.fragment.NavHostFragment.findNavController(
                                this@CreateVideoContentFragment
                            )
                                .navigateUp()
                        }
                    }

                    override fun onConfirmClick() {
                    }
                })

            // A new dialog is created on each call, and it is shown only while the activity is not
            // finishing.
            if (!acty.isFinishing && !errorDialog?.isVisible!!) {
                errorDialog?.show(acty.getSupportFragmentManager(), "ErrorMessageDialog")
            }
        }
    }


    /**
     * These player callbacks only pass through to the interface's default methods;
     * onPlayerStateChanged is the one with its own behaviour.
     */
    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        super.onTimelineChanged(
            timeline,
            manifest,
            reason
        )
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: com.google.android.exoplayer2.trackselection.TrackSelectionArray) {
        super.onTracksChanged(
            trackGroups,
            trackSelections
        )
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        super.onPlaybackParametersChanged(
            playbackParameters
        )
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        super.onRepeatModeChanged(
            repeatMode
        )
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        super.onShuffleModeEnabledChanged(
            shuffleModeEnabled
        )
    }

    /**
     * For example, playing with state 3 keeps the screen on, being paused in state 3 lets it turn
     * off, and state 4 lets it turn off even while playWhenReady is true.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // keep the screen on while buffering, or while playback is active and not idle or ended
        view?.findViewById<PlayerView?>(R.id.videoPlayer)
            ?.setKeepScreenOn(playbackState == 2 || (playbackState != 1 && playbackState != 4 && playWhenReady))
    }

    override fun onIsPlayingChanged(isLoading: Boolean) {
        super.onIsPlayingChanged(isLoading)
    }

    override fun onPositionDiscontinuity(reason: Int) {
        super.onPositionDiscontinuity(reason)
    }

    override fun onLoadingChanged(isPlaying: Boolean) {
        super.onLoadingChanged(isPlaying)
    }

    override fun onSeekProcessed() {
        super.onSeekProcessed()
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
    }

    /**
     * Enables publishing only when three things hold together: a club id is stored, the post text
     * is not blank and the view model holds at least one uploaded video. Each of these is
     * re-checked after the event that can change it.
     */
    private fun updatePublishButton() {
        requireView().findViewById<AppCompatTextView?>(R.id.txvPublish)?.isEnabled =
            !AppUtils.isNullOrBlank(viewModel.getGroupId()) &&
                    !AppUtils.isNullOrBlank(requireView().findViewById<AppCompatEditText?>(R.id.videoPostText)!!.text.toString()) &&
                    viewModel.getUploadedVideos().isNotEmpty()
    }

    /**
     * Routes gallery picks (200) and camera captures (201) into processSelectedVideo; any other
     * request code or a failed result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            200 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        val imageUri = data.data
                        if (imageUri != null) {
                            // Turns the picked content URI into a path through ImageFilePath; only
                            // a non-empty result is processed.
                            videoPath =
                                ImageFilePath.getPath(mContext, imageUri)
                            if (videoPath.length > 0) {
                                processSelectedVideo()
                            }
                        }
                    }
                }
            }
            // The camera writes to the path that createVideoFile already stored, so only the
            // result code and the file's presence are checked.
            201 -> if (resultCode == Activity.RESULT_OK && File(
                    videoPath
                ).exists()
            ) {
                processSelectedVideo()
            }
        }
    }

    /**
     * In ExoPlayer's AdaptiveTrackSelection.Factory, the arguments are the minimum buffered time
     * in ms before quality goes up, the maximum before it goes down, and the minimum kept after a
     * discard, followed by the fraction of measured bandwidth it may use.
     */
    private val bufferConfig by lazy {
        AdaptiveTrackSelection.Factory(
            10000,
            25000,
            25000,
            0.75f
        )
    }
}
