package in.decathlon.allforsport.home.community;

/**
 * Sets the holder returned by reportPost to true when the report succeeds.
 */
final class LoadingOnSuccess<T> implements i.b.w.d_2<l.j0> {

    final androidx.lifecycle.u loading;

    LoadingOnSuccess(androidx.lifecycle.u loading) {
        this.loading = loading;
    }

    public final void d(l.j0 response) {
        loading.n(true);
    }
}
