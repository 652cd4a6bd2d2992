/*
 * A PagerAdapter that shows one page per URL in imageUrls, loading each into the layout's
 * imageView with circular edges through the given Glide RequestManager. ButterKnife binds the
 * shared imageView field to each new page just before its image is loaded, so the field always
 * points at the latest page. A page click goes to the ItemClickListener when that is enabled,
 * otherwise to the CommunityActionListener with the stored tag. Both must be set before pages are
 * created, since each page keeps the handler chosen when it was made.
 */
package in.decathlon.allforsport.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.decathlon.allforsport.R;
import com.bumptech.glide.RequestManager;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;
import in.decathlon.allforsport.home.community.CommunityActionListener;

import java.util.ArrayList;

public class ViewPagerSmallAdapter extends PagerAdapter {

    /**
     * Held by reference; getCount reads its size each time, so changes reach the pager only after
     * notifyDataSetChanged.
     */
    private final ArrayList<String> imageUrls;
    private final Context context;
    private RequestManager imageOptions;

    private CommunityActionListener tagClickListener = null;
    private ItemClickListener itemClickListener;
    private String itemTag;
    /**
     * Boxed and unboxed in instantiateItem, so setItemClickListener must never pass null here.
     */
    private Boolean useItemListener = false;

    @BindView(R.id.imageView)
    ImageView imageView;

    public ViewPagerSmallAdapter(Context context, ArrayList<String> imageUrls, RequestManager imageOptions) {
        this.imageUrls = imageUrls;
        this.context = context;
        this.imageOptions = imageOptions;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object o) {
        // The object passed in is the page view returned by instantiateItem, so it can be removed
        // directly.
        collection.removeView((View) o);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        View view = View.inflate(context, R.layout.image_view, null);
        // Rebinds the single imageView field to this page's view; the returned Unbinder is not
        // kept.
        ButterKnife.bind(this, view);
        ImageExtensionsKt.downloadImageWithCircularEdges(imageView, imageUrls.get(position), imageOptions);
        collection.addView(view);

        // The item listener takes precedence over the tag listener when enabled
        if (useItemListener && itemClickListener != null) {
            // The lambda captures this page's position and the whole URL list, so the listener
            // gets both, e.g. index 2 of a 5-image list.
            view.setOnClickListener(v -> itemClickListener.onItemClick(position, imageUrls));
        } else if (tagClickListener != null) {
            view.setOnClickListener(v -> tagClickListener.onFeedRefreshed(itemTag));
        }
        return view;
    }

    public void setTagClickListener(CommunityActionListener tagClickListener, String tag) {
        this.tagClickListener = tagClickListener;
        this.itemTag = tag;
    }

    public void setItemClickListener(ItemClickListener listener, Boolean useItemListener) {
        this.itemClickListener = listener;
        this.useItemListener = useItemListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is its own view, as returned by instantiateItem.
        return view == object;
    }

    public interface ItemClickListener {
        void onItemClick(int position, ArrayList<String> redeemImages);
    }


}
