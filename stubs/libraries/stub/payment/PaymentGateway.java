package stub.payment;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain stand-in for the payment gateway that the booking flow opens for a paid booking (a
 * payment service that can't be had here). It takes the order and the payer's details and
 * answers at once, on the caller's thread: unpaid, always. Only code among the tests may make it
 * answer paid (the private field {@code paid}); nothing in the app can.
 */
public final class PaymentGateway {

    /** What the gateway answers when it closes. */
    public interface PaymentResultListener {
        void onPaymentSuccess(String paymentId);

        void onPaymentError(int code, String description);
    }

    public static final int PAYMENT_CANCELLED = 0;

    private static boolean paid;

    private PaymentGateway() {
    }

    /** Opens the payment of the order (options: order_id, name, email, contact) and answers the listener. */
    public static void open(Activity activity, Bundle options, PaymentResultListener listener) {
        String orderId = options.getString("order_id");
        if (paid && orderId != null && !orderId.isEmpty()) {
            listener.onPaymentSuccess("pay_" + orderId);
        } else {
            listener.onPaymentError(PAYMENT_CANCELLED, "Payment not completed");
        }
    }
}
