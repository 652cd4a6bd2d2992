/*
 * Combines the full sports list and the levels list in an Android Pair, used with zip so both
 * arrive before the id maps are built.
 */
package `in`.decathlon.allforsport.home.profile.editSportPreference

import android.util.Pair

import io.reactivex.functions.BiFunction

import `in`.decathlon.allforsport.common.data.entity.GenericData
import `in`.decathlon.allforsport.common.data.entity.SportsData

object SportsAndGenericsZipper :
    BiFunction<List<SportsData>, List<GenericData>, Pair<List<SportsData>, List<GenericData>>> {
    override fun apply(
        sports: List<SportsData>,
        generics: List<GenericData>
    ): Pair<List<SportsData>, List<GenericData>> = Pair.create(sports, generics)
}
