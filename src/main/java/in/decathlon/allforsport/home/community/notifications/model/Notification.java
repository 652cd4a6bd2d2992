/*
 * Mutable notification record whose identity is its required id: display fields such as subtitle,
 * sender, image URL, deep link and count are set after construction, while equality, hashing and
 * toString look only at the id.
 */
package in.decathlon.allforsport.home.community.notifications.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Notifications model
 */
public final class Notification {
    /**
     * Final and checked non-null in the constructor; the only field that defines equality.
     */
    private final String id;
    private String deepLink;
    private String subtitle;

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getSender() {
        return sender;
    }

    public final int getCount() {
        return count;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private String imageUrl;
    private String sender;
    /**
     * Defaults to 0, and the string fields to null, until their setters run.
     */
    private int count;

    public final String getDeepLink() {
        return deepLink;
    }

    public final String getId() {
        return id;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public Notification(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
    }

    public final void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setSender(String sender) {
        this.sender = sender;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        // Two notifications with id "a" are equal even if one has subtitle "x" and the other none,
        // so lists and sets treat them as the same item.
        if (this != o) {
            if (o instanceof Notification) {
                if (Intrinsics.areEqual(id, ((Notification) o).id) ) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String currentId = id;
        if (currentId != null) {
            return currentId.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        // Only the id appears, for example Notification(id=42).
        return ("Notification(id=" + id) + ")";
    }
}
