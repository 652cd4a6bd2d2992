/*
 * Gives the signed-in user's row once through a Single or, for screens that follow changes,
 * through LiveData that Room refreshes after each write to UserInfo.
 */
package in.decathlon.allforsport.common.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import in.decathlon.allforsport.common.data.entity.UserInfo;

import io.reactivex.Single;

/**
 * The table holds the signed-in user only, so the reads take its one row.
 */
@Dao
public interface UserInfoDao {

    @Query("SELECT * FROM UserInfo LIMIT 1")
    Single<UserInfo> getUserInfo();

    @Query("SELECT * FROM UserInfo LIMIT 1")
    LiveData<UserInfo> loadUserInfo();

    @Query("SELECT role FROM UserInfo LIMIT 1")
    LiveData<String> getUserRole();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<Long> insertUserInfo(UserInfo userInfo);

    /**
     * Room matches the row by primary key; the Single gives 0 when no stored row has that key.
     */
    @Update
    Single<Integer> update(UserInfo userInfo);

    @Query("DELETE FROM UserInfo")
    void nukeTable();
}
