package in.decathlon.allforsport.home.community;

/**
 * Sets the holder returned by reportPost to false when the report fails.
 */
final class LoadingOnError<T> implements i.b.w.d_2<Throwable> {

    final androidx.lifecycle.u loading;

    LoadingOnError(androidx.lifecycle.u loading) {
        this.loading = loading;
    }

    public final void d(Throwable error) {
        loading.n(false);
    }
}
