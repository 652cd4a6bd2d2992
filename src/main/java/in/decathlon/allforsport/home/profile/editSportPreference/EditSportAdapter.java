/*
 * Shows the user's chosen sports as rows kept in name order by a SortedList, where each row lets
 * the user pick a level or remove the sport. The constructor fills the SortedList, and its
 * callback passes inserts, removals and moves on to RecyclerView notifications. Row clicks go to
 * SportViewHolder.handleClick. It either sets the level on the SportPreference2 object in place,
 * or removes the item, records its name in removedSports and reports to EditSportListener. Callers
 * read the results afterwards through getSportNames and buildRemovedSportNames.
 */
package in.decathlon.allforsport.home.profile.editSportPreference;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import in.decathlon.allforsport.R;
import com.bumptech.glide.RequestManager;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.animation.recycler.AnimationType;
import in.decathlon.allforsport.core.animation.recycler.RecyclerAnimator;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;

import java.util.ArrayList;

public final class EditSportAdapter extends RecyclerView.Adapter<EditSportAdapter.SportViewHolder> {
    private RecyclerAnimator animator;
    private final EditSportListener listener;
    /**
     * Decides what a click on remove does when only one sport is left: true calls
     * listener.onAllSportsRemoved and keeps the item, false removes it.
     */
    private final boolean canRemoveLast;
    /**
     * Collects removed names, each followed by "/", e.g. "Yoga/Tennis/". A name is added only when
     * the sport is removed while more than one sport remains.
     */
    private final StringBuilder removedSports;
    /**
     * Adapter positions equal indices in this list, because the callback turns each structural
     * change into a matching notify call.
     */
    private SortedList<SportPreference2> sortedList;
    private final RequestManager glideRequests;

    public interface EditSportListener {
        void onHasSportsChanged(final boolean hasSports);

        void onAllSportsRemoved();
    }

    public EditSportAdapter(
            ArrayList<SportPreference2> sportNames,
            EditSportListener listener,
            boolean canRemoveLast,
            RequestManager glideRequests
    ) {
        this.listener = listener;
        this.canRemoveLast = canRemoveLast;
        this.glideRequests = glideRequests;
        this.removedSports = new StringBuilder();
        this.sortedList = new SortedList<>(SportPreference2.class, new SortedList.Callback<SportPreference2>() {
            @Override
            public int compare(SportPreference2 editSport1, SportPreference2 editSport2) {
                // Plain String ordering is case-sensitive, so "Yoga" sorts before "badminton".
                return editSport1.getSportName().compareTo(editSport2.getSportName());
            }

            @Override
            public void onRemoved(int position, int count) {
                // Only the first position is notified. Every removal in this adapter goes through
                // removeItemAt, which removes one item.
                notifyItemRemoved(position);
            }

            @Override
            public void onInserted(int position, int count) {
                notifyItemInserted(position);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count) {

            }

            @Override
            public boolean areContentsTheSame(SportPreference2 oldItem, SportPreference2 newItem) {
                // Returning false here and in areItemsTheSame means no two entries count as the
                // same item, so sports with equal names are both kept rather than merged.
                return false;
            }

            @Override
            public boolean areItemsTheSame(SportPreference2 item1, SportPreference2 item2) {
                return false;
            }
        });
        // Sorts the given items into place. The list holds the same objects, not copies.
        this.sortedList.addAll(sportNames);
    }



    /**
     * Reports whether any sport remains. It is called after every level click and every removal.
     */
    private final void updateEmptyState() {
        listener.onHasSportsChanged(sortedList.size() > 0);
    }

    @Override
    public int getItemCount() {
        return sortedList.size();
    }

    /**
     * Joins the removed names without the final separator, e.g. "Yoga/Tennis/" becomes
     * "Yoga/Tennis". The builder itself is shortened, not a copy, and an empty builder gives "".
     */
    public final String buildRemovedSportNames() {
        if (removedSports.length() > 2) {
            // drop the trailing "/" separator
            removedSports.setLength(removedSports.length() - 1);
        }
        String sportNames = removedSports.toString();
        return sportNames;
    }

    /**
     * Returns a new list in sorted order holding the same SportPreference2 objects, so level edits
     * made here are visible to the caller.
     */
    public final ArrayList<SportPreference2> getSportNames() {
        ArrayList<SportPreference2> sportNames = new ArrayList<>();
        for (int i = 0, size = sortedList.size(); i < size; i++) {
            sportNames.add(sortedList.get(i));
        }
        return sportNames;
    }

    @Override
    public void onBindViewHolder(SportViewHolder holder, int position) {
        // The animator is null until the adapter is attached, so rows bound before that are not
        // animated.
        if (animator != null) {
            animator.animateOnScroll(holder.itemView, position);
        }
        SportPreference2 editSport = sortedList.get(position);
        if (editSport != null) {
            holder.bind(editSport);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new animator is made on each attach and replaces any earlier one.
        animator = new RecyclerAnimator(recyclerView);
        animator.setAnimationType(AnimationType.SLIDE_FROM_BOTTOM);
        animator.setOffsets(85, 15);

    }

    @Override
    public SportViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.selected_sport_items, viewGroup, false);
        if (animator != null) {
            animator.animateFirst(view);
        }
        return new SportViewHolder(view);
    }

    public final class SportViewHolder extends RecyclerView.ViewHolder {
        public SportViewHolder(View view) {
            super(view);
        }

        private final void handleClick(View view) {
            // -1 is RecyclerView.NO_POSITION, returned while the row is being removed or laid out.
            // The click is ignored then, because there is no valid index to read.
            int clickedPosition = getAdapterPosition();
            if (clickedPosition == -1) {
                return;
            }
            // This is the same object that getSportNames returns, so level changes made here reach
            // the caller without a copy.
            SportPreference2 sportPreference = sortedList.get(clickedPosition);
            switch (view.getId()) {
                case R.id.radioBtnBeginner:
                    sportPreference.level = "Beginner";
                    updateEmptyState();
                    break;
                case R.id.radioBtnIntermediate:
                    sportPreference.level = "Intermediate";
                    updateEmptyState();
                    break;
                case R.id.radioBtnProfessional:
                    sportPreference.level = "Professional";
                    updateEmptyState();
                    break;
                case R.id.txvRemoveSport:
                    // True when this is the only sport left, e.g. size 1 gives 0 < 1.
                    if (sortedList.size() - 1 < 1) {
                        // the last remaining sport is handed to the listener instead of being removed
                        if (canRemoveLast) {
                            listener.onAllSportsRemoved();
                        } else {
                            sortedList.removeItemAt(clickedPosition);
                            updateEmptyState();
                        }
                    } else {
                        // The name is read before the removal, because removeItemAt shifts the
                        // items after this position.
                        removedSports.append(sortedList.get(clickedPosition).getSportName());
                        removedSports.append("/");
                        sortedList.removeItemAt(clickedPosition);
                        updateEmptyState();
                    }
            }
        }

        public final void bind(SportPreference2 editSport) {
            View itemView = this.itemView;
            TextView sportName = itemView.findViewById(R.id.txvSportName);
            sportName.setText(AppUtils.toTitleCase(editSport.getSportName()));

            AppCompatImageView sportImage = itemView.findViewById(R.id.imgSportImage);
            ImageExtensionsKt.downloadImageWithSportPlaceHolder(sportImage, editSport.getSportUrl(), glideRequests);

            RadioGroup radioGroupLevel = itemView.findViewById(R.id.radioGroupLevel);
            // The checked-change listener is cleared so the setChecked calls below fire no
            // callback. Level changes are handled only by the OnClickListeners set further down.
            radioGroupLevel.setOnCheckedChangeListener(null);
            String level = editSport.level;
            if (!AppUtils.isNullOrBlank(level)) {
                // Matching ignores case, so a stored "beginner" still checks the right button.
                // Clicks always store the capitalised form.
                if ("Beginner".equalsIgnoreCase(level)) {
                    RadioButton radioBtnBeginner = itemView.findViewById(R.id.radioBtnBeginner);
                    radioBtnBeginner.setChecked(true);
                } else if ("Intermediate".equalsIgnoreCase(level)) {
                    RadioButton radioBtnIntermediate = itemView.findViewById(R.id.radioBtnIntermediate);
                    radioBtnIntermediate.setChecked(true);
                } else if ("Professional".equalsIgnoreCase(level)) {
                    RadioButton radioBtnProfessional = itemView.findViewById(R.id.radioBtnProfessional);
                    radioBtnProfessional.setChecked(true);
                } else {
                    // A level that matches none of the three names shows no selection.
                    radioGroupLevel.clearCheck();
                }
            } else {
                // A sport with no level yet shows no level, whatever the recycled row showed.
                radioGroupLevel.clearCheck();
            }
            AppCompatTextView txvRemoveSport = itemView.findViewById(R.id.txvRemoveSport);
            // Listeners are set again on every bind. handleClick reads the adapter position at
            // click time, so a recycled row always acts on the item it currently shows.
            txvRemoveSport.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    handleClick(view);
                }
            });

            AppCompatRadioButton radioBtnBeginner = itemView.findViewById(R.id.radioBtnBeginner);
            radioBtnBeginner.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    handleClick(view);
                }
            });

            AppCompatRadioButton radioBtnIntermediate = itemView.findViewById(R.id.radioBtnIntermediate);
            radioBtnIntermediate.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    handleClick(view);
                }
            });

            AppCompatRadioButton radioBtnProfessional = itemView.findViewById(R.id.radioBtnProfessional);
            radioBtnProfessional.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    handleClick(view);
                }
            });
        }

    }
}
