/*
 * Row model for one junior in the juniors list. Id, display name, editable flag and age are fixed
 * when the object is built, while the sports list is set afterwards.
 */
package in.decathlon.allforsport.home.profile.juniorProfile;

import java.util.ArrayList;

public class JuniorItem {

    private final String juniorId;
    private final String juniorName;
    private final boolean editable;
    private final int age;
    /**
     * Null until setSports runs; the getter returns this same list object rather than a copy.
     */
    private ArrayList<String> sports;

    public JuniorItem(String juniorId, String juniorName, boolean editable, int age) {
        this.juniorId = juniorId;
        this.juniorName = juniorName;
        this.editable = editable;
        this.age = age;
    }

    public String getJuniorId() {
        return juniorId;
    }

    public String getJuniorName() {
        return juniorName;
    }

    public boolean isEditable() {
        return editable;
    }

    public ArrayList<String> getSports() {
        return sports;
    }

    public void setSports(ArrayList<String> sports) {
        this.sports = sports;
    }

    public int getAge() {
        return age;
    }
}
