/*
 * Feed entry for an article. Its identity is the type, id, title and carousel flag set at
 * construction, which also go to the base item. Display data such as image, author, category,
 * description, date, counts and like or bookmark state stays mutable. Equality, hashing and
 * toString use only the four identity values, so one article stays equal to itself and keeps its
 * hash as its counts or liked state change.
 */
package in.decathlon.allforsport.home.homeFeed.model;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleHomeFeedItem extends BaseHomeFeedItem {
    /**
     * Own copy of the feed type that equals and hashCode read; it matches the value passed to the
     * base class.
     */
    private final int feedType;

    private final String articleId;
    private final String articleTitle;
    private final boolean articleIsCarousel;

    /**
     * Text fields start empty instead of null, but their setters accept null.
     */
    private String articleImageUrl = "";

    private String articleAuthorName = "";

    private String category = "";

    private String articleShortDescription = "";

    private String articlePublishedDate = "";
    /**
     * Counts start at zero, and the setters neither bound nor check them.
     */
    private int articleLikeCount;
    private int articleShareCount;
    private boolean liked;
    private boolean bookMarked;
    /** Set when the entry stands for a sport page rather than an article. */
    private boolean sportFeed;
    private int bookmarkCount;

    public final String getArticleShortDescription() {
        return this.articleShortDescription;
    }

    public final void setArticleShortDescription(String value) {
        this.articleShortDescription = value;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setCategory(String value) {
        this.category = value;
    }

    public final String getArticleId() {
        return this.articleId;
    }

    // The id is fixed at construction; the value is ignored.
    public final void setArticleId(String value) {
    }

    // The feed type is fixed at construction; the value is ignored.
    public final void setArticleHomeFeedType(int value) {
    }

    // The carousel flag is fixed at construction; the value is ignored.
    public final void setArticleIsCarousel(boolean value) {
    }

    public final String getArticleImageUrl() {
        return this.articleImageUrl;
    }

    public final void setArticleImageUrl(String value) {
        this.articleImageUrl = value;
    }

    public final String getArticleAuthorName() {
        return this.articleAuthorName;
    }

    public final void setArticleAuthorName(String value) {
        this.articleAuthorName = value;
    }

    public final String getArticlePublishedDate() {
        return this.articlePublishedDate;
    }

    public final void setArticlePublishedDate(String value) {
        this.articlePublishedDate = value;
    }

    public final int getArticleLikeCount() {
        return this.articleLikeCount;
    }

    public final void setArticleLikeCount(int value) {
        this.articleLikeCount = value;
    }

    public final int getArticleShareCount() {
        return this.articleShareCount;
    }

    public final void setArticleShareCount(int value) {
        this.articleShareCount = value;
    }

    public final boolean getLiked() {
        return this.liked;
    }
    public final boolean getBookMarked() {
        return this.bookMarked;
    }
    public final void setLiked(boolean value) {
        this.liked = value;
    }

    public final void setBookMarked(boolean value) {
        this.bookMarked = value;
    }

    public final boolean isSportFeed() {
        return this.sportFeed;
    }

    public final void setSportFeed(boolean value) {
        this.sportFeed = value;
    }

    public final int getBookmarkCount() {
        return this.bookmarkCount;
    }

    public final void setBookmarkCount(int value) {
        this.bookmarkCount = value;
    }

    /**
     * Lists only the identity values, matching equals.
     */
    public String toString() {
        return "ArticleHomeFeed(articleHomeFeedType=" + this.feedType + ", articleId=" + this.articleId + ", articleTitle=" + this.articleTitle + ", articleIsCarousel=" + this.articleIsCarousel + ")";
    }

    /**
     * Combines the identity fields with the multiply-by-31 scheme, counting a null string as 0.
     * For example type 1, a null id, a null title and carousel true give ((1*31+0)*31+0)*31+1 =
     * 29792.
     */
    public int hashCode() {
        int result = this.feedType;
        result = result * 31;
        String value = this.articleId;
        result = result + (value != null ? value.hashCode() : 0);
        result = result * 31;
        value = this.articleTitle;
        result = result + (value != null ? value.hashCode() : 0);
        result = result * 31;
        result += this.articleIsCarousel ? 1 : 0;
        return result;
    }

    /**
     * The class is final, so instanceof means an exact class match. Id and title are compared
     * null-safely with Intrinsics.areEqual, and counts, image and like state are ignored.
     */
    public boolean equals(Object obj) {
        if(this != obj) {
            if(obj instanceof ArticleHomeFeedItem) {
                ArticleHomeFeedItem other = (ArticleHomeFeedItem)obj;
                if(this.feedType == other.feedType && Intrinsics.areEqual(this.articleId, other.articleId) && Intrinsics.areEqual(this.articleTitle, other.articleTitle) && this.articleIsCarousel == other.articleIsCarousel) {
                   return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    /**
     * Id and title may be null here, since the constructor makes no check.
     */
    public ArticleHomeFeedItem(int articleHomeFeedType, String articleId, String articleTitle, boolean articleIsCarousel) {
        super(articleHomeFeedType, articleId, articleTitle);
        this.feedType = articleHomeFeedType;
        this.articleId = articleId;
        this.articleTitle = articleTitle;
        this.articleIsCarousel = articleIsCarousel;
    }

}
