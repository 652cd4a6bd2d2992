/*
 * Builds an int array once at class load, indexed by LoadState ordinal, where FAILED gives 1,
 * SUCCESS gives 2 and any other state gives 0.
 */
package in.decathlon.allforsport.home.explore.reviewRating;

import in.decathlon.allforsport.home.explore.paging.LoadState;

/* Maps Status ordinals to switch case indices. */
public final class ReviewStateSwitchMapHolder {
    public static final int[] STATUS_SWITCH_MAP;

    static {
        int[] mapping = new int[LoadState.values().length];
        STATUS_SWITCH_MAP = mapping;
        mapping[LoadState.FAILED.ordinal()] = 1;
        STATUS_SWITCH_MAP[LoadState.SUCCESS.ordinal()] = 2;
    }
}
