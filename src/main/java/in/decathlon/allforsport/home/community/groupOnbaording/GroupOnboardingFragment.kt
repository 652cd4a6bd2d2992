/*
 * Lets a user pick groups to join during onboarding. It waits for the "tribe_user_info_fetch"
 * background work to finish, then subscribes once to the view model's LiveData for profile,
 * paging, search and join results. Groups are shown through GroupOnboardingAdapter, in one column
 * while a load is running and in a two-column grid after it succeeds. The search field, the
 * see-more/back toggle and the close icon all call viewModel.updateSearchState, and each call
 * passes the adapter's current selection values. Proceed sends the selected keys to joinGroups,
 * and loadingFlag switches the screen between browse and search mode.
 */
package `in`.decathlon.allforsport.home.community.groupOnbaording

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.jakewharton.rxbinding.widget.RxTextView
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.ResourceIds
import `in`.decathlon.allforsport.core.analytics.events.AnalyticsEvents
import `in`.decathlon.allforsport.core.analytics.events.FeedEvents
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.home.explore.paging.LoadState
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class GroupOnboardingFragment : BaseFragment(), GroupSelectListener {

    /**
     * Must be injected before viewModel is first read, because the lazy block below dereferences
     * this lateinit property and would throw if it were still unset.
     */
    @Inject
    lateinit var groupOnboardingViewModelProviderFactory: GroupOnboardingViewModelFactory
    /**
     * Created on first access. ViewModelProvider scoped to this fragment returns the same instance
     * for the fragment's lifetime, so searchParams and loadingFlag outlive any recreated view.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, groupOnboardingViewModelProviderFactory).get(GroupOnboardingViewModel::class.java)
    }
    /**
     * The fragment passes itself as the GroupSelectListener, so selection changes come back
     * through onSelectionChanged.
     */
    private val groupListAdapter: GroupOnboardingAdapter by lazy {
        GroupOnboardingAdapter(this)
    }
    /**
     * True while the list uses the single-column layout set on RUNNING, and false once the grid is
     * installed on SUCCESS. The insert observer and onViewCreated both read it.
     */
    private var linearLayoutEnabled: Boolean = true

    private var successDialog: GroupJoinSuccessDialog? = null

    /**
     * Guards observeViewModel so the WorkManager callback, which can fire many times, registers
     * the LiveData observers only once per fragment instance.
     */
    private var viewModelObserved: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Groups are only observed once the user sync work has finished
        WorkManager.getInstance(requireContext())
            .getWorkInfosByTagLiveData("tribe_user_info_fetch").observe(this, Observer {
                // Each tagged work entry is checked in list order, so when several are present the
                // last one decides whether the loader ends up shown or hidden.
                it?.forEach { workInfo ->
                    if (workInfo.tags.contains("tribe_user_info_fetch")) {
                        // isFinished is true for succeeded, failed and cancelled work alike, so
                        // the group screen proceeds even when the sync did not succeed.
                        if (workInfo.state.isFinished) {
                            showLoading(false)
                            if (!viewModelObserved) {
                                viewModelObserved = true
                                observeViewModel()
                            }
                        } else {
                            // While the sync is still pending, a sync message and the loader are
                            // shown instead of the groups.
                            showErrorText(getString(R.string.tribe_user_sync_message))
                            showLoading(true)
                        }
                    }
                }
            })
    }

    private fun observeViewModel() {
        viewModel.loadUserProfile()
        // On a true value the screen navigates to CommunityFragment without waiting for any
        // selection.
        viewModel.hasGroups.observe(this, Observer {
            if (it) NavHostFragment.findNavController(this)
                .navigate(R.id.action_navigateGroupOnboardingFragment_to_CommunityFragment)
        })

        // When items are inserted at position 0 while the single-column layout is active, the list
        // jumps back to the top. Inserts further down, or in grid mode, leave the scroll position
        // alone.
        groupListAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0 && linearLayoutEnabled) {
                    view?.findViewById<RecyclerView>(ResourceIds.groupList)?.run {
                        scrollToPosition(0)
                    }
                }
            }
        })

        viewModel.defaultLoaderLiveData.observe(this, Observer {
            showLoading(it)
        })
        // networkState is nullable; when it is null this observer is never registered, and the
        // list only gets an adapter from the restore step in onViewCreated.
        viewModel.networkState?.observe(this, Observer { state ->
            when (state.status) {
                // A new load switches to one column, and the adapter is assigned here too so the
                // list always has one attached.
                LoadState.RUNNING -> {
                    linearLayoutEnabled = true
                    view?.findViewById<RecyclerView>(ResourceIds.groupList)?.run {
                        layoutManager = LinearLayoutManager(context)
                        adapter = groupListAdapter
                    }
                }
                LoadState.SUCCESS -> {
                    linearLayoutEnabled = false
                    view?.findViewById<RecyclerView>(ResourceIds.groupList)?.run {
                        layoutManager = GridLayoutManager(context, 2)
                        adapter = groupListAdapter
                    }
                    // Heading example: dataSize 5 with query "run" fills the heading with 5 and
                    // "run". An empty query substitutes the your_sport_preference string, and
                    // nothing is written if searchParams has no value.
                    viewModel.searchParams.value?.let {
                        requireView().findViewById<TextView>(ResourceIds.tvSearchResult).text =
                            getString(
                                R.string.group_search_result_heading,
                                state.dataSize,
                                it.let { it1 -> if (it1.query.isNotEmpty()) it1.query else getString(R.string.your_sport_preference) }
                            )
                    }
                }
                else -> {

                }
            }
        })
        // The load state goes to the adapter's footer, separately from the list content.
        viewModel.loadingState?.observe(this, Observer {
            groupListAdapter.setFooterState(it)
        })
        viewModel.pagedList?.observe(this, Observer {
            groupListAdapter.submitList(it)
        })
        // Result of a join request. A true value opens the success dialog, and Proceed is
        // re-enabled for both true and false after being disabled on click.
        viewModel.progressVisible.observe(this, Observer {
            if (it) {
                activity?.let {
                    successDialog = GroupJoinSuccessDialog.factory.newInstance(
                        object : GroupJoinSuccessListener {
                            override fun onContinueClicked() {
                                NavHostFragment.findNavController(this@GroupOnboardingFragment)
                                    .navigate(R.id.action_navigateGroupOnboardingFragment_to_CommunityFragment)
                                logFirebaseEvent(AnalyticsEvents.feedCurationNext())
                            }
                        })
                    // The tag lookup keeps a second dialog from stacking if true arrives again
                    // while one is showing. Nothing is shown on a finishing activity, although
                    // successDialog is still reassigned.
                    if (!it.isFinishing && it.supportFragmentManager.findFragmentByTag("GroupJoinSuccessDialog") == null) {
                        successDialog?.show(it.supportFragmentManager, "GroupJoinSuccessDialog")
                    }
                }
            }
            requireView().findViewById<AppCompatTextView>(ResourceIds.tvProceed).isEnabled = true
        })

        // A true value means search mode: the heading is shown, Proceed is hidden, See more is
        // relabelled back_to_clubs, the search icon is removed, and the cursor and close icon are
        // shown. A false value restores the browse layout, and tvSeeMore is made visible in both
        // modes.
        viewModel.loadingFlag.observe(this, Observer {
            requireView().findViewById<TextView>(ResourceIds.tvSearchResult).visibility =
                if (it) View.VISIBLE else View.GONE
            requireView().findViewById<AppCompatTextView>(ResourceIds.tvSeeMore).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ResourceIds.tvProceed).visibility =
                if (it) View.GONE else View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ResourceIds.tvSeeMore).text =
                requireView().findViewById<AppCompatTextView>(
                    ResourceIds.tvSeeMore
                ).context.getString(if (it) R.string.back_to_clubs else R.string.see_more)
            if (it) {
                requireView().findViewById<AppCompatEditText>(ResourceIds.txvGroupSearch)
                    .compoundDrawablePadding = 12
                requireView().findViewById<AppCompatEditText>(ResourceIds.txvGroupSearch)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                requireView().findViewById<AppCompatEditText>(ResourceIds.txvGroupSearch)
                    .setCursorVisible(true)
                requireView().findViewById<AppCompatImageView>(ResourceIds.ivGroupSearchClose).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<AppCompatImageView>(ResourceIds.ivGroupSearchClose).visibility =
                    View.GONE
                requireView().findViewById<AppCompatEditText>(ResourceIds.txvGroupSearch)
                    .compoundDrawablePadding = 12
                requireView().findViewById<AppCompatEditText>(ResourceIds.txvGroupSearch)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_huddle_search,
                        0,
                        0,
                        0
                    )
                requireView().findViewById<AppCompatEditText>(ResourceIds.txvGroupSearch)
                    .setCursorVisible(false)
            }
        })
    }

    private fun bindSearchInput() {
        // The filter runs for every text change, so its side effects happen before debouncing and
        // regardless of length.
        RxTextView.textChanges(requireView().findViewById<AppCompatEditText>(ResourceIds.txvGroupSearch))
            .filter {
                // Any input switches to search mode; only queries longer than two characters are searched
                if (it.isNotEmpty())
                    // Any non-empty text, even one character, switches to search mode through
                    // loadingFlag. Clearing the field only hides the close icon and leaves
                    // loadingFlag unchanged.
                    viewModel.loadingFlag.value = true
                else
                    requireView().findViewById<AppCompatImageView>(ResourceIds.ivGroupSearchClose).visibility =
                        View.GONE
                // Only trimmed text longer than two characters goes on. For example, " ab " trims
                // to "ab" (length 2) and is dropped, while "abc" passes.
                it.trim().length > 2
            }
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { it?.toString()?.trim() ?: "" }
            .subscribe { query ->
                viewModel.searchParams.value?.let {
                    // After 300 ms with no newer qualifying text, the last query arrives here on
                    // the main thread. It is sent with the current isShowMoreData and selection,
                    // or not at all if searchParams has no value yet.
                    val selectedGroups =
                        groupListAdapter.selectedGroups.values.toCollection(ArrayList())
                    viewModel.updateSearchState(it.isShowMoreData, query, selectedGroups)
                }

            }
    }

    /**
     * isSelected is ignored, and the state is recomputed from the whole selection map, so Proceed
     * stays enabled while at least one group remains selected.
     */
    override fun onSelectionChanged(isSelected: Boolean) {
        requireView().findViewById<AppCompatTextView>(ResourceIds.tvProceed).isEnabled =
            groupListAdapter.selectedGroups.isNotEmpty()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater
            .inflate(R.layout.group_onbaording_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This button doubles as "back to clubs" depending on loadingFlag. If loadingFlag has no
        // value, the click changes nothing but still logs the analytics event.
        requireView().findViewById<AppCompatTextView>(ResourceIds.tvSeeMore).setOnClickListener {
            viewModel.loadingFlag.value?.let {
                if (it) {
                    // Leaving search mode sets loadingFlag false, shows See more only if the
                    // extended list is not active, reloads with an empty query and clears the
                    // field.
                    viewModel.loadingFlag.value = false
                    viewModel.searchParams.value?.let {
                        requireView().findViewById<AppCompatTextView>(ResourceIds.tvSeeMore).visibility =
                            if (!it.isShowMoreData) View.VISIBLE else View.GONE
                        val selectedGroups = groupListAdapter.selectedGroups.values.toCollection(ArrayList())
                        viewModel.updateSearchState(
                            it.isShowMoreData,
                            "",
                            selectedGroups
                        )
                    }

                    // Clearing the text feeds an empty string into bindSearchInput. Empty text
                    // only hides the close icon, because it neither sets search mode nor passes
                    // the length filter.
                    requireView().findViewById<AppCompatEditText>(ResourceIds.txvGroupSearch)
                        .setText("")
                } else {
                    // In browse mode the click hides See more and requests the extended list
                    // (isShowMoreData true) with no query.
                    requireView().findViewById<AppCompatTextView>(ResourceIds.tvSeeMore).visibility =
                        View.GONE
                    val selectedGroups = groupListAdapter.selectedGroups.values.toCollection(ArrayList())
                    viewModel.updateSearchState(
                        true,
                        "",
                        selectedGroups
                    )

                }
            }

            logFirebaseEvent(AnalyticsEvents.huddleSeeMore())


        }
        // Reapplies Proceed and See more state on each new view, since the adapter selection and
        // the view model outlive the view.
        requireView().findViewById<AppCompatTextView>(ResourceIds.tvProceed).isEnabled =
            groupListAdapter.selectedGroups.isNotEmpty()
        viewModel.searchParams.value?.let {
            requireView().findViewById<AppCompatTextView>(ResourceIds.tvSeeMore).visibility =
                if (it.isShowMoreData) View.GONE else View.VISIBLE
        }
        requireView().findViewById<AppCompatTextView>(ResourceIds.tvProceed).setOnClickListener {
            if (groupListAdapter.selectedGroups.isNotEmpty()) {
                val selectedClubs = StringBuilder()
                // Values are joined with a trailing comma, so values "A" and "B" give "A,B,". The
                // same string goes to both analytics events.
                groupListAdapter.selectedGroups.entries.forEach { selectedClubs.append(it.value).append(",") }
                sendCleverTapEvent(
                    FeedEvents.clubChosen(
                        selectedClubs.toString(),
                        viewModel.firstName,
                        viewModel.email,
                        viewModel.mobileNumber,
                        viewModel.sportsNames
                    )
                )
                // Stays disabled until progressVisible emits and re-enables it, so a second tap
                // cannot send another join meanwhile.
                requireView().findViewById<AppCompatTextView>(ResourceIds.tvProceed).isEnabled =
                    false
                // joinGroups receives the map keys, while the analytics string above uses the
                // values.
                viewModel.joinGroups(groupListAdapter.selectedGroups.keys)
                logFirebaseEvent(AnalyticsEvents.huddleSportsSelection(selectedClubs.toString()))
            } else
                showToast(R.string.select_group)
        }

        (requireView().findViewById<RecyclerView>(ResourceIds.groupList))?.run {
            // A recreated view gets the grid back if the last load succeeded. GridLayoutManager
            // extends LinearLayoutManager, so this also matches an existing grid, which is
            // replaced by a new two-column one.
            if (layoutManager is LinearLayoutManager && !linearLayoutEnabled) {
                layoutManager = GridLayoutManager(context, 2)
                adapter = groupListAdapter
            }
        }
        requireView().findViewById<AppCompatImageView>(ResourceIds.ivGroupSearchClose)
            .setOnClickListener {
                // The close icon reloads with an empty query but keeps isShowMoreData and the
                // selection. loadingFlag is not changed here.
                viewModel.searchParams.value?.let {
                    val selectedGroups = groupListAdapter.selectedGroups.values.toCollection(ArrayList())
                    viewModel.updateSearchState(it.isShowMoreData, "", selectedGroups)
                }

                requireView().findViewById<AppCompatEditText>(ResourceIds.txvGroupSearch)
                    .setText("")
                // Focus moves to the list so the search field no longer holds it.
                requireView().findViewById<RecyclerView>(ResourceIds.groupList)
                    .requestFocus()
            }

        // The cursor reappears on tap, and turning loadingFlag false hides it again.
        requireView().findViewById<AppCompatEditText>(ResourceIds.txvGroupSearch).setOnClickListener {
            requireView().findViewById<AppCompatEditText>(ResourceIds.txvGroupSearch)
                    .setCursorVisible(true)

        }

        // Runs on every onViewCreated, so each new view's search field gets its own text-change
        // subscription.
        bindSearchInput()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
