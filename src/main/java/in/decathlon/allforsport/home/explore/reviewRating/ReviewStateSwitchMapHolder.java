package in.decathlon.allforsport.home.explore.reviewRating;

import in.decathlon.allforsport.home.explore.network.Status;

/* Maps Status ordinals to switch case indices. */
public final class ReviewStateSwitchMapHolder {
    public static final int[] STATUS_SWITCH_MAP;

    static {
        int[] mapping = new int[Status.values().length];
        STATUS_SWITCH_MAP = mapping;
        mapping[Status.FAILED.ordinal()] = 1;
        STATUS_SWITCH_MAP[Status.SUCCESS.ordinal()] = 2;
    }
}
