/*
 * Supplies ViewPager pages from a list of OnBoardingData. Each page is a newly inflated
 * large_image_view showing the slide's heading, with the slide's drawable loaded through the given
 * Glide RequestManager. The inflated View itself serves as the page key. That is why
 * isViewFromObject compares by reference and destroyItem casts the key back to a View before
 * removing it.
 */
package in.decathlon.allforsport.onBoarding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import com.bumptech.glide.RequestManager;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class OnBoardingPagerAdapter extends PagerAdapter {

  private final ArrayList<OnBoardingData> items;
  private final Context context;
  private final RequestManager requestManager;

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Intrinsics.checkNotNullParameter(container, "container");
    // Inflated with no parent and added to the container below; pages are not reused, so each call
    // inflates a new view.
    View view = View.inflate(context, R.layout.large_image_view, null);
    AppCompatTextView heading = view.findViewById(ResourceIds.heading);
    Intrinsics.checkNotNullExpressionValue(heading, "heading");
    String text = items.get(position).getHeading();
    heading.setText(text);
    AppCompatImageView appCompatImageView = view.findViewById(ResourceIds.imageView);
    Intrinsics.checkNotNullExpressionValue(appCompatImageView, "imageView");
    int imageRes = items.get(position).getImageRes();

    // The drawable goes through the shared RequestManager rather than being set directly on the
    // view.
    ImageExtensionsKt.loadImageFromDrawable(appCompatImageView,imageRes,requestManager);
    container.addView(view);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return view;
  }



  @Override
  public boolean isViewFromObject(View view, Object object) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(object, "object");
    // Identity check: a page matches only the exact View that instantiateItem returned for it.
    return view == object;
  }


  @Override
  public int getCount() {
    // The page count follows the list; OnBoardingFragment passes four slides.
    return items.size();
  }


  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    Intrinsics.checkNotNullParameter(container, "container");
    Intrinsics.checkNotNullParameter(object, "object");
    View removeOBJ = (View) object;
    // Removes the View that instantiateItem added for this position.
    container.removeView(removeOBJ);
  }

  public OnBoardingPagerAdapter(ArrayList<OnBoardingData> data,
      Context context, RequestManager with) {
    super();
    Intrinsics.checkNotNullParameter(data, "data");
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(with, "with");
    items = data;
    this.context = context;
    requestManager = with;
  }
}
