package in.decathlon.allforsport.common.data.dao;

import i.b.o_2;

import in.decathlon.allforsport.common.data.entity.RecentLocationInfo;

import java.util.List;

public interface RecentLocationDao {
    /**
     * Table name used by this DAO's queries, which hard-code the same string.
     */
    String tableName = "recent_location";

    o_2<Integer> delete(RecentLocationInfo recentLocationInfo);

    o_2<List<RecentLocationInfo>> getAllData();

    o_2<Long> insert(RecentLocationInfo recentLocationInfo);

    void nukeTable();
}
