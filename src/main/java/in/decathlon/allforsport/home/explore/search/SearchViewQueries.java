package in.decathlon.allforsport.home.explore.search;

import androidx.appcompat.widget.SearchView;

import i.b.c0.PublishSubject;
import i.b.i_2;

import j.i0.d.Intrinsics;

public final class SearchViewQueries {
    public static final SearchViewQueries INSTANCE = new SearchViewQueries();

    private SearchViewQueries() {
    }

    /**
     * Each call makes a new subject and replaces the view's query text listener. Streams returned
     * by earlier calls stop getting text.
     */
    public final i_2<String> observeSearchQuery(SearchView searchView) {
        Intrinsics.c(searchView, "searchView");
        PublishSubject<String> subject = PublishSubject.L();
        Intrinsics.b(subject, "PublishSubject.create()");
        searchView.setOnQueryTextListener(new SearchQueryListener(subject));
        return subject;
    }
}
