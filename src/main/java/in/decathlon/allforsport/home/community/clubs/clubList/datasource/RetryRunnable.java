/*
 * Adapts a Kotlin Function0 to Runnable so it can be submitted to an Executor; run invokes it and
 * drops its result.
 */
package in.decathlon.allforsport.home.community.clubs.clubList.datasource;

final class RetryRunnable implements java.lang.Runnable {
    final kotlin.jvm.functions.Function0 function;
    
    @java.lang.Override()
    public final void run() {
        function.invoke();
    }
    
    RetryRunnable(kotlin.jvm.functions.Function0 function) {
        super();
        this.function = function;
    }
}
