/*
 * Relays OnBoardingBus events to the UI as LiveData. subscribeToEvents observes the bus on the
 * main-thread scheduler, which setValue requires, and pushes each event into events. The
 * subscription goes to addDisposables, and errors are logged through ErrorLogConsumer. Each extra
 * call to subscribeToEvents adds another subscription, so every event is then set once per call.
 */
package in.decathlon.allforsport.onBoarding;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.onBoarding.OnBoardingBus.OnBoardingEvent;

import kotlin.jvm.internal.Intrinsics;

public final class OnBoardingViewModel extends BaseViewModel<AppRepository2> {

    /**
     * Holds only the latest event; an observer that attaches later still receives that last value.
     */
    private final MutableLiveData<OnBoardingEvent> events;
    private final SchedulerProvider schedulers;

    public final MutableLiveData<OnBoardingEvent> getEvents() {
        return this.events;
    }

    private final void setEvent(OnBoardingEvent onBoardingEvent) {
        this.events.setValue(onBoardingEvent);
    }

    public final void subscribeToEvents() {
        Disposable subscribe = OnBoardingBus.INSTANCE.toFlowable().observeOn(this.schedulers.mainThreadScheduler()).subscribe(new Consumer<OnBoardingEvent>() {
            @Override
            public final void accept(OnBoardingEvent onBoardingEvent) {
                // Null events are dropped rather than published.
                if (onBoardingEvent != null) {
                    forwardEvent(OnBoardingViewModel.this, onBoardingEvent);
                }
            }
        }, ErrorLogConsumer.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(subscribe, "OnBoardingBus.events\n   \u2026      )\n                }");
        addDisposables(new Disposable[]{subscribe});
    }

    public OnBoardingViewModel(AppRepository2 dashboardRepository,
                               SchedulerProvider schedulers) {
        super(dashboardRepository);
        Intrinsics.checkNotNullParameter(dashboardRepository, "dashboardRepository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        this.schedulers = schedulers;
        this.events = new MutableLiveData<>();
    }

    /**
     * Static helper that the anonymous consumer uses to reach the private setEvent.
     */
    public static final void forwardEvent(OnBoardingViewModel viewModel, OnBoardingEvent event) {
        viewModel.setEvent(event);
    }
}
