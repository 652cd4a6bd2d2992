/*
 * Holds the data for one post. The postId, text and type are fixed by the constructor. The count,
 * subtitle, description, title, label and flagged state are filled in later through setters, and
 * until then they stay 0, null or false.
 */
package in.decathlon.allforsport.home.community;

public class PostModel2 {
    private final String postId;

    public String getText() {
        return text;
    }

    private final String text;

    public int getCount() {
        return count;
    }

    /**
     * Stays 0 until setCount is called.
     */
    private int count;

    public String getSubtitle() {
        return subtitle;
    }

    private String subtitle;

    public String getDescription() {
        return description;
    }

    private String description;

    public String getTitle() {
        return title;
    }

    private String title;

    public String getType() {
        return type;
    }

    private final String type;

    public String getLabel() {
        return label;
    }

    private String label;

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean value) {
        this.flagged = value;

    }

    /**
     * Starts false, and setFlagged is the only thing that changes it.
     */
    private boolean flagged;

    public String getPostId() {
        return postId;
    }

    public PostModel2(String postId, String text, String type) {
        this.postId = postId;
        this.text = text;
        this.type = type;
    }

    public void setCount(int value) {

        this.count = value;
    }

    public void setSubtitle(String value) {

        this.subtitle = value;

    }

    public void setDescription(String value) {

        this.description = value;

    }

    public void setTitle(String value) {
        this.title = value;

    }

    public void setLabel(String value) {
        this.label = value;

    }
}
