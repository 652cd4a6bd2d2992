/*
 * Defines the app's Room database: seven entity tables at schema version 5, plus one migration per
 * version step from 1 to 5. When a device holds an older version, Room runs the matching Migration
 * objects in sequence, and each one applies raw SQL to the open database. Room's generated
 * subclass implements the abstract DAO getters, and callers reach every table through those
 * getters.
 */
package in.decathlon.allforsport.common.data;

import androidx.annotation.Keep;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import in.decathlon.allforsport.common.data.dao.FamilyMemberInfoDao;
import in.decathlon.allforsport.common.data.dao.GenericDataDao;
import in.decathlon.allforsport.common.data.dao.JuniorDao;
import in.decathlon.allforsport.common.data.dao.RecentLocationDao;
import in.decathlon.allforsport.common.data.dao.RecentTribeSearchedDao;
import in.decathlon.allforsport.common.data.dao.SportsDao;
import in.decathlon.allforsport.common.data.dao.UserInfoDao;
import in.decathlon.allforsport.common.data.entity.FamilyMemberInfo;
import in.decathlon.allforsport.common.data.entity.GenericData;
import in.decathlon.allforsport.common.data.entity.JuniorInfo;
import in.decathlon.allforsport.common.data.entity.RecentLocationInfo;
import in.decathlon.allforsport.common.data.entity.RecentSearchTribe;
import in.decathlon.allforsport.common.data.entity.SportsData;
import in.decathlon.allforsport.common.data.entity.UserInfo;

@Keep
@Database(entities = {FamilyMemberInfo.class, SportsData.class, JuniorInfo.class, UserInfo.class, RecentLocationInfo.class, GenericData.class, RecentSearchTribe.class}, version = AppDatabase.DATABASE_VERSION)
public abstract class AppDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "platform_base";
    // These table names are reused in the migration SQL below. TARGET names a table that is no
    // longer among the entities.
    public static final String FAMILY_MEMBER = "FamilyMember";
    public static final String USER_INFO = "UserInfo";
    public static final String RECENT_LOCATION = "recent_location";
    public static final String SPORTS = "sports";
    public static final String GENERIC = "GenericData";
    public static final String JUNIOR = "junior";
    public static final String RECENT_TRIBE_SEARCH = "recent_tribe_searches";
    public static final String TARGET = "target";
    // Room compares this value with the version stored on the device. For example, a version-3
    // database runs MIGRATION_3_4 and then MIGRATION_4_5 to reach 5.
    static final int DATABASE_VERSION = 5;

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite only accepts ADD COLUMN with NOT NULL when a non-null DEFAULT is given.
            // Existing rows receive 0 for each of these four counters.
            database.execSQL("ALTER TABLE UserInfo " + " ADD COLUMN isVerified INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE UserInfo " + " ADD COLUMN reputation INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE UserInfo " + " ADD COLUMN followersCount INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE UserInfo " + " ADD COLUMN followingCount INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Removes the table named by TARGET. It is not in the entity list, so Room no longer
            // expects it after version 3.
            database.execSQL("DROP TABLE " + TARGET);
        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE " + USER_INFO + " " + " ADD COLUMN groupsCount INTEGER  NOT NULL DEFAULT 0");
            // Unlike groupsCount, role is nullable, so existing rows keep NULL.
            database.execSQL("ALTER TABLE " + USER_INFO + " " + " ADD COLUMN role TEXT DEFAULT NULL");
            // Creates the table for RecentSearchTribe, with id as the text primary key. The column
            // names, types and nullability have to match what Room expects for that entity,
            // because Room checks the schema after a migration. IF NOT EXISTS leaves an existing
            // table in place.
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + RECENT_TRIBE_SEARCH + "` " +
                    "(`id` TEXT NOT NULL, `type` TEXT, `content` TEXT, `name` TEXT, `picture` TEXT, `title` TEXT, " +
                    "`postType` TEXT, `userID` TEXT, `verified` INTEGER, `userPicture` TEXT, `gender` TEXT, `displayName` TEXT, " +
                    "`userTitle` TEXT, `userName` TEXT, PRIMARY KEY(`id`))");

        }
    };

    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Rebuilds UserInfo from scratch rather than altering it, so every stored user row is
            // discarded. The new table is keyed by cardNo and includes the isEventCreator column.
            database.execSQL("DROP TABLE `UserInfo`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`cardNo` TEXT NOT NULL, `email` TEXT, `firstName` TEXT," +
                    " `lastName` TEXT, `middleName` TEXT, `dob` TEXT, `countryCode` TEXT, `gender` TEXT, `language` TEXT, `mobileNumber` TEXT, " +
                    "`sports` TEXT, `targets` TEXT, `levels` TEXT, `profilePicURL` TEXT, `title` TEXT, `aboutUser` TEXT, `isEventCreator` INTEGER NOT NULL, " +
                    "`isVerified` INTEGER NOT NULL, `reputation` INTEGER NOT NULL, `followersCount` INTEGER NOT NULL, `followingCount` INTEGER NOT NULL, " +
                    "`groupsCount` INTEGER NOT NULL, `role` TEXT, PRIMARY KEY(`cardNo`))");
            // These four tables keep their structure and only lose their rows. The recent_location
            // and GenericData tables are left untouched.
            database.execSQL("DELETE FROM `sports`");
            database.execSQL("DELETE FROM `FamilyMember`");
            database.execSQL("DELETE FROM `junior`");
            database.execSQL("DELETE FROM `recent_tribe_searches`");
        }
    };

    // Each getter returns the DAO for one entity table.
    public abstract FamilyMemberInfoDao getFamilyMemberInfoDao();

    public abstract UserInfoDao getUserInfoDao();

    public abstract RecentLocationDao getRecentLocationDao();

    public abstract SportsDao getSportsDao();

    public abstract GenericDataDao getGenericDataDao();

    public abstract JuniorDao getJuniorDao();

    public abstract RecentTribeSearchedDao getRecentTribeSearchedDao();
}
