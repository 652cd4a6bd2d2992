package in.decathlon.allforsport.common.data.dao;

import i.b.o_2;

import in.decathlon.allforsport.common.data.entity.RecentSearchTribe;

import java.util.List;

public interface RecentTribeSearchedDao {
    /**
     * Unlike insert and getAllData, delete returns nothing, so callers get no deleted count.
     */
    void delete(String uuid);

    o_2<List<RecentSearchTribe>> getAllData();

    o_2<Long> insert(RecentSearchTribe recentSearchTribe);

    void nukeTable();
}
