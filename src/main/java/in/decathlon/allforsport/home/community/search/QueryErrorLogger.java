package in.decathlon.allforsport.home.community.search;

/**
 * Error handler for the search input subscription. Each error is passed to q.a.a.c.
 */
final class QueryErrorLogger<T> implements p.i.b<Throwable> {
  
  public static final QueryErrorLogger INSTANCE = new QueryErrorLogger<Throwable>();
  
  @Override
  public final void a(final Throwable t) {
      q.a.a.c(t);
  }
}
