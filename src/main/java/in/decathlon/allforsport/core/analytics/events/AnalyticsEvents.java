/*
 * Turns app interactions into analytics payloads, either as AnalyticsEvents instances that carry a
 * name and a HashMap of params, or as kotlin Pair values that join an event name to an Android
 * Bundle. Every method is a static factory that builds a fresh map or Bundle on each call and
 * keeps no state between calls; the only shared value is the platform string, fixed once when the
 * class loads. Several factories derive text from model objects before filling the payload, such
 * as price ranges from minimum and maximum prices or a leading segment cut from a bullet-separated
 * time string. Callers send the results; no method here dispatches an event.
 */
package in.decathlon.allforsport.core.analytics.events;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.bookingFlow.BookingDetails2;
import in.decathlon.allforsport.bookingFlow.previewBooking.PreviewBookingData;
import in.decathlon.allforsport.common.data.apiresponse.BookingConfirmResponse;
import in.decathlon.allforsport.core.analytics.AnalyticsEvent;
import in.decathlon.allforsport.home.explore.EventsData;
import in.decathlon.allforsport.home.explore.eventsdetail.EventDetails;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds analytics events in two forms. The instance factories hold a HashMap of params under an
 * event name. The static methods that return Pair pair an event name with a Bundle, which mostly
 * carries eventCategory, eventAction and eventLabel strings.
 */
public class AnalyticsEvents extends AnalyticsEvent {
    // Device descriptor attached to several events
    private static final String platform = "AFS_" + "ANDROID_" + Build.MANUFACTURER + "+" + Build.MODEL + "_" + Build.VERSION.RELEASE;

    /**
     * Hands the name and map straight to the parent without checks of its own. The map may be
     * null, as getStarted passes, so whatever the parent does with a null map applies here too.
     */
    public AnalyticsEvents(String eventName, HashMap<String, Object> params) {
        super(eventName, params);
    }

    /**
     * The only factory here that passes null instead of a params map.
     */
    public static AnalyticsEvents getStarted() {
        return new AnalyticsEvents("Get_Started", null);
    }

    /**
     * Only one of the two keys is set. Email is used whenever email is non-null, even if
     * phone_number is also given. Otherwise Phone_Number is stored even when phone_number itself
     * is null, which leaves a map with one null value.
     */
    public static AnalyticsEvents login(String email, String phone_number) {
        HashMap<String, Object> params = new HashMap<>();
        if (email != null) {
            params.put("Email", email);
        } else {
            params.put("Phone_Number", phone_number);
        }
        return new AnalyticsEvents("Login", params);
    }

    /**
     * Copies six registration fields out of the given Bundle and renames each key on the way, for
     * example FirstName becomes First_Name and extra_email becomes Email. Bundle.getString returns
     * null for an absent key, so missing fields become null values rather than being skipped. A
     * null bundle throws NullPointerException on the first read.
     */
    public static AnalyticsEvents register(Bundle bundle) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("First_Name", bundle.getString("FirstName"));
        params.put("Last_Name", bundle.getString("SurName"));
        params.put("Email", bundle.getString("extra_email"));
        params.put("Phone_Number", bundle.getString("extra_phone_number"));
        params.put("Gender", bundle.getString("gender"));
        params.put("Sport_Preference", bundle.getString("selected_sports"));
        return new AnalyticsEvents("Register", params);
    }

    /**
     * Uses the same event name, Ratings, as ratings(), so a receiver can tell the two apart only
     * by their keys. This one sends Platform and Sport_Preference_Selected; the other sends
     * Event_Name, Rating and Feedback_Selected.
     */
    public static AnalyticsEvents sportPreferenceRating(String sportPreference) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Platform", platform);
        params.put("Sport_Preference_Selected", sportPreference);
        return new AnalyticsEvents("Ratings", params);
    }

    /**
     * State is stored as a boxed Boolean, not as text, so the map keeps the raw true or false.
     */
    public static AnalyticsEvents locationPermissionView(boolean isAllowed) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("State", isAllowed);
        params.put("Platform", platform);
        return new AnalyticsEvents("Location_Permission_View", params);
    }

    /**
     * Platform is the only param. tapActivitiesForYou and tapActivitiesForKids build the same
     * single-key map and differ only in the event name.
     */
    public static AnalyticsEvents homeFeedLaunched() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Platform", platform);
        return new AnalyticsEvents("Home_Feed_Launched", params);
    }

    /**
     * The declared return type is the parent AnalyticsEvent, although the object built is an
     * AnalyticsEvents, so callers see only the parent's members.
     */
    public static AnalyticsEvent tapActivitiesForYou() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Platform", platform);
        return new AnalyticsEvents("Tap_On_For_You", params);
    }

    public static AnalyticsEvent tapActivitiesForKids() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Platform", platform);
        return new AnalyticsEvents("Tap_On_For_Your_Kids", params);
    }

    public static AnalyticsEvent selectedSport(String sportName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Sport_Name", sportName);
        params.put("Platform", platform);
        return new AnalyticsEvents("Selected_Sport", params);
    }

    /**
     * The search text is stored exactly as given, with no trimming or length limit, next to
     * Platform.
     */
    public static AnalyticsEvents searchedSportEvent(String searchText) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Search_Text", searchText);
        params.put("Platform", platform);
        return new AnalyticsEvents("Searched_Sport", params);
    }

    /**
     * The rating arrives as a String and is stored as text, not as a number.
     */
    public static AnalyticsEvents ratings(String eventName, String ratings, String feedback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Event_Name", eventName);
        params.put("Rating", ratings);
        params.put("Feedback_Selected", feedback);
        return new AnalyticsEvents("Ratings", params);
    }

    /**
     * Unlike most map factories here, this one adds no Platform key. shareHuddle does the same.
     */
    public static AnalyticsEvents shareService(String serviceType, String serviceName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Service_Type", serviceType);
        params.put("Service_Name", serviceName);
        return new AnalyticsEvents("Share_Service",params);
    }

    public static AnalyticsEvents shareHuddle(String postType, String clubName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Post_Type", postType);
        params.put("Club_Chosen", clubName);
        return new AnalyticsEvents("Share_Huddle",params);
    }

    /**
     * Scrolled is stored as a boxed Integer, so previewScrolled(3) yields the number 3 rather than
     * the text "3".
     */
    public static AnalyticsEvents previewScrolled(int timesScrolled) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Scrolled", timesScrolled);
        params.put("Platform", platform);
        return new AnalyticsEvents("Preview_Scrolled", params);
    }

    /**
     * Joins the numbers into one comma-separated string stored under the caller's key, so the key
     * name depends on the call site. For example, ["111","222"] becomes "111,222". A null list
     * throws NullPointerException when the loop starts.
     */
    public static AnalyticsEvent contactsError(String key, ArrayList<String> contactNumberList) {
        StringBuilder contacts = new StringBuilder();
        for (String contact : contactNumberList) {
            contacts.append(contact).append(",");
        }
        // drop the trailing comma
        if (contacts.length() > 0) {
            // The length guard covers an empty list. Without it, setLength(-1) would throw
            // StringIndexOutOfBoundsException; with it, an empty list yields an empty string.
            contacts.setLength(contacts.length() - 1);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, contacts.toString());
        return new AnalyticsEvents("Contacts error message", params);
    }

    /**
     * Uses the same three keys as homepageClick, Section, Service_Type and Service_Name. Only the
     * event name differs, so one receiver mapping serves both.
     */
    public static AnalyticsEvents activitiesTabClick(String filter, String serviceType, String serviceName){
        HashMap<String,Object> params = new HashMap<>();
        params.put("Section",filter);
        params.put("Service_Type",serviceType);
        params.put("Service_Name",serviceName);
        return new AnalyticsEvents("Activities_Tab_Click",params);
    }


    /**
     * The second argument, capitalize, is stored under Service_Type, and title is stored under
     * Service_Name.
     */
    public static AnalyticsEvents homepageClick(String section, String capitalize, String title) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("Section",section);
        params.put("Service_Type",capitalize);
        params.put("Service_Name",title);
        return new AnalyticsEvents("Homepage_Click",params);
    }

    public static AnalyticsEvents footerClick(String buttonName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Footer_Name",buttonName);
        return new AnalyticsEvents("Footer_Click",params);
    }

    /**
     * The annotation silences the lint warning that String.format uses the device's default
     * locale. As a result, grouping and decimal separators in the price follow the user's locale.
     */
    @SuppressLint("DefaultLocale")
    public static AnalyticsEvent eventDetailView(EventsData eventsData, String section) {
        HashMap<String, Object> params = new HashMap<>();
        // Event_Detail is the fallback name. It is kept when eventsData is null or when its
        // service type is neither 2 nor 3.
        String name = "Event_Detail";
        params.put("Source", section);
        params.put("Platform", platform);
        String price;
        // When eventsData is null, the map holds only Source and Platform, with no price, sport,
        // location or title keys.
        if (eventsData != null) {
            // Equal or inverted bounds show only the minimum, joined by plain concatenation with
            // no formatting. The value is also passed to %f, so it is floating point: 500 prints
            // as 500.0, and a minimum of 800 with a maximum of 600 prints 800.0.
            if (eventsData.getMinPrice() >= eventsData.getMaxPrice()) {
                price=""+eventsData.getMinPrice();
            } else {
                // A true range gets two decimals and grouping. For example, min 500 and max 1200
                // give "500.00 - 1,200.00" in an English locale.
                price = String.format("%1$,.2f - %2$,.2f", eventsData.getMinPrice(), eventsData.getMaxPrice());
            }
            params.put("Sport_Name", eventsData.getSports());
            params.put("Price", price);
            params.put("Location_Name", eventsData.getLocation());
            // service type 2 is coaching, 3 is facility, anything else an event
            if (eventsData.getServiceType() == 2) {
                params.put("Coaching_Name", eventsData.getTitle());
                name = "Coaching_Detail";
            } else if (eventsData.getServiceType() == 3) {
                params.put("Facility_Name", eventsData.getTitle());
                name = "Facility_Detail";
            } else {
                // Any service type other than 2 or 3, including 0 and negative values, ends up
                // here, and the name stays Event_Detail.
                params.put("Event_Name", eventsData.getTitle());

            }
        }
        return new AnalyticsEvents(name, params);
    }

    /**
     * Creation_Junior_Profile serves as both the event name and the key for the supplied name,
     * next to Platform.
     */
    public static AnalyticsEvents juniorProfileCreation(String name) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Platform", platform);
        params.put("Creation_Junior_Profile", name);
        return new AnalyticsEvents("Creation_Junior_Profile", params);
    }

    /**
     * The four footer factories share the event name and category Footer_Button and the action
     * Click. They differ only in the label (Home, Activities, Huddle or More), so a receiver must
     * read eventLabel to know which tab was tapped.
     */
    public static Pair<String, Bundle> footerHome() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Footer_Button");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Home");
        return new Pair<>("Footer_Button", bundle);
    }

    public static Pair<String, Bundle> footerActivities() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Footer_Button");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Activities");
        return new Pair<>("Footer_Button", bundle);
    }

    public static Pair<String, Bundle> footerHuddle() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Footer_Button");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Huddle");
        return new Pair<>("Footer_Button", bundle);
    }

    public static Pair<String, Bundle> footerMore() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Footer_Button");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "More");
        return new Pair<>("Footer_Button", bundle);
    }

    /**
     * Uses the event name Sport_Preference, which juniorSportPreference and the later click, add
     * and remove preference factories also use. The category, My_Profile or Junior_Profile,
     * separates adult edits from junior edits.
     */
    public static Pair<String, Bundle> sportPreferenceProfile(String name, String event) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", event);
        bundle.putString("eventLabel", name);
        return new Pair<>("Sport_Preference", bundle);
    }

    public static Pair<String, Bundle> juniorSportPreference(String name, String event) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Junior_Profile");
        bundle.putString("eventAction", event);
        bundle.putString("eventLabel", name);
        return new Pair<>("Sport_Preference", bundle);
    }

    /**
     * The location factories share the event name Header_Location and the category
     * Activities_Header_Location. The action tells current location, click, search bar and recent
     * locations apart, and the label is the caller's text.
     */
    public static Pair<String, Bundle> useCurrentLocation(String lengthBundle) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Activities_Header_Location");
        bundle.putString("eventAction", "Use_Current_Location ");
        bundle.putString("eventLabel", lengthBundle);
        return new Pair<>("Header_Location", bundle);
    }

    public static Pair<String, Bundle> headerLocationClick(String label) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Activities_Header_Location");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", label);
        return new Pair<>("Header_Location", bundle);
    }

    public static Pair<String, Bundle> headerLocationSearch(String lengthBundle) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Activities_Header_Location");
        bundle.putString("eventAction", "Search_Bar");
        bundle.putString("eventLabel", lengthBundle);
        return new Pair<>("Header_Location", bundle);
    }

    /**
     * The category text uses spaces and a dash ("Activities - For You"), unlike the event name
     * Activities_For_You. activitiesForYouTap and viewAllActivitiesForYou fix the action at Click,
     * while this factory takes the action from the caller.
     */
    public static Pair<String, Bundle> activitiesForYouClick(String event, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Activities - For You");
        bundle.putString("eventAction", event);
        bundle.putString("eventLabel", name);
        return new Pair<>("Activities_For_You", bundle);
    }

    public static Pair<String, Bundle> activitiesForYouTap(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Activities - For You");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", name);
        return new Pair<>("Activities_For_You", bundle);
    }

    public static Pair<String, Bundle> viewAllActivitiesForYou() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Activities - For You");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "View All");
        return new Pair<>("Activities_For_You", bundle);
    }

    public static Pair<String, Bundle> activitiesAroundYou(String event, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Activities_Around_You");
        bundle.putString("eventAction", event);
        bundle.putString("eventLabel", name);
        return new Pair<>("Activities_Around_You", bundle);
    }

    /**
     * Adds a fourth key, Price, beside category, action and label, filled with the third argument
     * exactly as given.
     */
    public static Pair<String, Bundle> recentEventLike(String event, String name, String eventsCount) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Recent Event - Like");
        bundle.putString("eventAction", event);
        bundle.putString("eventLabel", name);
        bundle.putString("Price", eventsCount);
        return new Pair<>("Recent_Events", bundle);
    }

    public static Pair<String, Bundle> activitiesForKids(String event, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Activities - For Your Kids");
        bundle.putString("eventAction", event);
        bundle.putString("eventLabel", title);
        return new Pair<>("Activities_For_Your_Kids", bundle);
    }

    /**
     * Like recentEventLike, adds an extra Price entry next to the three usual keys.
     */
    public static Pair<String, Bundle> recommendedEventLike(String event, String title, String price) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Recommended Events -Like");
        bundle.putString("eventAction", event);
        bundle.putString("eventLabel", title);
        bundle.putString("Price", price);
        return new Pair<>("Recommended_Events", bundle);
    }

    public static Pair<String, Bundle> viewAllActivitiesForKids() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Activities - For Your Kids");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "View All");
        return new Pair<>("Activities_For_Your_Kids", bundle);
    }

    /**
     * Builds the label from the price range and puts the title in eventAction. Traces: max 500 and
     * min 200 give "200.0 - 500.0"; max and min both 300 give "300.0"; max 0 and min 150 give
     * "150.0"; max 0 and min 0 give the app's localized free text. The Context is used only to
     * read that string. A null eventsData throws NullPointerException.
     */
    public static Pair<String, Bundle> activitiesForKidsPrice(EventsData eventsData,Context context) {
        StringBuilder eventPrice  = new StringBuilder();
        if (eventsData.getMaxPrice() > 0) {
            // Any pair of differing bounds takes the range branch, so the single-price branch
            // below runs only when both ends are equal.
            if (eventsData.getMinPrice() != eventsData.getMaxPrice()) {
                eventPrice.append(eventsData.getMinPrice()).append(" - ").append(eventsData.getMaxPrice());
            } else {
                if (eventsData.getMinPrice() > 0) {
                    eventPrice.append(eventsData.getMinPrice());
                } else {
                    eventPrice.append(context.getString(R.string.free));
                }
            }
        } else {
            // A maximum of zero or less falls back to the minimum alone. If the minimum is not
            // positive either, the free text is used.
            if (eventsData.getMinPrice() > 0) {
                eventPrice.append(eventsData.getMinPrice());
            } else {
                eventPrice.append(context.getString(R.string.free));
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Activities - For Your Kids");
        bundle.putString("eventAction", eventsData.getTitle());
        bundle.putString("eventLabel",eventPrice.toString());
        return new Pair<>("Activities_For_Your_Kids", bundle);
    }

    /**
     * Shares the event name Get_Started with getStartedLetsPlay and with the name used by the
     * instance factory getStarted. This factory uses the category Homescreen with the caller's
     * label, while getStartedLetsPlay uses Register.
     */
    public static Pair<String, Bundle> homescreenGetStarted(String event) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Homescreen");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", event);
        return new Pair<>("Get_Started", bundle);
    }

    public static Pair<String, Bundle> getStartedLetsPlay() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Register");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Lets_Play");
        return new Pair<>("Get_Started", bundle);
    }

    public static Pair<String, Bundle> sportPreferenceClick() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Sport_Preference");
        return new Pair<>("Sport_Preference", bundle);
    }

    public static Pair<String, Bundle> juniorSportPreferenceClick() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Junior_Profile");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Sport_Preference");
        return new Pair<>("Sport_Preference", bundle);
    }

    /**
     * Unlike the other Bundle factories, it has no category, action or label. Its only key is
     * Screen_View, which holds the screen name.
     */
    public static Pair<String, Bundle> screenView(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("Screen_View", name);
        return new Pair<>("Screen_View", bundle);
    }

    /**
     * The category is built from the title, so "Recommended Events" becomes "Recommended Events -
     * Like". The caller's event goes into the label.
     */
    public static Pair<String, Bundle> homescreenLike(String event, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", title + " - Like");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", event);
        return new Pair<>("HomeScreen", bundle);
    }

    /**
     * Booking_Confirmed is also the event name used by bookingClose, bookingShare and
     * bookingCalendar. Here "Add To Calender" is the label, while bookingCalendar places that text
     * in the action and takes the label from the caller.
     */
    public static Pair<String, Bundle> bookingCalendarClick() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Booking Confirmed");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Add To Calender");
        return new Pair<>("Booking_Confirmed", bundle);
    }

    /**
     * The profile menu factories from here on share the category My_Profile and the action Click
     * and carry a fixed label. Most use an event name of their own, so the label and the name
     * usually match one to one.
     */
    public static Pair<String, Bundle> termsAndConditions() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Terms&Condition");
        return new Pair<>("Terms_and_Condition", bundle);

    }

    public static Pair<String, Bundle> privacyPolicyClick() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Privacy_Policy");
        return new Pair<>("Privacy_Policy", bundle);
    }

    public static Pair<String, Bundle> reputationScoreClick() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Reputation Score");
        return new Pair<>("Reputation_Score", bundle);
    }

    public static Pair<String, Bundle> supportClick() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Support");
        return new Pair<>("Support", bundle);
    }

    public static Pair<String, Bundle> appVersionUpdate() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "App Version Update");
        return new Pair<>("App_Version", bundle);
    }

    public static Pair<String, Bundle> logoutClick() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Logout");
        return new Pair<>("Logout", bundle);
    }

    public static Pair<String, Bundle> juniorProfileClick() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Junior_Profile");
        return new Pair<>("Junior_Profile", bundle);
    }

    /**
     * Uses the same event name, Junior_Profile, as juniorProfileClick. Only the label separates
     * opening the junior profile from confirming it.
     */
    public static Pair<String, Bundle> juniorProfileConfirm() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Junior_Profile_Confirm");
        return new Pair<>("Junior_Profile", bundle);
    }

    public static Pair<String, Bundle> followingClick() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Following");
        return new Pair<>("Following", bundle);
    }

    public static Pair<String, Bundle> followersClick() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Followers");
        return new Pair<>("Followers", bundle);
    }

    /**
     * Has no eventLabel. Instead, the count goes into a readTime key with " min" appended, so "4"
     * becomes "4 min", and a null count becomes "null min" through string concatenation.
     */
    public static Pair<String, Bundle> storyBasedOnPreferenceLike(String event, String eventsCount) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Story_Based_On_Your_Preference_Like");
        bundle.putString("eventAction", event);
        bundle.putString("readTime", eventsCount + " min");
        return new Pair<>("Story_Based_On_Your_Preference", bundle);
    }

    /**
     * The action is the fixed prefix followed by the caller's event, so "Cricket" gives "Sports
     * Selection - Cricket". The label is always Proceed.
     */
    public static Pair<String, Bundle> huddleSportsSelection(String event) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Join Your Huddle");
        bundle.putString("eventAction", "Sports Selection - " + event);
        bundle.putString("eventLabel", "Proceed");
        return new Pair<>("Huddle_Screen", bundle);
    }

    /**
     * The action is the same prefix that huddleSportsSelection uses, with nothing appended after
     * it.
     */
    public static Pair<String, Bundle> huddleSeeMore() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Join Your Huddle");
        bundle.putString("eventAction", "Sports Selection - ");
        bundle.putString("eventLabel", "See More");
        return new Pair<>("Huddle_Screen", bundle);
    }

    public static Pair<String, Bundle> faq() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "FAQ");
        return new Pair<>("FAQ", bundle);
    }

    /**
     * Shares the category Join Your Huddle and the event name Huddle_Screen with the sport
     * selection factories. The action marks the feed curation popup.
     */
    public static Pair<String, Bundle> feedCurationNext() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Join Your Huddle");
        bundle.putString("eventAction", "Feed Curation - Popup");
        bundle.putString("eventLabel", "NEXT");
        return new Pair<>("Huddle_Screen", bundle);
    }

    /**
     * Here the category equals the event name Huddle_Screen, unlike the Join Your Huddle factories
     * that report under the same event name.
     */
    public static Pair<String, Bundle> huddleNotificationClick() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Huddle_Screen");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Notification");
        return new Pair<>("Huddle_Screen", bundle);
    }

    /**
     * The checkbox state becomes the text label Yes or No. huddleNotification does the same with
     * its own action and event name.
     */
    public static Pair<String, Bundle> activitiesNotification(boolean isChecked) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Activities_Notification");
        if (isChecked) {
            bundle.putString("eventLabel", "Yes");
        } else {
            bundle.putString("eventLabel", "No");
        }
        return new Pair<>("Activities_Notification", bundle);
    }

    public static Pair<String, Bundle> huddleNotification(boolean isChecked) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Huddle_Notification");
        if (isChecked) {
            bundle.putString("eventLabel", "Yes");
        } else {
            bundle.putString("eventLabel", "No");
        }
        return new Pair<>("Huddle_Notification", bundle);
    }

    public static Pair<String, Bundle> myBookingsClick() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "My Bookings");
        return new Pair<>("My_Bookings", bundle);
    }

    /**
     * Only index 0 maps to Feed. Every other value, including negative numbers, maps to Clubs.
     */
    public static Pair<String, Bundle> huddleNavigationTab(int number) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Huddle_Navigation_Tab");
        bundle.putString("eventAction", "Click");
        if (number == 0) {
            bundle.putString("eventLabel", "Feed");
        } else {
            bundle.putString("eventLabel", "Clubs");
        }
        return new Pair<>("Huddle_Navigation", bundle);
    }

    /**
     * Indexes 0, 1 and 2 map to Events, Coaching and Facility. Any other value leaves eventLabel
     * unset, so the Bundle carries only category and action.
     */
    public static Pair<String, Bundle> navigationTab(int number) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Navigation_Tab");
        bundle.putString("eventAction", "Click");
        if (number == 0) bundle.putString("eventLabel", "Events");
        else if (number == 1) bundle.putString("eventLabel", "Coaching");
        else if (number == 2) bundle.putString("eventLabel", "Facility");
        return new Pair<>("Navigation", bundle);
    }

    public static Pair<String, Bundle> recentLocations(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Activities_Header_Location");
        bundle.putString("eventAction", "Recent_Locations ");
        bundle.putString("eventLabel", name);
        return new Pair<>("Header_Location", bundle);
    }

    /**
     * String.valueOf with a String argument resolves to the Object overload, so a null title
     * becomes the text "null" instead of a missing label.
     */
    public static Pair<String, Bundle> homescreenCategory(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Homescreen_Categories");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", String.valueOf(title));
        return new Pair<>("Homescreen_Categories", bundle);
    }

    /**
     * feedComposeIcon puts Compose_Icon in the label to record the tap. feedComposeAction moves
     * Compose_Icon into the action and puts the chosen option in the label, under the same event
     * name, Feed_Compose.
     */
    public static Pair<String, Bundle> feedComposeIcon() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Huddle_Feed");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Compose_Icon");
        return new Pair<>("Feed_Compose", bundle);
    }

    public static Pair<String, Bundle> feedComposeAction(String event) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Huddle_Feed");
        bundle.putString("eventAction", "Compose_Icon");
        bundle.putString("eventLabel", event);
        return new Pair<>("Feed_Compose", bundle);
    }

    public static Pair<String, Bundle> bookingClose() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Booking Confirmed");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Close");
        return new Pair<>("Booking_Confirmed", bundle);
    }

    /**
     * huddleSearch and huddleSearchSuggestion share the event name Huddle_Search_Term. The
     * suggestion variant uses its own category and takes its action from the caller.
     */
    public static Pair<String, Bundle> huddleSearch(String eventTag) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Huddle_Search_Term");
        bundle.putString("eventAction", "Search");
        bundle.putString("eventLabel", eventTag);
        return new Pair<>("Huddle_Search_Term", bundle);
    }

    public static Pair<String, Bundle> huddleSearchSuggestion(String event, String eventTag) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Huddle_Search_Suggestion");
        bundle.putString("eventAction", event);
        bundle.putString("eventLabel", eventTag);
        return new Pair<>("Huddle_Search_Term", bundle);
    }

    /**
     * Adds two keys beyond the usual three, eventDetails and sportsCategory. The argument order
     * differs from the key order: the label is the fourth argument and the details are the second.
     */
    public static Pair<String, Bundle> searchedSport(String action, String details, String sportsCategory, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Search_Term");
        bundle.putString("eventAction", action);
        bundle.putString("eventLabel", label);
        bundle.putString("eventDetails", details);
        bundle.putString("sportsCategory", sportsCategory);
        return new Pair<>("Searched_Sport", bundle);
    }

    public static Pair<String, Bundle> homescreenPopupAction(String event) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Homescreen_Popup");
        bundle.putString("eventAction", "Create Junior Profile");
        bundle.putString("eventLabel", event);
        return new Pair<>("Homescreen_Popup", bundle);
    }

    /**
     * Builds a purchase payload whose item list holds a single entry: the item Bundle is wrapped
     * in an ArrayList and stored under items through putParcelableArrayList. The booking ID from
     * bookingDetails becomes item_id, and the preview data supplies the name, variant, quantity
     * and two dimension keys. A null previewBookingData or bookingDetails throws
     * NullPointerException.
     */
    public static Pair<String, Bundle> ecommercePurchase(PreviewBookingData previewBookingData, BookingDetails2 bookingDetails,
                                                               BookingConfirmResponse bookingConfirmResponse) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", bookingDetails.getBookingID());
        bundle.putString("item_name", previewBookingData.getSubtitle());
        bundle.putString("item_category", "");
        bundle.putString("item_variant", previewBookingData.getTime());
        bundle.putString("item_brand", "");
        bundle.putDouble("price", previewBookingData.getTaxAmount());
        bundle.putString("currency", "INR");
        bundle.putLong("quantity", previewBookingData.getQuantity());
        bundle.putString("dimension5", previewBookingData.getNote());
        bundle.putString("dimension2", previewBookingData.getTitle());
        ArrayList<Bundle> items = new ArrayList<>();
        items.add(bundle);
        Bundle purchaseBundle = new Bundle();
        purchaseBundle.putParcelableArrayList("items", items);
        // With a confirm response, the transaction id is its order id. Without one, the id is
        // "AFS" followed by the current time in milliseconds.
        if (bookingConfirmResponse != null) {
            purchaseBundle.putString("transaction_id", bookingConfirmResponse.getRzpOrderId());
        } else {
            purchaseBundle.putString("transaction_id", "AFS" + System.currentTimeMillis());
        }
        purchaseBundle.putString("affiliation", "Online-App");
        // value and shipping are fixed at 0.00, and currency and coupon are constants, whatever
        // the input.
        purchaseBundle.putDouble("value", 0.00);
        purchaseBundle.putDouble("tax", previewBookingData.getTotalPrice());
        purchaseBundle.putDouble("shipping", 0.00);
        purchaseBundle.putString("currency", "INR");
        purchaseBundle.putString("coupon", "");
        return new Pair<>("ecommerce_purchase", purchaseBundle);
    }

    /**
     * Builds the same item Bundle shape as ecommercePurchase, except that item_id comes from the
     * preview title and there is no dimension2. The outer Bundle fixes checkout_step at 1 and
     * checkout_option at Confirm Booking.
     */
    public static Pair<String, Bundle> beginCheckout(PreviewBookingData previewBookingData) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", previewBookingData.getTitle());
        bundle.putString("item_name", previewBookingData.getSubtitle());
        bundle.putString("item_category", "");
        bundle.putString("item_variant", previewBookingData.getTime());
        bundle.putString("item_brand", "");
        bundle.putDouble("price", previewBookingData.getTaxAmount());
        bundle.putString("currency", "INR");
        bundle.putLong("quantity", previewBookingData.getQuantity());
        bundle.putString("dimension5", previewBookingData.getNote());
        ArrayList<Bundle> items = new ArrayList<>();
        items.add(bundle);
        Bundle checkoutBundle = new Bundle();
        checkoutBundle.putParcelableArrayList("items", items);
        checkoutBundle.putLong("checkout_step", 1);
        checkoutBundle.putString("checkout_option", "Confirm Booking");
        return new Pair<>("begin_checkout", checkoutBundle);
    }

    /**
     * "classpacks" in any letter case is reported as Coaching, and every other name passes through
     * unchanged. A null name throws NullPointerException from equalsIgnoreCase.
     */
    public static Pair<String, Bundle> bookingShare(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Booking Confirmed");
        bundle.putString("eventAction", "Share");
        if (name.equalsIgnoreCase("classpacks")) {
            bundle.putString("eventLabel", "Coaching");
        } else {
            bundle.putString("eventLabel", name);
        }
        return new Pair<>("Booking_Confirmed", bundle);
    }

    /**
     * Matches storyBasedOnPreferenceLike except that the category has no _Like suffix. The
     * readTime key again has " min" appended and there is no label.
     */
    public static Pair<String, Bundle> storyBasedOnPreference(String event, String eventsCount) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Story_Based_On_Your_Preference");
        bundle.putString("eventAction", event);
        bundle.putString("readTime", eventsCount + " min");
        return new Pair<>("Story_Based_On_Your_Preference", bundle);
    }

    /**
     * Builds the price text first. When min is at least max, the result is "Free" if min is
     * exactly zero, or the minimum alone otherwise. A true range gives the two values joined by a
     * bare hyphen with no spaces, unlike the spaced range in activitiesForKidsPrice.
     */
    public static Pair<String, Bundle> shareEvent(EventDetails eventDetails) {
        Bundle bundle = new Bundle();
        StringBuilder stringBuilder = new StringBuilder();
        if (eventDetails.getMinPrice() >= eventDetails.getMaxPrice()) {
            if (eventDetails.getMinPrice() == 0.0f) {
                stringBuilder.append("Free");
            } else {
                stringBuilder.append(eventDetails.getMinPrice());
            }
        } else {
            stringBuilder.append(eventDetails.getMinPrice()).append("-").append(eventDetails.getMaxPrice());
        }
        // Splits the time on a space-bullet-space separator and uses the first piece as
        // eventLabel, so "A • B" gives "A", and a time with no separator is used whole. split
        // drops trailing empty strings, so the empty-label branch runs only when the time consists
        // solely of separators. A null time throws NullPointerException.
        String[] currentLocation = (eventDetails.getTime()).split(" \u2022 ");
        bundle.putString("eventCategory", "Event_Share");
        bundle.putString("eventAction", eventDetails.getTitle());
        if (currentLocation.length != 0) {
            bundle.putString("eventLabel", currentLocation[0]);
        } else {
            bundle.putString("eventLabel", "");
        }
        // eventDetails packs location, venue, price text and country, separated by pipes. Any null
        // part shows up as the text "null".
        bundle.putString("eventDetails", eventDetails.getLocation() + "|" + eventDetails.getVenue() + "|" + stringBuilder + "|" + eventDetails.getCountry());
        return new Pair<>("Event_Share", bundle);
    }

    /**
     * Uses the same price, label and details derivation as shareEvent. Only the category
     * Book_Now_Like and the event name Interested_In_Booking_An_Event differ.
     */
    public static Pair<String, Bundle> bookEventLike(EventDetails eventDetails) {
        Bundle bundle = new Bundle();
        StringBuilder stringBuilder = new StringBuilder();
        if (eventDetails.getMinPrice() >= eventDetails.getMaxPrice()) {
            if (eventDetails.getMinPrice() == 0.0f) {
                stringBuilder.append("Free");
            } else {
                stringBuilder.append(eventDetails.getMinPrice());
            }
        } else {
            stringBuilder.append(eventDetails.getMinPrice()).append("-").append(eventDetails.getMaxPrice());
        }
        String[] currentLocation = (eventDetails.getTime()).split(" \u2022 ");
        bundle.putString("eventCategory", "Book_Now_Like");
        bundle.putString("eventAction", eventDetails.getTitle());
        if (currentLocation.length != 0) {
            bundle.putString("eventLabel", currentLocation[0]);
        } else {
            bundle.putString("eventLabel", "");
        }
        bundle.putString("eventDetails", eventDetails.getLocation() + "|" + eventDetails.getVenue() + "|" + stringBuilder + "|" + eventDetails.getCountry());
        return new Pair<>("Interested_In_Booking_An_Event", bundle);
    }

    /**
     * Same derivation again. It shares the event name with bookEventLike, so only the category,
     * Book_Now or Book_Now_Like, separates a booking tap from a like.
     */
    public static Pair<String, Bundle> bookEventInterest(EventDetails eventDetails) {
        Bundle bundle = new Bundle();
        StringBuilder stringBuilder = new StringBuilder();
        if (eventDetails.getMinPrice() >= eventDetails.getMaxPrice()) {
            if (eventDetails.getMinPrice() == 0.0f) {
                stringBuilder.append("Free");
            } else {
                stringBuilder.append(eventDetails.getMinPrice());
            }
        } else {
            stringBuilder.append(eventDetails.getMinPrice()).append("-").append(eventDetails.getMaxPrice());
        }
        String[] currentLocation = (eventDetails.getTime()).split(" \u2022 ");
        bundle.putString("eventCategory", "Book_Now");
        bundle.putString("eventAction", eventDetails.getTitle());
        if (currentLocation.length != 0) {
            bundle.putString("eventLabel", currentLocation[0]);
        } else {
            bundle.putString("eventLabel", "");
        }
        bundle.putString("eventDetails", eventDetails.getLocation() + "|" + eventDetails.getVenue() + "|" + stringBuilder + "|" + eventDetails.getCountry());
        return new Pair<>("Interested_In_Booking_An_Event", bundle);
    }

    /**
     * Same derivation with the category Book_Now. The facility variant is marked only by the event
     * name Interested_In_Booking_A_Facility.
     */
    public static Pair<String, Bundle> bookFacilityInterest(EventDetails eventDetails) {
        Bundle bundle = new Bundle();
        StringBuilder stringBuilder = new StringBuilder();
        if (eventDetails.getMinPrice() >= eventDetails.getMaxPrice()) {
            if (eventDetails.getMinPrice() == 0.0f) {
                stringBuilder.append("Free");
            } else {
                stringBuilder.append(eventDetails.getMinPrice());
            }
        } else {
            stringBuilder.append(eventDetails.getMinPrice()).append("-").append(eventDetails.getMaxPrice());
        }
        String[] currentLocation = (eventDetails.getTime()).split(" \u2022 ");
        bundle.putString("eventCategory", "Book_Now");
        bundle.putString("eventAction", eventDetails.getTitle());
        if (currentLocation.length != 0) {
            bundle.putString("eventLabel", currentLocation[0]);
        } else {
            bundle.putString("eventLabel", "");
        }
        bundle.putString("eventDetails", eventDetails.getLocation() + "|" + eventDetails.getVenue() + "|" + stringBuilder + "|" + eventDetails.getCountry());
        return new Pair<>("Interested_In_Booking_A_Facility", bundle);
    }

    /**
     * leaveClub, joinAllClubs and inviteFriends share the event name Clubs. Leave and invite also
     * share the category Clubs_My_Clubs and differ by their fixed action.
     */
    public static Pair<String, Bundle> leaveClub(String event) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Clubs_My_Clubs");
        bundle.putString("eventAction", "Leave Club");
        bundle.putString("eventLabel", event);
        return new Pair<>("Clubs", bundle);
    }

    /**
     * Same derivation with the category Book_Now. bookCoachingLike reuses the event name
     * Interested_In_Booking_A_Coaching with the category Book_Now_Like.
     */
    public static Pair<String, Bundle> bookCoachingInterest(EventDetails eventDetails) {
        Bundle bundle = new Bundle();
        StringBuilder stringBuilder = new StringBuilder();
        if (eventDetails.getMinPrice() >= eventDetails.getMaxPrice()) {
            if (eventDetails.getMinPrice() == 0.0f) {
                stringBuilder.append("Free");
            } else {
                stringBuilder.append(eventDetails.getMinPrice());
            }
        } else {
            stringBuilder.append(eventDetails.getMinPrice()).append("-").append(eventDetails.getMaxPrice());
        }
        String[] currentLocation = (eventDetails.getTime()).split(" \u2022 ");
        bundle.putString("eventCategory", "Book_Now");
        bundle.putString("eventAction", eventDetails.getTitle());
        if (currentLocation.length != 0) {
            bundle.putString("eventLabel", currentLocation[0]);
        } else {
            bundle.putString("eventLabel", "");
        }
        bundle.putString("eventDetails", eventDetails.getLocation() + "|" + eventDetails.getVenue() + "|" + stringBuilder + "|" + eventDetails.getCountry());
        return new Pair<>("Interested_In_Booking_A_Coaching", bundle);
    }

    public static Pair<String, Bundle> bookCoachingLike(EventDetails eventDetails) {
        Bundle bundle = new Bundle();
        StringBuilder stringBuilder = new StringBuilder();
        if (eventDetails.getMinPrice() >= eventDetails.getMaxPrice()) {
            if (eventDetails.getMinPrice() == 0.0f) {
                stringBuilder.append("Free");
            } else {
                stringBuilder.append(eventDetails.getMinPrice());
            }
        } else {
            stringBuilder.append(eventDetails.getMinPrice()).append("-").append(eventDetails.getMaxPrice());
        }
        String[] currentLocation = (eventDetails.getTime()).split(" \u2022 ");
        bundle.putString("eventCategory", "Book_Now_Like");
        bundle.putString("eventAction", eventDetails.getTitle());
        if (currentLocation.length != 0) {
            bundle.putString("eventLabel", currentLocation[0]);
        } else {
            bundle.putString("eventLabel", "");
        }
        bundle.putString("eventDetails", eventDetails.getLocation() + "|" + eventDetails.getVenue() + "|" + stringBuilder + "|" + eventDetails.getCountry());
        return new Pair<>("Interested_In_Booking_A_Coaching", bundle);
    }

    public static Pair<String, Bundle> huddlePost(String event, String eventTag) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Huddle_Post");
        bundle.putString("eventAction", event);
        bundle.putString("eventLabel", eventTag);
        return new Pair<>("Huddle_Post", bundle);
    }

    /**
     * questionPost and postEvent share the event name Post. questionPost fixes the category at
     * Question, while postEvent takes all three fields from the caller.
     */
    public static Pair<String, Bundle> questionPost(String event, String eventTag) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Question");
        bundle.putString("eventAction", event);
        bundle.putString("eventLabel", eventTag);
        return new Pair<>("Post", bundle);
    }

    public static Pair<String, Bundle> postEvent(String category, String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", category);
        bundle.putString("eventAction", action);
        bundle.putString("eventLabel", label);
        return new Pair<>("Post", bundle);
    }

    public static Pair<String, Bundle> bookingCalendar(String event) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Booking Confirmed");
        bundle.putString("eventAction", "Add To Calender");
        bundle.putString("eventLabel", event);
        return new Pair<>("Booking_Confirmed", bundle);
    }

    public static Pair<String, Bundle> editProfileLink() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Edit_Profile");
        return new Pair<>("Support", bundle);
    }

    public static Pair<String, Bundle> editProfileUpdate() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", "Update");
        return new Pair<>("Edit_Profile", bundle);
    }

    /**
     * The add and remove preference factories all report under Sport_Preference. The category,
     * My_Profile or Junior_Profile, picks the profile, and the action, Add or Remove, picks the
     * change.
     */
    public static Pair<String, Bundle> removeSportPreference(String eventTag) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Remove");
        bundle.putString("eventLabel", eventTag);
        return new Pair<>("Sport_Preference", bundle);
    }

    public static Pair<String, Bundle> removeJuniorSportPreference(String eventTag) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Junior_Profile");
        bundle.putString("eventAction", "Remove");
        bundle.putString("eventLabel", eventTag);
        return new Pair<>("Sport_Preference", bundle);
    }

    /**
     * The label joins the tag and the second argument with " | ", so "Cricket" and "true" give
     * "Cricket | true".
     */
    public static Pair<String, Bundle> addSportPreference(String eventTag, String isSportAdded) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Add");
        bundle.putString("eventLabel", eventTag + " | " + isSportAdded);
        return new Pair<>("Sport_Preference", bundle);
    }

    public static Pair<String, Bundle> addJuniorSportPreference(String eventTag, String isSportAdded) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Junior_Profile");
        bundle.putString("eventAction", "Add");
        bundle.putString("eventLabel", eventTag + " | " + isSportAdded);
        return new Pair<>("Sport_Preference", bundle);
    }

    /**
     * The action is always Click. The argument named eventAction is stored under eventLabel, not
     * under eventAction.
     */
    public static Pair<String, Bundle> homescreenClick(String eventCategory, String eventAction) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", eventCategory);
        bundle.putString("eventAction", "Click");
        bundle.putString("eventLabel", eventAction);
        return new Pair<>("HomeScreen", bundle);
    }

    /**
     * Each count is appended to a fixed prefix, so "3" and "5" give the action "All_Types_3" and
     * the label "All_Clubs_5".
     */
    public static Pair<String, Bundle> filter(String noOfTypesFound, String noOfClubsFound) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Filter");
        bundle.putString("eventAction", "All_Types_" + noOfTypesFound);
        bundle.putString("eventLabel", "All_Clubs_" + noOfClubsFound);
        return new Pair<>("Filter", bundle);
    }

    /**
     * The count goes into the action, and the label is fixed at All_Club_Join.
     */
    public static Pair<String, Bundle> joinAllClubs(String noClubsToJoin) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Clubs_All_Clubs");
        bundle.putString("eventAction", noClubsToJoin);
        bundle.putString("eventLabel", "All_Club_Join");
        return new Pair<>("Clubs", bundle);
    }

    public static Pair<String, Bundle> inviteFriends(String actionName) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Clubs_My_Clubs");
        bundle.putString("eventAction", "Invite Friends");
        bundle.putString("eventLabel", actionName);
        return new Pair<>("Clubs", bundle);
    }

    /**
     * The action is fixed at Edit Profile - Picture, and the caller's event is the label, under
     * the event name Profile_Picture.
     */
    public static Pair<String, Bundle> profilePictureEdit(String event) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My_Profile");
        bundle.putString("eventAction", "Edit Profile - Picture");
        bundle.putString("eventLabel", event);
        return new Pair<>("Profile_Picture", bundle);
    }

    /**
     * Category and event name are both Huddle_Ask, and the action and label come from the caller.
     */
    public static Pair<String, Bundle> huddleAsk(String event, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Huddle_Ask");
        bundle.putString("eventAction", event);
        bundle.putString("eventLabel", name);
        return new Pair<>("Huddle_Ask", bundle);
    }

}
