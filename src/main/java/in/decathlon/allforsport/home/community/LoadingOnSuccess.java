/*
 * Sets reportPost's result LiveData to true once a report succeeds. The response body is ignored,
 * and setValue relies on main-thread delivery.
 */
package in.decathlon.allforsport.home.community;

final class LoadingOnSuccess<T> implements io.reactivex.functions.Consumer<okhttp3.ResponseBody> {

    final androidx.lifecycle.MutableLiveData loading;

    LoadingOnSuccess(androidx.lifecycle.MutableLiveData loading) {
        this.loading = loading;
    }

    public final void accept(okhttp3.ResponseBody response) {
        loading.setValue(true);
    }
}
