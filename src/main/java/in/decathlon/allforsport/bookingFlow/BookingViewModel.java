package in.decathlon.allforsport.bookingFlow;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import timber.log.Timber;

/**
 * BookingActivity's view model: hands the activity each payment the preview asks for
 * ("launch_payment" on {@link LoginEvents}), and sends the gateway's answer back to the preview
 * on {@link BookingBus} ("Booking_confirmed" once paid, which confirms the booking on the server).
 */
public final class BookingViewModel extends BaseViewModel<AppRepository> {
    private final MutableLiveData<Bundle> paymentLiveData = new MutableLiveData<>();

    public BookingViewModel(AppRepository repository, SchedulerProvider schedulers) {
        super(repository);
        addDisposables(LoginEvents.INSTANCE.toFlowable()
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(event -> {
                    if ("launch_payment".equals(event.getEvent())) paymentLiveData.setValue(event.getBundle());
                }, Timber::e));
    }

    /** The payment to open: name, email, contact, booking_id, order_id. */
    public MutableLiveData<Bundle> getPaymentLiveData() {
        return paymentLiveData;
    }

    public void onPaymentResult(boolean paid) {
        paymentLiveData.setValue(null);
        BookingBus.INSTANCE.post(new PaymentEvent(paid ? "Booking_confirmed" : "Payment_failed"));
    }
}
