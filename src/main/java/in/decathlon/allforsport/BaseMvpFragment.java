package in.decathlon.allforsport;

import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.core.base2.BasePresenter;

import javax.inject.Inject;

/**
 * Base of the presenter-driven fragments: the common fragment behaviour (injection, loader,
 * messages, analytics) plus the screen's presenter, set by injection in onAttach.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    @Inject
    public P presenter;
}
