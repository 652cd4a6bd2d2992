/*
 * Callbacks a comment row fires when a user's area or a like box is tapped.
 */
package in.decathlon.allforsport.home.community.viewpost;

import in.decathlon.allforsport.home.community.PostModel2;

public abstract interface  FeedClickListener {
    public abstract  void onUserClick( String userID);

    public abstract  void onLikeClick( int position,  PostModel2 comment);
}
