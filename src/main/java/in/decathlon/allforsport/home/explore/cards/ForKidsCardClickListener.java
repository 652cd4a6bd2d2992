/*
 * Callback an adapter invokes with the ForYouData of the kids' card the user tapped.
 */
package in.decathlon.allforsport.home.explore.cards;

import in.decathlon.allforsport.home.explore.ForYouData;

public interface ForKidsCardClickListener {
    void onForKidsCardClicked(ForYouData forKidsData);
}
