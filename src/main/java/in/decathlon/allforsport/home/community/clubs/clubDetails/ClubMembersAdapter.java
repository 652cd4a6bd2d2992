/*
 * Shows club members in a paged list with an optional footer row, built on LoadMoreAdapter and
 * diffed by member id. onCreateViewHolder and onBindViewHolder branch on the same footer layout id
 * that getItemType returns for the last row. Member rows go to MemberViewHolder.bind, which fills
 * in the name, picture, verified badge and follow button. Taps on a row or on its follow button go
 * to the OnMemberClickListener given at construction, with the holder's current position and the
 * bound member.
 */
package in.decathlon.allforsport.home.community.clubs.clubDetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.config.GlideRequests;
import in.decathlon.allforsport.core.base.LoadMoreAdapter;
import in.decathlon.allforsport.core.base.LoadMoreAdapter.BaseViewHolder;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ClubMembersAdapter extends LoadMoreAdapter<ClubMember, BaseViewHolder> {
    private final GlideRequests glideRequest;
    private final OnMemberClickListener memberClickListener;

    private static final DiffUtil.ItemCallback<ClubMember> DIFF_CALLBACK = new DiffUtil.ItemCallback<ClubMember>() {
        @Override
        public boolean areItemsTheSame(ClubMember oldItem, ClubMember newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Items count as the same member when their ids match, whatever their other fields
            // hold.
            return Intrinsics.areEqual(oldItem.getMemberId(), newItem.getMemberId());
        }

        @Override
        public boolean areContentsTheSame(ClubMember oldItem, ClubMember newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Returning false makes DiffUtil treat every matched member as changed, so its row is
            // rebound whenever a new list is diffed.
            return false;
        }
    };

    @Override
    public int getItemType(int position) {
        // Example: with hasFooter() true and getItemCount() 11, position 10 gets the footer layout
        // id and positions 0 to 9 get 101; without a footer, every position gets 101.
        return this.hasFooter() && position == this.getItemCount() - 1 ? R.layout.network_state_item : 101;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Recomputes the type from the position instead of checking the holder class, so only
        // non-footer positions are cast to MemberViewHolder.
        if (this.getItemType(position) == R.layout.network_state_item) {
            this.bindFooter(holder);
        } else {
            MemberViewHolder viewHolder = (MemberViewHolder)holder;
            ClubMember member = this.getItem(position);
            // A null item from getItem is skipped, leaving whatever the recycled holder showed
            // before.
            if (member != null) {
                viewHolder.bind(member);
            }
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType is matched against the footer layout id used by getItemType; anything else
        // inflates a member row.
        if (viewType == R.layout.network_state_item) {
            return this.createFooterViewHolder(parent);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.club_member_layout, parent, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            return new MemberViewHolder(itemView);
        }
    }

    public final void updateMember(int position, ClubMember member) {
        Intrinsics.checkNotNullParameter(member, "member");
        // The member is sent only as a change payload; the onBindViewHolder shown here takes no
        // payload and reads the row from getItem(position).
        this.notifyItemChanged(position, member);
    }

    public ClubMembersAdapter(OnMemberClickListener memberClickListener, GlideRequests glideRequest) {
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(memberClickListener, "memberClickListener");
        Intrinsics.checkNotNullParameter(glideRequest, "glideRequest");
        this.memberClickListener = memberClickListener;
        this.glideRequest = glideRequest;
    }

    /**
     * Static accessors let the holder and FollowClickListener, a separate class, reach these
     * private fields.
     */
    public static final GlideRequests getGlideRequest(ClubMembersAdapter adapter) {
        return adapter.glideRequest;
    }

    public static final OnMemberClickListener getMemberClickListener(ClubMembersAdapter adapter) {
        return adapter.memberClickListener;
    }

    /**
     * Both callbacks receive the holder's adapter position at tap time and the member that row was
     * last bound with.
     */
    public interface OnMemberClickListener {
        void onMemberClick(int position, ClubMember member);

        void onFollowClick(int position, ClubMember member);
    }

    public final class MemberViewHolder extends BaseViewHolder {
        // Enclosing adapter, read by FollowClickListener
        final ClubMembersAdapter outer = ClubMembersAdapter.this;

        public MemberViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }

        public final void bind(final ClubMember clubMember) {
            Intrinsics.checkNotNullParameter(clubMember, "clubMember");
            View itemView = this.itemView;
            View view = itemView.findViewById(ResourceIds.ivClubMemberVerified);
            Intrinsics.checkNotNullExpressionValue(view, "ivClubMemberVerified");
            ImageView verifiedIcon = (ImageView)view;
            boolean verified = clubMember.getVerified();
            byte verifiedVisibility;
            // 0 and 8 are View.VISIBLE and View.GONE, so the badge shows only for verified members
            // and takes no space otherwise.
            if (verified) {
                verifiedVisibility = 0;
            } else {
                verifiedVisibility = 8;
            }

            verifiedIcon.setVisibility(verifiedVisibility);
            view = itemView.findViewById(ResourceIds.ivClubMember);
            Intrinsics.checkNotNullExpressionValue(view, "ivClubMember");
            ImageExtensionsKt.downloadCircularImage((ImageView)view, clubMember.getImageUrl(), ClubMembersAdapter.getGlideRequest(ClubMembersAdapter.this));
            TextView textView = (TextView)itemView.findViewById(ResourceIds.tvClubMemberName);
            Intrinsics.checkNotNullExpressionValue(textView, "tvClubMemberName");
            textView.setText((CharSequence)clubMember.getName());
            textView = (TextView)itemView.findViewById(ResourceIds.tvClubMemberAbout);
            Intrinsics.checkNotNullExpressionValue(textView, "tvClubMemberAbout");
            textView.setText((CharSequence)clubMember.getAbout());
            textView = (TextView)itemView.findViewById(ResourceIds.tvClubMemberAbout);
            Intrinsics.checkNotNullExpressionValue(textView, "tvClubMemberAbout");
            Intrinsics.checkNotNullExpressionValue(itemView, "this");
            textView.setText((CharSequence)itemView.getContext().getString(R.string.score_no, new Object[]{clubMember.getScore()}));
            textView = (TextView)itemView.findViewById(ResourceIds.tvFollowUnFollow);
            Intrinsics.checkNotNullExpressionValue(textView, "tvFollowUnFollow");
            byte followVisibility;
            // The follow button is removed for the member flagged self.
            if (clubMember.getSelf()) {
                followVisibility = 8;
            } else {
                followVisibility = 0;
            }

            textView.setVisibility(followVisibility);
            // Background, text colour and label switch together, so a recycled holder never keeps
            // the other state's look.
            if (clubMember.getFollowing()) {
                Intrinsics.checkNotNullExpressionValue(textView, "this");
                textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.following_button_bg));
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.link_color));
                textView.setText(textView.getContext().getString(R.string.following));
            } else {
                Intrinsics.checkNotNullExpressionValue(textView, "this");
                textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.follow_button_blue));
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white));
                textView.setText(textView.getContext().getString(R.string.follow_member_text));
            }

            // Re-enables the button, because FollowClickListener disables it on tap; without this,
            // a recycled holder could show a dead button for another member.
            textView.setEnabled(true);
            ((View)textView).setOnClickListener((View.OnClickListener)(new FollowClickListener(itemView, this, clubMember)));
            ((View)itemView).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // getAdapterPosition is read at click time, so it follows later moves, and it
                    // is NO_POSITION when RecyclerView cannot place the holder at that moment.
                    ClubMembersAdapter.getMemberClickListener(ClubMembersAdapter.this).onMemberClick(((BaseViewHolder)MemberViewHolder.this).getAdapterPosition(), clubMember);
                }
            }));
        }
    }
}
