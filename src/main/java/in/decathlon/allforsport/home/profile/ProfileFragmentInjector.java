/*
 * Writes the given HomeViewModelFactory straight into the ProfileFragment's
 * profileDashBoardViewModelFactory field, replacing whatever it held; nothing else happens.
 */
package in.decathlon.allforsport.home.profile;

import androidx.annotation.NonNull;

import in.decathlon.allforsport.home.HomeViewModelFactory;

public final class ProfileFragmentInjector {

   public static final void injectDependency(@NonNull ProfileFragment fragment, @NonNull HomeViewModelFactory viewModelFactory) {
      fragment.profileDashBoardViewModelFactory = viewModelFactory;
   }
}
