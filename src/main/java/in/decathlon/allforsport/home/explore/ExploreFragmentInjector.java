/*
 * Member injector that writes the home view-model factory straight into ExploreFragment's field,
 * so the fragment holds the factory once injection has run.
 */
package in.decathlon.allforsport.home.explore;

import in.decathlon.allforsport.home.HomeViewModelFactory;

/** Member injector for ExploreFragment. */
public  final class ExploreFragmentInjector {

  public static final   void injectHomeCallbacks(
      ExploreFragment instance, HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }


}
