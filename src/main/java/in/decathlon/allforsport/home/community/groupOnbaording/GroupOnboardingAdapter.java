/*
 * Lists groups for onboarding selection in a paged list that can end with a network-state footer
 * row. It also tracks which groups are checked. The checked groups live in a map keyed by group
 * id, which outlives row recycling. bind reads this map to restore each checkbox, and the checkbox
 * listener writes to it before telling the GroupSelectListener about the change. getItemType
 * decides the layout per position, and onBindViewHolder repeats the same test to choose footer or
 * group binding.
 */
package in.decathlon.allforsport.home.community.groupOnbaording;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.core.base.LoadMoreAdapter;
import in.decathlon.allforsport.core.base.LoadMoreAdapter.BaseViewHolder;
import in.decathlon.allforsport.home.community.create.GroupItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class GroupOnboardingAdapter extends LoadMoreAdapter<GroupItem, BaseViewHolder> {
    private final GroupSelectListener listener;
    /**
     * Keys are group ids, so checking the same group twice leaves one entry. This map, not the
     * checkbox views, holds the selection state.
     */
    private final HashMap<String, GroupItem> selectedGroups;

    private static final DiffUtil.ItemCallback<GroupItem> diffCallback = new GroupDiffCallback();

    public static final class GroupDiffCallback extends DiffUtil.ItemCallback<GroupItem> {
        GroupDiffCallback() {
        }

        @Override
        public boolean areItemsTheSame(GroupItem oldItem, GroupItem newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            // Rows are matched by group id, so a group keeps its row across list updates even if
            // its name or count changes.
            return Intrinsics.areEqual(oldItem.getGroupId(), newItem.getGroupId());
        }

        @Override
        public boolean areContentsTheSame(GroupItem oldItem, GroupItem newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            // This always returns false, so every item whose id matches is treated as changed and
            // rebound on each update.
            return false;
        }
    }

    public static final GroupSelectListener getListener(GroupOnboardingAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemType(int position) {
        // The footer takes only the last position, and only when hasFooter() is true. For example,
        // with a footer and getItemCount() of 11, position 10 gets the footer layout and positions
        // 0 to 9 get group rows.
        if (!hasFooter() || position != getItemCount() - 1) {
            return 101;
        }
        // The footer's layout id doubles as its view type, and onCreateViewHolder and
        // onBindViewHolder match on that same id.
        return R.layout.network_state_item;
    }

    public final HashMap<String, GroupItem> getSelectedGroups() {
        return this.selectedGroups;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        if (getItemType(position) == R.layout.network_state_item) {
            bindFooter(holder);
            return;
        }
        // This cast holds because onCreateViewHolder creates a GroupViewHolder for every type
        // other than the footer.
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        GroupItem item = getItem(position);
        // A null item is skipped, so the row keeps whatever it last displayed.
        if (item != null) {
            groupViewHolder.bind(item);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        if (viewType != R.layout.network_state_item) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_onbaording_group_item_layout, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "itemView");
            baseViewHolder = new GroupViewHolder(inflate);
        } else {
            baseViewHolder = createFooterViewHolder(parent);
        }
        return baseViewHolder;
    }

    public final class GroupViewHolder extends BaseViewHolder {
        public final class SelectionChangeListener implements CompoundButton.OnCheckedChangeListener {
            private final GroupItem groupItem;

            SelectionChangeListener(GroupItem groupItem) {
                this.groupItem = groupItem;
            }

            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    GroupSelectListener groupOnboardingAdapter = GroupOnboardingAdapter.getListener(GroupOnboardingAdapter.this);
                    // The map is updated before the listener runs, so a listener that reads
                    // getSelectedGroups() sees the new selection.
                    GroupOnboardingAdapter.this.getSelectedGroups().put(this.groupItem.getGroupId(), this.groupItem);
                    groupOnboardingAdapter.onSelectionChanged(isChecked);
                    return;
                }
                // Removing an id that is absent does nothing; in that case the listener is still
                // notified.
                GroupOnboardingAdapter.this.getSelectedGroups().remove(this.groupItem.getGroupId());
                GroupOnboardingAdapter.getListener(GroupOnboardingAdapter.this).onSelectionChanged(isChecked);
            }
        }

        public final void bind(final GroupItem groupItem) {
            String str;
            Intrinsics.checkParameterIsNotNull(groupItem, "groupItem");
            final View view = this.itemView;
            TextView tvGroupTitle = (AppCompatTextView) view.findViewById(ResourceIds.tvGroupTitle);
            Intrinsics.checkExpressionValueIsNotNull(tvGroupTitle, "tvGroupTitle");
            tvGroupTitle.setText(groupItem.getGroupName());
            TextView tvTotalGroupMemberCount = (AppCompatTextView) view.findViewById(ResourceIds.tvTotalGroupMemberCount);
            Intrinsics.checkExpressionValueIsNotNull(tvTotalGroupMemberCount, "tvTotalGroupMemberCount");
            // A count above 1 uses the plural string, and 0 or 1 use the singular: a count of 1
            // gives group_member, and 5 gives group_members.
            if (groupItem.getCount() > 1) {
                Intrinsics.checkExpressionValueIsNotNull(view, "this");
                str = view.getContext().getString(R.string.group_members, Integer.valueOf(groupItem.getCount()));
            } else {
                Intrinsics.checkExpressionValueIsNotNull(view, "this");
                str = view.getContext().getString(R.string.group_member, Integer.valueOf(groupItem.getCount()));
            }
            tvTotalGroupMemberCount.setText(str);
            ((AppCompatCheckBox) view.findViewById(ResourceIds.cbGroupSelect)).setOnCheckedChangeListener(new SelectionChangeListener(groupItem));
            CheckBox cbGroupSelect = (AppCompatCheckBox) view.findViewById(ResourceIds.cbGroupSelect);
            Intrinsics.checkExpressionValueIsNotNull(cbGroupSelect, "cbGroupSelect");
            cbGroupSelect.setChecked(GroupOnboardingAdapter.this.getSelectedGroups().containsKey(groupItem.getGroupId()));
            // Row clicks are passed on to the checkbox, so tapping the row and tapping the box
            // both go through the same selection path.
            this.itemView.setOnClickListener(new GroupItemClickListener(view));
        }

        public GroupViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }

    /**
     * The selection map starts empty, and all adapters share the same diff callback.
     */
    public GroupOnboardingAdapter(GroupSelectListener groupSelectListner) {
        super(diffCallback);
        Intrinsics.checkParameterIsNotNull(groupSelectListner, "groupSelectListner");
        this.listener = groupSelectListner;
        this.selectedGroups = new HashMap<>();
    }
}
