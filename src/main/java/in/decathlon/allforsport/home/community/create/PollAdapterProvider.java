/*
 * Builds a new PollCreateAdapter each time it is invoked; its single INSTANCE is the initializer
 * of the fragment's lazy poll adapter, so each fragment gets its own adapter.
 */
package in.decathlon.allforsport.home.community.create;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PollAdapterProvider extends Lambda<PollCreateAdapter> implements Function0<PollCreateAdapter> {
    public static final PollAdapterProvider INSTANCE = new PollAdapterProvider();

    PollAdapterProvider() {
        super(0);
    }

    @Override
    public final PollCreateAdapter invoke() {
        return new PollCreateAdapter();
    }
}
