package in.decathlon.allforsport.home.community.search;

import kotlin.jvm.internal.Intrinsics;

final class QueryLengthFilter<T, R> implements rx.functions.Func1 {
  
  public static final QueryLengthFilter INSTANCE;
  
  @Override
  public final Object call(final Object o) {
      return isLongEnough((CharSequence)o);
  }
  
  public final boolean isLongEnough(final CharSequence charSequence) {
      Intrinsics.checkNotNullExpressionValue(charSequence, "charSequence");
      // Passes only when the trimmed text has more than 2 characters: a length of 3 passes, 2 is
      // rejected.
      return kotlin.text.StringsKt.trim(charSequence).length() > 2;
  }
  
  static {
      INSTANCE = new QueryLengthFilter<Object, Object>();
  }
}
