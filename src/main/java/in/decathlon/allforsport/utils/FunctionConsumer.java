package in.decathlon.allforsport.utils;

import i.b.w.d_2;

import j.i0.c.l_2;
import j.i0.d.k_2;

final class FunctionConsumer implements d_2 {
    private final l_2 function;

    FunctionConsumer(l_2 function) {
        this.function = function;
    }

    @Override
    public final void d(Object t) {
        // The function's result goes to k_2.b and is otherwise discarded.
        k_2.b(this.function.w(t), "invoke(...)");
    }
}
