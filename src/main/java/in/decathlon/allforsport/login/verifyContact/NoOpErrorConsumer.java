package in.decathlon.allforsport.login.verifyContact;

import io.reactivex.functions.Consumer;

/**
 * Shared error callback that drops every error it is given.
 */
final class NoOpErrorConsumer<T> implements Consumer<Throwable> {

    public static final NoOpErrorConsumer instance = new NoOpErrorConsumer();

    @Override
    public final void accept(Throwable it) {
        // Errors from the event stream are ignored
    }
}
