/*
 * Lets ViewModelProvider build BookingHistoryViewModel with the repository and scheduler provider
 * held here. Every model this factory creates gets those same two instances.
 */
package in.decathlon.allforsport.home.profile.bookingHistory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class BookingHistoryViewModelFactory implements ViewModelProvider.Factory {
    private final AppRepository repository;
    private final SchedulerProvider schedulers;

    public BookingHistoryViewModelFactory(AppRepository appRepository, SchedulerProvider schedulerProvider) {
        Intrinsics.checkNotNullParameter(appRepository, "repository");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulers");
        this.repository = appRepository;
        this.schedulers = schedulerProvider;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        // Accepts BookingHistoryViewModel or any supertype of it, and any other requested class
        // throws IllegalArgumentException. The unchecked cast is sound because this check passed.
        if (cls.isAssignableFrom(BookingHistoryViewModel.class)) {
            return (T) new BookingHistoryViewModel(this.repository, this.schedulers);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
