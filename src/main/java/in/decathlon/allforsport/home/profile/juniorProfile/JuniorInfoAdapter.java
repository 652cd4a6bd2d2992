/*
 * Shows juniors in a RecyclerView, one row per JuniorItem, with name, age and either a horizontal
 * sports list or an add-sport prompt. The owner passes a JuniorInfoListener to the constructor and
 * replaces the rows with setJuniorDataList. Each bind attaches three click listeners. They read
 * that listener back through getListener and report the bound junior's id for add-sport, more and
 * whole-row taps.
 */
package in.decathlon.allforsport.home.profile.juniorProfile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;

import java.util.ArrayList;
import java.util.Collection;

public final class JuniorInfoAdapter extends RecyclerView.Adapter<JuniorInfoAdapter.JuniorViewHolder> {

	/**
	 * Only refilled through setJuniorDataList, which copies the items, so later changes to the
	 * caller's list do not reach the shown rows.
	 */
	private final ArrayList<JuniorItem> juniorDataList;
	private final JuniorInfoListener listener;

	public JuniorInfoAdapter(JuniorInfoListener onJuniorInfoClicked) {
		listener = onJuniorInfoClicked;
		juniorDataList = new ArrayList();
	}

	/**
	 * Static accessor for the row click listeners, which hold only the view holder and reach the
	 * adapter through its adapter field.
	 */
	public static final JuniorInfoListener getListener(JuniorInfoAdapter adapter) {
		return adapter.listener;
	}

	@Override
	public void onBindViewHolder(in.decathlon.allforsport.home.profile.juniorProfile.JuniorInfoAdapter.JuniorViewHolder holder,
								 int position) {
		JuniorItem item = juniorDataList.get(position);
		holder.bind(item);
	}

	@Override
	public int getItemCount() {
		return juniorDataList.size();
	}

	@Override
	public JuniorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(
						R.layout.item_junior_info,
						parent,
						false
				);
		return new JuniorViewHolder(view);
	}

	/**
	 * Clears and then copies all items, so passing an empty list empties the view;
	 * notifyDataSetChanged then rebinds every visible row.
	 */
	public final void setJuniorDataList(ArrayList<JuniorItem> juniorDataArrayList) {
		juniorDataList.clear();
		juniorDataList.addAll(juniorDataArrayList);
		notifyDataSetChanged();
	}

	public final class JuniorViewHolder extends RecyclerView.ViewHolder {

		final JuniorInfoAdapter adapter = JuniorInfoAdapter.this;

		public final void bind(JuniorItem data) {
			View itemView = this.itemView;
			TextView txvJuniorName = itemView.findViewById(ResourceIds.txvJuniorName);
			txvJuniorName.setText(data.getJuniorName());
			// Both branches set the end drawable, so a recycled row never keeps the drawable of
			// the junior it showed before.
			if (data.isEditable()) {
				((AppCompatTextView) itemView.findViewById(ResourceIds.txvJuniorName))
						.setCompoundDrawablesWithIntrinsicBounds(
								0,
								0,
								R.drawable.gender_selector_male,
								0
						);
			} else {
				((AppCompatTextView) itemView.findViewById(ResourceIds.txvJuniorName))
						.setCompoundDrawablesWithIntrinsicBounds(
								0,
								0,
								R.drawable.gender_selector_female,
								0
						);
			}
			TextView txvJuniorAge = itemView.findViewById(ResourceIds.txvJuniorAge);
			txvJuniorAge.setText(itemView.getContext().getString(R.string.age_years, data.getAge()));
			// The labelled block lets the non-empty case break out past the fallback below, which
			// covers both a null and an empty sports list.
			sportsSection:
			{
				if (data.getSports() != null) {
					Collection sportList = data.getSports();
					if (!sportList.isEmpty()) {
						RecyclerView lstSports = itemView.findViewById(ResourceIds.lstSports);
						lstSports.setVisibility(View.VISIBLE);
						TextView txvAddSport = itemView.findViewById(ResourceIds.txvAddSport);
						txvAddSport.setVisibility(View.GONE);
						// A new SportsAdapter and horizontal layout manager are set on every bind,
						// because a recycled row may still hold the previous junior's sports.
						SportsAdapter adapter = new SportsAdapter(data.getSports());
						RecyclerView sportsRV = itemView.findViewById(ResourceIds.lstSports);
						sportsRV.setLayoutManager(
								new LinearLayoutManager(
										sportsRV.getContext(),
										LinearLayoutManager.HORIZONTAL,
										false
								)
						);
						sportsRV.setAdapter(adapter);
						break sportsSection;
					}
				}
				// Reached for null or empty sports: hides the list and shows the add-sport view
				// instead.
				RecyclerView lstSports = itemView.findViewById(ResourceIds.lstSports);
				lstSports.setVisibility(View.GONE);
				TextView txvAddSport = itemView.findViewById(ResourceIds.txvAddSport);
				txvAddSport.setVisibility(View.VISIBLE);
			}
			// Listeners are rebuilt on every bind because holders are recycled; each one captures
			// the current item, so a tap reports the id of the junior now shown.
			AppCompatTextView txvAddSports = itemView.findViewById(ResourceIds.txvAddSport);
			txvAddSports.setOnClickListener(new AddSportClickListener(data, itemView, this, data));
			((AppCompatImageView) itemView.findViewById(ResourceIds.more))
					.setOnClickListener(new MoreClickListener(data, itemView, this, data));
			this.itemView.setOnClickListener(
					new JuniorItemClickListener(
							data,
							itemView,
							this,
							data
					)
			);
		}

		public JuniorViewHolder(View view) {
			super(view);
		}

	}
	public interface JuniorInfoListener {
		void onAddSportClicked(String id);
		void onMoreClicked(String id);
		void onJuniorClicked(String id);
	}
}
