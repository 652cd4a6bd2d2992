/*
 * A single shared empty request body; INSTANCE and EMPTY_INSTANCE refer to the same object.
 */
package in.decathlon.allforsport.common.data.nebulaPojo;

public final class EmptyRequest {
    private EmptyRequest() {}

    public static final EmptyRequest INSTANCE = new EmptyRequest();
    public static EmptyRequest EMPTY_INSTANCE = EmptyRequest.INSTANCE;
}
