package in.decathlon.allforsport.bookingFlow.events.selectTicket;

import androidx.lifecycle.u;

import in.decathlon.allforsport.common.data.apiresponse.eventBooking.SelectTicketResponse;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import java.util.ArrayList;

/**
 * Keeps its own reference to the repository even though the same instance also goes to the base
 * class.
 */
public final class SelectTicketViewModel extends BaseViewModel<AppRepository> {
    private final AppRepository repository;
    private final SchedulerProvider schedules;
    private final u<ArrayList<TicketItem>> ticketsLiveData;

    public SelectTicketViewModel(AppRepository repository, SchedulerProvider schedules) {
        super(repository);
        this.repository = repository;
        this.schedules = schedules;
        ticketsLiveData = new u<>();
    }

    /**
     * Builds one TicketItem per response, in response order. An empty response still yields an
     * empty list that is handed on, and a null list throws at the loop.
     */
    private void buildTicketList(ArrayList<SelectTicketResponse> list) {
        ArrayList<TicketItem> ticketItemList = new ArrayList<>();
        // Available count example: total 50 and booked 12 gives 38. Nothing clamps it, so booked
        // above total gives a negative count.
        for (SelectTicketResponse ticket : list) {
            // available tickets = total minus already booked
            ticketItemList.add(new TicketItem(ticket.getTicket_id(), ticket.getTicket_name(), ticket.getTotal_tickets(),
                    ticket.getTotal_tickets() - ticket.getBooked_tickets(), ticket.getTotal_price(),
                    ticket.getMax_participants()));
        }
        ticketsLiveData.n(ticketItemList);
    }

    /**
     * Always returns the same instance, created in the constructor.
     */
    public final u<ArrayList<TicketItem>> getTicketsLiveData() {
        return ticketsLiveData;
    }

    /**
     * The handlers below set the default loader flag to TRUE first, then back to FALSE on either a
     * list or a Throwable. Both outcomes therefore reset it. Only a list reaches buildTicketList,
     * and errors go to ErrorLogger.INSTANCE.
     */
    public final void loadTickets(String id) {
        i.b.u.b disposable = repository.getTicketDetails(id)
                .r(schedules.computationScheduler())
                .n(schedules.mainThreadScheduler())
                .f(new i.b.w.d_2<i.b.u.b>() {
                    @Override
                    public final void d(i.b.u.b subscription) {
                        getDefaultLoaderLiveData().k(Boolean.TRUE);
                    }
                })
                .g(new i.b.w.d_2<ArrayList<SelectTicketResponse>>() {
                    @Override
                    public final void d(ArrayList<SelectTicketResponse> list) {
                        getDefaultLoaderLiveData().k(Boolean.FALSE);
                    }
                })
                .e(new i.b.w.d_2<Throwable>() {
                    @Override
                    public final void d(Throwable error) {
                        getDefaultLoaderLiveData().k(Boolean.FALSE);
                    }
                })
                .p(new i.b.w.d_2<ArrayList<SelectTicketResponse>>() {
                    @Override
                    public final void d(ArrayList<SelectTicketResponse> list) {
                        buildTicketList(list);
                    }
                }, ErrorLogger.INSTANCE);
        // The disposable is handed to the base class through addDisposables rather than kept in a
        // field here.
        addDisposables(disposable);
    }
}
