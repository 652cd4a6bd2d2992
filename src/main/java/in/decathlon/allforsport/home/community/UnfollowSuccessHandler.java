/*
 * When an unfollow succeeds, first notifies the list about childPosition, then clears that user's
 * following flag. The same user object is written back into its slot, so the list keeps its size
 * and order.
 */
package in.decathlon.allforsport.home.community;

import in.decathlon.allforsport.common.data.apiresponse.tribe.User;

final class UnfollowSuccessHandler<T> implements io.reactivex.functions.Consumer<User> {
    final TrendingUsersFeedList feedList;
    final int childPosition;

    UnfollowSuccessHandler(TrendingUsersFeedList feedList, int childPosition) {
        this.feedList = feedList;
        this.childPosition = childPosition;
    }

    public final void accept(User it) {
        feedList.onPositionChanged(childPosition);
        TrendingUser usersData = feedList.getUsers().get(childPosition);
        boolean following = false;
        usersData.setFollowing(following);
        feedList.getUsers().set(childPosition, usersData);
    }
}
