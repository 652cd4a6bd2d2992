/*
 * Rx consumer that writes each received Integer into one MutableLiveData with setValue, so it must
 * be invoked on the main thread, as loadJuniorCount arranges with observeOn.
 */
package in.decathlon.allforsport.bookingFlow.addAttendees;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

final class IntegerLiveDataSetter<T> implements Consumer<Integer> {
    @Override
    public final void accept(Integer value) {
        liveData.setValue(value);
    }

    IntegerLiveDataSetter(androidx.lifecycle.MutableLiveData<Integer> liveData) {
        this.liveData = liveData;
    }

    final androidx.lifecycle.MutableLiveData<Integer> liveData;
}
