package in.decathlon.allforsport.bookingFlow.previewBooking;

/** The taxes and the total of a booking's price, as the tax calculation answers them. */
public final class PriceSummary {
    private final double taxes;
    private final double total;

    public PriceSummary(double taxes, double total) {
        this.taxes = taxes;
        this.total = total;
    }

    public double getTaxes() {
        return taxes;
    }

    public double getTotal() {
        return total;
    }
}
