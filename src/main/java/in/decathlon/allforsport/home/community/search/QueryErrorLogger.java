/*
 * Handles errors on the search text stream by logging each Throwable through Timber.
 */
package in.decathlon.allforsport.home.community.search;

final class QueryErrorLogger<T> implements rx.functions.Action1<Throwable> {
  
  public static final QueryErrorLogger INSTANCE = new QueryErrorLogger<Throwable>();
  
  @Override
  public final void call(final Throwable t) {
      timber.log.Timber.e(t);
  }
}
