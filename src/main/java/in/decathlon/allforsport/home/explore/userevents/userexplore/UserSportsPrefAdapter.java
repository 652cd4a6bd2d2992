/*
 * Shows sport preferences as a single-choice list sorted by name, with at most one row
 * highlighted. Items live in a SortedList whose callback notifies this adapter. On each bind,
 * selectedPosition (-1 when nothing is selected) decides which style a row gets. A click toggles
 * the selection, tells the listener the chosen sport (or empty strings on deselection), and
 * rebinds every row so the old highlight clears.
 */
package in.decathlon.allforsport.home.explore.userevents.userexplore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import in.decathlon.allforsport.R;

import java.util.ArrayList;
import java.util.Objects;

public final class UserSportsPrefAdapter extends RecyclerView.Adapter<UserSportsPrefAdapter.BaseViewHolder> {
    private final Context context;
    private SortedList<UserSportsPref> items;
    /**
     * Index into items of the highlighted row, or -1 for none.
     */
    private int selectedPosition;
    private final UserPrefClickedListener listener;

    public interface UserPrefClickedListener {
        void onPrefClicked(String sportID, String sportName);
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own view type, but onCreateViewHolder ignores it and inflates the
        // same layout for every type.
        return ((UserSportsPref) this.items.get(position)).getViewType();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SportViewHolder.
        SportViewHolder sportViewHolder = (SportViewHolder) holder;
        // The name is trimmed for display; a null name leaves the text empty.
        String sportName = ((UserSportsPref) this.items.get(position)).getName();
        (((AppCompatTextView) sportViewHolder.itemView.findViewById(R.id.sportName))).setText(sportName != null ? sportName.trim() : null);
        if (this.selectedPosition == position) {
            TextViewCompat.setTextAppearance((((AppCompatTextView) sportViewHolder.itemView.findViewById(R.id.sportName))), R.style.purple_16sp_redHat_black);
            (((AppCompatTextView) sportViewHolder.itemView.findViewById(R.id.sportName))).setBackground(ContextCompat.getDrawable(this.context, R.drawable.background_white_filled_corner_radius_10));
        } else {
            TextViewCompat.setTextAppearance((((AppCompatTextView) sportViewHolder.itemView.findViewById(R.id.sportName))), R.style.grey_16sp_redHat_medium);
            (((AppCompatTextView) sportViewHolder.itemView.findViewById(R.id.sportName))).setBackground(ContextCompat.getDrawable(this.context, R.drawable.background_light_grey_corner_radius_10));
        }

        (sportViewHolder.itemView).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View p0) {
                // Clicking the selected row clears the selection and sends an empty ID and name.
                // Clicking any other row selects it and sends its ID and name, but only when the
                // name is non-null.
                if (UserSportsPrefAdapter.this.selectedPosition == position) {
                    UserSportsPrefAdapter.this.selectedPosition = -1;
                    UserSportsPrefAdapter.this.listener.onPrefClicked("", "");
                } else {
                    UserSportsPrefAdapter.this.selectedPosition = position;
                    UserSportsPref item = UserSportsPrefAdapter.this.items.get(position);
                    if (item != null) {
                        String name = item.getName();
                        if (name != null) {
                            UserPrefClickedListener listener = UserSportsPrefAdapter.this.listener;
                            String sportId = ((UserSportsPref) UserSportsPrefAdapter.this.items.get(position)).getSportId();
                            listener.onPrefClicked(sportId, name);
                        }
                    }
                }

                // A full rebind restyles both the previously selected row and the newly selected
                // one.
                UserSportsPrefAdapter.this.notifyDataSetChanged();
            }

        });
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_sport_selector, parent, false);
        return new UserSportsPrefAdapter.SportViewHolder(view);
    }

    public UserSportsPrefAdapter(Context context, ArrayList<UserSportsPref> items, UserPrefClickedListener userPrefClickedListenerListener) {
        super();
        this.context = context;
        this.listener = userPrefClickedListenerListener;
        this.selectedPosition = -1;
        // The callback is bound to this adapter, so SortedList changes are forwarded as adapter
        // notifications.
        this.items = new SortedList<>(UserSportsPref.class, new SortedListAdapterCallback<UserSportsPref>(this) {

            @Override
            public int compare(UserSportsPref oldUserSportsPref, UserSportsPref newUserSportsPref) {
                // Orders by name with String.compareTo, which is case-sensitive: "Badminton" sorts
                // before "badminton" because 'B' is 66 and 'b' is 98. A null name on either side
                // throws NullPointerException, so every item needs a name.
                String name = newUserSportsPref.getName();
                Integer res = null;
                if (name != null) {
                    String oldName = oldUserSportsPref.getName();
                    if (oldName != null) {
                        res = oldName.compareTo(name);
                    }
                }
                if (res == null) {
                    throw new NullPointerException();
                }
                return res;
            }

            @Override
            public boolean areItemsTheSame(UserSportsPref item1, UserSportsPref item2) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(UserSportsPref oldItem, UserSportsPref newItem) {
                return false;
            }
        });
        // A null list is rejected here with NullPointerException before addAll.
        if (items == null) {
            throw new NullPointerException();
        }

        this.items.addAll(items);
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            // requireNonNull makes a null view fail here with NullPointerException.
            super(Objects.requireNonNull(view));
        }
    }

    public final class SportViewHolder extends BaseViewHolder {
        public SportViewHolder(View view) {
            super(view);
        }
    }
}
