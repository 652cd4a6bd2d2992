/*
 * Shows four onboarding slides in a ViewPager inside a DialogFragment, with a tab indicator and
 * two buttons. onViewCreated logs a screen view to Firebase, builds the slide list, attaches an
 * OnBoardingPagerAdapter, and starts a two-second Rx timer that advances the pager. It also
 * reports page changes and routes button taps to the OnBoardingCallbacks given through
 * setCallbacks. The timer and the page listener share currentPosition. onAttach must run before
 * onViewCreated, and onDestroyView stops the timer and clears the view cache.
 */
package in.decathlon.allforsport.onBoarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.config.GlideApp;
import com.bumptech.glide.RequestManager;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class OnBoardingFragment extends DialogFragment {

  /**
   * Null until setCallbacks runs; every use checks for null, so with no host, taps do nothing and
   * page changes only update currentPosition.
   */
  private OnBoardingCallbacks callbacks;
  private Context context;
  /**
   * The timer wraps back to 0 after this many slides; it matches the four slides built in
   * onViewCreated.
   */
  private final int slideCount = 4;
  /**
   * Index of the slide the next timer tick will show.
   */
  private int currentPosition;
  /**
   * Maps view ids to Views; filled by _$_findCachedViewById and emptied in onDestroyView.
   */
  private HashMap viewCache;
  /**
   * Kept so onDestroyView can stop the auto-advance timer.
   */
  private Disposable slideTimer;

  /**
   * Static accessor the anonymous listeners below use to reach the current callbacks.
   */
  public static final OnBoardingCallbacks getCallbacks(OnBoardingFragment fragment) {
    OnBoardingCallbacks onOBoardingCallbacks = fragment.callbacks;
    return onOBoardingCallbacks;
  }

  public final void setCallbacks(OnBoardingCallbacks iOnOBoardingCallbacks) {
    Intrinsics.checkNotNullParameter(iOnOBoardingCallbacks, "iOnOBoardingCallbacks");
    callbacks = iOnOBoardingCallbacks;
  }

  public final int getCurrentPosition() {
    return currentPosition;
  }

  public final void setCurrentPosition(int i) {
    currentPosition = i;
  }

  public final int getSlideCount() {
    return slideCount;
  }

  @Override
  public void onAttach(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // Inflated with attachToRoot false, since the fragment framework attaches the returned view
    // itself.
    View inflate = inflater.inflate(R.layout.view_ftue, container, false);
    Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026w_ftue, container, false)");
    return inflate;
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    // Logs a Firebase "Screen_View" event whose bundle maps "Screen_View" to "Get_Started".
    Bundle bundle = new Bundle();
    bundle.putString("Screen_View", "Get_Started");
    FirebaseAnalytics firebaseAnal = FirebaseAnalytics.getInstance(requireContext());
    firebaseAnal.logEvent("Screen_View", bundle);
    // Slides are added in the order preview1, preview3, preview2, preview4, so the pager shows the
    // third heading second and the second heading third.
    ArrayList<OnBoardingData> data = new ArrayList<>();
    String string = getString(R.string.splash_preview1);
    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.splash_preview1)");
    OnBoardingData onBoardingData = new OnBoardingData(2131230982, string);
    String string2 = getString(R.string.splash_preview2);
    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.splash_preview2)");
    OnBoardingData onBoardingData2 = new OnBoardingData(2131230908, string2);
    String string3 = getString(R.string.splash_preview3);
    Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.splash_preview3)");
    OnBoardingData onBoardingData3 = new OnBoardingData(2131230912, string3);
    String string4 = getString(R.string.splash_preview4);
    Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.splash_preview4)");
    OnBoardingData onBoardingData4 = new OnBoardingData(2131230832, string4);
    data.add(onBoardingData);
    data.add(onBoardingData3);
    data.add(onBoardingData2);
    data.add(onBoardingData4);
    Context context = this.context;
    // A null context means onAttach has not run; control then falls through to the exception at
    // the end.
    if (context != null) {
      Context context2 = context;
      RequestManager with = GlideApp.with(requireContext());
      Intrinsics.checkNotNullExpressionValue(with, "GlideApp.with(requireContext())");
      OnBoardingPagerAdapter pagerAdapter = new OnBoardingPagerAdapter(data, context2, with);
      ViewPager viewPager = (ViewPager) _$_findCachedViewById(ResourceIds.view_pager);
      Intrinsics.checkNotNullExpressionValue(viewPager, "view_pager");
      viewPager.setAdapter(pagerAdapter);
      ((ViewPager) _$_findCachedViewById(ResourceIds.view_pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
          // Stores position+1, so the timer continues from the page the user chose. For example,
          // swiping to index 1 sets 2, and the next tick shows index 2.
          setCurrentPosition(position + 1);
          OnBoardingCallbacks onboardCallback = getCallbacks(OnBoardingFragment.this);
          if (onboardCallback != null) {
            // Reports the selected index to the host for analytics.
            AnalyticsEvents analyticsEvent = AnalyticsEvents.previewScrolled(position);
            Intrinsics.checkNotNullExpressionValue(analyticsEvent, "AnalyticsEvents.previewScrolled(position)");
            onboardCallback.trackEvent(analyticsEvent);
          }
        }
      });
      // Auto-advances the slides every two seconds, wrapping back to the first one
      Disposable disposable = Observable.interval(0, 2, TimeUnit.SECONDS)
          .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long l) {
              ViewPager viewPager;
              // Trace from 0: ticks at 0, 2, 4 and 6 s show indices 0 to 3 and leave the field at
              // 4. The tick at 8 s resets it to 0 and shows index 0 again.
              if (currentPosition == slideCount) {
                currentPosition = 0;
              }
              ViewPager viewPager1 = (ViewPager) _$_findCachedViewById(ResourceIds.view_pager);
              // If the pager can't be found (no view, or the cache is cleared), the tick does
              // nothing beyond the wrap reset.
              if (viewPager1 != null && (viewPager = viewPager1) != null) {
                OnBoardingFragment onBoardingFragment = OnBoardingFragment.this;
                int currentPosition = onBoardingFragment.getCurrentPosition();
                onBoardingFragment.setCurrentPosition(currentPosition + 1);
                // The local holds the value read before the increment, so this shows the slide the
                // field pointed to and animates to it.
                viewPager.setCurrentItem(currentPosition, true);
              }
            }
          });
      // Stored so onDestroyView can dispose the timer even when neither button is tapped.
      slideTimer = disposable;
      ((TabLayout) _$_findCachedViewById(ResourceIds.pageIndicatorView))
          .setupWithViewPager((ViewPager) _$_findCachedViewById(ResourceIds.view_pager), true);
      ((AppCompatTextView) _$_findCachedViewById(ResourceIds.txv_signUp))
          .setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View onClicked) {
              OnBoardingCallbacks onboardCallback = getCallbacks(OnBoardingFragment.this);
              if (onboardCallback != null) {
                // Hands the timer to the host for disposal before asking it to open the next
                // screen.
                Disposable timerDisposable = disposable;
                Intrinsics.checkNotNullExpressionValue(timerDisposable, "disposable");
                onboardCallback.addDisposable(timerDisposable);
              }
              OnBoardingCallbacks onboardCallback1 = getCallbacks(OnBoardingFragment.this);
              if (onboardCallback1 != null) {
                // The host receives the analytics pair built from the sign-in label, and that pair
                // determines which screen it opens.
                Pair<String, Bundle> analyticsEvent =
                    AnalyticsEvents.homescreenGetStarted(getString(R.string.sign_in_preview));
                Intrinsics
                    .checkNotNullExpressionValue(analyticsEvent, "AnalyticsEvents.homescreenGetStarted\u2026.string.sign_in_preview))");
                onboardCallback1.openScreen(analyticsEvent);
              }
            }
          });
      ((AppCompatTextView) _$_findCachedViewById(ResourceIds.txv_imNew))
          .setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View onClicked) {
              // Same flow as the sign-up button; only the label passed to homescreenGetStarted
              // differs.
              OnBoardingCallbacks onboardCallback = getCallbacks(OnBoardingFragment.this);
              if (onboardCallback != null) {
                Disposable timerDisposable = disposable;
                Intrinsics.checkNotNullExpressionValue(timerDisposable, "disposable");
                onboardCallback.addDisposable(timerDisposable);
              }
              OnBoardingCallbacks onboardCallback2 = getCallbacks(OnBoardingFragment.this);
              if (onboardCallback2 != null) {
                Pair<String, Bundle> analyticsEvent =
                    AnalyticsEvents.homescreenGetStarted(getString(R.string.new_user_preview));
                Intrinsics
                    .checkNotNullExpressionValue(analyticsEvent, "AnalyticsEvents.homescreenGetStarted\u2026string.new_user_preview))");
                onboardCallback2.openScreen(analyticsEvent);
              }
            }
          });
      return;
    }
    // Reached only when the context is null; this always throws, so the throw null after it never
    // runs.
    Intrinsics.throwUninitializedPropertyAccessException("mContext");
    throw null;
  }


  public void _$_clearFindViewByIdCache() {
    HashMap hashMap = viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }


  /**
   * Memoizes each lookup in viewCache and returns null when the fragment has no view, without
   * caching. A null findViewById result is stored but looks like a miss, so that id is searched
   * again on every call.
   */
  public View _$_findCachedViewById(int i) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(i);
    if (view != null) {
      return view;
    }
    View view2 = getView();
    if (view2 == null) {
      return null;
    }
    View findViewById = view2.findViewById(i);
    viewCache.put(i, findViewById);
    return findViewById;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Disposing here stops ticks once the view is gone; the cache is then cleared so a recreated
    // view gets fresh lookups.
    if (slideTimer != null) {
      slideTimer.dispose();
    }
    _$_clearFindViewByIdCache();
  }
}
