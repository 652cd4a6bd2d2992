package in.decathlon.allforsport.home.profile.bookingHistory;

/**
 * The actions of a booking card (BookingHistoryAdapter): open its details, share it, book it again.
 */
public interface BookingHistoryListener {
    void onBookingDetailRequested(String orderId, String startTimestamp, String endTimestamp, int tab,
                                  boolean confirmed, String serviceId, int serviceType);

    void onShareRequested(int serviceType, String serviceId, String serviceName, String startDate, String startTime);

    void onDetailsRequested(int serviceType, String serviceId);
}
