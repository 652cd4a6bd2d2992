/*
 * A shared, stateless RxJava action whose run does nothing.
 */
package in.decathlon.allforsport.home.community.search;

import io.reactivex.functions.Action;

final class EmptyRunnable implements Action {

    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    @Override
    public final void run() {
    }
}
