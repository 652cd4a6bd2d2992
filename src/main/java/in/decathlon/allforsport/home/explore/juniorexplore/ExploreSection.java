/*
 * Holds one explore screen section: a type fixed at construction, plus a title and subtitle that
 * start null and can be set later through setters.
 */
package in.decathlon.allforsport.home.explore.juniorexplore;

public class ExploreSection {
    private String title, subtitle;
    private final int type;

    public ExploreSection(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
