/*
 * Plays one video full screen with ExoPlayer, starting at a position passed in the intent.
 * onCreate reads the URL and position, then builds the player with a track selector from the
 * lazily created adaptive factory. It prepares a progressive media source, attaches the player to
 * the player view, seeks, and starts playback. Mute, unmute and minimize buttons are looked up
 * through a small view cache, and minimizing goes back. The player lives from onCreate to
 * onDestroy, where it is stopped and released; onPause only pauses it.
 */
package in.decathlon.allforsport.home.community;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.exoplayer2.ui.PlayerView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.core.base.BaseActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class VideoLandscapeActivity extends BaseActivity implements Player.EventListener {
	/**
	 * Built in the static initializer and used by the static createIntent.
	 */
	public static final VideoLandscapeActivity.IntentFactory companion;
	private Context context;
	private String videoUrl;
	private long playbackPosition;
	private SimpleExoPlayer player;
	/**
	 * Holds the track-selection factory from LoadControlProvider, created on the first
	 * getLoadControl call and reused after that.
	 */
	private final Lazy loadControl$delegate = LazyKt.lazy(LoadControlProvider.instance);
	/**
	 * Maps view ids to views for findCachedView; created on first use.
	 */
	private HashMap viewCache;

	private AdaptiveTrackSelection.Factory getLoadControl() {
		return (AdaptiveTrackSelection.Factory) this.loadControl$delegate.getValue();
	}

	private MediaSource buildMediaSource(Uri uri, Context context) {
		// The progressive source reads the URI as one media file through this data source factory.
		DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, "afs");
		return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = ((Context) this);
		this.setContentView(R.layout.video_landscape_activity);
		this.videoUrl = this.getIntent().getStringExtra("video_url");
		// Defaults to 0, so a missing extra starts playback from the beginning.
		this.playbackPosition = this.getIntent().getLongExtra("playback_position", 0L);
		this.getIntent().getBooleanExtra("from_video_post", false);

		DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this.context);
		AdaptiveTrackSelection.Factory loadControl = this.getLoadControl();

		// The lazy adaptive factory feeds the track selector, while buffering uses a
		// DefaultLoadControl.
		this.player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(new DefaultTrackSelector(this, loadControl)).setLoadControl(new DefaultLoadControl()).build();
		// Uri.parse throws on null, so the "video_url" extra is required.
		Uri uri = Uri.parse(this.videoUrl);

		MediaSource mediaSource = this.buildMediaSource(uri, this.context);
		this.player.prepare(mediaSource);
		PlayerView playerView = (PlayerView) this.findCachedView(ResourceIds.videoPlayer);
		playerView.setPlayer(this.player);
		// The seek comes after prepare and before play is requested, so playback begins at the
		// passed position.
		this.player.seekTo(this.playbackPosition);
		this.player.setPlayWhenReady(true);
		this.player.addListener(this);
		this.hideSystemUi();

		// Read once, before any mute, and captured by the exoMute listener to bring the sound
		// back.
		float volume = this.player.getVolume();

		((ImageButton) this.findCachedView(ResourceIds.exoUnmute)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				// A click on exoUnmute shows exoMute (0), hides exoUnmute (8) and sets the volume
				// to zero.
				ImageButton button = (ImageButton) VideoLandscapeActivity.this.findCachedView(ResourceIds.exoMute);
				button.setVisibility(0);
				button = (ImageButton) VideoLandscapeActivity.this.findCachedView(ResourceIds.exoUnmute);
				button.setVisibility(8);
				VideoLandscapeActivity.getPlayer(VideoLandscapeActivity.this).setVolume(0.0F);
			}
		});
		((ImageButton) this.findCachedView(ResourceIds.exoMute)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				// The reverse swap, restoring the volume read in onCreate.
				ImageButton button = (ImageButton) VideoLandscapeActivity.this.findCachedView(ResourceIds.exoUnmute);
				button.setVisibility(0);
				button = (ImageButton) VideoLandscapeActivity.this.findCachedView(ResourceIds.exoMute);
				button.setVisibility(8);
				VideoLandscapeActivity.getPlayer(VideoLandscapeActivity.this).setVolume(volume);
			}
		});
		// The screen starts with maximize hidden and minimize shown.
		ImageButton button = (ImageButton) this.findCachedView(ResourceIds.exoMaximize);
		button.setVisibility(8);
		button = (ImageButton) this.findCachedView(ResourceIds.exoMinimize);
		button.setVisibility(0);
		((ImageButton) this.findCachedView(ResourceIds.exoMinimize)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				// Restores the button pair, then leaves through onBackPressed.
				ImageButton button = (ImageButton) VideoLandscapeActivity.this.findCachedView(ResourceIds.exoMaximize);
				button.setVisibility(0);
				button = (ImageButton) VideoLandscapeActivity.this.findCachedView(ResourceIds.exoMinimize);
				button.setVisibility(8);
				VideoLandscapeActivity.this.onBackPressed();
			}
		});
	}

	// Full-screen immersive sticky mode
	@SuppressLint("InlinedApi")
	private void hideSystemUi() {
		PlayerView playerView = (PlayerView) this.findCachedView(ResourceIds.videoPlayer);
		playerView.setSystemUiVisibility(4871);
	}

	protected void onPause() {
		super.onPause();
		// Only pauses; the player and its position are kept until onDestroy.
		if (this.player.getPlayWhenReady()) {
			this.player.setPlayWhenReady(false);
		}

	}

	@SuppressLint({"SourceLockedOrientationActivity"})
	protected void onDestroy() {
		// The player is stopped and released before super.onDestroy, and must not be used after
		// this.
		this.player.stop();
		this.player.release();

		super.onDestroy();
	}

	// Gives the click listeners access to the player
	public static final SimpleExoPlayer getPlayer(VideoLandscapeActivity activity) {
		return activity.player;
	}


	/**
	 * The form other screens call: the same intent as the companion's.
	 */
	public static Intent createIntent(Context context, long playbackPosition, String videoUrl) {
		return companion.createIntent(context, playbackPosition, videoUrl);
	}

	static {
		companion = new VideoLandscapeActivity.IntentFactory((DefaultConstructorMarker) null);
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		// findViewById yields null when the id is absent, hence the check.
		PlayerView view = (PlayerView) this.findCachedView(ResourceIds.videoPlayer);
		if (view != null) {
			// Example: with playWhenReady true and state 3, the screen stays on; in state 1 or 4
			// (ExoPlayer's idle and ended), or when paused, it may turn off.
			view.setKeepScreenOn(playbackState != 1 && playbackState != 4 && playWhenReady);
		}

	}

	public View findCachedView(int id) {
		// The first call for an id finds the view and stores it, and later calls return the stored
		// view. A missing view is stored as null, so the lookup runs again on each call.
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View) this.viewCache.get(id);
		if (view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}

	public static final class IntentFactory {
		public Intent createIntent(Context context, long playbackPosition, String videoUrl) {
			// Sets only the URL and position extras; onCreate reads both.
			Intent intent = new Intent(context, VideoLandscapeActivity.class);
			intent.putExtra("video_url", videoUrl);
			intent.putExtra("playback_position", playbackPosition);
			return intent;
		}

		private IntentFactory() {
		}

		/**
		 * The static initializer passes null, because the marker only selects this constructor.
		 */
		public IntentFactory(DefaultConstructorMarker constructorMarker) {
			this();
		}
	}
}
