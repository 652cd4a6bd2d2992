/*
 * Builds SplashViewModel instances for ViewModelProvider from the repository and scheduler
 * provider it is given; each create call constructs a new model, which also starts that model's
 * FCM token request.
 */
package in.decathlon.allforsport.splash;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class SplashViewModelFactory implements ViewModelProvider.Factory {

    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom accepts SplashViewModel or any supertype such as ViewModel; any other
        // class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(SplashViewModel.class)) {
            return (T) new SplashViewModel(repository,schedulers);
        }

        throw (new IllegalArgumentException("Unknown ViewModel class"));
    }

    public SplashViewModelFactory(AppRepository2 dashboardRepository,SchedulerProvider schedulers) {
        this.repository = dashboardRepository;
        this.schedulers = schedulers;
    }
}
