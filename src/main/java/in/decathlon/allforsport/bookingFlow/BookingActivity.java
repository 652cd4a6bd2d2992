/*
 * Starts from an intent built by createIntent, whose extras also become the navigation graph's
 * start arguments, so the first step reads them under the same keys. The start destination is
 * chosen in code from the slot type before the graph is set. The view model's payment LiveData
 * drives PaymentGateway, and the gateway's two callbacks report back through the view model, which
 * clears the pending payment.
 */
package in.decathlon.allforsport.bookingFlow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.core.base.BaseActivity;
import in.decathlon.allforsport.home.explore.eventsdetail.DaySlot;

import java.util.ArrayList;

import javax.inject.Inject;

import stub.payment.PaymentGateway;

/**
 * Hosts the booking flow of one service. The slot type picks the first step: 1 an event's
 * tickets, 2 a class pack's months, 3 a facility's slots; the extras become that step's
 * arguments. It also opens the payment gateway when the preview asks for a payment.
 */
public final class BookingActivity extends BaseActivity implements PaymentGateway.PaymentResultListener {

    @Inject
    public BookingSlotViewModelFactory viewModelFactory;

    private BookingViewModel viewModel;

    public static Intent createIntent(BookingSlot bookingSlot, ArrayList<DaySlot> classSchedules, Context context, String sportsCategory) {
        return new Intent(context, BookingActivity.class)
                .putExtra("booking_header_data", bookingSlot)
                .putParcelableArrayListExtra("timing_data", classSchedules)
                .putExtra("sports_category", sportsCategory);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        // Built through the injected factory, so the same view model, and with it its bus
        // subscription, outlives configuration changes.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(BookingViewModel.class);
        // Assumes the layout hosts a NavHostFragment under this id; otherwise the cast fails.
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.events_booking_nav_frag);
        NavController navController = host.getNavController();
        BookingSlot bookingSlot = getIntent().getParcelableExtra("booking_header_data");
        NavGraph graph = navController.getNavInflater().inflate(R.navigation.nav_booking);
        // Set before setGraph so the chosen fragment is the first one created; for example, slot
        // type 3 starts at the facility preview, and type 1 or any unknown type at the events
        // step.
        graph.setStartDestination(startDestination(bookingSlot.getSlotType()));
        navController.setGraph(graph, getIntent().getExtras());
        // The view model resets the value to null after each result, so a value delivered again
        // after rotation does not reopen the gateway.
        viewModel.getPaymentLiveData().observe(this, payment -> {
            if (payment != null) PaymentGateway.open(this, payment, this);
        });
    }

    static int startDestination(int slotType) {
        switch (slotType) {
            case 2:
                return R.id.schedule_booking_navigation;
            case 3:
                return R.id.previewFacilityFragment;
            default:
                return R.id.events_booking_Navigation;
        }
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        viewModel.onPaymentResult(true);
    }

    @Override
    public void onPaymentError(int code, String description) {
        viewModel.onPaymentResult(false);
        // The gateway's description is shown as given; the code is not used.
        showErrorText(description);
    }
}
