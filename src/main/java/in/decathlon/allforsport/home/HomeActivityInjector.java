/*
 * Hands a HomeViewModelFactory to a HomeViewModelActivity by writing straight into the activity's
 * factory field.
 */
package in.decathlon.allforsport.home;

public final class HomeActivityInjector {

	public static void injectViewModelFactory(HomeViewModelActivity instance, HomeViewModelFactory viewModelFactory) {

		instance.homeDashBoardViewModelProviderFactory = viewModelFactory;
	}


}
