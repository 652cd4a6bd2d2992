package in.decathlon.allforsport.common.data.nebulaPojo;

/**
 * Answer of the opt-in update. The app reads nothing from it.
 */
public class OptinUpdateResponse {
}
