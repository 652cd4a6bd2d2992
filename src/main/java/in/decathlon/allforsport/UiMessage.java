package in.decathlon.allforsport;

/**
 * A message for the screen: a string resource id, or a text (for example the server's error
 * description) when one is set.
 */
public class UiMessage {

    private int messageResId;

    private String message;

    public UiMessage(int messageResId) {
        this.messageResId = messageResId;
    }

    public int getMessageResId() {
        return messageResId;
    }

    public void setMessageResId(int messageResId) {
        this.messageResId = messageResId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
