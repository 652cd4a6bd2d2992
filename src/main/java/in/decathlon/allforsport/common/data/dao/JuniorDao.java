/*
 * Room access to the cached juniors. Each query returns an RxJava Single that does its work when
 * subscribed; nukeTable is a plain blocking call.
 */
package in.decathlon.allforsport.common.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import in.decathlon.allforsport.common.data.entity.JuniorInfo;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface JuniorDao {

    /**
     * With REPLACE, a junior whose id already has a row overwrites that row. The Single gives one
     * row id per junior.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<List<Long>> insert(ArrayList<JuniorInfo> junior);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    Single<Integer> updateJuniorInfo(JuniorInfo juniorInfo);

    /**
     * The Single gives the number of rows deleted: 1 for a stored id, 0 for an unknown one.
     */
    @Query("DELETE FROM junior where id=:id")
    Single<Integer> deleteJunior(String id);

    @Query("DELETE FROM junior")
    void nukeTable();

    /**
     * For an unknown id, the Single fails with Room's EmptyResultSetException instead of emitting
     * null.
     */
    @Query("SELECT * from junior where id=:id")
    Single<JuniorInfo> getJuniorFromID(String id);

    @Query("SELECT * FROM junior")
    Single<List<JuniorInfo>> getAllJunior();

    @Query("SELECT COUNT() from junior")
    Single<Integer> getCont();
}
