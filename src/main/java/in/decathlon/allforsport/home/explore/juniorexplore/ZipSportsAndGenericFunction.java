/*
 * Combines the sports list and the levels list from Single.zip in JuniorExploreViewModel into one
 * Pair, with sports first and levels second, so a single consumer can handle both.
 */
package in.decathlon.allforsport.home.explore.juniorexplore;

import android.util.Pair;

import in.decathlon.allforsport.common.data.entity.GenericData;
import in.decathlon.allforsport.common.data.entity.SportsData;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

final class ZipSportsAndGenericFunction<T1, T2, R> implements io.reactivex.functions.BiFunction<List<? extends SportsData>, List<? extends GenericData>, Pair<List<? extends SportsData>, List<? extends GenericData>>> {
    /**
     * Holds no state, so this single instance is reused for every zip.
     */
    public static final ZipSportsAndGenericFunction INSTANCE = new ZipSportsAndGenericFunction();

    @Override
    public final Pair<List<? extends SportsData>, List<? extends GenericData>> apply(List<? extends SportsData> sportsData, List<? extends GenericData> genericData) {
        // A null list fails here, which makes zip signal an error to SportsErrorLogger instead of
        // calling the consumer.
        Intrinsics.checkNotNullParameter(sportsData, "sportsData");
        Intrinsics.checkNotNullParameter(genericData, "genericData");
        return Pair.create(sportsData, genericData);
    }
}
