/*
 * Targets FilterBottomSheetFragment: the nested factory turns a given fragment into the
 * AndroidInjector that fills it.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.community.FilterBottomSheetFragment;

public interface CommunitySubcomponent extends AndroidInjector<FilterBottomSheetFragment> {

    interface CommunitySubcomponentBuilder extends AndroidInjector.Factory<FilterBottomSheetFragment> {}
}
