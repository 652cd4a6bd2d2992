/*
 * Builds BookingViewModel instances for a ViewModelProvider, passing each one the repository and
 * scheduler provider given to this factory. Any request whose class cannot hold a BookingViewModel
 * is rejected with an IllegalArgumentException.
 */
package in.decathlon.allforsport.bookingFlow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class BookingSlotViewModelFactory implements ViewModelProvider.Factory {

	private final AppRepository repository;
	private final SchedulerProvider schedulers;

	public BookingSlotViewModelFactory(in.decathlon.allforsport.common.repo.AppRepository repository, SchedulerProvider schedulers) {
		Intrinsics.checkNotNullParameter(repository, "repository");
		Intrinsics.checkNotNullParameter(schedulers, "schedulers");

		this.repository = repository;
		this.schedulers = schedulers;
	}

	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		Intrinsics.checkNotNullParameter(modelClass, "modelClass");
		// The check is whether the requested class is BookingViewModel or one of its supertypes,
		// so a request for ViewModel.class also succeeds.
		if (!modelClass.isAssignableFrom(BookingViewModel.class)) {
			throw new IllegalArgumentException("Unknown ViewModel class".toString());
		} else {
			// Every call builds a new instance, and all of them share the same repository and
			// schedulers.
			return (T)(new BookingViewModel(this.repository, this.schedulers));
		}
	}
}
