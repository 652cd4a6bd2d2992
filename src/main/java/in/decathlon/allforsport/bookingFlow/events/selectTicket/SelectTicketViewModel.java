/*
 * Fetches the ticket types for one event from the repository and publishes them to the UI as a
 * list of TicketItem through LiveData. loadTickets runs the repository call on the computation
 * scheduler and delivers results on the main-thread scheduler. It turns the base class loader flag
 * on at subscription and off on success or error. On success it hands the response to
 * buildTicketList, which maps each entry and sets the LiveData value. An error is logged by
 * ErrorLogger and leaves ticketsLiveData holding its previous value.
 */
package in.decathlon.allforsport.bookingFlow.events.selectTicket;

import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.common.data.apiresponse.eventBooking.SelectTicketResponse;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import java.util.ArrayList;

public final class SelectTicketViewModel extends BaseViewModel<AppRepository> {
    private final AppRepository repository;
    private final SchedulerProvider schedules;
    private final MutableLiveData<ArrayList<TicketItem>> ticketsLiveData;

    public SelectTicketViewModel(AppRepository repository, SchedulerProvider schedules) {
        super(repository);
        this.repository = repository;
        this.schedules = schedules;
        ticketsLiveData = new MutableLiveData<>();
    }

    /**
     * Builds a fresh list on each call, so observers receive a new list rather than a mutated one,
     * and an empty response still publishes an empty list; for example 50 total and 12 booked
     * gives 38 available.
     */
    private void buildTicketList(ArrayList<SelectTicketResponse> list) {
        ArrayList<TicketItem> ticketItemList = new ArrayList<>();
        for (SelectTicketResponse ticket : list) {
            // available tickets = total minus already booked
            ticketItemList.add(new TicketItem(ticket.getTicket_id(), ticket.getTicket_name(), ticket.getTotal_tickets(),
                    ticket.getTotal_tickets() - ticket.getBooked_tickets(), ticket.getTotal_price(),
                    ticket.getMax_participants()));
        }
        // setValue must be called on the main thread, and the observeOn main-thread scheduler
        // above is what places this call there.
        ticketsLiveData.setValue(ticketItemList);
    }

    public final MutableLiveData<ArrayList<TicketItem>> getTicketsLiveData() {
        return ticketsLiveData;
    }

    public final void loadTickets(String id) {
        io.reactivex.disposables.Disposable disposable = repository.getTicketDetails(id)
                .subscribeOn(schedules.computationScheduler())
                .observeOn(schedules.mainThreadScheduler())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public final void accept(io.reactivex.disposables.Disposable subscription) {
                        // postValue lets the loader flag be set from whichever thread delivers
                        // this callback.
                        getDefaultLoaderLiveData().postValue(Boolean.TRUE);
                    }
                })
                .doOnSuccess(new io.reactivex.functions.Consumer<ArrayList<SelectTicketResponse>>() {
                    @Override
                    public final void accept(ArrayList<SelectTicketResponse> list) {
                        getDefaultLoaderLiveData().postValue(Boolean.FALSE);
                    }
                })
                .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        getDefaultLoaderLiveData().postValue(Boolean.FALSE);
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<ArrayList<SelectTicketResponse>>() {
                    @Override
                    public final void accept(ArrayList<SelectTicketResponse> list) {
                        buildTicketList(list);
                    }
                }, ErrorLogger.INSTANCE);
        // Hands the subscription to the base class; if it were dropped here, nothing else would
        // hold the Disposable for this request.
        addDisposables(disposable);
    }
}
