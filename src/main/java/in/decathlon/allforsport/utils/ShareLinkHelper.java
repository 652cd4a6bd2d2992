/*
 * Builds a shareable URL for a content type and id and hands it to a ShareCallback set beforehand.
 * For "HUDDLE" the URL is a fixed base plus endURL and id. For "SERVICES" it is a fixed base plus
 * a details path chosen by serviceType. Any other type leads to onUnavailable(). Without a
 * callback, the URL is only logged.
 */
package in.decathlon.allforsport.utils;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

public final class ShareLinkHelper {

    private ShareCallback callback;

    public final void setCallback(ShareCallback shareDeepLinkCallback) {
        Intrinsics.checkNotNullParameter(shareDeepLinkCallback, "shareDeepLinkCallback");
        callback = shareDeepLinkCallback;
    }

    public final void share(String type, String serviceType, String endURL, String id) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(serviceType, "serviceType");
        Intrinsics.checkNotNullParameter(endURL, "endURL");
        Intrinsics.checkNotNullParameter(id, "id");

        StringBuilder endUrlStringBuilder = new StringBuilder();

        boolean shareUrlAvailable = true;

        // Switching on hashCode narrows the match, and equals() then confirms it, so matching is
        // exact and case-sensitive. A different string with the same hash ends up unavailable.
        switch (type.hashCode()) {
            case 2141891718:
                if (type.equals("HUDDLE")) {
                    // Only this branch uses endURL. With endURL "post" and id "42", the path
                    // appended to the base is "post/42".
                    endUrlStringBuilder.append(endURL).append("/").append(id);
                    ShareCallback cb = callback;
                    if (cb != null) {
                        cb.onUrlReady("https://huddle.app.example/" + endUrlStringBuilder.toString());
                    }
                    Timber.d("share url:%s", "https://huddle.app.example/" + endUrlStringBuilder);
                } else {
                    shareUrlAvailable = false;
                }
                break;
            case -2133131170:
                if (type.equals("SERVICES")) {
                    endUrlStringBuilder.append("https://www.app.example/");
                    // serviceType picks the path: "classpacks" and "facilities" get their own
                    // detail pages. Every other value, including a hash match that fails equals,
                    // falls back to event details with the id as the query value.
                    switch (serviceType.hashCode()) {
                        case -275160318:
                            if (serviceType.equals("classpacks")) {
                                endUrlStringBuilder.append("classpackdetails?classpack=").append(id);
                            } else {
                                endUrlStringBuilder.append("eventdetails?event=").append(id);
                            }
                            break;
                        case 536683137:
                            if (serviceType.equals("facilities")) {
                                endUrlStringBuilder.append("facilitydetails?facility=").append(id);
                            } else {
                                endUrlStringBuilder.append("eventdetails?event=").append(id);
                            }
                            break;
                        default:
                            endUrlStringBuilder.append("eventdetails?event=").append(id);
                            break;
                    }

                    ShareCallback cb = callback;
                    if (cb != null) {
                        String str = endUrlStringBuilder.toString();
                        Intrinsics.checkNotNullExpressionValue(str, "endUrlStringBuilder.toString()");
                        cb.onUrlReady(str);
                    }

                    Timber.d("share url:%s", endUrlStringBuilder.toString());
                } else {
                    shareUrlAvailable = false;
                }
                break;
            default:
                shareUrlAvailable = false;
                break;
        }

        // Reached only for unknown types. Both known branches leave the flag true even when no
        // callback is set.
        if (!shareUrlAvailable) {
            ShareCallback cb = callback;
            if (cb != null) {
                cb.onUnavailable();
            }
        }
    }
}
