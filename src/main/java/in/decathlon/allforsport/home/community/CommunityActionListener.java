/*
 * Callbacks a feed screen implements to react to actions on feed rows: likes, shares, saves,
 * hides, removals, updates, reports, follows, blocks, tag, group and category picks, added
 * comments, notification toggles, video taps and time spent on a post. Row-level callbacks carry
 * the adapter position, the CommunityListItem and the post id together, so the receiver can find
 * and redraw the matching row without searching the list. onFeedActionResult adds an int
 * apiFailureFlag to those same row arguments.
 */
package in.decathlon.allforsport.home.community;

public interface CommunityActionListener {

    void onLikeToggled(int position, CommunityListItem baseFeedList, String postId, boolean isLiked);

    void onFeedActionResult(int position, int apiFailureFlag, CommunityListItem baseFeedList, String postId, boolean isLiked);

    void onUserUnblocked(String userId);

    void onUserBlocked(String userId);

    void setFollowStatus(String userId, boolean followStatus);

    void onFeedRefreshed(String sortBy);

    void onFeedItemHidden(int position, CommunityListItem baseFeedList, String postId, boolean isLiked);

    void onFeedItemRemoved(int position, CommunityListItem baseFeedList, String postId);

    void onFeedItemUpdated(int position, CommunityListItem baseFeedList, String postId, boolean isShared);

    void onShareToggled(int position, CommunityListItem baseFeedList, String postId, boolean isShared);

    void onSaveToggled(int position, CommunityListItem baseFeedList, String postId, boolean isShared);

    void onReportPost(String postId);

    void onUserClicked(String userId, String username);

    void onTagSelected(String tags, String tag);

    void onCategoryClicked(String groupName);

    void onGroupChanged(String groupId, String groupName);

    void onTimeSpentUpdated(String postId, long timeSpent);

    void onCommentAdded(String feedKey, String postId);

    void onNotificationToggled(String postId, boolean isOn);

    void onVideoClicked(String videoId, String postId);
}
