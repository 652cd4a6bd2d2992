/*
 * The three phases a load reports through NetworkState.getStatus.
 */
package in.decathlon.allforsport.home.explore.paging;

public enum LoadState {
    RUNNING,
    SUCCESS,
    FAILED
}
