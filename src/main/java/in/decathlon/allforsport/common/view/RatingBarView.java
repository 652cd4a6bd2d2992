/*
 * A single rating row that inflates one item layout into this vertical LinearLayout and exposes
 * setters that style and fill its views. setBarClipHeight and setBarColor size and colour the bar,
 * and setPercentageText writes the rounded percentage. setStarBorder and setStarBorderInsideText
 * draw the star label. Each setter looks its view up again in ratingView, so replacing ratingView
 * through setRatingView redirects every later call. The Intrinsics checks throw when a required
 * argument or a looked-up value is null.
 */
package in.decathlon.allforsport.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class RatingBarView extends LinearLayout {
    private final Context mContext;
    private View ratingView;

    public RatingBarView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.mContext = mContext;
        setOrientation(VERTICAL);
        // Inflating with this view as the root attaches the layout here and returns this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.review_rating_item, this);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(cont…review_rating_item, this)");
        this.ratingView = view;
        readStyleAttributes(attrs);
    }

    /**
     * Converts using the system display density and rounds half up. At density 2.625, 10 dp gives
     * 26.25 + 0.5 = 26.75, which truncates to 26 px.
     */
    private final int dpToPx(int dp) {
        Resources system = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
        float density = system.getDisplayMetrics().density;
        return (int) (((float) dp * density) + 0.5f);
    }

    private final void readStyleAttributes(AttributeSet attrs) {
        // The attributes are obtained and recycled right away, and none of them are read.
        getContext().obtainStyledAttributes(attrs, R.styleable.RatingBarView).recycle();
    }

    public final Context getMContext() {
        return this.mContext;
    }

    public final View getRatingView() {
        return this.ratingView;
    }

    public final void setBarClipHeight(int height) {
        TextView textView = (AppCompatTextView) this.ratingView.findViewById(ResourceIds.tv_clip);
        Intrinsics.checkNotNullExpressionValue(textView, "ratingView.tv_clip");
        // The bar is 40 percent of the given height, truncated to whole dp before conversion. For
        // example, 50 gives 20 dp, which is 40 px at density 2.
        textView.setHeight(dpToPx((int) (height * 0.4)));
    }

    public final void setBarColor(int resId) {
        TextView textView = (AppCompatTextView) this.ratingView.findViewById(ResourceIds.tv_clip);
        Intrinsics.checkNotNullExpressionValue(textView, "ratingView.tv_clip");
        // Here resId is a drawable resource, unlike in setStarBorder, where it is a colour.
        textView.setBackground(this.mContext.getDrawable(resId));
    }

    public final void setPercentageText(float rbPercentage) {
        TextView textView = (AppCompatTextView) this.ratingView.findViewById(ResourceIds.tv_rating_percentage);
        Intrinsics.checkNotNullExpressionValue(textView, "ratingView.tv_rating_percentage");
        StringBuilder sb = new StringBuilder();
        // The rounded value is followed by the text of the R.string.Percentage resource.
        sb.append(AppUtils.roundToOneDecimal(rbPercentage));
        sb.append(this.mContext.getString(R.string.Percentage));
        textView.setText(sb.toString());
    }

    public final void setRatingView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.ratingView = view;
    }

    public final void setStarBorder(int resId) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The stroke width is 2 px, not dp, and no fill colour is set.
        gradientDrawable.setStroke(2, ContextCompat.getColor(this.mContext, resId));
        TextView textView = (AppCompatTextView) this.ratingView.findViewById(ResourceIds.star_border);
        Intrinsics.checkNotNullExpressionValue(textView, "ratingView.star_border");
        textView.setBackground(gradientDrawable);
    }

    public final void setStarBorderInsideText(String numberOfStar) {
        Intrinsics.checkNotNullParameter(numberOfStar, "numberOfStar");
        TextView textView = (AppCompatTextView) this.ratingView.findViewById(ResourceIds.star_border);
        Intrinsics.checkNotNullExpressionValue(textView, "ratingView.star_border");
        textView.setText(numberOfStar);
    }
}
