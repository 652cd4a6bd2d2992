/*
 * Common base for home-feed entries: an immutable type, id and title from the constructor, plus
 * mutable highlight, visible and enabled flags, a position and an optional list of child entries.
 * It defines no equals or hashCode of its own, so plain instances compare by reference.
 */
package in.decathlon.allforsport.home.homeFeed.model;

import java.util.ArrayList;

public class BaseHomeFeedItem {
    private final int feedType;
    private final String id;
    private final String title;
    /**
     * Boolean flags start false and position starts at 0.
     */
    private boolean highlighted;
    private boolean visible;
    private boolean enabled;
    private int position;
    /**
     * Null until setChildren is called; the getter returns the same list object, so changes made
     * through it affect this item.
     */
    private ArrayList<BaseHomeFeedItem> children;

    public final ArrayList<BaseHomeFeedItem> getChildren() {
        return this.children;
    }

    public final int getPosition() {
        return this.position;
    }

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getFeedType() {
        return this.feedType;
    }

    public final boolean isHighlighted() {
        return this.highlighted;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setChildren(ArrayList<BaseHomeFeedItem> value) {
        this.children = value;
    }

    public final void setPosition(int value) {
        this.position = value;
    }

    public final void setHighlighted(boolean value) {
        this.highlighted = value;
    }

    public final void setVisible(boolean value) {
        this.visible = value;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Id and title may be null; nothing here checks them.
     */
    public BaseHomeFeedItem(int feedType, String id, String title) {
        super();
        this.feedType = feedType;
        this.id = id;
        this.title = title;
    }
}
