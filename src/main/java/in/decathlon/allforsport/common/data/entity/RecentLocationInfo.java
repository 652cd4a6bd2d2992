/*
 * Room entity for one recent location: two doubles for the coordinates, two address lines and a
 * generated row key. Room reads and writes every column through the getters and setters.
 */
package in.decathlon.allforsport.common.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A location the user picked, kept in table recent_location. count is the row key: 0 lets the
 * database assign the next one on insert.
 */
@Entity(tableName = "recent_location")
public class RecentLocationInfo {
    @PrimaryKey(autoGenerate = true)
    private long count;
    /**
     * The coordinates are stored as given, as SQLite REAL values; nothing here checks their range.
     */
    private double latitude;
    private double longitude;
    private String primaryAddress;
    private String secondaryAddress;

    public long getCount() {
        return count;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPrimaryAddress() {
        return primaryAddress;
    }

    public String getSecondaryAddress() {
        return secondaryAddress;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPrimaryAddress(String primaryAddress) {
        this.primaryAddress = primaryAddress;
    }

    public void setSecondaryAddress(String secondaryAddress) {
        this.secondaryAddress = secondaryAddress;
    }
}
