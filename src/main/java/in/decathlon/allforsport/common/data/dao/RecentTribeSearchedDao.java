/*
 * Declares Room access for `recent_tribe_searches`: delete by id, read all, upserting insert, and
 * clear-all. The two deletes are synchronous void calls, while reads and inserts return Single.
 */
package in.decathlon.allforsport.common.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import in.decathlon.allforsport.common.data.entity.RecentSearchTribe;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface RecentTribeSearchedDao {
    /**
     * Binds uuid to the :uuid placeholder; an id that matches no row deletes nothing.
     */
    @Query("DELETE FROM recent_tribe_searches WHERE id = :uuid")
    void delete(String uuid);

    @Query("SELECT * FROM recent_tribe_searches")
    Single<List<RecentSearchTribe>> getAllData();

    /**
     * REPLACE overwrites any existing row with a clashing key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<Long> insert(RecentSearchTribe recentSearchTribe);

    @Query("DELETE FROM recent_tribe_searches")
    void nukeTable();
}
