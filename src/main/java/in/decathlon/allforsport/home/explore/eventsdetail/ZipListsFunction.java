/*
 * Combines the sports list and the levels list into one Kotlin Pair, so that Single.zip in
 * EventsDetailViewModel can emit both results as a single value. One shared INSTANCE is used,
 * since the function keeps no state.
 */
package in.decathlon.allforsport.home.explore.eventsdetail;

import in.decathlon.allforsport.common.data.entity.GenericData;
import in.decathlon.allforsport.common.data.entity.SportsData;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.BiFunction;

import java.util.List;

final class ZipListsFunction<T1,T2,R> implements BiFunction<List<? extends SportsData>,
        List<? extends GenericData>, Pair<? extends List<? extends SportsData>,? extends List<? extends GenericData>>> {
    public static final ZipListsFunction INSTANCE = new ZipListsFunction();
    @Override
    public Pair<List<? extends SportsData>, List<? extends GenericData>> apply(List<? extends SportsData> sportsData,
                                                      List<? extends GenericData> genericData) {
        // Both lists must be non-null; a null list throws before the pair is built.
        Intrinsics.checkParameterIsNotNull(sportsData, "sportsData");
        Intrinsics.checkParameterIsNotNull(genericData, "genericData");
        return new Pair<>(sportsData, genericData);
    }
}
