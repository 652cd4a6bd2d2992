/*
 * Turns each debounced search text into the String that the view model receives, mapping a null
 * CharSequence to an empty string. One shared instance serves every subscription.
 */
package in.decathlon.allforsport.home.community.search;

final class QueryToStringMapper<T, R> implements rx.functions.Func1 {
  
  public static final QueryToStringMapper INSTANCE;
  
  @Override
  public final Object call(final Object o) {
      return toStringOrEmpty((CharSequence)o);
  }
  
  public final String toStringOrEmpty(final CharSequence charSequence) {
      if (charSequence == null) {
          return "";
      }
      return charSequence.toString();
  }
  
  static {
      INSTANCE = new QueryToStringMapper<Object, Object>();
  }
}
