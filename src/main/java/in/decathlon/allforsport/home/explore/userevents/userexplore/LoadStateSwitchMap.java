/*
 * Lookup table for switch statements that maps each LoadState ordinal to a case number: RUNNING to
 * 1, SUCCESS to 2, FAILED to 3. Any other constant keeps the array default 0.
 */
package in.decathlon.allforsport.home.explore.userevents.userexplore;

import in.decathlon.allforsport.home.explore.paging.LoadState;

public final class LoadStateSwitchMap {
    /**
     * Sized from values(), so there is one slot per constant.
     */
    public static final int[] $SwitchMap$in$decathlon$allforsport$home$explore$state$LoadState = new int[LoadState.values().length];

    static {
        $SwitchMap$in$decathlon$allforsport$home$explore$state$LoadState[LoadState.RUNNING.ordinal()] = 1;
        $SwitchMap$in$decathlon$allforsport$home$explore$state$LoadState[LoadState.SUCCESS.ordinal()] = 2;
        $SwitchMap$in$decathlon$allforsport$home$explore$state$LoadState[LoadState.FAILED.ordinal()] = 3;
    }
}
