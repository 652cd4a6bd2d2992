/*
 * Builds feed-screen analytics events through static factories that share no state; each call
 * makes a fresh map and, apart from postPublished, adds the device platform label. Several
 * factories reuse the On_My_Feed name and differ only in extra keys, so receivers tell them apart
 * by their parameters.
 */
package in.decathlon.allforsport.core.analytics.events;

import in.decathlon.allforsport.core.analytics.AnalyticsEvent;

import java.util.HashMap;

public class FeedEvents extends AnalyticsEvent {

    public static String junkLabel = "Junk";
    /**
     * Label fixed at class load from manufacturer, model and release version, with no SDK level.
     */
    private static final String platform = "AFS_ANDROID_" + android.os.Build.MANUFACTURER + "+" + android.os.Build.MODEL + "_" + android.os.Build.VERSION.RELEASE;

    public FeedEvents(String name, HashMap<String, Object> params) {
        super(name, params);
    }

    /**
     * On_My_Feed with only the platform; onMyFeedDefault sends the same name and the same map.
     */
    public static AnalyticsEvent onMyFeed() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Platform", platform);
        return new FeedEvents("On_My_Feed", params);
    }

    public static FeedEvents clickClubs(String chosenClubs) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Platform", platform);
        params.put("Chosen_Clubs",chosenClubs);
        return new FeedEvents("Click_Clubs", params);
    }

    public static FeedEvents onMyFeedDefault() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Platform", platform);
        return new FeedEvents("On_My_Feed", params);
    }

    public static FeedEvents clickFabButton() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Platform", platform);
        return new FeedEvents("Click_Fab_Button", params);
    }

    public static FeedEvents clickAlerts() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Platform", platform);
        return new FeedEvents("Click_Alerts", params);
    }

    public static AnalyticsEvent clubChosen(String clubName, String sportName, String uid, String clubPrivacy, String onMyFeed) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Chosen_Club", clubName);
        params.put("Name", sportName);
        params.put("Email_Id", uid);
        params.put("Mobile_Number", clubPrivacy);
        params.put("Sports_Preference", onMyFeed);
        params.put("Platform", platform);
        return new FeedEvents("Club_Chosen", params);
    }

    /**
     * On_My_Feed plus the club the feed is filtered by.
     */
    public static AnalyticsEvent onMyFeedByClub(String clubName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Chosen_Club", clubName);
        params.put("Platform", platform);
        return new FeedEvents("On_My_Feed", params);
    }

    /**
     * On_My_Feed plus the chosen feed type under Choose_By_Type.
     */
    public static AnalyticsEvent onMyFeedByType(String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Choose_By_Type", type);
        params.put("Platform", platform);
        return new FeedEvents("On_My_Feed", params);
    }

    /**
     * Page_No carries the page number exactly as passed in.
     */
    public static AnalyticsEvent huddleFeedScroll(int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Page_No", page);
        params.put("Platform", platform);
        return new FeedEvents("Huddle_Feed_Scroll", params);
    }

    public static AnalyticsEvent clickMyClubs(String club) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Click_Invite", club);
        params.put("Platform", platform);
        return new FeedEvents("Click_My_Clubs", params);
    }

    /**
     * Returns an AnalyticsEvents instance rather than a FeedEvents, and its map has no Platform
     * key.
     */
    public static AnalyticsEvents postPublished(String postType, String profileName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Post_Type", postType);
        params.put("Club_Chosen", profileName);

        return new AnalyticsEvents("Post_Published", params);
    }

    public static AnalyticsEvent clickSearch(String searchKeyword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Platform", platform);
        params.put("Searched_Keyword", searchKeyword);
        return new FeedEvents("Click_Search", params);
    }
}
