/*
 * Room DAO whose one query empties the FamilyMember table.
 */
package in.decathlon.allforsport.common.data.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface FamilyMemberInfoDao {

    @Query("DELETE FROM FamilyMember")
    void nukeTable();
}
