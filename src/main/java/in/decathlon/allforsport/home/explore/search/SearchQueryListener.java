/*
 * Bridges a SearchView's text callbacks to an Rx PublishSubject: each text change is emitted as
 * the next value, and a submit completes the stream.
 */
package in.decathlon.allforsport.home.explore.search;

import androidx.appcompat.widget.SearchView;

import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    final PublishSubject subject;

    SearchQueryListener(PublishSubject subject) {
        this.subject = subject;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.subject.onNext(text);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting completes the subject, after which it emits nothing more, so later text
        // changes are dropped; the submitted text itself is not emitted.
        this.subject.onComplete();
        return true;
    }
}
