/*
 * Static setters a dependency injector uses to fill the fragment's two injected fields; the
 * factory must be set before onCreate, which builds the view model.
 */
package in.decathlon.allforsport.home.community.followers;

import in.decathlon.allforsport.utils.ShareLinkHelper;

public final class ViewFollowersInjector {
    public static void injectFollowersViewModelFactory(ViewFollowersFragment $this$injectFollowersViewModelFactory, FollowersViewModelFactory f) {
        $this$injectFollowersViewModelFactory.followersViewModelFactory = f;
    }

    public static void injectShareManager(ViewFollowersFragment $this$injectShareManager, ShareLinkHelper s) {
        $this$injectShareManager.shareManager = s;
    }
}
