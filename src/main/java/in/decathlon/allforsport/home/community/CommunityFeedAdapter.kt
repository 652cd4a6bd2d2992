/*
 * Binds a paged community feed of topic carousels, trending questions, posts, questions, answers
 * and recommended-user rows to a RecyclerView, and adds one trailing status row while the network
 * state is anything other than success. Each item's id serves as its view type. onCreateViewHolder
 * maps that type to a layout and a holder class, and onBindViewHolder maps it back to the matching
 * casts and binding code. User taps go to the CommunityActionListener. The adapter shares a single
 * ExoPlayer instance: playVideo releases the previous player before building one for the tapped
 * row, the inline controls act on that shared instance, and onViewDetachedFromWindow or
 * detachPlayer stop it.
 */
package `in`.decathlon.allforsport.home.community

import android.animation.AnimatorInflater
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.ResourceIds
import `in`.decathlon.allforsport.common.config.GlideRequestManager
import `in`.decathlon.allforsport.common.view.ViewPagerSmallAdapter
import androidx.paging.PagedListAdapter
import `in`.decathlon.allforsport.home.explore.paging.NetworkState
import `in`.decathlon.allforsport.extensions.ImageExtensionsKt
import `in`.decathlon.allforsport.utils.AppUtils
import me.relex.circleindicator.CircleIndicator

/**
 * A PagedListAdapter that diffs items with CommunityListItem.DIFF_CALLBACK and also acts as the
 * PollAdapter click target. When showHeadings is set, post, question and answer rows show a
 * heading line instead of their title strip and hide the more button. Every image load the adapter
 * starts goes through the shared glideRequest.
 */
class CommunityFeedAdapter(internal val actionListener: CommunityActionListener, private val showHeadings: Boolean, private val glideRequest: GlideRequestManager) :
    PagedListAdapter<CommunityListItem, CommunityFeedAdapter.FeedViewHolder>(CommunityListItem.DIFF_CALLBACK), PollAdapter.PollClickListener {

    /**
     * Holds the last state passed to setNetworkState, the only method that writes it. A null value
     * or NetworkState.successState means there is no trailing status row.
     */
    private var networkState: NetworkState? = null

    /**
     * Player instance shared by all rows. playVideo replaces it. The mute, play, pause and
     * maximize handlers of any bound row act on whatever instance this field holds when they are
     * tapped, and they do nothing while it is null.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * The PlayerView currently showing the player. onViewDetachedFromWindow compares a detaching
     * row's PlayerView to it by identity to decide whether to release. releasePlayer clears it.
     */
    private var playerView: PlayerView? = null
    /**
     * Play icon of the row whose video was started last. It is hidden once playback starts.
     * releasePlayer shows it again so that row returns to its tap-to-play state.
     */
    private var currentPreview: ImageView? = null
    /**
     * Pauses the player attached to playerView. When releaseplayer is true it also releases that
     * player and clears the player field, but playerView stays set. Before any video has played,
     * playerView is null and the call does nothing. Both player accesses are non-null asserted, so
     * the attached PlayerView must still hold a player.
     */
    fun detachPlayer(releaseplayer: Boolean) {
        if (playerView != null) {
            playerView!!.player!!.playWhenReady = false
            if (releaseplayer) {
                playerView!!.player!!.release()
                this.player = null
            }
        }
    }

    /**
     * Volume read from the player right after playVideo builds it. Tapping exoUnmute sets the
     * volume to 0, and tapping exoMute restores this value. For example, a player built at volume
     * 1.0 is muted to 0 and returns to 1.0. The field stays 0 until the first playVideo call.
     */
    private var savedVolume = 0f

    /**
     * Pauses and releases whatever player is attached to playerView, turns off its controller,
     * forgets the view and shows the remembered play icon again. Each player access is null
     * checked, so calling it when nothing is playing is harmless. playVideo calls it first, which
     * keeps at most one row playing at a time.
     */
    private fun releasePlayer() {
        if (playerView != null) {
            if (playerView!!.player != null) playerView!!.player!!.playWhenReady = false
            if (playerView!!.player != null) playerView!!.player!!.release()
            playerView!!.useController = false
            playerView = null
            if (currentPreview != null) currentPreview!!.visibility = View.VISIBLE
        }
    }


    /**
     * Fills an author header from individual profile fields. When anonymous is false, it loads
     * picture into avatar as a circle through glideRequest, sets the name, shows about only when
     * it is not blank, and shows the verified badge only for verified authors. When anonymous is
     * true, the name becomes the anonymous_user string and the avatar the placeholder, about and
     * the badge are hidden, and timeView gets the time alone, or empty text for a null time.
     */
    private fun bindAuthor(avatar: ImageView, nameView: TextView, aboutView: TextView, timeView: TextView, verifiedView: ImageView, picture: String?, name: String?, about: String?, time: String?, verified: Boolean, score: Int, anonymous: Boolean) {

        if (!anonymous) {
            ImageExtensionsKt.downloadCircularImage(avatar,
                    picture,
                    glideRequest
            )
            nameView.text = name
            if (!AppUtils.isNullOrBlank(about)) {
                aboutView.text = about
            } else
                aboutView.visibility = View.GONE
            verifiedView.visibility = if (verified) View.VISIBLE else View.GONE
            // The score_no string formatted with score, a bullet and the time are joined with
            // single spaces. For example, score 12 and time "3h" give the score_no text for 12,
            // then " • 3h".
            timeView.text = String.format("%s %s %s", timeView.context.getString(R.string.score_no, score), "•", time)
            // Sets about's visibility again after the branch above, which only ever hides it.
            // Without this line, a recycled row whose about was hidden would stay hidden even when
            // this author has a non-blank about.
            aboutView.visibility = if (!AppUtils.isNullOrBlank(about)) View.VISIBLE else View.GONE
        } else {
            nameView.text = nameView.context.getString(R.string.anonymous_user)
            aboutView.visibility = View.GONE
            avatar.setImageResource(R.drawable.ic_user_placeholder)
            verifiedView.visibility = View.GONE
            timeView.text = time ?: ""
        }
    }

    /**
     * Works like bindAuthor but for the writer of an answer. Avatar, name and about are filled
     * only for a non-anonymous user, while time and title are written in both cases. In the
     * anonymous branch, aboutView keeps whatever visibility it already had, and neither score nor
     * a verified badge is involved.
     */
    private fun bindUserInfo(avatar: ImageView, nameView: TextView, aboutView: TextView, timeView: TextView, titleView: TextView, picture: String, name: String, about: String, time: String, title: String, anonymous: Boolean) {

        if (!anonymous) {
            ImageExtensionsKt.downloadCircularImage(avatar,
                    picture,
                    glideRequest
            )
            nameView.text = name
            if (!AppUtils.isNullOrBlank(about)) {
                aboutView.visibility = View.VISIBLE
                aboutView.text = about
            } else
                aboutView.visibility = View.GONE
        } else {
            nameView.text = nameView.context.getString(R.string.anonymous_user)
            avatar.setImageResource(R.drawable.ic_user_placeholder)
        }
        timeView.text = time
        titleView.text = title

    }

    /**
     * Shows an answer row's video frame only when the question's first video post has a non-empty
     * URL, and loads its thumbnail into the preview. In every other case the frame is hidden. Only
     * videoPosts[0] is used. The handlers registered here look up their views again at tap time.
     * exo_pause, exo_play and ivQuestionAnswerPlayIcon are accessed without null checks, so the
     * answer layout must contain them.
     */
    private fun bindAnswerVideo(questionsList: CommunityPost, answerViewHolder: ItemViewHolder) {
        if (questionsList.videoPosts.isNotEmpty() && questionsList.videoPosts[0].videoUrl.isNullOrEmpty().not()) {
            answerViewHolder.view.findViewById<FrameLayout>(ResourceIds.lytQuestionAnswerVideoFrame)?.visibility = View.VISIBLE
            answerViewHolder.view.findViewById<FrameLayout>(ResourceIds.lytQuestionAnswerVideoFrame).findViewById<AppCompatImageView>(ResourceIds.ivQuestionAnswerVideoPreview)?.let { ImageExtensionsKt.loadImageFromURL(it, questionsList.videoPosts[0].videoThumbnailUrl, glideRequest) }
            // Tapping play swaps the thumbnail and icon for the PlayerView. playVideo then
            // releases any other row's player and starts this URL from position 0.
            answerViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.ivQuestionAnswerPlayIcon).setOnClickListener {
                answerViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.ivQuestionAnswerPlayIcon).visibility = View.GONE
                answerViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.ivQuestionAnswerVideoPreview)?.visibility = View.GONE
                answerViewHolder.view.findViewById<PlayerView>(ResourceIds.questionAnswerVideoPlayer)?.visibility = View.VISIBLE

                playVideo(answerViewHolder.view.context, questionsList.videoPosts[0].videoUrl, answerViewHolder.view.findViewById<PlayerView>(ResourceIds.questionAnswerVideoPlayer), answerViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.ivQuestionAnswerPlayIcon))
            }
            // exo_pause and exo_play each hide themselves and show the other, so one of them is
            // visible at a time. They pause or resume the shared player. resumePlayer restarts
            // from 0 if playback has already ended.
            answerViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_pause).setOnClickListener {
                answerViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_pause).visibility = View.GONE
                answerViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_play).visibility = View.VISIBLE
                pausePlayer()
            }
            answerViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_play).setOnClickListener {
                answerViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_pause).visibility = View.VISIBLE
                answerViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_play).visibility = View.GONE
                resumePlayer()
            }
            // exoUnmute sets the shared player's volume to 0 and swaps to exoMute. exoMute
            // restores savedVolume. Neither changes anything while no player exists.
            answerViewHolder.view.findViewById<ImageButton>(ResourceIds.exoUnmute)?.setOnClickListener {
                answerViewHolder.view.findViewById<ImageButton>(ResourceIds.exoMute)?.visibility = View.VISIBLE
                answerViewHolder.view.findViewById<ImageButton>(ResourceIds.exoUnmute)?.visibility = View.GONE
                player?.setVolume(0f)
            }
            answerViewHolder.view.findViewById<ImageButton>(ResourceIds.exoMute)?.setOnClickListener {
                answerViewHolder.view.findViewById<ImageButton>(ResourceIds.exoUnmute)?.visibility = View.VISIBLE
                answerViewHolder.view.findViewById<ImageButton>(ResourceIds.exoMute)?.visibility = View.GONE
                player?.setVolume(savedVolume)
            }
            // Maximize pauses playback and reports the video URL and the current position in
            // milliseconds to onTimeSpentUpdated. The position is 0 when there is no player.
            answerViewHolder.view.findViewById<ImageButton>(ResourceIds.exoMaximize)?.setOnClickListener {
                player?.playWhenReady = false
                actionListener.onTimeSpentUpdated(questionsList.videoPosts[0].videoUrl, player?.currentPosition ?: 0L)
            }
        } else
            answerViewHolder.view.findViewById<FrameLayout>(ResourceIds.lytQuestionAnswerVideoFrame)?.visibility = View.GONE
    }

    /**
     * Follows the same flow as bindAnswerVideo for a question row, using the question-specific
     * frame, preview, play icon and PlayerView ids. The pause, play, mute and maximize buttons use
     * the shared exo ids, looked up inside this row's view. Only the first video post is
     * considered. A missing or empty URL hides lytQuestionVideoFrame.
     */
    private fun bindQuestionVideo(questionsList: CommunityPost, questionViewHolder: EmptyViewHolder) {
        if (questionsList.videoPosts.isNotEmpty() && questionsList.videoPosts[0].videoUrl.isNullOrEmpty().not()) {
            questionViewHolder.view.findViewById<FrameLayout>(ResourceIds.lytQuestionVideoFrame)?.visibility = View.VISIBLE
            questionViewHolder.view.findViewById<FrameLayout>(ResourceIds.lytQuestionVideoFrame).findViewById<AppCompatImageView>(ResourceIds.ivQuestionVideoPreview)?.let { ImageExtensionsKt.loadImageFromURL(it, questionsList.videoPosts[0].videoThumbnailUrl, glideRequest) }
            questionViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.ivQuestionPlayIcon).setOnClickListener {
                questionViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.ivQuestionPlayIcon).visibility = View.GONE
                questionViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.ivQuestionVideoPreview)?.visibility = View.GONE
                questionViewHolder.view.findViewById<PlayerView>(ResourceIds.questionVideoPlayer)?.visibility = View.VISIBLE
                // The play icon is passed to playVideo as the preview, so releasePlayer can show
                // it again when another row starts a video or this row's player is released.
                playVideo(questionViewHolder.view.context, questionsList.videoPosts[0].videoUrl, questionViewHolder.view.findViewById<PlayerView>(ResourceIds.questionVideoPlayer), questionViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.ivQuestionPlayIcon))
            }
            questionViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_pause).setOnClickListener {
                questionViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_pause).visibility = View.GONE
                questionViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_play).visibility = View.VISIBLE
                pausePlayer()
            }
            questionViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_play).setOnClickListener {
                questionViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_pause).visibility = View.VISIBLE
                questionViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_play).visibility = View.GONE
                resumePlayer()
            }
            questionViewHolder.view.findViewById<ImageButton>(ResourceIds.exoUnmute)?.setOnClickListener {
                questionViewHolder.view.findViewById<ImageButton>(ResourceIds.exoMute)?.visibility = View.VISIBLE
                questionViewHolder.view.findViewById<ImageButton>(ResourceIds.exoUnmute)?.visibility = View.GONE
                player?.setVolume(0f)
            }
            questionViewHolder.view.findViewById<ImageButton>(ResourceIds.exoMute)?.setOnClickListener {
                questionViewHolder.view.findViewById<ImageButton>(ResourceIds.exoUnmute)?.visibility = View.VISIBLE
                questionViewHolder.view.findViewById<ImageButton>(ResourceIds.exoMute)?.visibility = View.GONE
                player?.setVolume(savedVolume)
            }
            // As in the other rows, maximize pauses the shared player and reports this question's
            // first video URL with the current position, or 0 without a player.
            questionViewHolder.view.findViewById<ImageButton>(ResourceIds.exoMaximize)?.setOnClickListener {
                player?.playWhenReady = false
                actionListener.onTimeSpentUpdated(questionsList.videoPosts[0].videoUrl, player?.currentPosition ?: 0L)
            }
        } else
            questionViewHolder.view.findViewById<FrameLayout>(ResourceIds.lytQuestionVideoFrame)?.visibility = View.GONE
    }

    /**
     * Picks what a post's media area shows, in priority order. A first video with a non-empty URL
     * wins. Otherwise, non-empty hashtags fill an image pager. Otherwise the pager, indicator and
     * video frame are all hidden. For example, a post with one video and three hashtags shows only
     * the video, while the same post with no videos shows a three-page pager with the indicator.
     */
    private fun bindPostMedia(postList: PostFeedList, postViewHolder: DividerViewHolder) {
        if (postList.videos.isNotEmpty() && postList.videos[0].videoUrl.isNullOrEmpty().not()) {
            // The pager is set to INVISIBLE rather than GONE, so it keeps its space in the layout
            // while the video frame is shown.
            postViewHolder.view.findViewById<ViewPager>(ResourceIds.post_pager)?.visibility = View.INVISIBLE
            postViewHolder.view.findViewById<CircleIndicator>(ResourceIds.pageIndicatorView)?.visibility = View.GONE
            postViewHolder.view.findViewById<FrameLayout>(ResourceIds.lytVideoFrame)?.visibility = View.VISIBLE
            postViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.ivVideoPreview)?.let { ImageExtensionsKt.loadImageFromURL(it, postList.videos[0].videoThumbnailUrl, glideRequest) }
            // exoCustomPlayIcon is the post layout's play button. It is hidden on tap and passed
            // to playVideo as the preview to restore later.
            postViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.exoCustomPlayIcon).setOnClickListener {
                postViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.exoCustomPlayIcon).visibility = View.GONE
                postViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.ivVideoPreview)?.visibility = View.GONE
                postViewHolder.view.findViewById<PlayerView>(ResourceIds.videoPlayer)?.visibility = View.VISIBLE
                playVideo(postViewHolder.view.context, postList.videos[0].videoUrl, postViewHolder.view.findViewById<PlayerView>(ResourceIds.videoPlayer), postViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.exoCustomPlayIcon))
            }
            postViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_pause).setOnClickListener {
                postViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_pause).visibility = View.GONE
                postViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_play).visibility = View.VISIBLE
                pausePlayer()
            }
            postViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_play).setOnClickListener {
                postViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_pause).visibility = View.VISIBLE
                postViewHolder.view.findViewById<ImageButton>(ResourceIds.exo_play).visibility = View.GONE
                resumePlayer()
            }
            // The mute pair works as in the question and answer rows: volume 0 on exoUnmute,
            // savedVolume on exoMute, applied to whichever player is current.
            postViewHolder.view.findViewById<ImageButton>(ResourceIds.exoUnmute)?.setOnClickListener {
                postViewHolder.view.findViewById<ImageButton>(ResourceIds.exoMute)?.visibility = View.VISIBLE
                postViewHolder.view.findViewById<ImageButton>(ResourceIds.exoUnmute)?.visibility = View.GONE
                player?.setVolume(0f)
            }
            postViewHolder.view.findViewById<ImageButton>(ResourceIds.exoMute)?.setOnClickListener {
                postViewHolder.view.findViewById<ImageButton>(ResourceIds.exoUnmute)?.visibility = View.VISIBLE
                postViewHolder.view.findViewById<ImageButton>(ResourceIds.exoMute)?.visibility = View.GONE
                player?.setVolume(savedVolume)
            }
            postViewHolder.view.findViewById<ImageButton>(ResourceIds.exoMaximize)?.setOnClickListener {
                player?.playWhenReady = false
                actionListener.onTimeSpentUpdated(postList.videos[0].videoUrl, player?.currentPosition ?: 0L)
            }
            // Returning here skips the pager setup, so a post with a playable video never binds a
            // ViewPagerSmallAdapter.
            return
        }
        if (postList.hashtags.isNotEmpty()) {
            postViewHolder.view.findViewById<ViewPager>(ResourceIds.post_pager).visibility = View.VISIBLE
            postViewHolder.view.findViewById<FrameLayout>(ResourceIds.lytVideoFrame)?.visibility = View.INVISIBLE
            // A new ViewPagerSmallAdapter is built from postList.hashtags on every bind. Its tag
            // clicks reach actionListener together with the post key.
            val imagesAdapter = ViewPagerSmallAdapter(postViewHolder.itemView.context, postList.hashtags, glideRequest)
            postViewHolder.view.findViewById<ViewPager>(ResourceIds.post_pager).adapter = imagesAdapter
            imagesAdapter.setTagClickListener(actionListener, postList.key)
            // The indicator is attached only when there are two or more pages. A single page hides
            // it and detaches it from the pager with setViewPager(null).
            if (postList.hashtags.size > 1) {
                postViewHolder.view.findViewById<CircleIndicator>(ResourceIds.pageIndicatorView)?.let { indicator ->
                    indicator.visibility = View.VISIBLE
                    indicator.setViewPager(postViewHolder.view.findViewById<ViewPager>(ResourceIds.post_pager))
                }
            } else {
                postViewHolder.view.findViewById<CircleIndicator>(ResourceIds.pageIndicatorView)?.let { indicator ->
                    indicator.visibility = View.GONE
                    indicator.setViewPager(null)
                }
            }
        } else {
            // With no video and no hashtags, the whole media area collapses to GONE.
            postViewHolder.view.findViewById<CircleIndicator>(ResourceIds.pageIndicatorView)?.visibility = View.GONE
            postViewHolder.view.findViewById<ViewPager>(ResourceIds.post_pager)?.visibility = View.GONE
            postViewHolder.view.findViewById<FrameLayout>(ResourceIds.lytVideoFrame)?.visibility = View.GONE
        }
    }

    /**
     * Builds a fresh player for videoUrl and attaches it to exoPlayer. releasePlayer runs first,
     * so the previous row's player is released and its play icon returns; btnPlay then becomes
     * currentPreview. The new player is prepared with a progressive source, set to play when ready
     * with the controller enabled, stored in player and playerView, and seeked to 0, and its
     * starting volume is saved. The listener keeps the screen on while buffering, or while
     * playback is neither idle nor ended and is meant to play.
     */
    private fun playVideo(context: Context, videoUrl: String, exoPlayer: PlayerView, btnPlay: ImageView) {
        releasePlayer()
        currentPreview = btnPlay
        val trackSelectionFactory = AdaptiveTrackSelection.Factory(10000, 25000, 25000, 0.75f)
        val player: SimpleExoPlayer = SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context)).setTrackSelector(DefaultTrackSelector(context, trackSelectionFactory)).setLoadControl(DefaultLoadControl()).build()
        val audioSource: MediaSource = buildMediaSource(Uri.parse(videoUrl), context)
        player.prepare(audioSource)
        exoPlayer.setPlayer(player)
        // exoPlayer.player is the instance set just above, so playback starts as soon as the
        // prepared source is ready.
        exoPlayer.player!!.playWhenReady = true
        exoPlayer.useController = true
        this.player = player
        playerView = exoPlayer
        this.player?.seekTo(0)
        // This is read after the build and before any mute tap, so savedVolume holds the new
        // player's starting volume.
        savedVolume = this.player?.volume ?: 0f
        this.player?.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // 1 = idle, 2 = buffering, 4 = ended
                exoPlayer.keepScreenOn = playbackState == 2 || (playbackState != 1 && playbackState != 4 && playWhenReady)
            }

            // Each time isLoading, the is-playing flag of this callback, becomes true, the
            // remembered play icon is hidden. A false value leaves the icon as it is.
            override fun onIsPlayingChanged(isLoading: Boolean) {
                if (isLoading) currentPreview?.visibility = View.GONE
            }
        })
    }

    /**
     * Wraps uri in a ProgressiveMediaSource backed by a DefaultDataSourceFactory, with "afs"
     * passed as the user agent. No adaptive streaming format is set up here, so the URL is read as
     * a single media file.
     */
    private fun buildMediaSource(uri: Uri, context: Context): MediaSource {
        val dataSourceFactory = DefaultDataSourceFactory(context, "afs")
        val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
        return videoSource
    }

    /**
     * Returns the number of items to display.
     */
    override fun getItemCount(): Int {
        // The paged list size plus one status row while shouldShowNetworkState holds. For example,
        // 20 loaded items with a non-success state give 21.
        return super.getItemCount() + if (shouldShowNetworkState()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The status row always sits at the last position, the one getItemCount adds. Every other
        // position uses its item's id as the view type, so 100 to 104 select the known layouts.
        // getItem is non-null asserted, so every item position must hold a loaded item when this
        // is called.
        return if (shouldShowNetworkState() && position == itemCount - 1) {
            R.layout.network_state_item
        } else getItem(position)!!.id
    }

    /**
     * True for any non-null state other than NetworkState.successState.
     */
    private fun shouldShowNetworkState(): Boolean {
        return networkState != null && networkState != NetworkState.successState
    }

    /**
     * Applies the smallest RecyclerView change for a new state by comparing whether the status row
     * showed before and after. A row that appears is inserted, and a row that disappears is
     * removed, at super.getItemCount(), the index just past the paged items. A row that stays but
     * changes state is rebound. With 20 items: null to a non-success state inserts at 20, that
     * state to successState removes at 20, and one non-success state to another changes position
     * 20.
     */
    fun setNetworkState(newNetworkState: NetworkState?) {
        val previousState = networkState
        val previousExtraRow = shouldShowNetworkState()
        networkState = newNetworkState
        val newExtraRow = shouldShowNetworkState()
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (newExtraRow && previousState != newNetworkState) {
            // itemCount already includes the status row here, so itemCount - 1 is its index.
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Rebinds a single row and passes baseFeedList as a payload. Only the two-argument
     * onBindViewHolder is overridden, so RecyclerView's default payload handling rebinds the whole
     * row from getItem.
     */
    fun refreshFeedItem(position: Int, baseFeedList: CommunityListItem) {
        notifyItemChanged(position, baseFeedList)
    }

    /**
     * PollAdapter calls this with the position and item it was built with in the question branch,
     * plus the chosen option id. All three are forwarded unchanged to
     * actionListener.onFeedItemRemoved.
     */
    override fun onPollClicked(position: Int, item: CommunityListItem, pollOptionId: String) {
        actionListener.onFeedItemRemoved(position, item, pollOptionId)
    }

    /**
     * A recycled view must not keep a video on screen. For each of the three player layouts (post,
     * question, answer), a visible PlayerView has its thumbnail and play icon restored, and the
     * shared player is released only when this PlayerView still owns it. A layout without the id
     * gets null from findViewById and is skipped. super is called last.
     */
    override fun onViewDetachedFromWindow(holder: FeedViewHolder) {
        if (holder.itemView.findViewById<PlayerView>(ResourceIds.videoPlayer) != null && holder.itemView.findViewById<PlayerView>(ResourceIds.videoPlayer).visibility == View.VISIBLE) {
            if (holder.itemView.findViewById<PlayerView>(ResourceIds.videoPlayer) === playerView) releasePlayer()
            holder.itemView.findViewById<AppCompatImageView>(ResourceIds.ivVideoPreview)?.visibility = View.VISIBLE
            holder.itemView.findViewById<PlayerView>(ResourceIds.videoPlayer)?.visibility = View.GONE
            holder.itemView.findViewById<AppCompatImageView>(ResourceIds.exoCustomPlayIcon)?.visibility = View.VISIBLE
        }
        if (holder.itemView.findViewById<PlayerView>(ResourceIds.questionVideoPlayer) != null && holder.itemView.findViewById<PlayerView>(ResourceIds.questionVideoPlayer).visibility == View.VISIBLE) {
            if (holder.itemView.findViewById<PlayerView>(ResourceIds.questionVideoPlayer) === playerView) releasePlayer()
            holder.itemView.findViewById<AppCompatImageView>(ResourceIds.ivQuestionVideoPreview)?.visibility = View.VISIBLE
            holder.itemView.findViewById<PlayerView>(ResourceIds.questionVideoPlayer)?.visibility = View.GONE
            holder.itemView.findViewById<AppCompatImageView>(ResourceIds.ivQuestionPlayIcon)?.visibility = View.VISIBLE
        }
        if (holder.itemView.findViewById<PlayerView>(ResourceIds.questionAnswerVideoPlayer) != null && holder.itemView.findViewById<PlayerView>(ResourceIds.questionAnswerVideoPlayer).visibility == View.VISIBLE) {
            if (holder.itemView.findViewById<PlayerView>(ResourceIds.questionAnswerVideoPlayer) === playerView) releasePlayer()
            holder.itemView.findViewById<AppCompatImageView>(ResourceIds.ivQuestionAnswerVideoPreview)?.visibility = View.VISIBLE
            holder.itemView.findViewById<PlayerView>(ResourceIds.questionAnswerVideoPlayer)?.visibility = View.GONE
            holder.itemView.findViewById<AppCompatImageView>(ResourceIds.ivQuestionAnswerPlayIcon)?.visibility = View.VISIBLE
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Pauses without releasing, so the position and buffer are kept for resumePlayer. With a null
     * player, nothing happens.
     */
    private fun pausePlayer() {
        player?.playWhenReady = false
    }

    private fun resumePlayer() {
        // restart from the beginning once playback has ended (state 4)
        if (player?.playbackState == 4) player?.seekTo(0)
        // Outside the ended state, playback continues from where pausePlayer stopped it.
        player?.playWhenReady = true
    }

    /**
     * Binds one row by view type. It casts holder to the class onCreateViewHolder creates for that
     * type and casts the item to the matching feed class. Types without their own branch fall to
     * the recommended-users branch. Visibility, enabled state and click listeners are set again on
     * each bind because holders are recycled across items of the same type. Handlers that report a
     * position capture i as it was at bind time.
     */
    override fun onBindViewHolder(holder: FeedViewHolder, i: Int) {
        val context = holder.itemView.context
        when (getItemViewType(i)) {
            R.layout.network_state_item -> {
                val loadingHolder = holder as LoadingViewHolder
                // networkState is non-null here, because this view type is only returned while
                // shouldShowNetworkState holds.
                loadingHolder.bindState(networkState!!)
            }
            // topics
            100 -> {
                val topicsHolder = holder as TitleViewHolder
                val topicsFeed = getItem(i) as ArticleFeedList
                // A new horizontal LinearLayoutManager and a new TopicsAdapter over
                // topicsFeed.articles are created on every bind, with NoOpTopicsAdapterListener
                // passed as the listener.
                val recyclerViewHorizontalList = topicsHolder.view.findViewById<RecyclerView>(ResourceIds.topicsList)
                recyclerViewHorizontalList.layoutManager = LinearLayoutManager(topicsHolder.view.context, LinearLayoutManager.HORIZONTAL, false)
                val adapter = TopicsAdapter(glideRequest, holder.itemView.context, topicsFeed.articles, NoOpTopicsAdapterListener)
                topicsHolder.view.findViewById<RecyclerView>(ResourceIds.topicsList).setAdapter(adapter)
            }
            // trending question
            101 -> {
                val trendingQuestionFeed = getItem(i) as QuestionFeedList?
                val trendingQuestionHolder = holder as FooterViewHolder

                // isExpanded controls whether the trending_question header shows, and isAnswered
                // controls whether the divider shows.
                if (trendingQuestionFeed!!.isExpanded) {
                    trendingQuestionHolder.view.findViewById<AppCompatTextView>(ResourceIds.title).text = context.getString(R.string.trending_question)
                    trendingQuestionHolder.view.findViewById<View>(ResourceIds.header).visibility = View.VISIBLE
                } else
                    trendingQuestionHolder.view.findViewById<View>(ResourceIds.header).visibility = View.GONE
                if (trendingQuestionFeed.isAnswered) {
                    trendingQuestionHolder.view.findViewById<View>(ResourceIds.view_divider).visibility = View.VISIBLE
                } else
                    trendingQuestionHolder.view.findViewById<View>(ResourceIds.view_divider).visibility = View.GONE

                trendingQuestionHolder.view.findViewById<AppCompatTextView>(ResourceIds.question).text = trendingQuestionFeed.title

                // follow is re-enabled on every bind. A tap plays mark_animator, asks
                // onShareToggled for the opposite of isPinned, and disables huddle_follow.
                trendingQuestionHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.follow).isEnabled = true
                trendingQuestionHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.follow).setOnClickListener {
                    trendingQuestionHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.follow).stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.mark_animator)
                    actionListener.onShareToggled(i, trendingQuestionFeed, trendingQuestionFeed.key, !trendingQuestionFeed.isPinned)
                    trendingQuestionHolder.view.findViewById<AppCompatImageView>(ResourceIds.huddle_follow).isEnabled = false
                }
                // Without an authorName, the line is the answered string with replyCount.
                // Otherwise, asked_in_sport_answered gets both the name and the count.
                trendingQuestionHolder.view.findViewById<AppCompatTextView>(ResourceIds.answers).text = if (AppUtils.isNullOrBlank(trendingQuestionFeed.authorName)) context.getString(R.string.answered, trendingQuestionFeed.replyCount) else context.getString(R.string.asked_in_sport_answered, trendingQuestionFeed.authorName, trendingQuestionFeed.replyCount)
                // Taps on answer call setFollowStatus with true, and taps on the question text
                // call it with false, both for the same key.
                trendingQuestionHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.answer).setOnClickListener {
                    actionListener.setFollowStatus(trendingQuestionFeed.key, true)
                }

                trendingQuestionHolder.view.findViewById<AppCompatTextView>(ResourceIds.question).setOnClickListener {
                    actionListener.setFollowStatus(trendingQuestionFeed.key, false)
                }
            }
            // post
            102 -> {
                val postViewHolder = holder as DividerViewHolder
                val postList = getItem(i) as PostFeedList?
                if (showHeadings) {
                    postViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.post_heading).visibility = View.VISIBLE
                    postViewHolder.view.findViewById<View>(ResourceIds.titleLine).visibility = View.INVISIBLE
                    postViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.post_title).visibility = View.INVISIBLE
                    if (postList != null && !AppUtils.isNullOrBlank(postList.caption))
                        postViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.post_heading).text = context.getString(R.string.other_user_posted_in, postList.caption)
                } else {
                    postViewHolder.view.findViewById<View>(ResourceIds.titleLine).visibility = View.VISIBLE
                    postViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.post_title).visibility = View.VISIBLE
                }
                if (postList != null) {
                    // The title text has three cases. A caption with at least one video gives
                    // video_posted_in, a caption alone gives posted_in, and no caption gives the
                    // plain post string. For example, caption "Running" with no videos yields
                    // posted_in filled with "Running".
                    if (!AppUtils.isNullOrBlank(postList.caption) && postList.videos.isNotEmpty()) {
                        postViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.post_title).text = context.getString(R.string.video_posted_in, postList.caption)
                    } else {
                        postViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.post_title).text = if (!AppUtils.isNullOrBlank(postList.caption)) context.getString(R.string.posted_in, postList.caption) else context.getString(R.string.post)
                    }
                    // Title taps reach onUserBlocked only when the post has a subtitle.
                    postViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.post_title).setOnClickListener { if (postList.subtitle != null) actionListener.onUserBlocked(postList.subtitle) }

                    // Posts pass false as bindAuthor's anonymous argument, so a present author
                    // shows with name and score. The time comes from AppUtils.getTimeAgo applied
                    // to groupId.
                    if (postList.author != null) {
                        bindAuthor(postViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.userImage),
                                postViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.userName),
                                postViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.aboutUser),
                                postViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.timeText),
                                postViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.profileUserVerified),
                                postList.author.profile.picture, postList.author.profile.name, postList.author.profile.title
                                ?: "", AppUtils.getTimeAgo(postList.groupId, context), postList.author.profile.isVerified, postList.author.profile.score, false)
                        // Taps on the user info block and on the avatar both call
                        // onNotificationToggled with the author id and false.
                        postViewHolder.view.findViewById<LinearLayout>(ResourceIds.ll_userInfo).setOnClickListener {
                            actionListener.onNotificationToggled(postList.author.id, false)
                        }
                        postViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.userImage).setOnClickListener {
                            actionListener.onNotificationToggled(postList.author.id, false)
                        }
                    } else {
                        // Without an author, the avatar becomes the placeholder and the verified
                        // badge is hidden.
                        postViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.userImage).setImageResource(R.drawable.ic_user_placeholder)
                        postViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.profileUserVerified).visibility = View.GONE
                    }
                    // more is hidden in headings mode. Its tap calls onVideoClicked with the post
                    // key and "Post".
                    postViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.more).visibility = if (showHeadings) View.GONE else View.VISIBLE
                    postViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.more).setOnClickListener {
                        actionListener.onVideoClicked(postList.key, "Post")
                    }
                    // The post layout shows like and comment and hides follow and answer.
                    postViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.like).visibility = View.VISIBLE
                    postViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.comment).visibility = View.VISIBLE
                    postViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.follow).visibility = View.GONE
                    postViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.answer).visibility = View.GONE
                    postViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.postText).text = postList.feedKey
                    // timeText is written here with the same value bindAuthor uses, which also
                    // covers posts that have no author.
                    postViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.timeText).text = AppUtils.getTimeAgo(postList.groupId, context)
                    // post_likes is worded from commentCount: 0 gives be_first_to_like, 1 gives
                    // no_like, and any other count gives no_likes. For example, 7 gives no_likes
                    // with 7.
                    postViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.post_likes).text = when (postList.commentCount) {
                        0 -> context.getString(R.string.be_first_to_like)
                        1 -> context.getString(R.string.no_like, postList.commentCount)
                        else -> context.getString(R.string.no_likes, postList.commentCount)
                    }

                    // bifTribeId labels the post "Video" under the same caption-and-video test the
                    // title uses, and "Post" otherwise. It is passed to the report, like and
                    // comment listeners together with the adapter, item, holder, context and
                    // position.
                    var bifTribeId = "Post"
                    if (!AppUtils.isNullOrBlank(postList.caption) && postList.videos.isNotEmpty()) bifTribeId = "Video"
                    postViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.huddle_share).setOnClickListener(ReportClickListener(bifTribeId, this, postList, postViewHolder, context, i))

                    // like is re-enabled on every bind, and its LikeClickListener is replaced with
                    // one built for this item.
                    postViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.like).isEnabled = true
                    postViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.like).setOnClickListener(LikeClickListener(bifTribeId, this, postList, postViewHolder, context, i))
                    // A tap anywhere on the card calls onFeedRefreshed with the post key.
                    postViewHolder.view.findViewById<CardView>(ResourceIds.postCard).setOnClickListener {
                        actionListener.onFeedRefreshed(postList.key)
                    }
                    postViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.comment).setOnClickListener(DeletePostClickListener(bifTribeId, this, postList, postViewHolder, context, i))
                    bindPostMedia(postList, postViewHolder)
                    // post_comments is worded from likeCount, using the same 0, 1 and many cases
                    // with the comment strings.
                    postViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.post_comments).text = when (postList.likeCount) {
                        0 -> context.getString(R.string.be_first_to_comment)
                        1 -> context.getString(R.string.no_comment, postList.likeCount)
                        else -> context.getString(R.string.no_comments, postList.likeCount)
                    }
                    // This is set after the click listener is attached. setChecked does not fire
                    // an OnClickListener, so it does not trigger LikeClickListener.
                    postViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.like).isChecked = postList.isPinned
                }
                // This runs even when postList is null, so the more icon's touch area is expanded
                // on every bind.
                AppUtils.expandTouchArea(postViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.more))
            }
            // question
            103 -> {
                val questionViewHolder = holder as EmptyViewHolder
                val questionsList = getItem(i) as CommunityPost
                // With headings, headingQuestion shows other_user_asked_in for a non-blank caption
                // and is hidden otherwise. Without headings, titleView is shown instead.
                if (showHeadings) {
                    questionViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.headingQuestion).visibility = View.VISIBLE
                    if (!AppUtils.isNullOrBlank(questionsList.caption)) {
                        questionViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.headingQuestion).visibility = View.VISIBLE
                        questionViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.headingQuestion).text = context.getString(R.string.other_user_asked_in, questionsList.caption)
                    } else
                        questionViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.headingQuestion).visibility = View.GONE
                } else {
                    questionViewHolder.view.findViewById<View>(ResourceIds.titleView).visibility = View.VISIBLE
                }
                // Title taps send the question title to onUserBlocked.
                questionViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.title).setOnClickListener { actionListener.onUserBlocked(questionsList.title) }
                questionViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.like).visibility = View.GONE
                questionViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.comment).visibility = View.GONE
                questionViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.follow).visibility = View.VISIBLE
                questionViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.answer).visibility = View.VISIBLE
                // The title reads question_in with the caption when there is one, and the plain
                // question string otherwise.
                if (!AppUtils.isNullOrBlank(questionsList.caption)) {
                    questionViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.title).text = context.getString(R.string.question_in, questionsList.caption)
                } else {
                    questionViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.title).text = context.getString(R.string.question)
                }

                // The question's liked flag is passed as bindAuthor's anonymous argument, so a
                // true value shows the anonymous_user header even though an author exists. The
                // time comes from getTimeAgo applied to description.
                if (questionsList.author != null) {
                    bindAuthor(questionViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.userImage),
                            questionViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.userName),
                            questionViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.aboutUser),
                            questionViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.timeText),
                            questionViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.profileUserVerified),
                            questionsList.author.profile.picture, questionsList.author.profile.name, questionsList.author.profile.title
                            ?: "", AppUtils.getTimeAgo(questionsList.description, context), questionsList.author.profile.isVerified, questionsList.author.profile.score, questionsList.liked)
                } else {
                    // With no author, the anonymous header fields are set directly here instead of
                    // through bindAuthor.
                    questionViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.userName).text = context.getString(R.string.anonymous_user)
                    questionViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.userImage).setImageResource(R.drawable.ic_user_placeholder)
                    questionViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.timeText).text = AppUtils.getTimeAgo(questionsList.description, context)
                    questionViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.profileUserVerified).visibility = View.GONE
                }
                // The user block and the avatar both call onNotificationToggled with the author
                // id, or an empty string when there is no author, together with the liked flag.
                questionViewHolder.view.findViewById<LinearLayout>(ResourceIds.ll_userInfo).setOnClickListener {
                    actionListener.onNotificationToggled(if (questionsList.author != null) questionsList.author.id else "", questionsList.liked)
                }
                questionViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.userImage).setOnClickListener {
                    actionListener.onNotificationToggled(if (questionsList.author != null) questionsList.author.id else "", questionsList.liked)
                }
                questionViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.more).visibility = if (showHeadings) View.GONE else View.VISIBLE
                questionViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.more).setOnClickListener { actionListener.onVideoClicked(questionsList.key, "Question") }
                questionViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.question).text = questionsList.id2
                // totalLikes shows no_following with the count for any positive commentCount, and
                // be_first_to_follow otherwise.
                if (questionsList.commentCount > 0) {
                    questionViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.totalLikes).text = context.getString(R.string.no_following, questionsList.commentCount)
                } else {
                    questionViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.totalLikes).text = context.getString(R.string.be_first_to_follow)
                }
                bindQuestionVideo(questionsList, questionViewHolder)
                // totalAnswers is worded from likeCount in the 0, 1 and many cases, and is hidden
                // when the question is followed.
                questionViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.totalAnswers).text = when (questionsList.likeCount) {
                    0 -> context.getString(R.string.be_first_to_answer)
                    1 -> context.getString(R.string.no_answer, questionsList.likeCount)
                    else -> context.getString(R.string.no_answers, questionsList.likeCount)
                }
                questionViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.totalAnswers).visibility = if (questionsList.following) View.GONE else View.VISIBLE
                // follow is re-enabled and synced to pinned on every bind. A tap plays
                // mark_animator, reports the opposite of pinned through onLikeToggled, disables
                // follow until the next bind, and then passes the caption to onReportPost.
                questionViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.follow).isEnabled = true
                questionViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.follow).isChecked = questionsList.pinned
                questionViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.follow).setOnClickListener {
                    questionViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.follow).stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.mark_animator)
                    actionListener.onLikeToggled(i, questionsList, questionsList.key, !questionsList.pinned)
                    questionViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.follow).isEnabled = false
                    actionListener.onReportPost(questionsList.caption)
                }
                // Card taps and answer taps both end in setFollowStatus with the key and false.
                // Answer taps first pass the caption to onCategoryClicked.
                questionViewHolder.view.findViewById<CardView>(ResourceIds.questionCard).setOnClickListener {
                    actionListener.setFollowStatus(questionsList.key, false)
                }
                questionViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.answer).setOnClickListener {
                    actionListener.onCategoryClicked(questionsList.caption)
                    actionListener.setFollowStatus(questionsList.key, false)
                }
                // Share taps call onGroupChanged with the key and "Question", then onCommentAdded
                // with the caption and "Question".
                questionViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.huddle_share).setOnClickListener {
                    actionListener.onGroupChanged(questionsList.key, "Question")
                    actionListener.onCommentAdded(questionsList.caption, "Question")
                }
                AppUtils.expandTouchArea(questionViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.more))
                // This runs after the VISIBLE set near the top of this branch, so a followed
                // question ends with answer hidden.
                questionViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.answer).visibility = if (questionsList.following) View.GONE else View.VISIBLE
                val pollOptions = questionsList.comments
                questionViewHolder.view.findViewById<RecyclerView>(ResourceIds.rvPollList).visibility = View.GONE
                // null pollOptions and an empty list both leave rvPollList hidden. Otherwise a
                // PollAdapter gets this row's position, and its clicks
                // return through onPollOptionClicked.
                if (pollOptions != null) {
                    if (pollOptions.isNotEmpty()) {
                        questionViewHolder.view.findViewById<RecyclerView>(ResourceIds.rvPollList).visibility = View.VISIBLE
                        val pollAdapter = PollAdapter(i, questionsList, pollOptions, this)
                        questionViewHolder.view.findViewById<RecyclerView>(ResourceIds.rvPollList).adapter = pollAdapter
                    } else
                        questionViewHolder.view.findViewById<RecyclerView>(ResourceIds.rvPollList).visibility = View.GONE
                }
            }
            // answer
            104 -> {
                // The item is non-null asserted, and its section is asserted when the title is
                // set. The section supplies the question fields shown above the answer, and
                // answerList supplies the answer itself.
                val answerViewHolder = holder as ItemViewHolder
                val answerList = getItem(i) as TribeTopicItem?
                val answersQuestionsList = answerList!!.section
                // Headings mode works as in question rows: the heading shows other_user_answer_in
                // for a non-blank section caption and is hidden otherwise. Without headings,
                // titleView is shown.
                if (showHeadings) {
                    answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.heading).visibility = View.VISIBLE
                    if (answersQuestionsList != null && !AppUtils.isNullOrBlank(answersQuestionsList.caption)) {
                        answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.heading).visibility = View.VISIBLE
                        answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.heading).text = context.getString(R.string.other_user_answer_in, answersQuestionsList.caption)
                    } else
                        answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.heading).visibility = View.GONE
                } else
                    answerViewHolder.view.findViewById<View>(ResourceIds.titleView).visibility = View.VISIBLE
                answerViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.like).visibility = View.GONE
                answerViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.comment).visibility = View.GONE
                answerViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.follow).visibility = View.VISIBLE
                answerViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.answer).visibility = View.VISIBLE
                answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.title).text = if (!AppUtils.isNullOrBlank(answersQuestionsList!!.caption)) context.getString(R.string.question_in, answersQuestionsList.caption) else context.getString(R.string.question)
                // Title taps send the section's title to onUserBlocked. Taps on the user layout
                // and the avatar send the section author's id, or an empty string, together with
                // the section's liked flag.
                answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.title).setOnClickListener { actionListener.onUserBlocked(answersQuestionsList.title) }
                answerViewHolder.view.findViewById<View>(ResourceIds.userLayout).setOnClickListener {
                    actionListener.onNotificationToggled(if (answersQuestionsList.author != null) answersQuestionsList.author.id else "", answersQuestionsList.liked)
                }
                answerViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.userImage).setOnClickListener {
                    actionListener.onNotificationToggled(if (answersQuestionsList.author != null) answersQuestionsList.author.id else "", answersQuestionsList.liked)
                }
                answerViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.more).visibility = if (showHeadings) View.GONE else View.VISIBLE
                // more uses the section key with "Question" as its type.
                answerViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.more).setOnClickListener { actionListener.onVideoClicked(answerList.section.key, "Question") }
                // As in question rows, the section's liked flag is passed as bindAuthor's
                // anonymous argument.
                if (answersQuestionsList.author != null) {
                    bindAuthor(answerViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.userImage),
                            answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.userName),
                            answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.aboutUser),
                            answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.timeText),
                            answerViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.profileUserVerified),
                            answersQuestionsList.author.profile.picture, answersQuestionsList.author.profile.name, answersQuestionsList.author.profile.title,
                            AppUtils.getTimeAgo(answersQuestionsList.description, context), answersQuestionsList.author.profile.isVerified, answersQuestionsList.author.profile.score, answersQuestionsList.liked)
                } else {
                    answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.userName).text = context.getString(R.string.anonymous_user)
                    answerViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.userImage).setImageResource(R.drawable.ic_user_placeholder)
                    answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.timeText).text = AppUtils.getTimeAgo(answersQuestionsList.description, context)
                    answerViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.profileUserVerified).visibility = View.GONE
                }

                // commentText gets the answer label. When a user exists, bindUserInfo below writes
                // the same label into it again.
                answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.commentText).text = answerList.label
                // tvCommentTime is first set from the section's description time. Both user
                // branches below then overwrite it with the time from answerList.subtitle.
                answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.tvCommentTime).text = AppUtils.getTimeAgo(answersQuestionsList.description, context)
                answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.question).text = answersQuestionsList.id2
                answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.totalLikes).text = when (answersQuestionsList.commentCount) {
                    0 -> context.getString(R.string.be_first_to_like)
                    1 -> context.getString(R.string.no_like, answersQuestionsList.commentCount)
                    else -> context.getString(R.string.no_likes, answersQuestionsList.commentCount)
                }
                answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.totalLikes).text = context.getString(R.string.no_following, answersQuestionsList.commentCount)
                // The text left in totalLikes is be_first_to_follow for a commentCount of 0, and
                // no_following with the count otherwise. For example, 3 gives no_following with 3.
                answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.totalLikes).text = if (answersQuestionsList.commentCount != 0) {
                    context.getString(R.string.no_following, answersQuestionsList.commentCount)
                } else {
                    context.getString(R.string.be_first_to_follow)
                }
                answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.totalAnswers).text = when (answersQuestionsList.likeCount) {
                    0 -> context.getString(R.string.be_first_to_answer)
                    1 -> context.getString(R.string.no_answer, answersQuestionsList.likeCount)
                    else -> context.getString(R.string.no_answers, answersQuestionsList.likeCount)
                }

                // Answer videos come from the section's videoPosts, so the question's first video
                // is what plays in this row.
                bindAnswerVideo(answersQuestionsList, answerViewHolder)
                answerViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.follow).isEnabled = true
                answerViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.follow).isChecked = answersQuestionsList.pinned

                // A follow tap reports the opposite of pinned through onFeedItemHidden and keeps
                // follow disabled until the row is bound again.
                answerViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.follow).setOnClickListener {
                    answerViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.follow).stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.mark_animator)
                    actionListener.onFeedItemHidden(i, answerList, answersQuestionsList.key, !answersQuestionsList.pinned)
                    answerViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.follow).isEnabled = false
                }
                // commentLikes is checked from isFollowed. Its label is worded from
                // answerList.position in the same 0, 1 and many cases as the like counts.
                answerViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.commentLikes).isChecked = answerList.isFollowed
                answerViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.commentLikes).isEnabled = true
                answerViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.commentLikes).text = when (answerList.position) {
                    0 -> context.getString(R.string.be_first_to_like)
                    1 -> context.getString(R.string.no_like, answerList.position)
                    else -> context.getString(R.string.no_likes, answerList.position)
                }
                // A CheckBox toggles itself before its OnClickListener runs, so isChecked here is
                // already the new state that onSaveToggled receives. The box is then disabled
                // until the next bind.
                answerViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.commentLikes).setOnClickListener {
                    actionListener.onSaveToggled(i, answerList, answerList.key, answerViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.commentLikes).isChecked)
                    answerViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.commentLikes).isEnabled = false
                }

                // answerList.isExpanded is passed as bindUserInfo's anonymous argument, and also
                // passed to onNotificationToggled.
                if (answerList.user != null) {
                    bindUserInfo(answerViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.commentImgView),
                            answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.commentUserName),
                            answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.tvAbout),
                            answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.tvCommentTime),
                            answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.commentText),
                            answerList.user.profile.picture, answerList.user.profile.name, answerList.user.profile.title, AppUtils.getTimeAgo(answerList.subtitle, context), answerList.label, answerList.isExpanded)
                    // One listener is shared by the avatar and the name, so both open the same
                    // user.
                    val openAnswerAuthor = { _: View -> actionListener.onNotificationToggled(answerList.user.id, answerList.isExpanded) }
                    answerViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.commentImgView).setOnClickListener(openAnswerAuthor)
                    answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.commentUserName).setOnClickListener(openAnswerAuthor)
                } else {
                    answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.commentUserName).text = context.getString(R.string.anonymous_user)
                    answerViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.commentImgView).setImageResource(R.drawable.ic_user_placeholder)
                    answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.tvCommentTime).text = AppUtils.getTimeAgo(answerList.subtitle, context)
                    // Clearing the listeners stops a recycled row from opening the user of the
                    // item it showed before.
                    answerViewHolder.view.findViewById<AppCompatImageView>(ResourceIds.commentImgView).setOnClickListener(null)
                    answerViewHolder.view.findViewById<AppCompatTextView>(ResourceIds.commentUserName).setOnClickListener(null)
                }

                // Share sends the section key with "Question" to onGroupChanged, and the section
                // caption with "Answer" to onCommentAdded.
                answerViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.huddle_share).setOnClickListener {
                    actionListener.onGroupChanged(answersQuestionsList.key, "Question")
                    actionListener.onCommentAdded(answersQuestionsList.caption, "Answer")
                }
                // Card, answer and comment-layout taps all pass the section key to
                // setFollowStatus. Only the answer button passes true.
                answerViewHolder.view.findViewById<CardView>(ResourceIds.answerCard).setOnClickListener {
                    actionListener.setFollowStatus(answersQuestionsList.key, false)
                }
                answerViewHolder.view.findViewById<AppCompatCheckBox>(ResourceIds.answer).setOnClickListener {
                    actionListener.setFollowStatus(answersQuestionsList.key, true)
                }
                answerViewHolder.view.findViewById<View>(ResourceIds.commentLayout).setOnClickListener {
                    actionListener.setFollowStatus(answersQuestionsList.key, false)
                }

            }
            // recommended users
            else -> {
                // Every unlisted view type lands here, so its item must be a TrendingUsersFeedList
                // and its holder a CommunityViewHolder, matching the else branch of
                // onCreateViewHolder.
                val usersFeed = getItem(i) as TrendingUsersFeedList
                val recommendedUsersHolder = holder as CommunityViewHolder
                // A new TrendingUsersAdapter is built on every bind. User taps call
                // onNotificationToggled with false. Follow changes call onFeedActionResult with
                // the callback's position as both position arguments, followed by the feed item,
                // the user id and the follow flag.
                val adapter = TrendingUsersAdapter(object : TrendingUsersAdapter.OnUserClickListener {
                    override fun onUserClick(userID: String) {
                        actionListener.onNotificationToggled(userID, false)
                    }

                    override fun onFollowChanged(position: Int, userID: String, isFollow: Boolean) {
                        actionListener.onFeedActionResult(position, position, usersFeed, userID, isFollow)
                    }
                }, glideRequest)
                recommendedUsersHolder.view.findViewById<RecyclerView>(ResourceIds.usersList).setLayoutManager(LinearLayoutManager(recommendedUsersHolder.view.findViewById<RecyclerView>(ResourceIds.usersList).context, LinearLayoutManager.HORIZONTAL, false))
                recommendedUsersHolder.view.findViewById<RecyclerView>(ResourceIds.usersList).setAdapter(adapter)
                // The users are passed in after the adapter is attached to the list, through
                // updateUsers.
                adapter.updateUsers(usersFeed.users)
            }
        }
    }

    /**
     * Maps each view type to its layout and holder class. These pairs must match the casts in
     * onBindViewHolder, or binding throws ClassCastException. Any unlisted type, not only the
     * recommended-users id, inflates view_tribe_featured_users.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): FeedViewHolder {
        when (i) {
            R.layout.network_state_item -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.network_state_item, parent, false)
                return LoadingViewHolder(view)
            }
            100 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_tribe_topics, parent, false)
                return TitleViewHolder(view)
            }
            101 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_tribe_trending_questions, parent, false)
                return FooterViewHolder(view)
            }
            102 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_tribe_posts, parent, false)
                return DividerViewHolder(view)
            }
            103 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_tribe_question, parent, false)
                return EmptyViewHolder(view)
            }
            104 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_tribe_answers, parent, false)
                return ItemViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_tribe_featured_users, parent, false)
                return CommunityViewHolder(view)
            }
        }
    }

    /**
     * Common base type of every holder onCreateViewHolder returns, which lets one adapter hold the
     * different row classes.
     */
    abstract class FeedViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
