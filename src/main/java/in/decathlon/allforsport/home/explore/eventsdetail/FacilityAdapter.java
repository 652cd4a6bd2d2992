/*
 * Shows a list of facilities, each row with its name and a colored rating badge. The adapter keeps
 * the caller's list itself rather than a copy, so changes to that list appear on the next bind.
 * Every bind attaches a FacilityClickListener, which forwards the row's facility to the rating
 * listener given at construction.
 */
package in.decathlon.allforsport.home.explore.eventsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.home.explore.reviewRating.ReviewRatingSubmitListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FacilityAdapter
        extends RecyclerView.Adapter<FacilityAdapter.FacilityViewHolder> {

    private final ReviewRatingSubmitListener facilityRatingClickListener;
    private final ArrayList<FacilityData> facilities;

    // Lets the item click listener reach the private rating listener.
    public static final ReviewRatingSubmitListener getFacilityRatingClickListener(FacilityAdapter adapter) {
        return adapter.facilityRatingClickListener;
    }

    public int getItemCount() {
        return this.facilities.size();
    }

    /**
     * A rating of exactly 0 shows a grey dash; any other rating shows its value rounded to one
     * decimal on a background color chosen by range.
     */
    public void onBindViewHolder(FacilityViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        View itemView = holder.itemView;
        final FacilityData facility = this.facilities.get(position);
        AppCompatTextView facilityName = itemView.findViewById(ResourceIds.facilityName);
        Intrinsics.checkExpressionValueIsNotNull(facilityName, "facilityName");
        final String name = facility.getName();
        facilityName.setText(name);
        int ratingColor = 0;
        if ((float) 0 == facility.getRating()) {
            AppCompatTextView ratingView = itemView.findViewById(ResourceIds.tv_facility_ratings_given);
            Intrinsics.checkExpressionValueIsNotNull(ratingView, "tv_facility_ratings_given");
            Context context = itemView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            this.applyRatingStyle(ratingView, context, R.color.light_grey, "-");
        } else {
            // A rating of at most 2.9 gives the error color, above 3.9 gives light green, and
            // anything between gives orange; e.g. 3.5 is orange, 4.0 light green and 2.9 the error
            // color.
            ratingColor = 2.9F >= facility.getRating() ? R.color.error_color : (facility.getRating() > 3.9F ? R.color.light_green : R.color.light_orange);
            AppCompatTextView ratingView = itemView.findViewById(ResourceIds.tv_facility_ratings_given);
            Intrinsics.checkExpressionValueIsNotNull(ratingView, "tv_facility_ratings_given");
            Context context = itemView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            int color = ratingColor;
            this.applyRatingStyle(ratingView, context, color, String.valueOf(AppUtils.roundToOneDecimal(facility.getRating())));
        }

        // A new listener is made on every bind with this position's facility, so recycled rows act
        // on the item they currently show.
        itemView.setOnClickListener(new FacilityClickListener(facility,
                itemView, this, position));
    }

    public FacilityViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view is inflated without attaching it, because RecyclerView adds the item view to
        // the parent itself.
        int layoutId = in.decathlon.allforsport.R.layout.item_facility;
        boolean attachToRoot = false;
        final View view = inflater.inflate(layoutId, parent, attachToRoot);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…_facility, parent, false)");
        return new FacilityViewHolder(view);
    }

    /**
     * Resolves the color resource to a color for the badge background and sets the badge text.
     */
    private void applyRatingStyle(TextView textView, Context context, int color, String text) {
        textView.setBackgroundColor(ContextCompat.getColor(context, color));
        textView.setText(text);
    }

    /**
     * Both arguments must be non-null; the list is used directly for item counts and binding.
     */
    public FacilityAdapter(ArrayList<FacilityData> facilityNameList, ReviewRatingSubmitListener facilityRatingClickListener) {
        super();
        Intrinsics.checkParameterIsNotNull(facilityNameList, "facilityNameList");
        Intrinsics.checkParameterIsNotNull(facilityRatingClickListener, "facilityRatingClickListener");
        this.facilities = facilityNameList;
        this.facilityRatingClickListener = facilityRatingClickListener;
    }

    public final class FacilityViewHolder extends RecyclerView.ViewHolder {

        public FacilityViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }
}
