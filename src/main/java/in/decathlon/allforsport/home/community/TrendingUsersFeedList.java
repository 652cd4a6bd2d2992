/*
 * Feed item wrapping a list of TrendingUser, created with type code 105 and its key; the list
 * stays null until setUsers stores one, and the getter returns that same list.
 */
package in.decathlon.allforsport.home.community;

import java.util.ArrayList;

public class TrendingUsersFeedList extends CommunityListItem {
    private ArrayList<TrendingUser> users;

    public ArrayList<TrendingUser> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<TrendingUser> users) {
        this.users = users;
    }

    public TrendingUsersFeedList(String key) {
        super(105, key);
    }

    public void onPositionChanged(int position) {
        // No-op.
    }
}
