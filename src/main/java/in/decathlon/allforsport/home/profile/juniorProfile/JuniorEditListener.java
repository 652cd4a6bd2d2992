package in.decathlon.allforsport.home.profile.juniorProfile;

/**
 * Callbacks from the edit bottom sheet. The id may be empty if the sheet had no arguments.
 */
public interface JuniorEditListener {

    /**
     * get junior id and open edit screen
     *
     * @param juniorID junior id
     */
    void onEditClick(String juniorID);

    /**
     * get junior id and delete junior
     *
     * @param juniorID junior id
     */
    void onDeleteClick(String juniorID);
}
