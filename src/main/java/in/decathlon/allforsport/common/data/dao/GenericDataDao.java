package in.decathlon.allforsport.common.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import in.decathlon.allforsport.common.data.entity.GenericData;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface GenericDataDao {

    @Query("SELECT * FROM GenericData WHERE type = :type")
    Single<List<GenericData>> getDataByType(String type);

    /**
     * Looks a gender up by its name ("Male", "Female").
     */
    @Query("SELECT * FROM GenericData WHERE type = 'gender' AND name = :name LIMIT 1")
    Single<GenericData> getDataByTypeAndName(String name);

    /**
     * Looks a gender up by its id; a level, organization or status may have the same id.
     */
    @Query("SELECT * FROM GenericData WHERE type = 'gender' AND id = :id LIMIT 1")
    Single<GenericData> getDataFromID(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<List<Long>> insert(List<GenericData> genericData);

    @Query("DELETE FROM GenericData")
    void nukeTable();
}
