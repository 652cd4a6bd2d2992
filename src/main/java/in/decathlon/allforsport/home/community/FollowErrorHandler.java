/*
 * When a follow request fails, tells the trending-users list that the child at childPosition
 * changed, and leaves that user's following flag as it was.
 */
package in.decathlon.allforsport.home.community;

final class FollowErrorHandler<T> implements io.reactivex.functions.Consumer<Throwable> {
    final TrendingUsersFeedList feedList;
    final int childPosition;

    FollowErrorHandler(TrendingUsersFeedList feedList, int childPosition) {
        this.feedList = feedList;
        this.childPosition = childPosition;
    }

    public final void accept(Throwable it) {
        feedList.onPositionChanged(childPosition);
    }
}
