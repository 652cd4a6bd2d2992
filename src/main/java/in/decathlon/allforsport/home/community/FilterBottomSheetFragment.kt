/*
 * Shows a bottom sheet where the user picks a post type and a club or group to filter the
 * community feed, then reports the choice to a FiltersListener. onCreate reads the arguments that
 * newInstance builds. The calls must run in order: onAttach supplies the context, setupDialog
 * inflates contentView with it, and only then does onActivityCreated wire the spinners and
 * buttons. The Apply button starts disabled and is enabled by spinner selections. The chosen club
 * id and label are held in clubId and clubSelected, which the club spinner updates and Apply
 * sends.
 */
package `in`.decathlon.allforsport.home.community

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection

import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.home.community.create.GroupItem

import java.util.Locale

class FilterBottomSheetFragment : BottomSheetDialogFragment() {
    private var filterType: String? = null
    private lateinit var mContext: Context
    /**
     * Starts empty and is replaced by the "clubId" argument, which may be null; Apply and clear
     * send a null id as an empty string.
     */
    private var clubId: String? = ""
    var clubName: String? = null
        private set
    /**
     * Set to the group-type placeholder in onActivityCreated, then to the label of the chosen club
     * entry.
     */
    private lateinit var clubSelected: String
    private lateinit var contentView: View
    /**
     * Filled from the "JoinedGroup" argument. setupFilterViews inserts an extra first entry, so
     * spinner positions map directly to indexes in this list.
     */
    val joinedGroups: ArrayList<GroupItem> = arrayListOf()

    private var filterListener: FiltersListener? = null

    fun setFilterListener(iFilterListener: FiltersListener) {
        filterListener = iFilterListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            filterType = it.getString("filterType")
            clubId = it.getString("clubId")
            clubName = it.getString("clubName")
            val groups = it.getParcelableArrayList<GroupItem>("JoinedGroup")
            if (groups != null) {
                // Clearing first keeps the list equal to the argument if onCreate runs again on
                // the same instance.
                joinedGroups.clear()
                joinedGroups.addAll(groups)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        contentView = View.inflate(mContext, R.layout.fragment_bottomsheet, null)
        dialog.setContentView(contentView)
        (contentView.parent as View).setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent_black_1))
        contentView.findViewById<AppCompatButton>(R.id.filterApplyButton).apply {
            // Apply stays disabled until a spinner selection enables it; nothing in this class
            // disables it again.
            isEnabled = false
            setTextColor(ContextCompat.getColor(mContext, R.color.disabled_white))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        clubSelected = getString(R.string.filter_group_type)
        setupFilterViews()
        contentView.findViewById<AppCompatTextView>(R.id.iv_cancel_filter).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<AppCompatButton>(R.id.filterApplyButton).setOnClickListener {
            val spinner: Spinner = contentView.findViewById(R.id.spinnerSelectType)
            // The post-type label is lowercased with the device locale, so listeners get the shown
            // text in lower case, not a position.
            val selectedString = spinner.selectedItem.toString().lowercase(Locale.getDefault())
            filterListener?.filtersSelected(clubId ?: "", clubSelected, selectedString)
            dismiss()
        }
        contentView.findViewById<AppCompatTextView>(R.id.clearAllFilterTextView).setOnClickListener {
            setupFilterViews()
            // Clearing rebuilds the spinners. With no club name it reports a selection with no
            // values; with one it keeps the stored club id and name. The two calls pass different
            // numeric arguments to FiltersDefaults, which supplies the remaining values.
            if (clubName.isNullOrEmpty()) {
                filterListener?.let { FiltersListener.FiltersDefaults.filtersSelectedWithDefaults(it, null, null, null, 7, null) }
            } else {
                filterListener?.let { FiltersListener.FiltersDefaults.filtersSelectedWithDefaults(it, clubId ?: "", clubName ?: "", null, 4, null) }
            }
            dismiss()
        }
    }

    private fun setupFilterViews() {
        val filterType = arrayListOf(
            getString(R.string.filter_post_type),
            getString(R.string.posts),
            getString(R.string.questions)
        )

        val adapter: ArrayAdapter<String> = ArrayAdapter(mContext, R.layout.view_select_group, filterType)
        contentView.findViewById<Spinner>(R.id.spinnerSelectType).adapter = adapter

        contentView.findViewById<Spinner>(R.id.spinnerSelectType).onItemSelectedListener = object: AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Any post-type choice enables Apply, except picking the post-type placeholder
                // while no club id is set; for example, the placeholder with clubId "" leaves the
                // button unchanged.
                if (!(filterType[position] == getString(R.string.filter_post_type) && clubId.isNullOrEmpty())) {
                    contentView.findViewById<AppCompatButton>(R.id.filterApplyButton).apply {
                        isEnabled = true
                        setTextColor(ContextCompat.getColor(mContext, R.color.ratings_text_color_selector))
                    }
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // this.filterType is the argument field, not the local list above. On the club tab the
        // first club entry is the passed club; otherwise it is the group-type placeholder with an
        // empty id.
        if (this.filterType == getString(R.string.club_tab)) {
            joinedGroups.add(0, GroupItem(clubId.orEmpty(), clubName.orEmpty()))
            val joinedGroupsAdapter = ArrayAdapter(mContext, R.layout.view_select_group, joinedGroups)
            joinedGroupsAdapter.setDropDownViewResource(R.layout.view_select_group)
            contentView.findViewById<Spinner>(R.id.spinnerSelectClub).adapter = joinedGroupsAdapter
        } else {
            joinedGroups.add(0, GroupItem("", getString(R.string.filter_group_type)))
            val joinedGroupsAdapter = ArrayAdapter(mContext, R.layout.view_select_group, joinedGroups)
            joinedGroupsAdapter.setDropDownViewResource(R.layout.view_select_group)
            contentView.findViewById<Spinner>(R.id.spinnerSelectClub).adapter = joinedGroupsAdapter
        }

        contentView.findViewById<Spinner>(R.id.spinnerSelectClub).onItemSelectedListener = object:
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The chosen entry's id replaces clubId, and its shown text (the ArrayAdapter's
                // toString of GroupItem) becomes clubSelected. Any pick enables Apply, including
                // the first entry.
                clubId = joinedGroups[position].groupId.toString()
                contentView.findViewById<AppCompatButton>(R.id.filterApplyButton).apply {
                    isEnabled = true
                    setTextColor(ContextCompat.getColor(mContext, R.color.ratings_text_color_selector))
                }
                clubSelected = contentView.findViewById<Spinner>(R.id.spinnerSelectClub).selectedItem.toString()
            }
            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, and the context stored here is used by every later
        // inflate, view lookup and color read in the sheet.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        mContext = context
    }

    companion object {
        val TAG: String = FilterBottomSheetFragment::class.java.canonicalName!!

        /**
         * The argument keys match those read in onCreate; a null clubId is stored as it is.
         */
        fun newInstance(
            filterType: String = "",
            clubId: String? = null,
            clubName: String = "",
            userJoinedGroups: ArrayList<GroupItem> = arrayListOf(),
        ): FilterBottomSheetFragment {
            val fragment = FilterBottomSheetFragment()
            val args = Bundle()
            args.putString("filterType", filterType)
            args.putString("clubId", clubId)
            args.putString("clubName", clubName)
            args.putParcelableArrayList("JoinedGroup", userJoinedGroups)
            fragment.arguments = args
            return fragment
        }
    }
}
