/*
 * Mutable holder for the values shown on a booking preview: quantity, amount, total price and tax,
 * plus text for title, label, subtitle, note and time. Each field has a plain getter and setter
 * with no validation and no derived values. Text fields start as empty strings and numbers start
 * at zero until set.
 */
package in.decathlon.allforsport.bookingFlow.previewBooking;

public final class PreviewBookingData {
    private int quantity;
    private double amount;
    private double totalPrice;
    /**
     * The empty-string defaults mean text getters return non-null unless a setter has stored null.
     */
    private String title = "";
    private String label = "";
    private String subtitle = "";
    private String note = "";
    private String time = "";
    /**
     * Kept separate from amount and totalPrice; nothing here computes one from the others, so
     * callers must keep them consistent.
     */
    private double taxAmount;

    public final int getQuantity() {
        return quantity;
    }

    public final String getTitle() {
        return title;
    }

    public final String getNote() {
        return note;
    }

    public final String getLabel() {
        return label;
    }

    public final double getAmount() {
        return amount;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final double getTotalPrice() {
        return totalPrice;
    }

    public final String getTime() {
        return time;
    }

    public final double getTaxAmount() {
        return taxAmount;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setAmount(double amount) {
        this.amount = amount;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }
}
