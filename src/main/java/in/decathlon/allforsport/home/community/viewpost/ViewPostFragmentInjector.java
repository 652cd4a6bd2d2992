/*
 * Static setters that place a ShareLinkHelper and a ViewPostViewModelFactory straight into
 * ViewPostFragment fields; they must run before the fragment reads either field.
 */
package in.decathlon.allforsport.home.community.viewpost;

import in.decathlon.allforsport.utils.ShareLinkHelper;

public final class ViewPostFragmentInjector {
    public static void setUserSession(ViewPostFragment fragment, ShareLinkHelper shareHelper) {
        fragment.shareHelper = shareHelper;
    }
    public static void setViewModelFactory(ViewPostFragment fragment, ViewPostViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
