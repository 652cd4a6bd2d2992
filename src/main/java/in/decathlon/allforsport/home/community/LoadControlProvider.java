package in.decathlon.allforsport.home.community;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoadControlProvider extends Lambda<f.d.a.b.h1.b.d_2> implements Function0<f.d.a.b.h1.b.d_2> {
	public static final LoadControlProvider instance = new LoadControlProvider();

	@Override
	public final f.d.a.b.h1.b.d_2 invoke() {
		return new f.d.a.b.h1.b.d_2(10000, 25000, 25000, 0.75F);
	}

	LoadControlProvider() {
		// 0 is the arity: invoke takes no arguments.
		super(0);
	}
}
