/*
 * Binds BookingActivity to an AndroidInjector; the nested factory's create takes an activity and
 * returns its injector.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.bookingFlow.BookingActivity;

public interface BookingActivitySubcomponent extends AndroidInjector<BookingActivity> {

    interface BookingActivitySubcomponentBuilder extends AndroidInjector.Factory<BookingActivity> {
    }

}
