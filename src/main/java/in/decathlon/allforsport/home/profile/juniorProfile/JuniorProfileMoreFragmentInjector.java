/*
 * Static injection helper that assigns a JuniorProfileViewModelFactory to the fragment's
 * viewModelFactory field.
 */
package in.decathlon.allforsport.home.profile.juniorProfile;

public final class JuniorProfileMoreFragmentInjector {

	public static void injectViewModelFactory(JuniorProfileMoreFragment fragment, JuniorProfileViewModelFactory factory) {
		fragment.viewModelFactory = factory;
	}
}
