/*
 * Shows one post, its comments and a comment box, and sends likes, comments and reports through
 * PostViewModel. onCreate reads the arguments and starts the post load once per fragment instance.
 * onViewCreated wires the comment box and subscribes to the model's LiveData with the view's
 * lifecycle, so each recreated view is rebound from the latest values. bindPost refills the post
 * views both for a loaded post and for an error that carries the post back. bindComments replaces
 * the comment adapter each time. Sharing goes through ShareLinkHelper, which answers through
 * onUrlReady or onUnavailable.
 */
package `in`.decathlon.allforsport.home.community.viewpost

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.config.GlideApp
import `in`.decathlon.allforsport.common.data.body.huddleReport.ReportPostRequest
import `in`.decathlon.allforsport.common.view.ViewPagerSmallAdapter
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.extensions.ImageExtensionsKt
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.community.PostFeedList
import `in`.decathlon.allforsport.home.community.PostModel2
import `in`.decathlon.allforsport.home.community.ReportActionListener
import `in`.decathlon.allforsport.home.community.ReportCategoryDialog
import `in`.decathlon.allforsport.home.community.ReportFailureDialog
import `in`.decathlon.allforsport.home.community.ReportPostDialog
import `in`.decathlon.allforsport.home.community.ReportSuccessDialog
import `in`.decathlon.allforsport.home.community.VideoLandscapeActivity
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.utils.ShareCallback
import `in`.decathlon.allforsport.utils.ShareLinkHelper
import java.util.Locale
import javax.inject.Inject

/**
 * Post details: the post of argument "post_id" with its comments, a comment box (focused at once
 * with "for_comment"), likes of the post and of its comments, and the report and share menu.
 */
class ViewPostFragment : BaseFragment(), FeedClickListener, ShareCallback {

    /**
     * Must be set before viewModel is first read, because the lazy property resolves through it.
     */
    @Inject
    lateinit var viewModelFactory: ViewPostViewModelFactory

    @Inject
    lateinit var shareHelper: ShareLinkHelper

    /**
     * Scoped to this fragment, so a recreated view reuses the same model, and its LiveData
     * redeliver their latest values to the new observers.
     */
    private val viewModel: PostViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PostViewModel::class.java)
    }
    /**
     * Set in onAttach and used for adapters, keyboard calls, time text and intents.
     */
    private lateinit var mContext: Context
    /**
     * Stays empty without a post_id argument; submitComment sends whatever id is here.
     */
    private var postId: String = ""
    /**
     * One-shot: bindPost focuses the comment box on the first bind only, then clears the flag.
     */
    private var forComment = false
    private var commentAdapter: CommentAdapter? = null
    /**
     * Non-null while the self-like dialog is showing, which blocks a second one.
     */
    private var dialogBuilder: AlertDialog.Builder? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, not onViewCreated, so the post is requested once even if the view is
        // recreated.
        arguments?.getString("post_id")?.let {
            postId = it
            forComment = requireArguments().getBoolean("for_comment")
            viewModel.loadPost(postId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.view_post_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hiding the bottom navigation and going back are both requests posted on the shared event
        // bus, left to whoever listens.
        HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation", null))
        view.findViewById<View>(R.id.ivBackArrow).setOnClickListener {
            HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("back_pressed", null))
        }
        shareHelper.setCallback(this)
        view.findViewById<RecyclerView>(R.id.rvCommentList).layoutManager = LinearLayoutManager(mContext)
        val etComment = view.findViewById<EditText>(R.id.etComment)
        // Returning true consumes the send action; any other action is passed on.
        etComment.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                submitComment()
                true
            } else false
        }
        view.findViewById<View>(R.id.ivSend).setOnClickListener { submitComment() }

        // viewLifecycleOwner detaches these observers when the view is destroyed.
        viewModel.defaultLoaderLiveData.observe(viewLifecycleOwner, { showLoading(it) })
        viewModel.postListLiveData.observe(viewLifecycleOwner, { bindPost(it) })
        viewModel.commentsLiveData.observe(viewLifecycleOwner, { bindComments(it) })
        // commentAdapter is null until comments are first bound; before that, a result updates
        // nothing.
        viewModel.commentResultLiveData.observe(viewLifecycleOwner, {
            commentAdapter?.updateComment(it.position, it.commentData)
        })
        // A null value, set when the dialog's OK is pressed, is skipped. A PostFeedList carried
        // with the error is rebound, which re-enables the like box.
        viewModel.errorLiveData.observe(viewLifecycleOwner, { error ->
            if (error != null) {
                if (error.baseFeedList is PostFeedList) bindPost(error.baseFeedList as PostFeedList)
                showSelfLikeDialog(error.messageId)
            }
        })
        // true when the post could not be loaded.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, { notFound ->
            view.findViewById<View>(R.id.error).visibility = if (notFound) View.VISIBLE else View.GONE
            // Set even when the error view is hidden; it fills the message with the lowercased
            // word for post.
            view.findViewById<TextView>(R.id.errorSubTitle).text =
                getString(R.string.msg_for_content_not_found_huddle_feed, getString(R.string.post).lowercase(Locale.getDefault()))
        })
    }

    private fun bindPost(post: PostFeedList) {
        val view = requireView()
        view.findViewById<View>(R.id.postLayout).visibility = View.VISIBLE
        view.findViewById<View>(R.id.cvCommentBox).visibility = View.VISIBLE
        // A blank caption gives the plain post title instead of the posted-in label.
        view.findViewById<TextView>(R.id.post_title).text =
            if (!AppUtils.isNullOrBlank(post.caption)) getString(R.string.posted_in, post.caption) else getString(R.string.post)
        val author = post.author
        // Without an author, the header views keep their layout values and get no click handler.
        if (author != null) {
            ImageExtensionsKt.downloadCircularImage(view.findViewById(R.id.userImage), author.profile.picture, GlideApp.with(this))
            view.findViewById<TextView>(R.id.userName).text = author.profile.name
            view.findViewById<TextView>(R.id.aboutUser).text = author.profile.title
            view.findViewById<View>(R.id.aboutUser).visibility =
                if (AppUtils.isNullOrBlank(author.profile.title)) View.GONE else View.VISIBLE
            view.findViewById<View>(R.id.profileUserVerified).visibility = if (author.profile.isVerified) View.VISIBLE else View.GONE
            view.findViewById<View>(R.id.ll_userInfo).setOnClickListener { onUserClick(author.id) }
        }
        // groupId is the value handed to getTimeAgo as the post's time.
        view.findViewById<TextView>(R.id.timeText).text = AppUtils.getTimeAgo(post.groupId, mContext)
        // feedKey is the text shown as the post body.
        view.findViewById<TextView>(R.id.postText).text = post.feedKey
        val pager = view.findViewById<ViewPager>(R.id.postViewPager)
        // With no hashtags the pager is hidden and its adapter is left unset.
        pager.visibility = if (post.hashtags.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!post.hashtags.isNullOrEmpty()) pager.adapter = ViewPagerSmallAdapter(mContext, post.hashtags, GlideApp.with(this))
        // A video (its 720p source, PostViewModel) shows its poster; the play icon opens it full screen.
        val video = post.videos?.firstOrNull()
        // Only the first video is shown; an empty or null list hides the frame.
        view.findViewById<View>(R.id.lytVideoFrame).visibility = if (video == null) View.GONE else View.VISIBLE
        if (video != null) {
            ImageExtensionsKt.loadImageFromURL(view.findViewById(R.id.ivVideoPreview), video.videoThumbnailUrl, GlideApp.with(this))
            view.findViewById<View>(R.id.exoCustomPlayIcon).setOnClickListener {
                startActivity(VideoLandscapeActivity.createIntent(mContext, 0, video.videoUrl))
            }
        }
        // commentCount holds the post's likes (PostViewModel).
        view.findViewById<TextView>(R.id.post_likes).text = when (post.commentCount) {
            // 0 asks for the first like; 1 uses the singular string, so 5 gives no_likes with 5.
            0 -> getString(R.string.be_first_to_like)
            1 -> getString(R.string.no_like, post.commentCount)
            else -> getString(R.string.no_likes, post.commentCount)
        }
        val like = view.findViewById<CheckBox>(R.id.like)
        // isPinned is the user's like state; the box mirrors it each time the post is bound.
        like.isChecked = post.isPinned
        like.isEnabled = true
        like.setOnClickListener {
            // Only bindPost turns the box back on, so it stays disabled until the model emits the
            // post again through postListLiveData or errorLiveData.
            like.isEnabled = false
            // The requested state is the opposite of post.isPinned, not the box's own checked
            // state.
            viewModel.votePost(post, post.key, !post.isPinned)
        }
        view.findViewById<View>(R.id.comment).setOnClickListener { focusCommentBox() }
        view.findViewById<ImageView>(R.id.more).setOnClickListener { showReportDialog(post.key) }
        // Runs after the post views are made visible.
        if (forComment) {
            forComment = false
            focusCommentBox()
        }
    }

    private fun bindComments(comments: ArrayList<PostModel2>) {
        val view = requireView()
        // 0 asks for the first comment; 1 uses the singular string, and other counts the plural.
        view.findViewById<TextView>(R.id.post_comments).text = when (comments.size) {
            0 -> getString(R.string.be_first_to_comment)
            1 -> getString(R.string.no_comment, comments.size)
            else -> getString(R.string.no_comments, comments.size)
        }
        view.findViewById<View>(R.id.noComments).visibility = if (comments.isEmpty()) View.VISIBLE else View.GONE
        // A new adapter for each emission, so commentResultLiveData updates go to the newest one.
        commentAdapter = CommentAdapter(mContext, comments, this, GlideApp.with(this))
        view.findViewById<RecyclerView>(R.id.rvCommentList).adapter = commentAdapter
    }

    private fun focusCommentBox() {
        // The keyboard is toggled only when the box actually took focus.
        if (requireView().findViewById<EditText>(R.id.etComment).requestFocus()) AppUtils.toggleKeyboard(mContext)
    }

    private fun submitComment() {
        val etComment = requireView().findViewById<EditText>(R.id.etComment)
        val text = etComment.text.toString().trim()
        // Connection is checked before text; trim makes a comment of only spaces count as blank.
        if (!AppUtils.isNetworkConnected(mContext)) {
            showErrorText(getString(R.string.no_internet_connected))
        } else if (AppUtils.isNullOrBlank(text)) {
            showErrorText(getString(R.string.write_comment))
        } else {
            AppUtils.hideKeyboard(mContext, etComment)
            viewModel.postComment(postId, text)
            // The box is cleared right after sending, without waiting for a result.
            etComment.text?.clear()
        }
    }

    // One dialog at a time; OK clears it and the error, so a recreated view does not show it again.
    private fun showSelfLikeDialog(messageId: Int) {
        // Skipped when the activity is finishing or a dialog is already up.
        if (requireActivity().isFinishing || dialogBuilder != null) return
        // Not cancelable, so only OK closes it, and OK is what resets dialogBuilder.
        dialogBuilder = AlertDialog.Builder(context).setCancelable(false)
            .setMessage(getString(R.string.you_can_not_like_your_own, getString(messageId).lowercase(Locale.getDefault())))
            .setPositiveButton(getString(R.string.btn_ok)) { dialog, _ ->
                dialog.dismiss()
                dialogBuilder = null
                viewModel.errorLiveData.value = null
            }
        dialogBuilder?.show()
    }

    private fun showReportDialog(id: String) {
        if (activity == null || requireActivity().isFinishing) return
        // Reports from this dialog carry the type "Post". The listener is set on factory.instance
        // after show().
        ReportPostDialog.factory.create(id, "Post").show(childFragmentManager, ReportPostDialog.factory.tag)
        ReportPostDialog.factory.instance.setListener(object : ReportActionListener {
            override fun onPostReported(id: String, type: String, reportPostRequest: ReportPostRequest) {
                reportPost(id, reportPostRequest)
            }

            // The dialog's share entry.
            override fun onCommentReported(id: String, type: String) {
                showLoading(true)
                // The loader stays on until onUrlReady or onUnavailable turns it off.
                shareHelper.share("HUDDLE", "", "post", id)
            }

            override fun onUserReported(id: String, type: String) {
                // The category dialog gets this same listener object, so its callbacks reach these
                // three handlers.
                ReportCategoryDialog.factory.create(id, type).show(childFragmentManager, ReportCategoryDialog.factory.tag)
                ReportCategoryDialog.factory.instance.setListener(this)
            }
        })
    }

    private fun reportPost(id: String, request: ReportPostRequest) {
        // Observed with the fragment, not the view, as lifecycle owner. A result dialog is shown
        // only while the activity is alive.
        viewModel.reportPost(id, request).observe(this, { reported ->
            if (activity != null && !requireActivity().isFinishing) {
                if (reported) ReportSuccessDialog.factory.create().show(childFragmentManager, ReportSuccessDialog.factory.tag)
                else ReportFailureDialog.factory.create().show(childFragmentManager, ReportFailureDialog.factory.tag)
            }
        })
    }

    override fun onUrlReady(url: String) {
        showLoading(false)
        // Plain-text share: the app name as subject and the link inside the post share string,
        // offered through a chooser.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.huddle_question_post_share, "Post", url))
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)))
    }

    /**
     * No link could be built, so the loader goes off and a generic error toast shows.
     */
    override fun onUnavailable() {
        showLoading(false)
        showToast(R.string.msg_something_wrong)
    }

    /**
     * Opens the tapped user's profile with a user_id argument; both the author header and the
     * comment rows use this.
     */
    override fun onUserClick(userID: String) {
        val args = Bundle()
        args.putString("user_id", userID)
        NavHostFragment.findNavController(this).navigate(R.id.navigate_from_huddle_view_post_to_OtherUserProfileFragment, args)
    }

    override fun onLikeClick(position: Int, comment: PostModel2) {
        // isFlagged is the comment's like state, and the opposite is requested. The position goes
        // with the vote so the result can redraw that row through updateComment.
        viewModel.voteComment(position, comment, comment.postId, !comment.isFlagged)
    }
}
