package in.decathlon.allforsport.home.explore.search;

import androidx.appcompat.widget.SearchView;

import i.b.c0.PublishSubject;

import j.i0.d.Intrinsics;

/**
 * Bridges SearchView callbacks into a PublishSubject.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    final PublishSubject subject;

    SearchQueryListener(PublishSubject subject) {
        this.subject = subject;
    }

    @Override
    public boolean a(String text) {
        Intrinsics.c(text, "text");
        // Every text passed in is pushed to the subject as it arrives. Returning true marks the
        // event handled.
        this.subject.c(text);
        return true;
    }

    @Override
    public boolean b(String query) {
        this.subject.b();
        return true;
    }
}
