/*
 * Renders one row per TicketData with its name and formatted base price, in one of two modes
 * chosen by whether a slot list was supplied. With slots, each row gets a nested SlotsAdapter over
 * the same shared slot list, laid out by a wrapping Flexbox manager. Without slots, each row also
 * shows the attendee count times the per-attendee price. The mode is fixed per adapter because
 * slots is final.
 */
package in.decathlon.allforsport.bookingFlow.previewBooking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.bookingFlow.venue.TimeSlot;
import in.decathlon.allforsport.utils.AppUtils;

import java.util.ArrayList;

public final class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketViewHolder> {
    private final ArrayList<TicketData> ticketList;
    private final ArrayList<TimeSlot> slots;

    public TicketAdapter(ArrayList<TicketData> ticketList, ArrayList<TimeSlot> slots) {
        super();
        this.ticketList = ticketList;
        this.slots = slots;
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position) {
        View itemView = holder.itemView;
        // In slot mode every row shows the whole slots list, not a subset for that ticket.
        if (this.slots != null) {
            TextView ticketName = (AppCompatTextView) itemView.findViewById(ResourceIds.ticket_name);
            ticketName.setText(ticketList.get(position).getName());
            TextView totalAmount = (AppCompatTextView) itemView.findViewById(ResourceIds.total_amount);
            totalAmount.setText(AppUtils.formatCurrency(ticketList.get(position).getBasePrice()));
            RecyclerView slotsRecycler = (RecyclerView) itemView.findViewById(ResourceIds.slotsRecycler);
            ArrayList<TimeSlot> slots = this.slots;
            // A new SlotsAdapter and layout manager are created on every bind, so a recycled row
            // replaces its previous nested setup.
            slotsRecycler.setAdapter(new SlotsAdapter(slots));
            ViewGroup recyclerGroup = (RecyclerView) itemView.findViewById(ResourceIds.slotsRecycler);
            Context context = recyclerGroup.getContext();
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
            // Flexbox constants: wrap 1 lets slots flow onto extra lines, direction 0 is row
            // order, and align-items 4 is stretch.
            layoutManager.setFlexWrap(1);
            layoutManager.setFlexDirection(0);
            layoutManager.setAlignItems(4);
            RecyclerView recycler = (RecyclerView) itemView.findViewById(ResourceIds.slotsRecycler);
            recycler.setLayoutManager(layoutManager);
        } else {
            TextView ticketName = (AppCompatTextView) itemView.findViewById(ResourceIds.ticket_name);
            ticketName.setText(ticketList.get(position).getName());
            TextView totalAmount = (AppCompatTextView) itemView.findViewById(ResourceIds.total_amount);
            totalAmount.setText(AppUtils.formatCurrency(ticketList.get(position).getBasePrice()));
            // The per-attendee price is basePrice divided by attendee in double arithmetic, so
            // 1200 over 3 attendees gives 400. Zero attendees yields Infinity or NaN rather than
            // an exception.
            String price = AppUtils.formatCurrency(ticketList.get(position).getBasePrice() / ticketList.get(position).getAttendee());
            TextView numberAndPrice = (AppCompatTextView) itemView.findViewById(ResourceIds.number_and_price);
            // Continuing that example, the text reads 3 x followed by the formatted 400.
            String numberPrice = String.format("%s x %s", Integer.valueOf(ticketList.get(position).getAttendee()), price);
            numberAndPrice.setText(numberPrice);
        }
    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_preview_adpater_item, parent, false);
        return new TicketViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return ticketList.size();
    }

    public final class TicketViewHolder extends RecyclerView.ViewHolder {
        public TicketViewHolder(View view) {
            super(view);
        }
    }
}
