package in.decathlon.allforsport.home.community;

/**
 * One topic of the topics row (ArticleFeedList): its id, name and picture, and whether the user
 * follows it. The follow checkbox of TopicsAdapter toggles followed.
 */
public class FeedItem {
    private final String id;
    private final String name;
    private final String imageUrl;
    private boolean followed;

    public FeedItem(String id, String name, String imageUrl, boolean followed) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.followed = followed;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
