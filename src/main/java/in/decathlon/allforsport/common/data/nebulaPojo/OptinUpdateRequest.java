package in.decathlon.allforsport.common.data.nebulaPojo;

/**
 * Request body of the opt-in update: whether the user agrees to receive news. Gson uses the field
 * name as the key.
 */
public class OptinUpdateRequest {

    private boolean value;

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
