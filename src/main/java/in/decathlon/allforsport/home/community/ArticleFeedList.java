/*
 * Feed item holding a list of FeedItem articles that has no setter in this class; its protected
 * constructor passes 0 and null to CommunityListItem.
 */
package in.decathlon.allforsport.home.community;

import java.util.ArrayList;

public class ArticleFeedList extends CommunityListItem {
    private ArrayList<FeedItem> articles;
    public ArrayList<FeedItem> getArticles() {
        return articles;
    }

    protected ArticleFeedList() {
        super(0, null);
    }
}
