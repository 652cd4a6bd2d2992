/*
 * Hands a NotificationsFragment its view-model factory; this must happen before the fragment's
 * onCreate first builds its view model.
 */
package in.decathlon.allforsport.home.community.notifications;

public final class FragmentInjector {
    public static void inject(NotificationsFragment fragment, NotificationsViewModelFactory viewModelProviderFactory) {
        fragment.viewModelProviderFactory = viewModelProviderFactory;
    }
}
