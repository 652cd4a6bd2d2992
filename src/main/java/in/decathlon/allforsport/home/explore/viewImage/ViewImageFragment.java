/*
 * Shows a swipeable, zoomable gallery of image URLs taken from the fragment arguments, opening at
 * a requested index. onCreate reads the arguments. onViewCreated then builds the pager adapter
 * with a Glide request manager made from the context saved in onAttach. The page indicator is made
 * visible and linked only when there is more than one image. Child views are looked up through
 * findChildView, which caches them by id until onDestroyView clears the cache.
 */
package in.decathlon.allforsport.home.explore.viewImage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import com.bumptech.glide.RequestManager;
import in.decathlon.allforsport.common.config.GlideUtils;
import in.decathlon.allforsport.common.view.ZoomImageViewPager;
import in.decathlon.allforsport.core.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import me.relex.circleindicator.CircleIndicator;

public final class ViewImageFragment extends BaseFragment {
    /**
     * Maps a view id to the View found for it; created on the first lookup and emptied in
     * onDestroyView so views from a destroyed layout are not handed out again.
     */
    private HashMap viewCache25;
    /**
     * Set in onAttach; onViewCreated throws if it is still null when an adapter is built.
     */
    private Context context;
    private ArrayList<String> imageUrls;
    private int imagePosition;

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle1 = getArguments();
        if (bundle1 != null) {
            // Null if the key is absent; later steps treat a null list as empty.
            this.imageUrls = bundle1.getStringArrayList("image_urls");
            // Falls back to 0 when the key is missing.
            this.imagePosition = bundle1.getInt("image_position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_view_image, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        ((AppCompatImageView) findChildView(ResourceIds.back)).setOnClickListener(BackClickListener.INSTANCE);
        ZoomImageViewPager viewPager = (ZoomImageViewPager) findChildView(ResourceIds.viewPager2);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager2");
        // Stays null when the fragment has no context, so the pager is given no adapter.
        ImagePagerAdapter adapter = null;
        Context it = getContext();
        if (it != null) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            ArrayList<String> images = this.imageUrls;
            // A missing URL list becomes an empty gallery instead of a null adapter input.
            if (images == null) {
                images = new ArrayList<>();
            }

            Context storedContext = this.context;
            if (storedContext == null) {
                // This call always throws, naming mContext, so the throw on the next line is never
                // reached.
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                throw null;
            }

            RequestManager requestManager = GlideUtils.withContext(storedContext);
            Intrinsics.checkExpressionValueIsNotNull(requestManager, "GlideApp.with(mContext)");
            adapter = new ImagePagerAdapter(it, images, requestManager);
        }

        viewPager.setAdapter(adapter);
        ArrayList<String> urls = this.imageUrls;
        // Moves to the requested page only when it lies inside the list. With 3 URLs, position 2
        // scrolls smoothly to index 2, while position 3 or a null list falls back to page 0.
        if ((urls != null ? urls.size() : 0) > this.imagePosition) {
            ((ZoomImageViewPager) findChildView(ResourceIds.viewPager2)).setCurrentItem(this.imagePosition, true);
        } else {
            ZoomImageViewPager pager = (ZoomImageViewPager) findChildView(ResourceIds.viewPager2);
            Intrinsics.checkExpressionValueIsNotNull(pager, "viewPager2");
            pager.setCurrentItem(0);
        }

        ArrayList<String> urlList = this.imageUrls;
        // A single image or an empty list leaves the indicator as the layout defines it.
        if ((urlList != null ? urlList.size() : 0) > 1) {
            CircleIndicator indicator = (CircleIndicator) findChildView(ResourceIds.pageIndicatorView);
            Intrinsics.checkExpressionValueIsNotNull(indicator, "pageIndicatorView");
            indicator.setVisibility(View.VISIBLE);
            ((CircleIndicator) findChildView(ResourceIds.pageIndicatorView)).setViewPager((ZoomImageViewPager) findChildView(ResourceIds.viewPager2));
        }
    }

    /**
     * Returns the cached view for the id, or else searches the fragment's root view and caches the
     * result. It returns null when no view hierarchy exists, and in that case nothing is cached.
     */
    public View findChildView(int id) {
        if (this.viewCache25 == null) {
            this.viewCache25 = new HashMap();
        }

        Object cached = this.viewCache25.get(id);
        View result;
        if (cached == null) {
            View root = this.getView();
            if (root != null) {
                result = root.findViewById(id);
                // A null lookup result is stored too, but get then yields null again, so the next
                // call repeats the search.
                this.viewCache25.put(id, result);
                return result;
            } else {
                result = null;
                return result;
            }
        } else {
            result = (View) cached;
            return result;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed layout's views so a recreated view is looked up
        // afresh.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache25 != null) {
            this.viewCache25.clear();
        }

    }
}
