/*
 * Callbacks the follower list uses to open a profile or report a follow toggle at a position.
 */
package in.decathlon.allforsport.home.community.followers;

import in.decathlon.allforsport.home.community.TrendingUser;

public interface FollowersListener {
    void openUserProfile(String userID);

    void onFollowStateChanged(boolean isFollowing, TrendingUser userData, int adapterPosition);
}
