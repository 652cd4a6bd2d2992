/*
 * Handles a tap on a member row's follow button. It disables the button, then reports the holder's
 * current adapter position and the member captured at bind time to the adapter's
 * OnMemberClickListener.
 */
package in.decathlon.allforsport.home.community.clubs.clubDetails;

import android.view.View;
import android.widget.TextView;

import in.decathlon.allforsport.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

final class FollowClickListener implements View.OnClickListener {
    final View itemView;
    final ClubMembersAdapter.MemberViewHolder viewHolder;
    final ClubMember clubMember;

    @Override
    public final void onClick(View v) {
        TextView followButton = (TextView)this.itemView.findViewById(ResourceIds.tvFollowUnFollow);
        Intrinsics.checkNotNullExpressionValue(followButton, "tvFollowUnFollow");
        // Disabling before the callback blocks repeated taps until MemberViewHolder.bind enables
        // the button again.
        followButton.setEnabled(false);
        ClubMembersAdapter.getMemberClickListener(this.viewHolder.outer).onFollowClick(this.viewHolder.getAdapterPosition(), clubMember);
    }

    FollowClickListener(View itemView, ClubMembersAdapter.MemberViewHolder viewHolder, ClubMember clubMember) {
        this.itemView = itemView;
        this.viewHolder = viewHolder;
        this.clubMember = clubMember;
    }
}
