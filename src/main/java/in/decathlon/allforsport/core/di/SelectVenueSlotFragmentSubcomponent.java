/*
 * AndroidInjector for SelectVenueSlotFragment; the nested factory's create takes the fragment and
 * returns its injector.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.bookingFlow.venue.SelectVenueSlotFragment;

public interface SelectVenueSlotFragmentSubcomponent extends AndroidInjector<SelectVenueSlotFragment> {

    interface SelectVenueSlotFragmentSubcomponentBuilder extends AndroidInjector.Factory<SelectVenueSlotFragment> {
    }
}
