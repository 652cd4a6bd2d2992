package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.community.notifications.NotificationsFragment;

/**
 * Typed to NotificationsFragment; the nested Factory must keep that type argument.
 */
public interface NotificationsFragmentSubcomponent extends g.a.b<NotificationsFragment> {
    public interface Factory extends g.a.b.a<NotificationsFragment> {}
}
