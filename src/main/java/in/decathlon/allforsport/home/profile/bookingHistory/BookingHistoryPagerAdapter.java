package in.decathlon.allforsport.home.profile.bookingHistory;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.t;

import in.decathlon.allforsport.R;

import j.i0.d.k_2;

public final class BookingHistoryPagerAdapter extends t {
    private final Context context;

    public BookingHistoryPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, 1);
        k_2.c(fragmentManager, "fm");
        k_2.c(context, "requireContext");
        this.context = context;
    }

    /**
     * Position 0 is titled Upcoming, and every other position is titled Past.
     */
    @Override
    public CharSequence f(int position) {
        String string;
        if (position == 0) {
            string = this.context.getString(R.string.Upcoming);
            k_2.b(string, "requireContext.getString(R.string.Upcoming)");
        } else {
            string = this.context.getString(R.string.Past);
            k_2.b(string, "requireContext.getString(R.string.Past)");
        }
        return string;
    }

    @Override
    public Fragment t(int position) {
        // Each page is a new BookingHistoryFragment2 built from its position index.
        return BookingHistoryFragment2.Companion.newInstance(position);
    }

    /**
     * Fixed at two, matching the two titles produced by f.
     */
    @Override
    public int d() {
        return 2;
    }
}
