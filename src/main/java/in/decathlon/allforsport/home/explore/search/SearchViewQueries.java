/*
 * Turns a SearchView's query text into an Observable<String> by installing a SearchQueryListener
 * that feeds a fresh PublishSubject.
 */
package in.decathlon.allforsport.home.explore.search;

import androidx.appcompat.widget.SearchView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

public final class SearchViewQueries {
    public static final SearchViewQueries INSTANCE = new SearchViewQueries();

    private SearchViewQueries() {
    }

    public final Observable<String> observeSearchQuery(SearchView searchView) {
        Intrinsics.checkNotNullParameter(searchView, "searchView");
        PublishSubject<String> subject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "PublishSubject.create()");
        // This replaces any query listener already on the view, so only the stream from the latest
        // call gets text; text typed before a subscriber attaches is not replayed.
        searchView.setOnQueryTextListener(new SearchQueryListener(subject));
        return subject;
    }
}
