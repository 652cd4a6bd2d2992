package in.decathlon.allforsport.bookingFlow.addAttendees;

import androidx.lifecycle.u;

import i.b.w.Consumer;

/**
 * Hands each received Integer to the holder it was built with.
 */
final class IntegerLiveDataSetter<T> implements Consumer<Integer> {
    @Override
    public final void accept(Integer value) {
        liveData.n(value);
    }

    IntegerLiveDataSetter(u liveData) {
        this.liveData = liveData;
    }

    final u liveData;
}
