/*
 * Shows attendee names in a RecyclerView, one row each, with the name, the row's number counting
 * from 1 and a background tint taken from a color array resource. The constructor loads that
 * palette once from the context's resources. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder passes the name at the position to the holder's bind. bind reads the holder's
 * adapter position to number the row and to pick its color through colorAt.
 */
package in.decathlon.allforsport.home.profile.bookingDetails;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AttendeesAdapter extends RecyclerView.Adapter<AttendeesAdapter.AttendeeViewHolder> {
    /**
     * Kept by reference, not copied, so changes the caller makes to this list are what
     * getItemCount and onBindViewHolder see.
     */
    private final ArrayList<String> attendees;

    private final int[] colorPalette;
    private final Context context;

    @NonNull
    @Override
    public AttendeesAdapter.AttendeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendees_name, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…      false\n            )");
        return new AttendeesAdapter.AttendeeViewHolder(view);
    }

   @Override
   public int getItemCount() {
      return this.attendees.size();
   }

    public final class AttendeeViewHolder extends RecyclerView.ViewHolder {
        public AttendeeViewHolder(@NonNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }

        public final void bind(@NonNull String attendee) {
           Intrinsics.checkNotNullParameter(attendee, "attendee");
           View itemView = this.itemView;
           AppCompatTextView textView = (AppCompatTextView) itemView.findViewById(ResourceIds.attendeeName);
           Intrinsics.checkNotNullExpressionValue(textView, "attendeeName");
           textView.setText((CharSequence) attendee);
           textView = (AppCompatTextView) itemView.findViewById(ResourceIds.txvAttendee);
           Intrinsics.checkNotNullExpressionValue(textView, "txvAttendee");
           // Numbers count from 1: the row at adapter position 0 shows "1" and the one at position
           // 4 shows "5".
           textView.setText((CharSequence) String.valueOf(this.getAdapterPosition() + 1));
           textView = (AppCompatTextView) itemView.findViewById(ResourceIds.txvAttendee);
           Intrinsics.checkNotNullExpressionValue(textView, "txvAttendee");
           textView.setBackgroundTintList(ColorStateList.valueOf(AttendeesAdapter.this.colorAt(this.getAdapterPosition())));
        }
    }

    public AttendeesAdapter(@NonNull ArrayList<String> memberArrayList, @NonNull Context context) {
        Intrinsics.checkNotNullParameter(memberArrayList, "memberArrayList");
        Intrinsics.checkNotNullParameter(context, "context");
        this.attendees = memberArrayList;
        this.context = context;
        int[] colors = this.context.getResources().getIntArray(R.array.colors_array);
        Intrinsics.checkNotNullExpressionValue(colors, "context.resources.getInt…ray(R.array.colors_array)");
        this.colorPalette = colors;
    }

    // Cycles through the palette so every position gets a color
    private final int colorAt(int position) {
       int[] palette = this.colorPalette;
       // With a 4-color palette, position 5 takes 5 % 4 = 1, the second color; the palette must
       // hold at least one color or the modulo throws.
       return palette[position % palette.length];
    }

    @Override
    public void onBindViewHolder(@NonNull AttendeesAdapter.AttendeeViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The position must be below getItemCount, since it indexes the list directly.
        holder.bind(this.attendees.get(position));
    }
}
