/*
 * Creates PostViewModel instances for a ViewModelProvider, passing each one the repository and
 * scheduler provider given at construction.
 */
package in.decathlon.allforsport.home.community.viewpost;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ViewPostViewModelFactory implements ViewModelProvider.Factory {
   private final TribeRepository tribeRepository;
   private final SchedulerProvider schedulers;

   public ViewPostViewModelFactory(final TribeRepository tribeRepository, final SchedulerProvider schedulers) {
      super();
      Intrinsics.checkParameterIsNotNull(tribeRepository, "tribeRepository");
      Intrinsics.checkParameterIsNotNull(schedulers, "schedulers");
      this.tribeRepository=tribeRepository;
      this.schedulers=schedulers;
   }

   @Override
   public <T extends ViewModel> T create( Class<T> modelClass) {
      Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
      // The check passes when the requested class is PostViewModel or a supertype of it, such as
      // ViewModel itself; any other class throws. Each call returns a new instance, and caching is
      // left to ViewModelProvider.
      if (modelClass.isAssignableFrom(PostViewModel.class)) {
         return (T) (new PostViewModel(this.tribeRepository, this.schedulers));
      } else {
         throw new IllegalArgumentException("Unknown ViewModel class");
      }
   }
}
