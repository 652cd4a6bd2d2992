/*
 * Shows another user's sport preferences in a RecyclerView, holding the items in a SortedList
 * ordered by sport id. The SortedListAdapterCallback forwards every change to that list to this
 * adapter's notify methods, so editing sortedList updates the rows. Each row is inflated from its
 * layout, its views are filled by ButterKnife in the holder constructor, and bind sets the name
 * and level text and then loads the sport image with Glide through the adapter's context.
 */
package in.decathlon.allforsport.otherUserProfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.config.GlideApp;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

/**
 *
 * Adapter for populating user's sports preferences details
 *
 */
public final class UserSportPrefsListAdapter extends RecyclerView.Adapter<UserSportPrefsListAdapter.UserSportListViewHolder> {

    /**
     * Kept in ascending sportId order; the callback given at construction reports each insert,
     * move, change and removal to this adapter.
     */
    private final SortedList<UserSportsListItem> sortedList;
    /**
     * Glide loads each row's image through this context on every bind.
     */
    private final Context context;

    public final class UserSportListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivSportPref)
        public ImageView ivSportPref;
        @BindView(R.id.tvExperienceCategory)
        public TextView tvLevel;
        @BindView(R.id.tvSportTitle)
        public TextView tvSportName;

        public final void bind(@NonNull UserSportsListItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            tvSportName.setText(item.getSportName());
            // levelId is shown as raw text, not looked up.
            tvLevel.setText(item.getLevelId());
            // The image is centred inside the view with corner radius 5; the same placeholder
            // drawable shows while it loads and on error, and the loaded image cross-fades in.
            RequestBuilder<Drawable> requestBuilder = GlideApp.with(UserSportPrefsListAdapter.this.context).load(item.getSportUrl())
                .apply(new RequestOptions()
                    .transform(new CenterInside(), new RoundedCorners(5)))
                .placeholder(R.drawable.sport_placeholder_for_users)
                .error(R.drawable.sport_placeholder_for_users)
                .transition(DrawableTransitionOptions.withCrossFade());
            requestBuilder.into(this.ivSportPref);
        }

        public UserSportListViewHolder(@NonNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // Fills the @BindView fields through the generated ViewBinding; this has to happen
            // before bind touches them.
            ButterKnife.bind(this,view);
        }

    }


    public UserSportPrefsListAdapter(Context mContext) {

        Intrinsics.checkNotNullParameter(mContext, "mContext");
        context = mContext;
        sortedList = new SortedList<>(
            UserSportsListItem.class,
            new SortedListAdapterCallback<UserSportsListItem>(this) {
                // Items are the same entry when their sportIds are equal, with null compared
                // null-safely.
                public boolean areItemsTheSame(@NonNull UserSportsListItem item1, @NonNull UserSportsListItem item2) {
                    Intrinsics.checkNotNullParameter(item1, "item1");
                    Intrinsics.checkNotNullParameter(item2, "item2");
                    return Intrinsics.areEqual(item1.getSportId(), item2.getSportId());
                }

                // Plain String comparison, so order is lexicographic, for example "10" sorts
                // before "9"; sportId must be non-null here.
                public int compare(@NonNull UserSportsListItem o1, @NonNull UserSportsListItem o2) {
                    Intrinsics.checkNotNullParameter(o1, "o1");
                    Intrinsics.checkNotNullParameter(o2, "o2");
                    return o1.getSportId().compareTo(o2.getSportId());
                }

                // Always false, so a re-added item with a matching id is always treated as changed
                // and its row is rebound.
                public boolean areContentsTheSame(@NonNull UserSportsListItem oldItem, @NonNull UserSportsListItem newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");
                    return false;
                }
            }
        );
    }

    public void onBindViewHolder(@NonNull UserSportPrefsListAdapter.UserSportListViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Position indexes the sorted order, not the order in which items were added.
        UserSportsListItem item = sortedList.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "sortedList[position]");
        holder.bind(item);
    }

    public int getItemCount() {
        return this.sortedList.size();
    }

    @NonNull
    public UserSportPrefsListAdapter.UserSportListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.layout_other_user_sport_pref_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new UserSportListViewHolder(view);
    }

}
