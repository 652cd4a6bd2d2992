/*
 * Declares a Dagger Android injector for NotificationsFragment, with a nested Factory that creates
 * one per fragment instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;

import in.decathlon.allforsport.home.community.notifications.NotificationsFragment;

public interface NotificationsFragmentSubcomponent extends AndroidInjector<NotificationsFragment> {
    public interface Factory extends AndroidInjector.Factory<NotificationsFragment> {}
}
