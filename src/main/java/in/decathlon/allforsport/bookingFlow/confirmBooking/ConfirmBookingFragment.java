/*
 * Shows the confirmed-booking screen for a BookingDetails2 passed in the arguments and offers
 * share, manage-booking, close and add-to-calendar actions. The injected view-model factory and
 * share-link helper must be set before onCreate, which reads the booking, registers the fragment
 * as the share callback and starts observing the view model's calendar result. onViewCreated fills
 * the views and wires the click listeners, and views are found through a per-id cache that is
 * emptied in onDestroyView. The calendar action walks a permission chain, read first and then
 * write, re-entering after each grant before asking the view model to add the event, whose outcome
 * returns through LiveData.
 */
package in.decathlon.allforsport.bookingFlow.confirmBooking;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.bookingFlow.BookingDetails2;
import in.decathlon.allforsport.common.config.GlideUtils;
import in.decathlon.allforsport.common.view.CustomDialogWithOkOnly;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.utils.PermissionUtils;
import in.decathlon.allforsport.utils.ShareCallback;
import in.decathlon.allforsport.utils.ShareLinkHelper;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.Regex;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements ShareCallback to receive the link built when the user shares, and RationaleCallback,
 * whose showRationale shows the calendar-permission explanation dialog.
 */
public final class ConfirmBookingFragment extends BaseFragment implements ShareCallback, PermissionUtils.RationaleCallback {

    /**
     * Set by the injector and read only through getViewModelFactory, which throws if it is still
     * null when the view model is first created.
     */
    @Inject
    public ConfirmBookingViewModelFactory viewModelFactory;
    /**
     * Must be set before onCreate, which registers this fragment as its callback and throws if it
     * is null.
     */
    @Inject
    public ShareLinkHelper shareLink;
    /**
     * Holds the ConfirmBookingViewModel, built on the first getViewModel call rather than in the
     * constructor, because the injected factory can only be set after the fragment instance
     * exists.
     */
    private final Lazy viewModelLazy;
    /**
     * Booking shown on this screen, read from the arguments in onCreate. It stays null when there
     * are no arguments, and then the views are left unfilled and the calendar add does nothing.
     */
    private BookingDetails2 bookingSuccessData;
    /**
     * Set in onAttach; every method that reads it throws an uninitialized-property error if it is
     * still null.
     */
    private Context context;
    /**
     * Map from view id to the found View, created on the first lookup and emptied when the view is
     * destroyed.
     */
    private HashMap viewCache4;

    public ConfirmBookingFragment() {
        // Kotlin function object given to LazyKt.lazy. It builds the view model through a
        // ViewModelProvider scoped to this fragment, so the same instance is returned for the
        // fragment's lifetime, including across configuration changes.
        final class BookingViewModelInitializer extends Lambda<ConfirmBookingViewModel> implements Function0<ConfirmBookingViewModel> {
            @Override
            public final ConfirmBookingViewModel invoke() {
                ConfirmBookingFragment fragment = ConfirmBookingFragment.this;
                return new ViewModelProvider(fragment, fragment.getViewModelFactory()).get(ConfirmBookingViewModel.class);
            }

            BookingViewModelInitializer() {
                // Arity 0 matches Function0, which takes no arguments.
                super(0);
            }
        }
        Function0 viewModelInitializer = new BookingViewModelInitializer();
        // The initializer runs at most once; every later getValue call returns the cached view
        // model.
        viewModelLazy = LazyKt.lazy(viewModelInitializer);
    }

    /**
     * Static accessors let the anonymous click listeners read the private booking and call the
     * private permission check.
     */
    public static final BookingDetails2 getBookingSuccessData(ConfirmBookingFragment fragment) {
        return fragment.bookingSuccessData;
    }

    public static final void checkCalendarPermissionsFor(ConfirmBookingFragment fragment) {
        fragment.checkCalendarPermissions();
    }

    /**
     * Called only once both calendar permissions are held. It disables the card and dims it to 25%
     * opacity so it cannot be tapped again while the view model writes the event.
     * observeCalendarResult later hides the card on success or restores it on failure. Nothing
     * happens when no booking was passed in.
     */
    private final void addEventToCalendar() {
        BookingDetails2 bookingSuccessData = this.bookingSuccessData;
        if (bookingSuccessData != null) {
            CardView addToCalendar = (CardView) this.findViewCached(ResourceIds.addToCalendar);
            Intrinsics.checkNotNullExpressionValue(addToCalendar, "addToCalendar");
            addToCalendar.setEnabled(false);
            CardView addToCalendar1 = (CardView) this.findViewCached(ResourceIds.addToCalendar);
            Intrinsics.checkNotNullExpressionValue(addToCalendar1, "addToCalendar");
            addToCalendar1.setAlpha(0.25F);
            ConfirmBookingViewModel viewModel = this.getViewModel();
            Context context = this.context;
            if (context != null) {
                ContentResolver resolver = context.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(resolver, "mContext.contentResolver");
                viewModel.addEventsToCalendar(resolver, bookingSuccessData);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                throw null;
            }
        }
    }

    /**
     * Registered in onCreate with this fragment as lifecycle owner, so updates arrive only while
     * the fragment is at least started and the observer is dropped when it is destroyed. Calling
     * getViewModel here is what first creates the view model.
     */
    private final void observeCalendarResult() {
        this.getViewModel().getResultLiveData().observe(this, new Observer<Boolean>() {

            @Override
            public final void onChanged(Boolean it) {
                // A null value from the LiveData would throw here; the observer expects true or
                // false.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it.booleanValue()) {
                    CardView addToCalendar = (CardView) ConfirmBookingFragment.this.findViewCached(ResourceIds.addToCalendar);
                    Intrinsics.checkNotNullExpressionValue(addToCalendar, "addToCalendar");
                    // 8 is View.GONE. After a successful add the card is removed from the layout,
                    // so the event cannot be added twice.
                    addToCalendar.setVisibility(8);
                    ConfirmBookingFragment fragment = ConfirmBookingFragment.this;
                    String message = fragment.getString(in.decathlon.allforsport.R.string.succesfully_added_reminder);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.succesfully_added_reminder)");
                    fragment.showErrorText(message);
                } else {
                    CardView addToCalendar = (CardView) ConfirmBookingFragment.this.findViewCached(ResourceIds.addToCalendar);
                    Intrinsics.checkNotNullExpressionValue(addToCalendar, "addToCalendar");
                    // 0 is View.VISIBLE. On failure the card is shown, re-enabled and returned to
                    // full opacity so the user can retry, which undoes what addEventToCalendar
                    // set.
                    addToCalendar.setVisibility(0);
                    CardView addToCalendar1 = (CardView) ConfirmBookingFragment.this.findViewCached(ResourceIds.addToCalendar);
                    Intrinsics.checkNotNullExpressionValue(addToCalendar1, "addToCalendar");
                    addToCalendar1.setEnabled(true);
                    CardView addToCalendar2 = (CardView) ConfirmBookingFragment.this.findViewCached(ResourceIds.addToCalendar);
                    Intrinsics.checkNotNullExpressionValue(addToCalendar2, "addToCalendar");
                    addToCalendar2.setAlpha(1.0F);
                    ConfirmBookingFragment fragment = ConfirmBookingFragment.this;
                    String message = fragment.getString(in.decathlon.allforsport.R.string.msg_something_wrong);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.msg_something_wrong)");
                    fragment.showErrorText(message);
                }
            }
        });
    }

    /**
     * Shows the same explanation dialog for the read and the write calendar permission, and
     * ignores any other or null permission. Both the allow and the skip button log a calendar
     * analytics event carrying the button label.
     */
    @Override
    public void showRationale(String permission) {
        if (permission != null) {
            // -1928411001 and 603653886 are the hash codes of READ_CALENDAR and WRITE_CALENDAR
            int hash = permission.hashCode();
            // The hash comparison only narrows the candidates. The equals check below confirms the
            // exact name, since different strings can share a hash code.
            if (hash == -1928411001) {
                if (!permission.equals("android.permission.READ_CALENDAR")) {
                    return;
                }

                String message = this.getString(in.decathlon.allforsport.R.string.msg_calendar_permission);
                String allow = this.getString(in.decathlon.allforsport.R.string.allow_access);
                String skip = this.getString(in.decathlon.allforsport.R.string.skip);
                CustomDialogWithOkOnly rationalDialog = CustomDialogWithOkOnly.newInstance(message, allow, skip, "");
                rationalDialog.setListener(new CustomDialogWithOkOnly.ButtonClickListener() {

                    @Override
                    public void onOkClicked() {
                        // A request is repeated only while the system still reports that a
                        // rationale applies; otherwise the user is sent to the app settings screen
                        // to grant the permission there.
                        if (ConfirmBookingFragment.this.shouldShowRequestPermissionRationale("android.permission.READ_CALENDAR")) {
                            PermissionUtils.requestPermissions(ConfirmBookingFragment.this, 4, "android.permission.READ_CALENDAR");
                            ConfirmBookingFragment fragment = ConfirmBookingFragment.this;
                            // Allow is logged only when a request is actually made, not when the
                            // settings screen is opened.
                            kotlin.Pair<String, Bundle> event = AnalyticsEvents.bookingCalendar(fragment.getString(in.decathlon.allforsport.R.string.btn_allow));
                            Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.addToCale…ring(R.string.btn_allow))");
                            fragment.logFirebaseEvent(event);
                        } else {
                            AppUtils.openAppSettings(ConfirmBookingFragment.this.getActivity(), 2);
                        }
                    }

                    @Override
                    public void onSkipClicked() {
                        ConfirmBookingFragment fragment = ConfirmBookingFragment.this;
                        // Skip only logs the choice; no permission is requested.
                        kotlin.Pair<String, Bundle> event = AnalyticsEvents.bookingCalendar(fragment.getString(in.decathlon.allforsport.R.string.skip));
                        Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.addToCale…getString(R.string.skip))");
                        fragment.logFirebaseEvent(event);
                    }
                });
                rationalDialog.show(this.getChildFragmentManager(), CustomDialogWithOkOnly.TAG);
            } else {
                // Reached for every other hash. Both the hash and the exact name must match
                // WRITE_CALENDAR, or nothing is shown.
                if (hash != 603653886 || !permission.equals("android.permission.WRITE_CALENDAR")) {
                    return;
                }

                String message = this.getString(in.decathlon.allforsport.R.string.msg_calendar_permission);
                String allow = this.getString(in.decathlon.allforsport.R.string.allow_access);
                String skip = this.getString(in.decathlon.allforsport.R.string.skip);
                CustomDialogWithOkOnly rationalDialog1 = CustomDialogWithOkOnly.newInstance(message, allow, skip, "");
                rationalDialog1.setListener(new CustomDialogWithOkOnly.ButtonClickListener() {

                    @Override
                    public void onOkClicked() {
                        // Same request-or-settings choice as in the read branch, applied to the
                        // write permission.
                        if (ConfirmBookingFragment.this.shouldShowRequestPermissionRationale("android.permission.WRITE_CALENDAR")) {
                            PermissionUtils.requestPermissions(ConfirmBookingFragment.this, 4, "android.permission.WRITE_CALENDAR");
                            ConfirmBookingFragment fragment = ConfirmBookingFragment.this;
                            kotlin.Pair<String, Bundle> event = AnalyticsEvents.bookingCalendar(fragment.getString(in.decathlon.allforsport.R.string.btn_allow));
                            Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.addToCale…ring(R.string.btn_allow))");
                            fragment.logFirebaseEvent(event);
                        } else {
                            AppUtils.openAppSettings(ConfirmBookingFragment.this.getActivity(), 2);
                        }
                    }

                    @Override
                    public void onSkipClicked() {
                        ConfirmBookingFragment fragment = ConfirmBookingFragment.this;
                        kotlin.Pair<String, Bundle> event = AnalyticsEvents.bookingCalendar(fragment.getString(in.decathlon.allforsport.R.string.skip));
                        Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.addToCale…getString(R.string.skip))");
                        fragment.logFirebaseEvent(event);
                    }
                });
                rationalDialog1.show(this.getChildFragmentManager(), CustomDialogWithOkOnly.TAG);
            }
        }

    }

    /**
     * Walks the permission chain one step per call. Without read it requests read; with read but
     * not write it requests write; with both it adds the event. onRequestPermissionsResult calls
     * it again after each grant. For example, a user with neither permission goes click, request
     * read, grant, request write, grant, addEventToCalendar, and the click analytics event is
     * logged on each of those three calls.
     */
    private final void checkCalendarPermissions() {
        kotlin.Pair<String, Bundle> event = AnalyticsEvents.bookingCalendarClick();
        Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.addToCalendar()");
        this.logFirebaseEvent(event);
        Context context = this.context;
        if (context != null) {
            if (!PermissionUtils.hasPermission(context, "android.permission.READ_CALENDAR")) {
                PermissionUtils.requestPermissionWithRationale(this, 4, "android.permission.READ_CALENDAR");
            } else {
                context = this.context;
                if (context != null) {
                    if (!PermissionUtils.hasPermission(context, "android.permission.WRITE_CALENDAR")) {
                        PermissionUtils.requestPermissionWithRationale(this, 4, "android.permission.WRITE_CALENDAR");
                    } else {
                        this.addEventToCalendar();
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mContext");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
    }

    /**
     * Throws an uninitialized-property error instead of returning null when injection has not run.
     */
    public final ShareLinkHelper getShareLink() {
        ShareLinkHelper shareLink = this.shareLink;
        if (shareLink == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shareLink");
            throw null;
        } else {
            return shareLink;
        }
    }

    /**
     * Used by the lazy view-model initializer; throws if the factory was never injected.
     */
    public final ConfirmBookingViewModelFactory getViewModelFactory() {
        ConfirmBookingViewModelFactory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelConfirmBookingViewModelFactory");
            throw null;
        } else {
            return factory;
        }
    }

    /**
     * Receives the deep link built for the share button and opens the system share chooser.
     * Service type 2 picks the class text, 3 the facility text, and any other value or a missing
     * booking the event text. Each template is filled with the name shown in txvName and the link.
     */
    @Override
    public void onUrlReady(String deepLink) {
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        Integer serviceType;
        String shareText;
        BookingDetails2 bookingSuccessData = this.bookingSuccessData;
        if (bookingSuccessData != null) {
            serviceType = Integer.valueOf(bookingSuccessData.getServiceType());
        } else {
            serviceType = null;
        }

        if (serviceType == null || serviceType != 2) {
            if (serviceType != null && serviceType == 3) {
                AppCompatTextView txvName = (AppCompatTextView) this.findViewCached(ResourceIds.txvName);
                shareText = this.getString(in.decathlon.allforsport.R.string.advice_share_content_facility, new Object[]{String.valueOf(txvName != null ? txvName.getText() : null), deepLink});
            } else {
                AppCompatTextView txvName = (AppCompatTextView) this.findViewCached(ResourceIds.txvName);
                shareText = this.getString(in.decathlon.allforsport.R.string.advice_share_content_event, new Object[]{String.valueOf(txvName != null ? txvName.getText() : null), deepLink});
            }
        } else {
            AppCompatTextView txvName = (AppCompatTextView) this.findViewCached(ResourceIds.txvName);
            shareText = this.getString(in.decathlon.allforsport.R.string.advice_share_content_class, new Object[]{String.valueOf(txvName != null ? txvName.getText() : null), deepLink});
        }

        Intrinsics.checkNotNullExpressionValue(shareText, "when (bookingSuccessData…)\n            }\n        }");
        // Plain-text ACTION_SEND with the app name as subject. createChooser makes the system show
        // the app picker every time instead of using a saved default.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", this.getString(in.decathlon.allforsport.R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", shareText);
        this.startActivity(Intent.createChooser(intent, this.getString(in.decathlon.allforsport.R.string.share_via)));
    }

    @Override
    public void onUnavailable() {
        this.showToast(in.decathlon.allforsport.R.string.msg_something_wrong);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Stays null when the key is missing.
            this.bookingSuccessData = (BookingDetails2) arguments.getParcelable("booking_success_data");
        }

        ShareLinkHelper shareLink = this.shareLink;
        if (shareLink != null) {
            shareLink.setCallback(this);
            this.observeCalendarResult();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("shareLink");
            throw null;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(in.decathlon.allforsport.R.layout.event_booking_confirmed, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        if (requestCode != 4) {
            return;
        }
        if (grantResults.length != 0 && grantResults[0] == 0) {
            this.checkCalendarPermissions();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        BookingDetails2 success = this.bookingSuccessData;
        if (success != null) {
            AppCompatImageView imvServiceEvents = (AppCompatImageView) this.findViewCached(ResourceIds.imvServiceEvents);
            Intrinsics.checkNotNullExpressionValue(imvServiceEvents, "imvServiceEvents");
            String imageUrl = success.getImageUrl();
            Context context = this.context;
            if (context != null) {
                // The image is loaded through a Glide request manager tied to the stored context
                // and drawn with circular edges.
                com.bumptech.glide.RequestManager glide = GlideUtils.withContext(context);
                Intrinsics.checkNotNullExpressionValue(glide, "GlideApp.with(mContext)");
                ImageExtensionsKt.downloadImageWithCircularEdges(imvServiceEvents, imageUrl, glide);
                AppCompatTextView txvName = (AppCompatTextView) this.findViewCached(ResourceIds.txvName);
                Intrinsics.checkNotNullExpressionValue(txvName, "txvName");
                txvName.setText(success.getServiceName());
                int serviceType = success.getServiceType();
                String schedule;
                // The schedule layout depends on the service type. 2 shows a date range taken from
                // one combined field. 3 shows the start formatted with its weekday and the raw end
                // text below it. Any other type shows the start and end date-time on two lines.
                if (serviceType != 2) {
                    if (serviceType != 3) {
                        // formatDateAndTime returns a pair whose first and second parts fill the
                        // two %s slots, so the start and the end each become "first - second".
                        Pair start = AppUtils.formatDateAndTime(success.getStartTime());
                        Pair end = AppUtils.formatDateAndTime(success.getEndTime());
                        AppCompatTextView txvSchedule = (AppCompatTextView) this.findViewCached(ResourceIds.txvSchedule);
                        Intrinsics.checkNotNullExpressionValue(txvSchedule, "txvSchedule");
                        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                        schedule = String.format("%s - %s", Arrays.copyOf(new Object[]{start.first, start.second}, 2));
                        Intrinsics.checkNotNullExpressionValue(schedule, "java.lang.String.format(format, *args)");
                        txvSchedule.setText(schedule);
                        AppCompatTextView txvSubSchedule = (AppCompatTextView) this.findViewCached(ResourceIds.txvSubSchedule);
                        Intrinsics.checkNotNullExpressionValue(txvSubSchedule, "txvSubSchedule");
                        stringCompanion = StringCompanionObject.INSTANCE;
                        schedule = String.format("%s - %s", Arrays.copyOf(new Object[]{end.first, end.second}, 2));
                        Intrinsics.checkNotNullExpressionValue(schedule, "java.lang.String.format(format, *args)");
                        txvSubSchedule.setText(schedule);
                    } else {
                        AppCompatTextView txvSchedule = (AppCompatTextView) this.findViewCached(ResourceIds.txvSchedule);
                        Intrinsics.checkNotNullExpressionValue(txvSchedule, "txvSchedule");
                        txvSchedule.setText(AppUtils.formatTimestampWithWeekday(success.getStartTime()));
                        AppCompatTextView txvSubSchedule = (AppCompatTextView) this.findViewCached(ResourceIds.txvSubSchedule);
                        Intrinsics.checkNotNullExpressionValue(txvSubSchedule, "txvSubSchedule");
                        txvSubSchedule.setText(success.getEndTime());
                    }
                } else {
                    // class packs keep both dates in one field, separated by ';'
                    List<String> times = new Regex(";").split(success.getStartTime(), 0);
                    // The value needs at least two ';'-separated parts. For example, "A;B" gives
                    // "formatMonthDay(A) - formatMonthDay(B)", while a value without ';' makes
                    // get(1) throw.
                    String startDay = AppUtils.formatMonthDay(times.get(0));
                    String endDay = AppUtils.formatMonthDay(times.get(1));
                    TextView txvSchedule = (AppCompatTextView) this.findViewCached(ResourceIds.txvSchedule);
                    Intrinsics.checkNotNullExpressionValue(txvSchedule, "txvSchedule");
                    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                    schedule = String.format("%s - %s", Arrays.copyOf(new Object[]{startDay, endDay}, 2));
                    Intrinsics.checkNotNullExpressionValue(schedule, "java.lang.String.format(format, *args)");
                    txvSchedule.setText(schedule);
                    AppCompatTextView txvSubSchedule = (AppCompatTextView) this.findViewCached(ResourceIds.txvSubSchedule);
                    Intrinsics.checkNotNullExpressionValue(txvSubSchedule, "txvSubSchedule");
                    txvSubSchedule.setText(success.getEndTime());
                }

                AppCompatTextView txvAmountPaidValue = (AppCompatTextView) this.findViewCached(ResourceIds.txvAmountPaidValue);
                Intrinsics.checkNotNullExpressionValue(txvAmountPaidValue, "txvAmountPaidValue");
                // Amount and booking id are filled the same way for every service type.
                txvAmountPaidValue.setText(AppUtils.formatCurrency(success.getAmountPaid()));
                AppCompatTextView txvBookingId = (AppCompatTextView) this.findViewCached(ResourceIds.txvbookingID);
                Intrinsics.checkNotNullExpressionValue(txvBookingId, "txvbookingID");
                txvBookingId.setText(this.getString(in.decathlon.allforsport.R.string.booking_id_text, success.getBookingId()));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                throw null;
            }
        }

        AppCompatImageView share = (AppCompatImageView) this.findViewCached(ResourceIds.share);
        // Maps the service type to a link path segment: 3 to facilities, 2 to classpacks, and
        // anything else, including a missing booking, to events. It then asks the share helper for
        // a link, and the share text is composed later in onUrlReady. A missing service id is sent
        // as an empty string.
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                BookingDetails2 bookingData = ConfirmBookingFragment.getBookingSuccessData(ConfirmBookingFragment.this);
                Integer type;
                if (bookingData != null) {
                    type = bookingData.getServiceType();
                } else {
                    type = null;
                }

                String serviceType = "events";
                if (type != null && type == 3) {
                    serviceType = "facilities";
                } else if (type != null && type == 2) {
                    serviceType = "classpacks";
                }

                ShareLinkHelper shareLink = ConfirmBookingFragment.this.getShareLink();
                BookingDetails2 shareData = ConfirmBookingFragment.getBookingSuccessData(ConfirmBookingFragment.this);
                String serviceId;
                if (shareData == null || (serviceId = shareData.getServiceId()) == null) {
                    serviceId = "";
                }
                shareLink.share("SERVICES", serviceType, "details", serviceId);
                BaseFragment fragment = ConfirmBookingFragment.this;
                BookingDetails2 eventData = ConfirmBookingFragment.getBookingSuccessData(ConfirmBookingFragment.this);
                String serviceName = null;
                if (eventData != null) {
                    serviceName = eventData.getServiceName();
                }

                if (serviceName == null) {
                    serviceName = "";
                }

                // The share is logged with the service name, or with an empty name when it is
                // unknown.
                kotlin.Pair<String, Bundle> event = AnalyticsEvents.bookingShare(serviceName);
                Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.bookingCo…a?.serviceName.orEmpty())");
                fragment.logFirebaseEvent(event);
            }
        });
        AppCompatTextView manageBooking = (AppCompatTextView) this.findViewCached(ResourceIds.tv_manageBooking);
        // Navigates to the booking detail screen, passing the booking id under the event_id key;
        // the value is null when no booking was passed in.
        manageBooking.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                Bundle bundle = new Bundle();
                BookingDetails2 bookingData = ConfirmBookingFragment.getBookingSuccessData(ConfirmBookingFragment.this);
                String bookingId;
                if (bookingData != null) {
                    bookingId = bookingData.getBookingId();
                } else {
                    bookingId = null;
                }

                bundle.putString("event_id", bookingId);
                NavHostFragment.findNavController(ConfirmBookingFragment.this).navigate(in.decathlon.allforsport.R.id.action_confirmedEventBookingFragment_to_bookingHistoryDetailFragment, bundle);
            }
        });
        AppCompatImageView cross = (AppCompatImageView) this.findViewCached(ResourceIds.cross);
        // Finishes the host activity instead of navigating back. The close event is still logged
        // afterwards, since finish only requests the activity's end and does not stop this method.
        cross.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                Activity activity = ConfirmBookingFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }

                BaseFragment fragment = ConfirmBookingFragment.this;
                kotlin.Pair<String, Bundle> event = AnalyticsEvents.bookingClose();
                Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.confirmBookingCloseButtonClick()");
                fragment.logFirebaseEvent(event);
            }
        });
        CardView addToCalendar = (CardView) this.findViewCached(ResourceIds.addToCalendar);
        // Starts the permission chain in checkCalendarPermissions.
        addToCalendar.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                ConfirmBookingFragment.checkCalendarPermissionsFor(ConfirmBookingFragment.this);
            }
        });
        // Logged each time the view is created, so returning to this screen from the back stack
        // logs it again.
        kotlin.Pair<String, Bundle> screenEvent = AnalyticsEvents.screenView("Booking_Confirmed");
        Intrinsics.checkNotNullExpressionValue(screenEvent, "CleverTapEvent.screenVie…faults.BOOKING_CONFIRMED)");
        this.logFirebaseEvent(screenEvent);
    }

    private final ConfirmBookingViewModel getViewModel() {
        return (ConfirmBookingViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Returns null without caching when the fragment has no view yet. A found view is stored by
     * id, so repeated lookups skip findViewById. An id that is not in the layout is stored as null
     * and is looked up again next time, because a null entry counts as a miss.
     */
    public View findViewCached(int id) {
        if (this.viewCache4 == null) {
            this.viewCache4 = new HashMap();
        }

        View cachedView = (View) this.viewCache4.get(id);
        if (cachedView == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            cachedView = root.findViewById(id);
            this.viewCache4.put(id, cachedView);
        }

        return cachedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache4 != null) {
            this.viewCache4.clear();
        }

    }
}
