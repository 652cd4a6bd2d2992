/*
 * Sets reportPost's result LiveData to false when the report fails. setValue works because
 * observeOn delivers on the main thread.
 */
package in.decathlon.allforsport.home.community;

final class LoadingOnError<T> implements io.reactivex.functions.Consumer<Throwable> {

    final androidx.lifecycle.MutableLiveData loading;

    LoadingOnError(androidx.lifecycle.MutableLiveData loading) {
        this.loading = loading;
    }

    public final void accept(Throwable error) {
        loading.setValue(false);
    }
}
