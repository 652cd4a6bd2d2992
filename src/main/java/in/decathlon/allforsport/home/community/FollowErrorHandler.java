package in.decathlon.allforsport.home.community;

/**
 * On a failed follow, only the position change is reported; the following flag stays unchanged.
 */
final class FollowErrorHandler<T> implements i.b.w.d_2<Throwable> {
    final TrendingUsersFeedList feedList;
    final int childPosition;

    FollowErrorHandler(TrendingUsersFeedList feedList, int childPosition) {
        this.feedList = feedList;
        this.childPosition = childPosition;
    }

    public final void d(Throwable it) {
        feedList.onPositionChanged(childPosition);
    }
}
