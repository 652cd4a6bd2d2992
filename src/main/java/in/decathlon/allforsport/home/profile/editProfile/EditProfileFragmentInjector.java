/*
 * Assigns a supplied view model factory to the edit profile fragment's field, so an injector can
 * provide it from outside the fragment.
 */
package in.decathlon.allforsport.home.profile.editProfile;

public final class EditProfileFragmentInjector
{
    public static void injectViewModelFactory(EditProfileFragment editProfileFragment, EditProfileViewModelFactory latestEvents)
    {
        editProfileFragment.editProfileViewModelProviderFactory = latestEvents;
    }
}
