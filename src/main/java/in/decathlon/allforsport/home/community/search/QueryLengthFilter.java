package in.decathlon.allforsport.home.community.search;

import j.i0.d.Intrinsics;

final class QueryLengthFilter<T, R> implements p.i.c {
  
  public static final QueryLengthFilter INSTANCE;
  
  @Override
  public final Object a(final Object o) {
      return isLongEnough((CharSequence)o);
  }
  
  public final boolean isLongEnough(final CharSequence charSequence) {
      Intrinsics.b(charSequence, "charSequence");
      // Passes only when E0 of the text has more than 2 characters: a length of 3 passes, 2 is
      // rejected.
      return j.o0.k_2.E0(charSequence).length() > 2;
  }
  
  static {
      INSTANCE = new QueryLengthFilter<Object, Object>();
  }
}
