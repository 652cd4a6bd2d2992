/*
 * Base type for feed list entries that carry an int id and a String key, plus one shared DiffUtil
 * callback for list diffing. Both the diff callback and equals decide identity by the key alone;
 * the id plays no part in either.
 */
package in.decathlon.allforsport.home.community;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Represents list item of UI components; items are identified by their key
 */

public abstract class CommunityListItem {
    /**
     * Entries whose keys are equal count as the same item, but their contents are never reported
     * equal, so every matched item is rebound on each diff.
     */
    public static DiffUtil.ItemCallback<CommunityListItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<CommunityListItem>() {
        @Override
        public boolean areItemsTheSame(CommunityListItem oldItem, CommunityListItem newItem) {
            return oldItem.key.equals(newItem.key);
        }

        @Override
        public boolean areContentsTheSame(CommunityListItem oldItem, CommunityListItem newItem) {
            return false;
        }
    };
    private final int id;

    public String getKey() {
        return key;
    }

    private final String key;

    public CommunityListItem(int id, String key) {
        this.id = id;
        this.key = key;
    }

    public int getId() {
        return this.id;
    }


    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Only keys are compared, so two entries with different ids but the same key are equal,
        // and a null argument gives false.
        CommunityListItem communityListItem = ((CommunityListItem) other);
        return communityListItem != null && (communityListItem.key.equals(this.key));
    }
}
