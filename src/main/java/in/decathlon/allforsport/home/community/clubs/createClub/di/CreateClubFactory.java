package in.decathlon.allforsport.home.community.clubs.createClub.di;

import g.b.c;
import g.b.f_2;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.clubs.createClub.CreateClubViewModelFactory;

public final class CreateClubFactory implements c<CreateClubViewModelFactory> {
    /**
     * Calls the module directly. The message passed with the result says this provider must not
     * return null.
     */
    public static CreateClubViewModelFactory proxyProvideController(CreateClubModule instance, TribeRepository tr, SchedulerProvider sc) {
        CreateClubViewModelFactory provided = instance.provideController(tr, sc);
        f_2.c(provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }
}
