/*
 * Shows a paged list of reviews in a RecyclerView, with an optional last row that shows the
 * current load state. setNetworkState decides whether that row exists and notifies the
 * RecyclerView of inserts, removals or changes. getItemCount and getItemViewType both rely on
 * shouldShowFooter, so the state row is always the last position when shown. Layout resource ids
 * double as view types, so onCreateViewHolder inflates straight from them. The animator is built
 * only in onAttachedToRecyclerView, and create and bind skip animation until then;
 * ReviewViewHolder fills one review row, loading the profile picture through the shared Glide
 * RequestManager.
 */
package in.decathlon.allforsport.home.explore.reviewRating;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import androidx.paging.PagedListAdapter;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import com.bumptech.glide.RequestManager;
import in.decathlon.allforsport.common.data.body.reviewRating.Reviews;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.animation.recycler.AnimationType;
import in.decathlon.allforsport.core.animation.recycler.RecyclerAnimator;
import in.decathlon.allforsport.home.community.LoadingViewHolder;
import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewRatingAdapter extends PagedListAdapter<Reviews, RecyclerView.ViewHolder> {
    /**
     * Handed to every ReviewViewHolder for loading profile pictures.
     */
    private final RequestManager glideRequest;
    /**
     * Null until setNetworkState is first called; null and successState both mean no state row.
     */
    private NetworkState networkState;
    /**
     * Null until the adapter is attached to a RecyclerView, so holders made or bound earlier are
     * not animated.
     */
    private RecyclerAnimator viewScaler;

    public ReviewRatingAdapter(RequestManager glideRequest) {
        // The Reviews diff callback lets PagedListAdapter compute item changes when a new page
        // list arrives.
        super(Reviews.Companion.getDIFF_CALLBACK());
        Intrinsics.checkNotNullParameter(glideRequest, "glideRequest");
        this.glideRequest = glideRequest;
    }

    /**
     * True for any non-null state that is not equal to successState, such as a running or failed
     * state; false for null or success.
     */
    private final boolean shouldShowFooter() {
        NetworkState it = this.networkState;
        return it != null && (!Intrinsics.areEqual(it, NetworkState.successState));
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the state row; e.g. 20 loaded reviews with a running state give 21.
        return super.getItemCount() + (shouldShowFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the state row; with 20 reviews and a failed state,
        // position 20 gets network_state_item and positions 0 to 19 get review_comments_view.
        return (!shouldShowFooter() || position != getItemCount() + -1) ? R.layout.review_comments_view : R.layout.network_state_item;
    }

    public final void setNetworkState(NetworkState newNetworkState) {
        // Both the old state and the old row flag are read before the field is overwritten,
        // because shouldShowFooter reads the field.
        NetworkState previousState = this.networkState;
        boolean previousExtraRow = shouldShowFooter();
        this.networkState = newNetworkState;
        boolean newExtraRow = shouldShowFooter();
        // Four cases: the row appears (insert), disappears (remove), stays but its state differs
        // (change), or nothing relevant changed (no notification).
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                // super.getItemCount() is the review count, which is where the row sat; e.g. 20
                // reviews means index 20 is removed.
                notifyItemRemoved(super.getItemCount());
            } else {
                // The new row goes right after the last review, at the index equal to the review
                // count.
                notifyItemInserted(super.getItemCount());
            }
        } else if (newExtraRow && !Intrinsics.areEqual(previousState, newNetworkState)) {
            // The row is shown here, so getItemCount() - 1 is its index; it is rebound to show the
            // new state.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // A new animator bound to this RecyclerView is made on every attach and set to scale
        // views, with offsets 85 and 15 passed as given.
        this.viewScaler = new RecyclerAnimator(recyclerView);
        RecyclerAnimator recyclerAnimator = this.viewScaler;
        if (recyclerAnimator != null) {
            recyclerAnimator.setAnimationType(AnimationType.SCALE);
        }
        RecyclerAnimator recyclerAnimator2 = this.viewScaler;
        if (recyclerAnimator2 != null) {
            recyclerAnimator2.setOffsets(85, 15);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Dispatches on view type; a type other than the two layouts is ignored.
        int i = getItemViewType(position);
        if (i != R.layout.network_state_item) {
            if (i == R.layout.review_comments_view) {
                RecyclerAnimator recyclerAnimator = this.viewScaler;
                if (recyclerAnimator != null) {
                    // Runs the scroll animation for this row's view at its position, if attached.
                    recyclerAnimator.animateOnScroll(holder.itemView, position);
                }
                ReviewViewHolder reviewViewHolder = (ReviewViewHolder) holder;
                // A null item, which a PagedList returns for placeholder positions, ends in a
                // NullPointerException through throwNpe.
                Reviews item = (Reviews) getItem(position);
                if (item != null) {
                    Intrinsics.checkNotNullExpressionValue(item, "getItem(position)!!");
                    reviewViewHolder.bind(item);
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            return;
        }
        // The state row exists only when networkState is non-null, so the null branch below is not
        // reached through normal dispatch.
        LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
        NetworkState networkState2 = this.networkState;
        if (networkState2 != null) {
            loadingViewHolder.bindState(networkState2);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == R.layout.network_state_item) {
            // attachToRoot is false because the RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.network_state_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…  false\n                )");
            return new LoadingViewHolder(view);
        } else if (viewType == R.layout.review_comments_view) {
            View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_comments_view, parent, false);
            Intrinsics.checkNotNullExpressionValue(view2, "from(parent.context).inf…lse\n                    )");
            // Each review holder gets the adapter's RequestManager; the first animation is applied
            // once at creation if the animator exists.
            ReviewViewHolder viewHolder = new ReviewViewHolder(view2, this.glideRequest);
            RecyclerAnimator recyclerAnimator = this.viewScaler;
            if (recyclerAnimator != null) {
                recyclerAnimator.animateFirst(viewHolder.itemView);
            }
            return viewHolder;
        } else {
            // Any view type other than the two layouts is rejected.
            throw new IllegalArgumentException("unknown view type " + viewType);
        }
    }

    /**
     * Holds one review row and looks up its child views by id on each bind.
     */
    public static final class ReviewViewHolder extends RecyclerView.ViewHolder {
        private final RequestManager glideRequest;

        public ReviewViewHolder(View view, RequestManager glideRequest) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(glideRequest, "glideRequest");
            this.glideRequest = glideRequest;
        }

        /**
         * Sets every part of the row, so a recycled holder does not keep the previous review's
         * content; a null first name throws a NullPointerException after only the profile picture
         * has been set.
         */
        public final void bind(Reviews reviewRatingAdapterData) {
            Intrinsics.checkNotNullParameter(reviewRatingAdapterData, "reviewRatingAdapterData");
            View itemView = this.itemView;
            AppCompatImageView appCompatImageView = (AppCompatImageView) itemView.findViewById(ResourceIds.iv_profileImage);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView, "iv_profileImage");
            // Loads the profile picture cropped to a circle through Glide.
            ImageExtensionsKt.downloadCircularImage(appCompatImageView, reviewRatingAdapterData.getProfilePicUrl(), this.glideRequest);
            AppCompatTextView appCompatTextView = (AppCompatTextView) itemView.findViewById(ResourceIds.tv_userName);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView, "tv_userName");
            String first_name = reviewRatingAdapterData.getFirst_name();
            if (first_name != null) {
                // The user name is first and last name joined by AppUtils.joinNonEmpty.
                appCompatTextView.setText(AppUtils.joinNonEmpty(first_name, reviewRatingAdapterData.getLast_name()));
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) itemView.findViewById(ResourceIds.tv_review_date);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "tv_review_date");
                // The review date comes from updated_at, formatted by
                // AppUtils.formatDateTimeWithAt.
                appCompatTextView2.setText(AppUtils.formatDateTimeWithAt(reviewRatingAdapterData.getUpdated_at()));
                // Answer chips are hidden when the rating is exactly 3 or there are no answers;
                // e.g. rating 4 with two answers shows two chips, rating 3 with answers shows
                // none.
                if (reviewRatingAdapterData.getRating() == 3 || reviewRatingAdapterData.getAnswers().isEmpty()) {
                    HorizontalScrollView horizontalScrollView = (HorizontalScrollView) itemView.findViewById(ResourceIds.hsv_ratings);
                    Intrinsics.checkNotNullExpressionValue(horizontalScrollView, "hsv_ratings");
                    // 8 is View.GONE, so the row takes no space for the hidden chips.
                    horizontalScrollView.setVisibility(8);
                } else {
                    HorizontalScrollView horizontalScrollView2 = (HorizontalScrollView) itemView.findViewById(ResourceIds.hsv_ratings);
                    Intrinsics.checkNotNullExpressionValue(horizontalScrollView2, "hsv_ratings");
                    // 0 is View.VISIBLE.
                    horizontalScrollView2.setVisibility(0);
                    // Recycled holders still carry the chips of the previous item
                    ((ChipGroup) itemView.findViewById(ResourceIds.cg_ratings)).removeAllViews();
                    // One chip is added per answer string, in list order.
                    for (String answerText : reviewRatingAdapterData.getAnswers()) {
                        ChipGroup chipGroup = (ChipGroup) itemView.findViewById(ResourceIds.cg_ratings);
                        Intrinsics.checkNotNullExpressionValue(chipGroup, "cg_ratings");
                        Context context = chipGroup.getContext();
                        Chip chip = new Chip(context);
                        // Ratings below 3 get a thumbs-down icon; others get thumbs-up, and since
                        // rating 3 never reaches this loop, that means ratings above 3.
                        if (reviewRatingAdapterData.getRating() < 3) {
                            chip.setChipIcon(androidx.core.content.ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.ic_thumbs_down));
                        } else {
                            chip.setChipIcon(androidx.core.content.ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.ic_thumbs_up));
                        }
                        chip.setText(answerText);
                        // Every chip uses the light_blue_grey background.
                        chip.setChipBackgroundColor(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(chip.getContext(), R.color.light_blue_grey)));
                        ((ChipGroup) itemView.findViewById(ResourceIds.cg_ratings)).addView(chip);
                    }
                }
                // The badge colour follows the rating: 1 or 2 error_color, 3 dusty_orange, 4 or 5
                // light_green; any other value leaves the background as it was from the previous
                // bind.
                int rating = reviewRatingAdapterData.getRating();
                if (rating == 1 || rating == 2) {
                    ((AppCompatTextView) itemView.findViewById(ResourceIds.tv_ratings_given)).setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.itemView.getContext(), R.color.error_color));
                } else if (rating == 3) {
                    ((AppCompatTextView) itemView.findViewById(ResourceIds.tv_ratings_given)).setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.itemView.getContext(), R.color.dusty_orange));
                } else if (rating == 4 || rating == 5) {
                    ((AppCompatTextView) itemView.findViewById(ResourceIds.tv_ratings_given)).setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.itemView.getContext(), R.color.light_green));
                }
                AppCompatTextView appCompatTextView3 = (AppCompatTextView) itemView.findViewById(ResourceIds.tv_ratings_given);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView3, "tv_ratings_given");
                // The badge shows the rating as a plain number, such as "4".
                appCompatTextView3.setText(String.valueOf(reviewRatingAdapterData.getRating()));
                AppCompatTextView appCompatTextView4 = (AppCompatTextView) itemView.findViewById(ResourceIds.tv_rating_comments);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView4, "tv_rating_comments");
                // The comment text is set even if null, which clears the view.
                appCompatTextView4.setText(reviewRatingAdapterData.getReview());
                // With a title, the view is shown with R.string.Rated formatted with that title;
                // without one it is set to GONE, so recycled rows never keep an old title.
                String facilityTitle = reviewRatingAdapterData.getTitle();
                if (facilityTitle != null) {
                    AppCompatTextView appCompatTextView5 = (AppCompatTextView) itemView.findViewById(ResourceIds.tv_facility_title);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView5, "tv_facility_title");
                    appCompatTextView5.setVisibility(0);
                    TextView textView = (AppCompatTextView) itemView.findViewById(ResourceIds.tv_facility_title);
                    Intrinsics.checkNotNullExpressionValue(textView, "tv_facility_title");
                    AppCompatTextView appCompatTextView6 = (AppCompatTextView) itemView.findViewById(ResourceIds.tv_facility_title);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView6, "tv_facility_title");
                    textView.setText(appCompatTextView6.getContext().getString(R.string.Rated, new Object[]{facilityTitle}));
                    return;
                }
                ((AppCompatTextView) itemView.findViewById(ResourceIds.tv_facility_title)).setVisibility(8);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
