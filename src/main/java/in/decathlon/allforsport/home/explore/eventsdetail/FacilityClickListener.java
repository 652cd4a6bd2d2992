/*
 * Handles a click on one facility row by passing the facility's id, name, rating count, likes and
 * rating to the adapter's rating listener, but only when that rating is above zero.
 */
package in.decathlon.allforsport.home.explore.eventsdetail;

import android.view.View;

final class FacilityClickListener implements View.OnClickListener {
    final FacilityAdapter adapter;
    final FacilityData facility;

    public final void onClick(View it) {
        // Unrated facilities, whose badge shows a dash, ignore clicks.
        if (this.facility.getRating() > 0.0F) {
            FacilityAdapter.getFacilityRatingClickListener(this.adapter).onRatingSubmitted(this.facility.getId(), this.facility.getName(), this.facility.getRatingCount(), this.facility.getLikes(), this.facility.getRating());
        }

    }

    FacilityClickListener(FacilityData facility, View view, FacilityAdapter adapter, int position) {
        this.facility = facility;
        this.adapter = adapter;
    }
}
