package in.decathlon.allforsport;

import in.decathlon.allforsport.core.base2.BasePresenter;

import javax.inject.Inject;

/**
 * Base of the presenter-driven screens: the common activity behaviour (injection, loader,
 * messages, analytics) plus the screen's presenter, set by injection before onCreate runs.
 */
public abstract class BaseActivity<P extends BasePresenter> extends in.decathlon.allforsport.core.base.BaseActivity {

    @Inject
    public P presenter;
}
