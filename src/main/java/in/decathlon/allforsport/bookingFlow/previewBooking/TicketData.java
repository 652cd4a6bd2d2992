/*
 * Immutable value for one previewed ticket: its name, attendee count and base price, with value
 * equality over all three fields.
 */
package in.decathlon.allforsport.bookingFlow.previewBooking;

public final class TicketData {
    private final String name;
    private final int attendee;
    private final double basePrice;

    public TicketData(String name, int attendee, double basePrice) {
        this.name = name;
        this.attendee = attendee;
        this.basePrice = basePrice;
    }

    public final int getAttendee() {
        return attendee;
    }

    public final double getBasePrice() {
        return basePrice;
    }

    public final String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TicketData) {
                TicketData other = (TicketData) o;
                // Names are compared null-safely and prices with Double.compare, so NaN equals NaN
                // and 0.0 differs from -0.0, consistent with Double.hashCode in hashCode.
                if ((name == null ? other.name == null : name.equals(other.name)) && attendee == other.attendee
                        && Double.compare(basePrice, other.basePrice) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        // Standard 31-multiplier combination; a null name contributes 0, so equal objects always
        // hash equally.
        return ((name != null ? name.hashCode() : 0) * 31 + attendee) * 31 + Double.hashCode(basePrice);
    }

    @Override
    public String toString() {
        return "TicketsData(name=" + name + ", attendee=" + attendee + ", basePrice=" + basePrice + ")";
    }
}
