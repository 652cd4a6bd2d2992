/*
 * Feed item for a question with author name, title, reply count and answered, pinned and expanded
 * flags; its protected constructor passes 0 and null to CommunityListItem.
 */
package in.decathlon.allforsport.home.community;

public class QuestionFeedList extends CommunityListItem {
    private boolean expanded;
    private boolean answered;
    private boolean pinned;
    private String authorName;
    private String title;
    private int replyCount;

    public int getReplyCount() {
        return replyCount;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isAnswered() {
        return answered;
    }

    /**
     * expanded is the only field with a setter here; the others have only getters.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    protected QuestionFeedList() {
        super(0, null);
    }
}
