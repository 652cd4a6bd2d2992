/*
 * Callback that receives the ForYouData of the tapped for-you card.
 */
package in.decathlon.allforsport.home.explore.cards;

import in.decathlon.allforsport.home.explore.ForYouData;

public interface ForYouCardClickListener {
    void onForYouCardClicked(ForYouData forYouCardData);
}
