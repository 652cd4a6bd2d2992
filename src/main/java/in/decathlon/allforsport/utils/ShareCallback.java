/*
 * Receives the result of ShareLinkHelper.share(): either a finished share URL, or notice that none
 * exists for the given type.
 */
package in.decathlon.allforsport.utils;

public interface ShareCallback {
    void onUrlReady(String url);

    void onUnavailable();
}
