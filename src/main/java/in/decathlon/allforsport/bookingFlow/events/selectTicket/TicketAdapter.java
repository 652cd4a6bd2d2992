/*
 * Shows a list of TicketItem rows, each with its sold-out or availability status, title and price.
 * Taps on a row's add button go to a TicketSelectListener. The click handler is set once per view
 * holder and reads the ticket at the holder's current position at click time, passing its id,
 * title, selection limit and price.
 */
package in.decathlon.allforsport.bookingFlow.events.selectTicket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.utils.AppUtils;

import java.util.ArrayList;

public final class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketViewHolder> {
    /**
     * Kept as given and read directly, so the caller should not change the list without notifying
     * the adapter.
     */
    private final ArrayList<TicketItem> tickets;
    private final TicketSelectListener listener;

    public TicketAdapter(
        ArrayList<TicketItem> tickets,
        TicketSelectListener listener
    ) {
        this.tickets = tickets;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position) {
        View itemView = holder.itemView;
        TicketItem ticket = tickets.get(position);

        // Zero or fewer available tickets means sold out. Both branches set the status text, the
        // enabled state and the add button, so a recycled row never keeps the previous ticket's
        // state.
        if (ticket.getAvailableTickets() <= 0) {
            ((AppCompatTextView) itemView.findViewById(ResourceIds.ticket_status))
                .setText(itemView.getContext().getString(R.string.soldout));
            ((ConstraintLayout) itemView.findViewById(ResourceIds.eventTicketEnabled)).setEnabled(false);
            ((AppCompatTextView) itemView.findViewById(ResourceIds.txvAdd)).setVisibility(View.GONE);
        } else {
            ((AppCompatTextView) itemView.findViewById(ResourceIds.ticket_status)).setText(itemView.getContext().getString(
                    R.string.out_of_available,
                    ticket.getAvailableTickets(), ticket.getTotalTickets()
            ));
            ((ConstraintLayout) itemView.findViewById(ResourceIds.eventTicketEnabled)).setEnabled(true);
            ((AppCompatTextView) itemView.findViewById(ResourceIds.txvAdd)).setVisibility(View.VISIBLE);
        }
        ((AppCompatTextView) itemView.findViewById(ResourceIds.ticket_name)).setText(ticket.getTicketTitle());
        ((AppCompatTextView) itemView.findViewById(ResourceIds.ticket_price)).setText(ticket.getPrice() > 0
            ? AppUtils.formatCurrency(ticket.getPrice())
            : itemView.getContext().getString(R.string.free));
    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.event_ticket_type_item, parent, false);
        return new TicketViewHolder(view);
    }

    public final class TicketViewHolder extends RecyclerView.ViewHolder {
        public TicketViewHolder(View view) {
            super(view);
            ((AppCompatTextView) view.findViewById(ResourceIds.txvAdd)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 while the holder has no valid position, for
                    // example during removal, and such clicks are ignored.
                    if (getAdapterPosition() > -1) {
                        listener.onTicketSelected(
                                tickets.get(getAdapterPosition()).getTicketId(),
                                tickets.get(getAdapterPosition()).getTicketTitle(),
                                Math.min(
                                        tickets.get(getAdapterPosition()).getMaxParticipants(),
                                        tickets.get(getAdapterPosition()).getAvailableTickets()
                                ),
                                tickets.get(getAdapterPosition()).getPrice()
                        );
                    }
                }
            });
        }
    }
}
