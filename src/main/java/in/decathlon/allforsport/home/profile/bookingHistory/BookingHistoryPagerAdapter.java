/*
 * Supplies two pages of booking history to a ViewPager. Position 0 is titled Upcoming and every
 * other position Past, and each page is a BookingHistoryFragment2 built with its own position as
 * argument.
 */
package in.decathlon.allforsport.home.profile.bookingHistory;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import in.decathlon.allforsport.R;

import kotlin.jvm.internal.Intrinsics;

public final class BookingHistoryPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;

    public BookingHistoryPagerAdapter(FragmentManager fragmentManager, Context context) {
        // Behavior value 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        // so only the visible page is resumed.
        super(fragmentManager, 1);
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(context, "requireContext");
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String string;
        if (position == 0) {
            string = this.context.getString(R.string.Upcoming);
            Intrinsics.checkNotNullExpressionValue(string, "requireContext.getString(R.string.Upcoming)");
        } else {
            string = this.context.getString(R.string.Past);
            Intrinsics.checkNotNullExpressionValue(string, "requireContext.getString(R.string.Past)");
        }
        return string;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment on each call, because the state adapter saves and restores page
        // state itself.
        return BookingHistoryFragment2.Companion.newInstance(position);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
