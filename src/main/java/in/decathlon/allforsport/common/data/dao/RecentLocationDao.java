/*
 * Declares Room access for the `recent_location` table: asynchronous insert, delete-by-entity and
 * read-all, plus a synchronous delete of every row.
 */
package in.decathlon.allforsport.common.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import in.decathlon.allforsport.common.data.entity.RecentLocationInfo;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface RecentLocationDao {
    /**
     * Table name as a constant; the query strings below repeat the literal rather than referencing
     * it.
     */
    String tableName = "recent_location";

    @Delete
    Single<Integer> delete(RecentLocationInfo recentLocationInfo);

    @Query("SELECT * FROM recent_location")
    Single<List<RecentLocationInfo>> getAllData();

    /**
     * Uses the default conflict handling, so inserting a duplicate key fails the Single.
     */
    @Insert
    Single<Long> insert(RecentLocationInfo recentLocationInfo);

    @Query("DELETE FROM recent_location")
    void nukeTable();
}
