/*
 * Immutable id and name pair for a topic chosen on the create-club screen, with value equality
 * over both fields.
 */
package in.decathlon.allforsport.home.community.clubs.createClub;

public final class TopicData {
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String id;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String name;
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getId() {
        return id;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getName() {
        return name;
    }
    
    public TopicData(@org.jetbrains.annotations.NotNull()
    java.lang.String id, @org.jetbrains.annotations.NotNull()
    java.lang.String name) {
        super();
        this.id = id;
        this.name = name;
    }
    
    /**
     * Two topics are equal only when both id and name match; CreateClubViewModel.removeTopic
     * relies on this, while its duplicate check compares ids alone.
     */
    @java.lang.Override()
    public boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object p1) {
        if (this != p1) {
            if (p1 instanceof TopicData) {
                TopicData other = (TopicData) p1;
                if (java.util.Objects.equals(id, other.id) && java.util.Objects.equals(name, other.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @java.lang.Override()
    public int hashCode() {
        // Computes 31 times the id hash plus the name hash, so equal topics always hash alike; the
        // null checks give 0 for a missing field.
        int result = (id != null ? id.hashCode() : 0) * 31;
        return result + (name != null ? name.hashCode() : 0);
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.String toString() {
        return "TopicData(id=" + id + ", name=" + name + ")";
    }
}
