/*
 * Room access to the cached sports list: a full read, a LIKE search on the name, a name lookup by
 * ids, a bulk replace and a clear.
 */
package in.decathlon.allforsport.common.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import in.decathlon.allforsport.common.data.entity.SportsData;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface SportsDao {

    @Query("SELECT * FROM sports")
    Single<List<SportsData>> getAllSports();

    /**
     * The pattern is a LIKE pattern; callers wrap the search text in '%'.
     */
    @Query("SELECT * FROM sports WHERE sportName LIKE :searchPattern")
    Single<List<SportsData>> getSportBasedOnSearch(String searchPattern);

    /**
     * Room expands :ids into one placeholder per element. With no ORDER BY, the names need not
     * come back in the order of ids, and an id with no row adds nothing.
     */
    @Query("SELECT sportName FROM sports WHERE id IN (:ids)")
    Single<List<String>> getSportsListByIds(List<String> ids);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<List<Long>> insert(List<SportsData> sportsData);

    @Query("DELETE FROM sports")
    void nukeTable();
}
