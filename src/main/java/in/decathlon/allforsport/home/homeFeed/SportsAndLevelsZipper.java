/*
 * Combines the sports list and the levels list into one Pair, with sports first and levels second,
 * for Single.zip in loadSportsAndLevels. Zip calls it only once both Singles have succeeded, and
 * the view model then reads values.first and values.second.
 */
package in.decathlon.allforsport.home.homeFeed;

import android.util.Pair;

import io.reactivex.functions.BiFunction;

import in.decathlon.allforsport.common.data.entity.GenericData;
import in.decathlon.allforsport.common.data.entity.SportsData;

import java.util.List;

final class SportsAndLevelsZipper<T1, T2, R> implements BiFunction<List<? extends SportsData>, List<? extends GenericData>, Pair<List<? extends SportsData>, List<? extends GenericData>>> {
    public static final SportsAndLevelsZipper instance = new SportsAndLevelsZipper();

    SportsAndLevelsZipper() {
    }

    @Override
    public final Pair<List<? extends SportsData>, List<? extends GenericData>> apply(List<? extends SportsData> sports, List<? extends GenericData> levelList) {
        return Pair.create(sports, levelList);
    }
}
