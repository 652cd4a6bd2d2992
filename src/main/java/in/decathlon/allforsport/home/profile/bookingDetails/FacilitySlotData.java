/*
 * Immutable value for one facility slot: a start time string, an end time string and a price.
 * Equality, hashing and the string form are all based on those three fields.
 */
package in.decathlon.allforsport.home.profile.bookingDetails;

import java.util.Objects;

public final class FacilitySlotData {
    private final String startTime;
    private final String endTime;
    private final double price;

    public FacilitySlotData(String startTime, String endTime, double price) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.price = price;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final double getPrice() {
        return price;
    }

    public final String getStartTime() {
        return startTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FacilitySlotData) {
                FacilitySlotData other = (FacilitySlotData) o;
                // Times compare null-safely. Price uses Double.compare, so NaN equals NaN and 0.0
                // differs from -0.0, which agrees with Double.hashCode below.
                if (Objects.equals(startTime, other.startTime) && Objects.equals(endTime, other.endTime)
                        && Double.compare(price, other.price) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null time hashes as 0. The fields combine as (startHash * 31 + endHash) * 31 +
        // priceHash.
        int result = (startTime != null ? startTime.hashCode() : 0) * 31;
        return (result + (endTime != null ? endTime.hashCode() : 0)) * 31 + Double.hashCode(price);
    }

    @Override
    public String toString() {
        return "FacilitySlotData(startTime=" + startTime + ", endTime=" + endTime + ", price=" + price + ")";
    }
}
