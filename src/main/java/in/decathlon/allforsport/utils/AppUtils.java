/*
 * Static helpers shared across the app: pixel conversion, rounding and currency formatting,
 * regular-expression input checks, keyboard, settings, store and maps intents, connectivity and
 * geocoder lookups, and many date and time conversions. Most date helpers build a new
 * SimpleDateFormat on each call, parse a string in one time zone, format it in another, and return
 * "", 0 or -1 when parsing fails rather than throwing. The booking helpers chain these.
 * buildBookingSlots turns each booking's UTC range into Asia/Kolkata wall-clock text, walks it day
 * by day against the weekly schedules, and then sorts the slots by month name. The class holds no
 * fields, so no state carries over between calls.
 */
package in.decathlon.allforsport.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.Patterns;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.bookingFlow.previewBooking.TicketData;
import in.decathlon.allforsport.bookingFlow.venue.TimeSlot;
import in.decathlon.allforsport.common.data.apiresponse.bookingDetails.BookingDetails;
import in.decathlon.allforsport.common.data.body.SportPreference;
import in.decathlon.allforsport.home.profile.bookingDetails.ClassDaySchedule;
import in.decathlon.allforsport.home.profile.bookingDetails.CoachingSlotData;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class AppUtils {
    public static float dpToPx(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi relative to the 160 dpi baseline. For example, 16 dp on a 480 dpi
        // screen gives 16 × 3 = 48 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static float roundToOneDecimal(float number) {
        // The BigDecimal is built from the float's exact binary value, and HALF_UP then rounds to
        // one place. For example, 2.25f is exactly representable and becomes 2.3.
        return new BigDecimal(number).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static boolean hasInvalidAddressChars(String value) {
        boolean valid = false;
        // Allowed characters are space, letters, digits and . , # @ ?. The empty string matches,
        // so it is not flagged.
        Pattern pattern = Pattern.compile("^[ A-Za-z0-9.,#@?]*$");
        Matcher matcher = pattern.matcher(value);
        // The result is inverted: true means at least one character falls outside the allowed set.
        if (!matcher.matches())
            valid = true;
        return valid;
    }

    public static boolean isValidNameNonEmpty(String str) {
        boolean valid = true;
        // The trimmed value must be 1 to 25 letters, digits, dots, hyphens or spaces. A blank
        // input trims to "" and fails the length bound.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9.\\- ]{1,25}$");
        Matcher matcher = pattern.matcher(str.trim());
        if (!matcher.matches()) valid = false;
        return valid;
    }

    public static boolean isInvalidName(String str) {
        // Unlike isValidNameNonEmpty, the input is not trimmed, any whitespace character is
        // allowed, hyphens are not, and the empty string counts as valid, so this returns false
        // for it.
        return !Pattern.compile("^[\\sa-z0-9A-Z.]{0,25}$").matcher(str).matches();
    }

    public static int getAgeInYears(String dateOfBirth) {
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        Calendar dob = Calendar.getInstance();

        try {
            // Only the year is read from the parsed date, so month and day never shift the result.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
            Date date = simpleDateFormat.parse(dateOfBirth);
            dob.setTime(date);
        } catch (ParseException e) {
            Timber.e(e);
            // An unreadable date yields 0, the same value as a birth in the current year.
            return 0;
        }

        int dobYear = dob.get(Calendar.YEAR);
        // Subtracts calendar years only. A birth in December of year Y checked in January of Y+1
        // gives 1, even though less than a month has passed.
        return currentYear - dobYear;
    }

    public static void toggleKeyboard(@NonNull Context c) {
        InputMethodManager inputMgr = (InputMethodManager) c.getSystemService(
            Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED with toggleSoftInput shows the keyboard when it is hidden and hides it when
        // it is shown.
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static String joinNonEmpty(String s1, String s2) {
        StringBuilder builder = new StringBuilder();

        // s1 is always appended. StringBuilder writes a null s1 as "null".
        builder.append(s1);
        // s2 is added after a single space only when it has non-whitespace text. For example,
        // ("Ann", "  ") gives "Ann" and ("Ann", "Lee") gives "Ann Lee".
        if (!isNullOrBlank(s2))
            builder.append(" ").append(s2);

        return builder.toString();
    }

    public static void hideKeyboard(@NonNull Context c, @NonNull View v) {
        InputMethodManager inputMgr = (InputMethodManager) c.getSystemService(
            Context.INPUT_METHOD_SERVICE);
        // The window token of the given view picks the window whose keyboard is hidden. The flag 0
        // places no condition on hiding.
        inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void openAppSettings(@NonNull Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(
                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package is a fixed string, not context.getPackageName(), so this always opens
            // the details screen for that one application id.
            Uri uri = Uri.parse("package:" + "in.decathlon.allforsport");
            intent.setData(uri);
            // The result comes back to the activity's onActivityResult under requestCode. Any
            // exception, such as no settings activity, is swallowed and nothing opens.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            /* no-op*/
        }
    }

    public static void openPlayStoreListing(@NonNull Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            // The first attempt limits the intent to activities in the app's own package.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no such activity exists, the same store URL is sent without a package
            // restriction, so any handler that views web links can open it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/details?id="
                    + context.getPackageName())));
        }
    }

    public static boolean isNullOrBlank(@Nullable String str) {
        // Null, "" and whitespace-only text count as blank. Most checks in this class rely on this
        // helper.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNetworkConnected(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
            Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected. No active network gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static boolean isValidDate(String subscriptionStartDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Strict parsing rejects out-of-range fields such as month 13, which lenient parsing would
        // roll into the next year.
        dateFormat.setLenient(false);
        try {
            // parse(String) reads from the start of the text and does not require all of it to be
            // consumed, so trailing characters after a valid date still pass.
            dateFormat.parse(subscriptionStartDate);
        } catch (ParseException e) {
            return false;
        }
        return true;
    }

    public static void openMapsLocation(final Context context, double lat, double lng, String label) {
        // Builds a geo URI with the label as the encoded search query, so the maps app shows a pin
        // with that name at the coordinates.
        Uri gmmIntentUri = Uri.parse("geo:" + lat + "," + lng + "?q=" + Uri.encode(label));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        // If the maps package is not installed, nothing resolves and the call does nothing.
        if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(mapIntent);
        }
    }

    public static String appendRegionToAddress(String address, String fullAddress) {
        try {
            // The full address is split on commas. Which part is treated as the district depends
            // on how many parts there are.
            String[] splitter = fullAddress.split(",");
            StringBuilder addressBuilder = new StringBuilder(address);
            String tempDistrict = "";

            if (splitter.length >= 3) {
                // With three or more parts, the third from the end is taken and trimmed. For
                // example, "Area, City, State, Country" has four parts, so "City" is taken and
                // address "Area" becomes "Area, City".
                tempDistrict = splitter[splitter.length - 3].trim();

                if (!address.equalsIgnoreCase(tempDistrict)) {
                    addressBuilder.append(", ").append(tempDistrict);
                }
            } else if (splitter.length == 2) {
                // With exactly two parts, the first one is taken without trimming. A single part
                // leaves the address unchanged.
                tempDistrict = splitter[splitter.length - 2];

                if (!address.equalsIgnoreCase(tempDistrict)) {
                    addressBuilder.append(", ").append(tempDistrict);
                }
            }

            // Any exception, such as a null fullAddress, is logged and the address is returned as
            // it came in.
            address = addressBuilder.toString();
        } catch (Exception e) {
            Timber.e(e);
        }

        return address;
    }

    public static void expandTouchArea(View bigView) {
        final View parent = (View) bigView.getParent();
        // Runs after the parent's next layout pass, so getHitRect returns the laid-out bounds
        // rather than an empty rect.
        parent.post(() -> {
            final Rect rect = new Rect();
            bigView.getHitRect(rect);
            rect.top -= 200;
            rect.bottom += 200;
            rect.left -= 200;
            rect.right += 200;
            // Grows the hit area by 200 px on every side. A parent holds a single touch delegate,
            // so this replaces any delegate it already had.
            parent.setTouchDelegate(new TouchDelegate(rect, bigView));
        });
    }

    public static SpannableString appendRequiredMarker(@ColorInt int colorRed, String text) {
        text += " *";
        SpannableString spannableString = new SpannableString(text);
        // The span covers only the last two characters, the added space and asterisk, so the
        // marker is colored and the label text is not.
        spannableString.setSpan(new ForegroundColorSpan(colorRed),
            spannableString.length() - 2, spannableString.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static String toTitleCase(final String str) {
        if (isNullOrBlank(str)) return "";

        StringBuilder titleCase = new StringBuilder(str.length());
        // The text is split on single spaces. Consecutive spaces produce empty tokens, which add
        // spacing but no letters, and trailing spaces are dropped by split.
        String[] words = str.split(" ");

        for (String word : words) {
            if (!word.isEmpty()) {
                titleCase.append(Character.toUpperCase(word.charAt(0)));
                // The first character is upper-cased and the rest of the word lower-cased.
                titleCase.append(word.substring(1).toLowerCase());
            }
            // A space follows each word until the output is as long as the input. For example,
            // "hELLO wORLD" gives "Hello " (6 of 11 characters) and then "Hello World" (11), with
            // no trailing space.
            if (titleCase.length() != str.length()) titleCase.append(" ");
        }

        return titleCase.toString();
    }

    public static boolean isValidMobileNumber(String mobile) {
        // matches() must consume the whole string, so this requires exactly ten digits with the
        // first one 6 to 9. "9876543210" passes, while "5876543210" and an eleven-digit value
        // fail.
        Pattern pattern = Pattern.compile("^[6-9][0-9]{9}");
        Matcher matcher = pattern.matcher(mobile);
        return matcher.matches();
    }

    public static boolean isValidEmail(String email) {
        // Blank input returns false before the email pattern is tried.
        return !isNullOrBlank(email) && androidx.core.util.PatternsCompat.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isOlderThanOneDay(long millisInPast) {
        // 86400000 ms = one day
        return System.currentTimeMillis() - millisInPast >= 86400000L;
    }

    public static boolean isValidTitle(String title) {
        boolean valid = false;
        // Same characters as isValidNameNonEmpty, but the length may be 0, so a blank title is
        // valid.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9.\\- ]{0,25}$");
        Matcher matcher = pattern.matcher(title.trim());
        if (matcher.matches()) valid = true;
        return valid;
    }

    public static String getTimeAgo(String timstamp, Context context) {
        StringBuilder dates = new StringBuilder();
        String dateString;
        if (!isNullOrBlank(timstamp)) {
            // The input is a UTC timestamp with milliseconds, and the trailing Z is matched as
            // literal text.
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dataFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date datum = dataFormat.parse(timstamp);
                dataFormat = new SimpleDateFormat("dd-MM-yy hh:mm a", Locale.getDefault());
                dataFormat.setTimeZone(TimeZone.getDefault());
                // Formatting to local "dd-MM-yy hh:mm a" and parsing back drops the seconds and
                // milliseconds, so the difference below is measured from the start of that minute.
                datum = dataFormat.parse(dataFormat.format(datum));
                final Calendar calendar = Calendar.getInstance();
                SimpleDateFormat dateLabelFormat = new SimpleDateFormat("hh:mm a",
                    Locale.getDefault());
                dateString = dateLabelFormat.format(datum);
                long diffTime = (calendar.getTimeInMillis()) - (datum.getTime());
                long dayMillis = 1000 * 60 * 60 * 24;
                // Whole days by integer division. For example, 47 hours gives 1 and 49 hours gives
                // 2.
                int dayDiff = (int) (diffTime / dayMillis);

                if (dayDiff >= 1) {
                    String year = "";
                    // Integer division: the year appears once the quotient reaches 1, i.e.
                    // after at least one full 365-day period.
                    year = diffTime / (1000L * 60 * 60 * 24 * 365) >= 1 ? new SimpleDateFormat(
                        "dd MMM yyyy", Locale.getDefault()).format(datum)
                        : new SimpleDateFormat("dd MMM", Locale.getDefault()).format(datum);
                    // Exactly one whole day uses the yesterday string with the time. Two or more
                    // days use the date text, with or without the year, followed by the time.
                    if (dayDiff == 1)
                        dates.append(context.getString(R.string.yesterday, dateString));
                    else
                        dates.append(context.getString(R.string.date_at_time, year, dateString));

                    return dates.toString();
                } else {
                    // Under a day: whole hours are shown from one hour on. Otherwise minutes are
                    // shown, and zero minutes reads as just now. Blank or unparseable input
                    // returns "".
                    final long hr = TimeUnit.MILLISECONDS.toHours(diffTime) % 24;
                    if (hr >= 1)
                        dates.append(context.getString(R.string.time_ago, hr,
                            context.getString(R.string.hours)));
                    else {

                        // For a difference of 90 seconds, hr is 0 and min is 1, so the minutes
                        // string is used. Under 60 seconds min is 0, so just now is shown. For 90
                        // minutes, hr is 1 and the hours string is used.
                        long min = TimeUnit.MILLISECONDS.toMinutes(diffTime) % 60;
                        if (min == 0) {
                            dates.append(context.getString(R.string.just_now));
                        } else
                            dates.append(context.getString(R.string.time_ago, min,
                                context.getString(R.string.mins)));
                    }
                }
            } catch (ParseException e) {
                // A parse failure is logged and the builder is still empty, so "" is returned.
                Timber.e(e);
            }
        } else dates.append("");
        return dates.toString();
    }

    public static String getCurrentTimestamp() {
        // Gives a 14-digit local-time stamp, year first, so the values sort as text in time order.
        return new SimpleDateFormat("yyyyMMddHHmmss",
            Locale.getDefault()).format(new Date());
    }

    public static boolean isValidUrl(String urlWeb) {
        // Uses the platform's web URL pattern against the whole string.
        return Patterns.WEB_URL.matcher(urlWeb).matches();
    }

    public static boolean isNumeric(String number) {
        String regex = "^[0-9]*$";
        // The star allows zero digits, so "" counts as numeric. Signs, spaces and decimal points
        // fail.
        return Pattern.compile(regex).matcher(number).matches();
    }

    public static boolean isOreoOrLater() {
        // Oreo is API level 26.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
    }

    public static boolean isAfterNow(String matchDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date currentTime = new Date();
        Date eventDate = null;
        boolean dateEligibility = false;

        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // The trailing 'Z' is a literal, so the timestamp's wall-clock time is read as UTC.
        // Unparseable input returns false.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            eventDate = sdf.parse(matchDate);
            // The check is strictly after: an event at the current millisecond returns false.
            dateEligibility = eventDate.after(currentTime);
        } catch (ParseException exception) {
            Timber.e(exception);
        }

        return dateEligibility;
    }

    public static boolean isTodayDate(String expiryDate) {
        Date eventDate = null;
        boolean dateEligibility = false;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            Date currentTime = new Date();
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("IST"));

            // The parsed value is not used further. A ParseException here skips the today check
            // below, so the method returns false.
            eventDate = sdf.parse(expiryDate);
            // convertUtcToIstDate writes the instant as Asia/Kolkata wall-clock text, and
            // timestampToMillis reads that text back in the device zone. isToday then checks
            // whether the Asia/Kolkata calendar day of the timestamp is the device's current day.
            dateEligibility = DateUtils.isToday(timestampToMillis(convertUtcToIstDate(expiryDate)));
        } catch (ParseException exception) {
            Timber.e(exception);
        }

        return dateEligibility;
    }

    public static boolean isAfterThirtyMinutesFromNow(String timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date currentTime = new Date();
        Date eventTime = null;
        boolean tenMinutesEligibility = false;

        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            eventTime = simpleDateFormat.parse(timestamp);
            Calendar eventCalendar = Calendar.getInstance();
            eventCalendar.setTime(eventTime);
            // Moves the event 30 minutes earlier before comparing. An event 45 minutes away
            // becomes 15 minutes away and gives true, while one 20 minutes away becomes 10 minutes
            // ago and gives false.
            eventTime = new Date(eventCalendar.getTimeInMillis() - (1000 * 60 * 30));
            tenMinutesEligibility = eventTime.after(currentTime);
        } catch (ParseException exception) {
            Timber.e(exception);
        }

        return tenMinutesEligibility;
    }

    public static boolean isSameDay(Long sessionTime, Long userTime) {
        Calendar nextPlayDate = Calendar.getInstance();
        nextPlayDate.setTimeInMillis(userTime);
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(sessionTime);

        // Both instants are placed in the device's default zone. Comparing year together with
        // day-of-year keeps the same date in different years from matching. Null arguments fail
        // when the Longs are unboxed.
        return nextPlayDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
            && nextPlayDate.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isTimeAfterNow(String time) {
        boolean eligible = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa");


        try {
            // Formatting now to "hh:mm aa" and parsing it back puts the current clock time on the
            // epoch day, the same day the parsed event time lands on, so only the time of day is
            // compared.
            Date currentTime = simpleDateFormat.parse(simpleDateFormat.format(new Date()));

            Date eventTime = simpleDateFormat.parse(time);
            // There is no wrap past midnight. Late at night, "12:30 AM" parses earlier than any PM
            // time and returns false.
            eligible = eventTime.after(currentTime);
        } catch (ParseException exception) {
            Timber.e(exception);
        }
        Timber.i("Comparison between" + eligible);
        return eligible;
    }


    public static boolean isSameMonth(Long long1) {
        Calendar yourcalendar = Calendar.getInstance();
        Calendar nextPlayDate = Calendar.getInstance();
        nextPlayDate.setTimeInMillis(long1);

        // Compares against the current month in the device zone, and the year must also match.
        return (yourcalendar.get(Calendar.YEAR) == nextPlayDate.get(Calendar.YEAR)
            && yourcalendar.get(Calendar.MONTH) == nextPlayDate.get(Calendar.MONTH));
    }

    public static long dateToMillis(@NonNull String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
            Locale.getDefault());
        long millis = -1L;

        try {
            // The date is parsed at local midnight in the device zone. Unreadable input leaves the
            // -1 sentinel.
            millis = simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            Timber.e(e);
        }
        return millis;
    }

    public static String formatIsoDateFromMillis(Long millis) {
        // The Long is unboxed, so null fails. The output is the same as formatIsoDate.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            .format(millis);
    }

    public static String formatIsoDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            .format(millis);
    }

    public static String formatDateDayMonthYearFromMillis(Long milis) {
        // Shows the day, abbreviated month in the default locale, and year in the device zone.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(milis);
    }

    public static String formatIsoTimestampMillis(Date date) {
        // The fields use the device's default zone. The trailing Z is literal text written after
        // them, not a zone conversion.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            .format(date);
    }

    public static String convertDisplayDateToIsoTimestamp(String date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy",
                Locale.getDefault());
            // The date is read as midnight UTC, and formatIsoTimestampMillis then writes it in the
            // device zone. On a device at +05:30, the output time is 05:30:00.000 on the same day.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parsedDate = simpleDateFormat.parse(date);
            return formatIsoTimestampMillis(parsedDate);
        } catch (ParseException e) {
            Timber.e(e);
        }
        return "";
    }

    public static String convertDisplayDateToIso(String date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy",
                Locale.getDefault());
            // Parsing and formatting both use the device zone, so the calendar day is kept. Month
            // abbreviations must match the default locale.
            Date parsedDate = simpleDateFormat.parse(date);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(parsedDate);
        } catch (ParseException e) {
            Timber.e(e);
        }
        return "";
    }

    public static String toIsoDate(String utcTimestamp) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                Locale.getDefault());
            // No zone is set, so the date part is kept as written whatever the offset of the
            // source value.
            Date parsedDate = simpleDateFormat.parse(utcTimestamp);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(parsedDate);
        } catch (ParseException e) {
            Timber.e(e);
        }
        return "";
    }

    public static long daysAgoMillis(int numOfDays) {
        Calendar calendar = Calendar.getInstance();
        // Calendar arithmetic counts whole calendar days, and a negative count moves forward. The
        // time of day stays the current one.
        calendar.add(Calendar.DATE, -numOfDays);
        return calendar.getTimeInMillis();
    }

    public static long yearsAgoMillis(int numOfYears) {
        Calendar calendar = Calendar.getInstance();
        // Subtracts calendar years. On a leap day, a year without the 29th clamps to the 28th.
        calendar.add(Calendar.YEAR, -numOfYears);
        return calendar.getTimeInMillis();
    }


    public static String formatDateWithWeekday(String utcTimestamp) {
        String date;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The date-only text is read as midnight UTC and then shown in the device zone as
            // abbreviated month, two-digit day and weekday.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parsedDate = simpleDateFormat.parse(utcTimestamp);
            simpleDateFormat = new SimpleDateFormat("MMM dd, E");
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            date = simpleDateFormat.format(parsedDate);
        } catch (ParseException e) {
            return "";
        }

        return date;
    }

    public static String formatTimestampWithWeekday(String utcTimestamp) {
        String date;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            // The literal Z is matched as text, but the parser's zone is UTC, so the instant is
            // read correctly before it is shown in the device zone.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parsedDate = simpleDateFormat.parse(utcTimestamp);
            simpleDateFormat = new SimpleDateFormat("MMM dd, E");
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            date = simpleDateFormat.format(parsedDate);
        } catch (ParseException e) {
            return "";
        }

        return date;
    }

    public static String formatDayMonthWeekday(long milliseconds) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, E");
        // Formats the instant in the device's default zone and locale.
        return simpleDateFormat.format(milliseconds);
    }

    public static String formatDateFromMsTimestamp(String utcTimestamp) {

        String date;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            // No zone is set, so the timestamp is read as device-local time, and the date shown is
            // the one written in the text.
            Date parsedDate = simpleDateFormat.parse(utcTimestamp);
            simpleDateFormat = new SimpleDateFormat("dd MMM yyyy",
                Locale.getDefault());
            date = simpleDateFormat.format(parsedDate);
        } catch (ParseException e) {
            Timber.e(e);
            return "";
        }
        return date;
    }

    public static String formatDateTimeWithAt(String utcTimestamp) {
        String date = "";
        try {
            // First rewrites the instant as Asia/Kolkata wall-clock text, and the parse below
            // reads it back unchanged. The output is the Asia/Kolkata date and time whatever zone
            // the device uses. A failure leaves "".
            final String utcformattedTimestamp = convertUtcMillisToIst(utcTimestamp);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            Date parsedDate = simpleDateFormat.parse(utcformattedTimestamp);
            simpleDateFormat = new SimpleDateFormat("MMM dd 'at' hh:mm aa",
                Locale.getDefault());
            date = simpleDateFormat.format(parsedDate);
        } catch (ParseException e) {
            Timber.e(e);
        }
        return date;
    }

    public static long timestampToMillis(String utcTimestamp) {
        long millis = -1;
        try {
            // No zone is set, so the text is taken as device-local time. Unreadable input gives
            // -1, while timestampToMillisOrZero gives 0 for the same input.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                Locale.getDefault());

            Date parsedDate = simpleDateFormat.parse(utcTimestamp);
            millis = parsedDate.getTime();
        } catch (ParseException e) {
            Timber.e(e);
        }

        return millis;
    }

    public static long msTimestampToMillis(String utcTimestamp) {
        long millis = -1;
        try {
            // The millisecond form with the default zone and locale. Unreadable input gives -1.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

            Date parsedDate = simpleDateFormat.parse(utcTimestamp);
            millis = parsedDate.getTime();
        } catch (ParseException e) {
            Timber.e(e);
        }

        return millis;
    }

    public static Date parseIstTimestamp(String timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
            Locale.getDefault());
        // Reads the text as wall-clock time in the zone with id "IST". Null or unreadable input
        // returns the epoch, Date(0), not null.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("IST"));
        try {
            if (timestamp != null) {
                return simpleDateFormat.parse(timestamp);
            }
            return new Date(0);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date(0);
        }
    }

    public static ArrayList<String> toMediaUrls(ArrayList<String> imagePaths) {
        ArrayList<String> mediaUrls = new ArrayList<>();
        for (String path : imagePaths) {
            // Values that already start with "http" are left unchanged, and so are blank or null
            // entries. Any other value is treated as a relative path and joined to the media base
            // URL with "/". Output order matches input order.
            if (!isNullOrBlank(path) && !(path.startsWith("http") || path.startsWith("https"))) {
                path = "https://media.app.example" + "/" + path;
            }
            mediaUrls.add(path);
        }

        return mediaUrls;
    }

    public static String formatDateDayMonthYear(String displayDate) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
            Date parsedDate = simpleDateFormat.parse(displayDate);
            // The same conversion as formatDateDayMonthYearFromIsoDate. Unreadable input gives "".
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(parsedDate);
        } catch (ParseException e) {
            Timber.e(e);
        }
        return "";
    }

    public static String formatDateDayMonthYearFromIsoDate(String isoDate) {

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
            Date parsedDate = simpleDateFormat.parse(isoDate);
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(parsedDate);
        } catch (ParseException e) {
            Timber.e(e);
        }
        return "";
    }

    public static int getMonthIndex(String date) {
        int monthIndex = 0; //Jan
        try {
            long millis = new SimpleDateFormat("yyyy-MM-dd")
                .parse(date).getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            // Calendar months are zero-based, so March gives 2. A parse failure also returns 0,
            // which looks the same as January.
            monthIndex = calendar.get(Calendar.MONTH);
        } catch (ParseException e) {
            Timber.e(e);
        }
        return monthIndex;
    }

    public static String formatDateDayMonthYearFromTimestamp(String utcTimestamp) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The timestamp is read as UTC and its date is shown in the device zone, so near
            // midnight the day can differ from the one written in the text.
            Date parsedDate = simpleDateFormat.parse(utcTimestamp);
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(parsedDate);
        } catch (ParseException e) {
            Timber.e(e);
        }
        return "";
    }

    public static String formatCurrency(double amount) {
        // Uses the en-IN currency format.
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
        String doubleString = Double.toString(amount);
        // Takes the text from the decimal point onward. For example, 250.0 gives ".0", which
        // parses to 0, so no fraction digits are shown. For 250.5, ".5" is nonzero, so up to two
        // fraction digits are allowed.
        doubleString = doubleString.substring(doubleString.indexOf("."));
        double rightOfDecimal = !isNullOrBlank(doubleString) ? Double.parseDouble(
            doubleString) : 0;
        if (rightOfDecimal == 0) {
            numberFormat.setMaximumFractionDigits(0);
        } else {
            numberFormat.setMaximumFractionDigits(2);
        }
        return numberFormat.format(amount);
    }

    public static String formatUtcTimestampFromMillis(Long millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar c = Calendar.getInstance();

        // If the value falls on today in the device zone, the exact instant is written in UTC.
        if (isSameDay(millis, c.getTimeInMillis())) {
            return simpleDateFormat.format(new Date(millis));
        } else {
            try {
                // Any other day is cut down to its local calendar date and local midnight, and
                // that midnight is then written in UTC. On a device at +05:30, the output is
                // 18:30:00Z on the previous day.
                String date = new SimpleDateFormat("yyyy-MM-dd").format(millis);
                date += "T00:00:00Z";
                SimpleDateFormat newdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                newdf.setTimeZone(TimeZone.getDefault());
                return simpleDateFormat.format(newdf.parse(date));
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        return "";
    }

    public static int computePercentage(int num, float denominator) {
        int percentage = 0;
        // Float division truncated toward zero. For example, 1 and 3f give 33. A zero denominator
        // with a nonzero numerator gives infinity, which the cast clamps to Integer.MAX_VALUE, and
        // 0 over 0 gives NaN, which casts to 0.
        percentage = (int) ((num / denominator) * (float) 100.0);
        return percentage;
    }

    public static String formatUtcTimestamp(Long millis) {
        // Writes the instant in the device zone, and the trailing Z is literal text.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
            Locale.getDefault()).format(millis);
    }

    public static String formatTimestampDate(String utcTimestamp) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                Locale.getDefault());
            // The text is read as UTC and shown in the device zone. Unreadable input gives "".
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parsedDate = simpleDateFormat.parse(utcTimestamp);
            simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy",
                Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            return simpleDateFormat.format(parsedDate);
        } catch (ParseException e) {
            Timber.e(e);
        }
        return "";
    }

    public static String buildHuddleUrl(String value, int contentType) {
        StringBuilder builder = new StringBuilder();

        // Each content-type code picks the path segment placed before the value, and several codes
        // share the question path. The value is appended without URL encoding. An unlisted code
        // gives the base URL with only the auth query.
        switch (contentType) {
            case 100:
                //topic
                builder.append("https://huddle.app.example/").append("topic").append("/").append(value)
                    .append("?auth=true");
                break;
            case 101:
            case 103:
            case 104:
                //question
                builder.append("https://huddle.app.example/").append("question").append("/").append(value)
                    .append("?auth=true");
                break;
            case 102:
                //post
                builder.append("https://huddle.app.example/").append("post").append("/").append(value)
                    .append("?auth=true");
                break;
            case 106:
                //group
                builder.append("https://huddle.app.example/").append("group").append("/").append(value)
                    .append("?auth=true");
                break;
            case 107:
                //user
                builder.append("https://huddle.app.example/").append("user").append("/").append(value)
                    .append("?auth=true");
                break;
            default:
                builder.append("https://huddle.app.example/").append("?auth=true");
                break;
        }

        return builder.toString();
    }

    public static String getWeekdayName(String date) {
        String tempDate = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date parsedDate = simpleDateFormat.parse(date);
            // Returns the short weekday name in the default locale, or "" when the date cannot be
            // read.
            tempDate = new SimpleDateFormat("E", Locale.getDefault()).format(parsedDate);
        } catch (ParseException e) {
            Timber.e(e);
        }
        return tempDate;
    }

    public static ArrayList<CoachingSlotData> buildBookingSlots(ArrayList<BookingDetails> bookings,
                                                                ArrayList<ClassDaySchedule> schedules) {
        ArrayList<CoachingSlotData> dates = new ArrayList<>();

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
            Date startDate, endDate;
            for (int i = 0; i < bookings.size(); i++) {
                // Each booking's UTC start and end are rewritten as Asia/Kolkata wall-clock text
                // and read back in the device zone, so the day walk below follows Asia/Kolkata
                // calendar days.
                startDate = sdf.parse(convertUtcToIstDate(bookings.get(i).getStart_timestamp()));
                endDate = sdf.parse(convertUtcToIstDate(bookings.get(i).getEnd_timestamp()));
                // Each booking adds at most getClasses() slots. A ParseException stops the loop,
                // and the slots collected before it are kept.
                dates.addAll(buildSlotsBetween(startDate, endDate, schedules, bookings.get(i).getClasses()));
            }
        } catch (ParseException e) {
            Timber.i(e);
        }
        // Slots are ordered by the month parsed from the start text. Collections.sort is stable,
        // so slots in the same month keep the order they were generated in.
        Collections.sort(dates, (o1, o2) -> parseMonthName(o1.getStartDate()).compareTo(parseMonthName(o2.getStartDate())));
        return dates;
    }

    private static Date parseMonthName(String monthName) {
        // "MMMM" has no year, so every parsed month lands in 1970 and only the month decides the
        // order. Parsing accepts a leading month name and ignores the rest of the text. Unreadable
        // input stays at the epoch and sorts as January.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        Date date = new Date(0);
        try {
            date = sdf.parse(monthName);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    public static String formatTimeOfDay(String timeOfDay) {
        if (!isNullOrBlank(timeOfDay)) {
            String time = "";
            try {
                // The time of day is read as UTC on the epoch day and shown in the device zone as
                // a 12-hour clock. For example, "13:30:00" on a +05:30 device gives "07:00 PM".
                // Blank or unreadable input gives "".
                DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = simpleDateFormat.parse(timeOfDay);
                DateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getDefault());
                time = sdf.format(date);
                return time;
            } catch (ParseException e) {
                Timber.e(e);
                return "";
            }
        }

        return "";
    }

    public static String formatTimeFromTimestamp(String timestamp) {
        if (!isNullOrBlank(timestamp)) {
            String time = "";
            try {
                // Same conversion as formatTime12h: the UTC instant is shown as a 12-hour clock
                // time in the device zone.
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = simpleDateFormat.parse(timestamp);
                DateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getDefault());
                time = sdf.format(date);
                return time;
            } catch (ParseException e) {
                Timber.e(e);
                return "";
            }
        }

        return "";
    }

    public static long parseDisplayDateTime(String dateTime) {
        long millis = 0;
        try {
            // Uses the default locale and zone. Unreadable input gives 0.
            millis = new SimpleDateFormat("dd MMM yyyy hh:mm aa").parse(dateTime).getTime();
        } catch (ParseException e) {
            Timber.e(e);
        }
        return millis;
    }

    public static long parseDateTimeToMillis(String timestamp) {
        // Joins the device-zone date and 12-hour time of the timestamp and parses them back, so
        // the result is the instant with its seconds dropped. If either part is "", the joined
        // text fails to parse and 0 is returned.
        return parseDisplayDateTime(formatDateDayMonthYearFromTimestamp(timestamp) + " " + formatTime12h(timestamp));
    }

    private static String convertUtcMillisToIst(String timestamp) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date dateLocalTimeZone = simpleDateFormat.parse(timestamp);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        // Writes the same instant as Asia/Kolkata wall-clock text and keeps the literal Z. For
        // example, 10:00:00.000Z becomes 15:30:00.000Z on the same day. A ParseException goes to
        // the caller.
        return simpleDateFormat.format(dateLocalTimeZone);
    }

    private static String convertUtcToIstDate(String timestamp) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
            Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date dateLocalTimeZone = simpleDateFormat.parse(timestamp);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",  Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        // The seconds-precision form of convertUtcMillisToIst. A ParseException goes to the
        // caller.
        return simpleDateFormat.format(dateLocalTimeZone);
    }

    private static ArrayList<CoachingSlotData> buildSlotsBetween(Date startDate, Date endDate, ArrayList<ClassDaySchedule> schedules, int classesRemaining) {
        ArrayList<CoachingSlotData> dates = new ArrayList<>();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);

        // Steps one day at a time, keeping the start's time of day, and includes the end day. If
        // the end's time of day is earlier than the start's, the last day is not reached.
        while (!startCalendar.after(endCalendar)) {
            // On each day, every schedule whose weekday matches adds a slot until the count
            // reaches classesRemaining. For example, Mon and Wed schedules over two weeks with 3
            // classes give Mon, Wed, Mon. A count of 0 adds nothing.
            for (int i = 0; i < schedules.size() && dates.size() != classesRemaining; i++) {
                if (startCalendar.get(Calendar.DAY_OF_WEEK) == dayNameToCalendarDay(schedules.get(i).getDay())) {
                    dates.add(new CoachingSlotData(formatDayDate(startCalendar.getTime()), schedules.get(i).getStartTime(), schedules.get(i).getEndTime()));
                }
            }
            startCalendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    private static String formatDayDate(Date date) {
        // Writes abbreviated month, two-digit day and short weekday in the default locale.
        // buildBookingSlots later reads these strings to sort by month.
        return new SimpleDateFormat("MMM dd, E", Locale.getDefault()).format(date);
    }

    private static int dayNameToCalendarDay(String dayName) {
        // The match is exact and case-sensitive on three-letter English abbreviations, so "mon" or
        // "Monday" falls through to Saturday. A null name throws from the string switch.
        switch (dayName) {
            case "Mon":
                return Calendar.MONDAY;
            case "Tue":
                return Calendar.TUESDAY;
            case "Wed":
                return Calendar.WEDNESDAY;
            case "Thu":
                return Calendar.THURSDAY;
            case "Fri":
                return Calendar.FRIDAY;
            case "Sun":
                return Calendar.SUNDAY;
        }
        // Any other name, "Sat" included, maps to Saturday
        return Calendar.SATURDAY;
    }


    public static String getLocalityAddress(Context context, double latitude, double longitude) {
        if (context != null) {
            List<Address> addresses = null;
            try {
                // Geocoder takes only the first result. getFromLocation blocks until the lookup
                // finishes.
                addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    String city = "";

                    if (!isNullOrBlank(addresses.get(0).getSubAdminArea()))
                        city = addresses.get(0).getSubAdminArea().split(" ")[0];

                    if (!isNullOrBlank(addresses.get(0).getLocality())) {
                        stringBuilder.append(addresses.get(0).getLocality());
                        // The city is added only when it differs from the locality, ignoring case.
                        // For example, locality "Andheri" with sub-admin area "Mumbai Suburban"
                        // gives "Andheri, Mumbai", while a locality that equals the city appears
                        // once.
                        if (!isNullOrBlank(city) && !city.equalsIgnoreCase(addresses.get(0).getLocality()))
                            stringBuilder.append(", ").append(city);
                    } else stringBuilder.append(city);

                    return stringBuilder.toString();
                }
            } catch (IOException e) {
                Timber.e(e);
            }
        }
        // A null context, no results, or an IOException gives "".
        return "";
    }

    public static ArrayList<TicketData> sortBookingsByMonth(ArrayList<TicketData> bookings) {
        // Sorts the given list in place by the month parsed from each name and returns the same
        // list.
        Collections.sort(bookings, (o1, o2) -> parseMonthName(o1.getName()).compareTo(parseMonthName(o2.getName())));
        return bookings;
    }

    public static String extractFirstNumber(String amount) {
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(amount);
        // find() returns the first run of digits anywhere in the text, so separators split
        // numbers. "₹1,250" gives "1". Null means the text has no digits.
        if (matcher.find())
            return matcher.group();

        return null;
    }

    public static ArrayList<TimeSlot> sortVenueSlotsByTime(ArrayList<TimeSlot> venueSlots) {
        if (venueSlots != null) {
            // Sorts in place by parsed start time. A null list is returned as null.
            Collections.sort(venueSlots, (o1, o2) -> parseTimeOfDay(o1.getStartSlotTime()).compareTo(parseTimeOfDay(o2.getStartSlotTime())));
        }
        return venueSlots;
    }

    private static Date parseTimeOfDay(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        Date date = new Date(0);
        try {
            // An unreadable time stays at Date(0) and sorts by that epoch value against the parsed
            // times.
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatMonthDay(String timestamp) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parsedDate = simpleDateFormat.parse(timestamp);
            simpleDateFormat = new SimpleDateFormat("MMM dd");
            // The text is read as UTC and shown as month and day in the device zone. Unreadable
            // input gives "".
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            return simpleDateFormat.format(parsedDate);
        } catch (ParseException e) {
            return "";
        }
    }

    public static String formatMonthName(String isoDate) {
        try {
            long milis = new SimpleDateFormat("yyyy-MM-dd").parse(isoDate)
                .getTime();
            // Returns the full month name in the default locale. Unreadable input is logged and
            // gives "".
            return new SimpleDateFormat("MMMM")
                .format(milis);
        } catch (ParseException e) {
            Timber.e("");
        }
        return "";
    }

    public static Long parseDateToLong(String myDate) {
        long longDate = 0;
        try {
            // Local midnight of the date in the device zone. Unreadable input gives 0.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date parsedDate = simpleDateFormat.parse(myDate);
            longDate = parsedDate.getTime();
        } catch (ParseException e) {
            Timber.e("");
        }
        return longDate;
    }

    public static String formatTime12h(String utcTimestamp) {
        if (!isNullOrBlank(utcTimestamp)) {
            String time = "";
            try {
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // The UTC timestamp is shown as a 12-hour clock time in the device zone.
                // parseDateTimeToMillis relies on this output.
                Date date = simpleDateFormat.parse(utcTimestamp);
                DateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getDefault());
                time = sdf.format(date);
                return time;
            } catch (ParseException e) {
                Timber.e(e);
                return "";
            }
        }

        return "";
    }

    public static Pair<String, String> formatMonthDayAndTime(String timestamp) {
        if (!isNullOrBlank(timestamp)) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss'Z'");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Both parts come from one parsed instant in the device zone. Blank or unreadable
                // input gives ("", "").
                Date parsedDate = simpleDateFormat.parse(timestamp);
                simpleDateFormat = new SimpleDateFormat("MMM dd");
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                String date = simpleDateFormat.format(parsedDate);
                simpleDateFormat = new SimpleDateFormat("hh:mm a");
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                String time = simpleDateFormat.format(parsedDate);
                return new Pair<>(date, time);
            } catch (ParseException exception) {
                Timber.e(exception);
            }
        }
        return new Pair<>("", "");
    }

    public static long timestampToMillisOrZero(String timestamp) {
        long millis = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                Locale.getDefault());
            // No zone is set, so the text is read as device-local time, like timestampToMillis,
            // but failure gives 0 instead of -1.
            millis = simpleDateFormat.parse(timestamp).getTime();
        } catch (ParseException e) {
            Timber.e(e);
        }
        return millis;
    }

    public static Pair<String, String> joinSportPreferences(List<SportPreference> preferences) {
        StringBuilder sportIds = new StringBuilder();
        StringBuilder levelIds = new StringBuilder();

        if (preferences != null && !preferences.isEmpty()) {
            for (SportPreference preference : preferences) {
                // Each preference adds one entry to each list, with "-" standing in for a blank
                // id, so the two strings stay aligned by position.
                if (!AppUtils.isNullOrBlank(preference.getSportId())) {
                    sportIds.append(preference.getSportId());
                } else {
                    sportIds.append("-");
                }
                // Every entry ends with ";", including the last. For example, two preferences
                // where the second has no level give ("1;2;", "a;-;"). A null or empty list gives
                // ("", "").
                sportIds.append(";");

                if (!AppUtils.isNullOrBlank(preference.getLevelId())) {
                    levelIds.append(preference.getLevelId());
                } else {
                    levelIds.append("-");
                }
                levelIds.append(";");
            }
        }

        return Pair.create(sportIds.toString(), levelIds.toString());
    }

    public static Pair<String, String> formatDateAndTime(String timestamp) {
        if (!isNullOrBlank(timestamp)) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss'Z'");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date parsedDate = simpleDateFormat.parse(timestamp);
                // Same as formatMonthDayAndTime, except the date part also carries the short
                // weekday.
                simpleDateFormat = new SimpleDateFormat("MMM dd, E");
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                String date = simpleDateFormat.format(parsedDate);
                simpleDateFormat = new SimpleDateFormat("hh:mm a");
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                String time = simpleDateFormat.format(parsedDate);
                return new Pair<>(date, time);
            } catch (ParseException exception) {
                Timber.e(exception);
            }
        }
        return new Pair<>("", "");
    }

    public static String joinWithSemicolons(List<String> tags) {
        StringBuilder interestBuilder = new StringBuilder();
        if (tags != null && !tags.isEmpty()) {
            for (String tag : tags) {
                // Blank tags are skipped rather than kept as placeholders. Every kept tag ends
                // with ";", so ["run", "", "swim"] gives "run;swim;".
                if (!isNullOrBlank(tag)) {
                    interestBuilder.append(tag)
                        .append(";");
                }
            }
        }
        return interestBuilder.toString();
    }

    public static String getInitials(String name) {
        if (isNullOrBlank(name)) return "";

        StringBuilder stringBuilder = new StringBuilder();

        // Splitting on runs of whitespace means extra spaces create no empty words, though leading
        // whitespace yields one empty first token, which is skipped.
        String[] initials = name.split("\\s+");

        for (String string : initials) {
            if (!isNullOrBlank(string))
                stringBuilder.append(string.toUpperCase().charAt(0)).append(" ");
        }

        // Keeps at most three characters, so at most two initials. "ann marie lee" gives "A M".
        // For one initial, "A " is padded with a null character, and trim removes it along with
        // the space, giving "A".
        stringBuilder.setLength(3);
        return stringBuilder.toString().trim();
    }

    public static String getPostalCode(Context context, double latitude, double longitude) {
        if (context != null) {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    // Returns the first result's postal code, which Address may leave null. A null
                    // context, no results, or an IOException gives "".
                    return addresses.get(0).getPostalCode();
                }
            } catch (IOException e) {
                Timber.e(e);
            }
        }
        return "";
    }

    // area: profile
    /** "first last", or the first name alone when the last name is blank. */
    public static String getUserName(String firstName, String lastName) {
        return isNullOrBlank(lastName) ? firstName : firstName + " " + lastName;
    }

    /** A date of birth "yyyy-MM-dd" as shown to the user ("04 May 2016"); "" when it can't be read. */
    public static String parseJuniorAge(String dateOfBirth) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateOfBirth);
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }
}
