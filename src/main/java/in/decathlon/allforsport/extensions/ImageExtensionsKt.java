/*
 * Static helpers that load an image into an ImageView through a caller-supplied Glide
 * RequestManager, each one fixing a single mix of transform, placeholder and error drawable, and
 * cross-fade. Every method first rejects a null view or request manager with a Kotlin null-check
 * exception, then builds one request chain that ends in into(imageView), which starts the load and
 * binds it to that view. The image source is not null-checked here, and no state is kept between
 * calls.
 */
package in.decathlon.allforsport.extensions;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import in.decathlon.allforsport.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ImageExtensionsKt {
    /**
     * Crops the image to a circle and cross-fades it in; the user placeholder is shown while
     * loading and stays if the load fails.
     */
    public static final void downloadCircularImage(ImageView imageView, String str, RequestManager glideRequestManager) {
        Intrinsics.checkParameterIsNotNull(imageView, "$this$downloadCircularImage");
        Intrinsics.checkParameterIsNotNull(glideRequestManager, "glideRequest");
        glideRequestManager.load(str).apply(RequestOptions.circleCropTransform()).transition(DrawableTransitionOptions.withCrossFade()).error(R.drawable.ic_user_placeholder).placeholder(R.drawable.ic_user_placeholder).into(imageView);
    }

    /**
     * Same chain as downloadCircularImage, differing only in the purple profile drawable used for
     * both placeholder and error.
     */
    public static final void downloadCircularImagePurple(ImageView imageView, String str, RequestManager glideRequestManager) {
        Intrinsics.checkParameterIsNotNull(imageView, "$this$downloadCircularImagePurple");
        Intrinsics.checkParameterIsNotNull(glideRequestManager, "glideRequest");
        glideRequestManager.load(str).apply(RequestOptions.circleCropTransform()).transition(DrawableTransitionOptions.withCrossFade()).error(R.drawable.ic_profile_pic_purple).placeholder(R.drawable.ic_profile_pic_purple).into(imageView);
    }

    /**
     * No transform, so the image keeps the ImageView's own scaling; the rectangle event drawable
     * covers both loading and failure.
     */
    public static final void downloadImageRectanglePlaceholder(ImageView imageView, String str, RequestManager glideRequestManager) {
        Intrinsics.checkParameterIsNotNull(imageView, "$this$downloadImageRectanglePlaceholder");
        Intrinsics.checkParameterIsNotNull(glideRequestManager, "glideRequest");
        glideRequestManager.load(str).placeholder(R.drawable.ic_event_placeholder_reclangle).error(R.drawable.ic_event_placeholder_reclangle).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * RoundedCorners takes its radius in pixels, so 14 is not scaled for screen density; unlike
     * its siblings this chain sets no cross-fade.
     */
    public static final void downloadImageWithCircularEdges(ImageView imageView, String str, RequestManager glideRequestManager) {
        Intrinsics.checkParameterIsNotNull(imageView, "$this$downloadImageWithCircularEdges");
        Intrinsics.checkParameterIsNotNull(glideRequestManager, "glideRequest");
        glideRequestManager.load(str).apply(new RequestOptions().transform(new RoundedCorners(14))).placeholder(R.drawable.ic_event_placeholder_square).error(R.drawable.ic_event_placeholder_square).into(imageView);
    }

    /**
     * Both transforms given to one transform call run in order: CenterCrop fills the bounds first,
     * then the 5 px corners are cut from the cropped bitmap, so swapping them would crop the
     * rounded corners away.
     */
    public static final void downloadImageWithSportPlaceHolder(ImageView imageView, String str, RequestManager glideRequestManager) {
        Intrinsics.checkParameterIsNotNull(imageView, "$this$downloadImageWithSportPlaceHolder");
        Intrinsics.checkParameterIsNotNull(glideRequestManager, "glideRequest");
        glideRequestManager.load(str).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(5))).placeholder(R.drawable.sport_placeholder_for_users).error(R.drawable.sport_placeholder_for_users).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * Loads a bundled drawable by resource id, with no placeholder, error image or transition.
     */
    public static final void loadImageFromDrawable(ImageView imageView, int resourceId, RequestManager glideRequestManager) {
        Intrinsics.checkParameterIsNotNull(imageView, "$this$loadImageFromDrawable");
        Intrinsics.checkParameterIsNotNull(glideRequestManager, "glideRequest");
        glideRequestManager.load(resourceId).into(imageView);
    }

    /**
     * The path is wrapped in a File and then a file Uri before loading; a null path fails in the
     * File constructor with NullPointerException before Glide is reached.
     */
    public static final void loadImageFromFile(ImageView imageView, String str, RequestManager glideRequestManager) {
        Intrinsics.checkParameterIsNotNull(imageView, "$this$loadImageFromFile");
        Intrinsics.checkParameterIsNotNull(glideRequestManager, "glideRequest");
        glideRequestManager.load(Uri.fromFile(new File(str))).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * Network or string source shown with the default video thumbnail while loading and on
     * failure, then cross-faded in.
     */
    public static final void loadImageFromURL(ImageView imageView, String str, RequestManager glideRequestManager) {
        Intrinsics.checkParameterIsNotNull(imageView, "$this$loadImageFromURL");
        Intrinsics.checkParameterIsNotNull(glideRequestManager, "glideRequest");
        glideRequestManager.load(str).placeholder(R.drawable.default_video_thumbnail).error(R.drawable.default_video_thumbnail).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }
}
