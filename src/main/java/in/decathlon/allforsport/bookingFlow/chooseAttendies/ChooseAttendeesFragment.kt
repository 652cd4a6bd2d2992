/*
 * Lets the user pick attendees for a booking, up to maxSelection of them, and then hands the
 * choice on to the next booking step. onCreate reads the arguments, asks the view model to load
 * the user and juniors, builds the adapter and registers the LiveData observers. Taps in the
 * adapter come back through openAttendeeForm, which sets the email and updates the selection.
 * Confirm calls createContacts; the contactIdsLiveData result is copied into each BookingData, and
 * questionAnswerLiveData then decides where to navigate. progressLiveData switches search mode on
 * or off, and the debounced search subscription belongs to the fragment until onDestroyView.
 */
package `in`.decathlon.allforsport.bookingFlow.chooseAttendies

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding.widget.RxTextView
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.bookingFlow.BookingData
import `in`.decathlon.allforsport.bookingFlow.BookingSlot
import `in`.decathlon.allforsport.bookingFlow.questionAnswer.QuestionAnswerRequest
import `in`.decathlon.allforsport.common.view.CustomDialogListFragment
import `in`.decathlon.allforsport.common.view.CustomDialogWithOkOnly
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.utils.PermissionUtils
import `in`.decathlon.allforsport.core.analytics.events.AnalyticsEvents
import `in`.decathlon.allforsport.core.analytics.events.CoachingEvents
import `in`.decathlon.allforsport.core.analytics.events.EventEvents
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.home.explore.eventsdetail.DaySlot
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The fragment passes itself as the first argument to ContactsAdapter and answers the permission
 * rationale callback for READ_CONTACTS.
 */
class ChooseAttendeesFragment : BaseFragment(), PermissionUtils.RationaleCallback,
    ChooseAttendeesView {

    /**
     * The lazy viewModel initializer reads this factory, so it must be injected before onCreate
     * first touches viewModel.
     */
    @Inject
    lateinit var viewModelChooseAttendeesViewModelFactory: ChooseAttendeesViewModelFactory
    /**
     * Built on first access and scoped to this fragment, so it keeps its selection state for as
     * long as the fragment's ViewModelStore lives.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            viewModelChooseAttendeesViewModelFactory
        )[ChooseAttendeesViewModel::class.java]
    }

    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private var bookingHeader: BookingSlot? = null
    private var bookingData: ArrayList<BookingData>? = null
    private var timingData: java.util.ArrayList<DaySlot>? = null
    private var price: Double = 0.0
    private lateinit var chooseAttendeesAdapter: ContactsAdapter
    /**
     * Stays 1 when the arguments have no max_selection_limit.
     */
    private var maxSelection: Int = 1
    private var sportsCategory: String = ""
    /**
     * Replaced each time search mode opens and released in onDestroyView.
     */
    private var searchSubscription: Subscription? = null

    /**
     * When selected is true, the attendee needs an email before the view model records it. More
     * than one contact shows a chooser; otherwise the first contact is used, so the list must not
     * be empty. Deselecting blanks the email.
     */
    override fun openAttendeeForm(
        position: Int,
        contactsData: Attendee,
        selected: Boolean,
        confirmed: Boolean,
    ) {
        if (selected) {
            // This is false when the activity is finishing or null, and then the tap records
            // nothing.
            if (activity?.isFinishing == false) {
                if (contactsData.contacts.size > 1) {
                    val dialog = CustomDialogListFragment.newInstance(contactsData.contacts)
                    dialog.setListener(object : CustomDialogListFragment.ContactSelectedListener {
                        override fun onContactSelected(item: String) {
                            contactsData.email = item
                            // The selection is recorded only when the user picks an item, so
                            // dismissing the chooser leaves the attendee unselected.
                            viewModel.updateSelection(contactsData, selected)
                        }
                    })
                    dialog.show(childFragmentManager, CustomDialogListFragment.TAG)
                } else {
                    contactsData.email = contactsData.contacts[0]
                    viewModel.updateSelection(contactsData, selected)
                }
            }
        } else {
            // Clears the email chosen earlier so that a later reselection asks again.
            contactsData.email = ""
            viewModel.updateSelection(contactsData, selected)
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before any loading so that bus events are already being handled when the data
        // starts arriving.
        viewModel.subscribeToBusEvents()
        // Every key has a default, so missing arguments give slot type handling on a null header,
        // one selection, an empty category and a price of 0.0.
        arguments?.let {
            maxSelection = it.getInt("max_selection_limit", 1)
            bookingHeader = it.getParcelable<BookingSlot?>("booking_header_data")
            bookingData = it.getParcelableArrayList<BookingData>("booking_data")
            timingData = it.getParcelableArrayList<DaySlot>("timing_data")
            sportsCategory = it.getString("sports_category", "")
            price = it.getDouble("price", 0.0)
        }
        // Only the current grant state is checked here; no permission prompt appears when the
        // screen opens.
        val hasContactsPermission =
            PermissionUtils.hasPermission(mContext, Manifest.permission.READ_CONTACTS)

        viewModel.loadUserAndJuniors(hasContactsPermission, mContext.contentResolver)

        // Initialize adapter
        chooseAttendeesAdapter =
            ContactsAdapter(this, maxSelection, 1, mContext.resources.getIntArray(R.array.colors_array))

        // Must run after the adapter is assigned, because the items observer writes straight into
        // it. The observers are tied to the fragment rather than its view, and several of them
        // call requireView, so they depend on values arriving while a view exists.
        observeViewModel()
        logFirebaseEvent(AnalyticsEvents.screenView("Select_Attendees"))
    }

    /**
     * Only READ_CONTACTS is handled. OK asks again with code 5 if the system would still show a
     * rationale; otherwise the system will not prompt, so app settings are opened instead. Skip
     * does nothing.
     */
    override fun showRationale(permission: String) {
        when (permission) {
            Manifest.permission.READ_CONTACTS -> {
                val dialog = CustomDialogWithOkOnly.newInstance(
                    getString(R.string.msg_to_help_boolking_contacts),
                    getString(R.string.allow_access),
                    getString(R.string.skip),
                    ""
                )
                if (activity?.isFinishing == false) {
                    dialog.setListener(object : CustomDialogWithOkOnly.ButtonClickListener {
                        override fun onOkClicked() {
                            if (shouldShowRequestPermissionRationale(
                                    Manifest.permission.READ_CONTACTS
                                )
                            )
                                PermissionUtils.requestPermissions(
                                    this@ChooseAttendeesFragment,
                                    5,
                                    Manifest.permission.READ_CONTACTS
                                )
                            else
                                AppUtils.openAppSettings(
                                    requireActivity(),
                                    2
                                )

                        }

                        override fun onSkipClicked() {}
                    })
                    dialog.show(childFragmentManager, CustomDialogWithOkOnly.TAG)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_choose_attendies, container, false)
    }

    /**
     * Goes through the permission check, so contacts load at once when access is granted;
     * otherwise a request starts.
     */
    override fun navigateBack() {
        checkContactsPermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        // In search mode, back clears the query and leaves search mode without leaving the screen.
        // If progressLiveData has no value yet, the tap does nothing.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener{
            AppUtils.hideKeyboard(mContext, requireView().findViewById<AppCompatEditText>(R.id.etSearch))
            viewModel.progressLiveData.value?.let { isContactSearchEnabled ->
                if (isContactSearchEnabled) {
                    requireView().findViewById<AppCompatEditText>(R.id.etSearch).setText("")
                    viewModel.setProgress(false)
                } else NavHostFragment.findNavController(this).navigateUp()
            }
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.select_attendees)
        requireView().findViewById<Toolbar>(R.id.toolbar).subtitle = getString(R.string.maximum_choose_attendees, maxSelection)
        requireView().findViewById<RecyclerView>(R.id.contactsList).adapter = chooseAttendeesAdapter
        // slotType 1 sends extraInfo and no booking list. slotType 2 sends the date of the first
        // BookingData and the whole list; for example, three bookings use bookings[0].date. Any
        // other type, or a null header, does nothing.
        requireView().findViewById<AppCompatTextView>(R.id.confirm).setOnClickListener {

            bookingHeader?.let {
                when (it.slotType) {
                    1 -> {
                        viewModel.createContacts(
                            it.slotType,
                            it.id,
                            it.extraInfo,
                            null
                        )
                    }

                    2 -> {
                        viewModel.createContacts(
                            it.slotType,
                            it.id,
                            bookingData?.get(0)?.date,
                            bookingData
                        )
                    }
                }
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.ivClear).setOnClickListener {
            requireView().findViewById<AppCompatEditText>(R.id.etSearch).setText("")
        }

        // The add-attendee screen opens only while the selected count is below maxSelection. For
        // example, with a limit of 2 and 2 already selected, the limit toast is shown instead.
        requireView().findViewById<AppCompatImageView>(R.id.ivAddAttendee).setOnClickListener {
            if (viewModel.getSelectedCount() < maxSelection) {
                NavHostFragment.findNavController(this).navigate(R.id.action_chooseAttendeesFragment_to_addAttendeesFragment, null)
            } else {
                showProgress()
            }
        }

        // Syncs the confirm button and the counter with any value that already exists, before the
        // observer next dispatches.
        viewModel.selectedCountLiveData.value?.let { selectedCount ->
            requireView().findViewById<AppCompatTextView>(R.id.confirm).isEnabled = selectedCount > 0
            requireView().findViewById<AppCompatTextView>(R.id.selections).text =
                getString(R.string.selected, selectedCount)
        }
    }

    /**
     * Unsubscribing before the view goes away stops pending debounce callbacks from calling
     * requireView on a destroyed view.
     */
    override fun onDestroyView() {
        searchSubscription?.unsubscribe()
        searchSubscription = null
        super.onDestroyView()
    }

    /** Live Data Observers **/

    private fun observeViewModel() {
        viewModel.itemsLiveData.observe(this) { list ->
            chooseAttendeesAdapter.updateContacts(list)
        }
        // A count of 0 disables confirm. The adapter also receives the count alongside its
        // maxSelection.
        viewModel.selectedCountLiveData.observe(this) { selectedCount ->
            requireView().findViewById<AppCompatTextView>(R.id.confirm).isEnabled = selectedCount > 0
            requireView().findViewById<AppCompatTextView>(R.id.selections).text =
                getString(R.string.selected, selectedCount)
            chooseAttendeesAdapter.updateSelectedCount(selectedCount)
        }
        // Runs only for a non-empty id list. The analytics event depends on the slot type. The ids
        // then replace the attendees of every BookingData. If bookingData is null, no
        // question-answer load or navigation follows.
        viewModel.contactIdsLiveData.observe(this) { list ->
            if (list.isNotEmpty()) {
                if (bookingHeader?.slotType == 2) {
                    sendCleverTapEvent(CoachingEvents.attendeeSelectionCompleted(list.size, bookingData))
                } else {
                    sendCleverTapEvent(EventEvents.selectEventAttendees(list.size, price))
                }
                bookingData?.let { bookings ->
                    bookings.forEach {
                        it.attendees.clear()
                        it.attendees.addAll(list)
                    }

                    // The lists are cleared in place without posting, so observers are not
                    // notified. A later re-delivery of the same list object then fails the
                    // isNotEmpty check.
                    viewModel.contactIdsLiveData.value?.clear()
                    viewModel.errorIdsLiveData.value?.clear()
                    // A null header falls back to slot type 0 and an empty id.
                    viewModel.loadQuestionAnswers(
                        QuestionAnswerRequest(
                            bookingHeader?.slotType ?: 0,
                            bookingHeader?.id ?: ""
                        )
                    )
                }
            }
        }
        // True goes to the booking preview, with the selected participants added to the forwarded
        // arguments. False goes to the question screen without participant data.
        viewModel.questionAnswerLiveData.observe(this) {
            // Cleared in place, like the id lists, so a stale invalid-contact list is not reported
            // again.
            viewModel.invalidContactsLiveData.value?.clear()
            if (it) {
                val bundle = Bundle().apply {
                    putParcelable("booking_header_data", bookingHeader)
                    putParcelableArrayList("booking_data", bookingData)
                    putParcelableArrayList("timing_data", timingData)
                    putParcelableArrayList("participant_data", viewModel.selectedParticipants)
                    putString("sports_category", sportsCategory)
                }
                NavHostFragment.findNavController(this).navigate(R.id.events_booking_preview_Navigation, bundle)
            } else {
                val bundle = Bundle().apply {
                    putParcelable("booking_header_data", bookingHeader)
                    putParcelableArrayList("booking_data", bookingData)
                    putParcelableArrayList("timing_data", timingData)
                    putString("sports_category", sportsCategory)
                }
                NavHostFragment.findNavController(this).navigate(
                    R.id.action_chooseAttendeesFragment_to_questionAnswerFragment,
                    bundle
                )
            }
        }
        viewModel.duplicateErrorIds().observe(this) {
            showErrorText(it)
        }
        viewModel.defaultLoaderLiveData.observe(this) { status ->
            showLoading(status)
        }

        // Search mode shows the search box, hides the add icon, blanks the toolbar and starts the
        // debounce. Leaving it restores the title and the limit subtitle. The adapter's
        // selectionEnabled follows the same flag.
        viewModel.progressLiveData.observe(this) { isContactSearchEnabled ->
            requireView().findViewById<LinearLayout>(R.id.lrSearchBox).visibility =
                if (isContactSearchEnabled) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.ivAddAttendee).visibility =
                if (isContactSearchEnabled) View.GONE else View.VISIBLE
            chooseAttendeesAdapter.selectionEnabled = isContactSearchEnabled
            if (isContactSearchEnabled) {
                requireView().findViewById<Toolbar>(R.id.toolbar).title = ""
                requireView().findViewById<Toolbar>(R.id.toolbar).subtitle = ""
                setupSearchDebounce()
            } else {
                requireView().findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.select_attendees)
                requireView().findViewById<Toolbar>(R.id.toolbar).subtitle = getString(R.string.maximum_choose_attendees, maxSelection)
            }
        }

        // An empty list is ignored, so clearing the list in place elsewhere stays silent here.
        viewModel.invalidContactsLiveData.observe(this) { contacts ->
            if (contacts.isNotEmpty()) {
                sendCleverTapEvent(
                    AnalyticsEvents.contactsError(
                        "Error_Contact_Number",
                        contacts
                    )
                )
                Toast.makeText(
                    mContext,
                    getString(R.string.not_a_valid_contact),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Despite its name, this shows the maximum-attendees toast with maxSelection filled in.
     */
    override fun showProgress() {
        Toast.makeText(
            mContext,
            getString(R.string.msg_you_can_select_maximum_attendees, maxSelection),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Logs the rejected name as a contact error and then shows a toast.
     */
    override fun showMessage(contactName: String) {
        sendCleverTapEvent(
            AnalyticsEvents.contactsError(
                "Error_Contact_Name",
                arrayListOf(contactName)
            )
        )
        Toast.makeText(
            mContext,
            getString(R.string.contact_has_invalid_character),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Sets progress to true, which the progressLiveData observer treats as turning search mode on.
     */
    override fun hideProgress() {
        viewModel.setProgress(true)
    }

    /** Helpers **/

    @SuppressLint("CheckResult")
    private fun setupSearchDebounce() {
        // Any earlier subscription is cancelled first, so repeated entries into search mode keep
        // only one live stream.
        requireView().findViewById<AppCompatEditText>(R.id.etSearch).requestFocus()
        searchSubscription?.unsubscribe()
        // RxTextView emits the current text on subscribe, so an existing query is filtered again.
        // Typing "ann" quickly yields a single trimmed "ann" 300 ms after the last key. debounce
        // delivers off the main thread, so observeOn is needed before views are touched. Errors
        // are only logged.
        searchSubscription = RxTextView.textChanges(requireView().findViewById<AppCompatEditText>(R.id.etSearch))
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { query ->
                query?.toString()?.trim().orEmpty()
            }
            .subscribe({ query ->
                requireView().findViewById<AppCompatImageView>(R.id.ivClear).visibility =
                    if (query.isNotEmpty()) View.VISIBLE else View.GONE
                chooseAttendeesAdapter.filter.filter(query)
            }, { timber.log.Timber.e(it) })
    }

    /**
     * Loads the current contacts
     */
    private fun loadContacts() {
        // The content resolver comes from the attached context, so this must run while the
        // fragment is attached.
        viewModel.loadPhoneContacts(mContext.contentResolver, true)
    }

    /**
     * Checks if the user has granted permission for [android.Manifest.permission.READ_CONTACTS],
     * and requests the permission if not
     */
    private fun checkContactsPermission() {
        // Without the grant, a request starts with code 5, and the answer arrives in
        // onRequestPermissionsResult.
        if (!PermissionUtils.hasPermission(mContext, Manifest.permission.READ_CONTACTS)) {
            PermissionUtils.requestPermissionWithRationale(
                this,
                5,
                Manifest.permission.READ_CONTACTS
            )
        } else loadContacts()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 5, the code used for every contacts request here, is handled.
        if (requestCode == 5) {
            if (PermissionUtils.hasPermission(mContext, Manifest.permission.READ_CONTACTS))
                loadContacts()
            else {
                // After a denial, the request repeats while the system still allows a rationale.
                // Otherwise the system will not prompt again, so the custom dialog appears, and
                // its OK can lead to app settings.
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS))
                    PermissionUtils.requestPermissionWithRationale(
                        this,
                        5,
                        Manifest.permission.READ_CONTACTS
                    )
                else
                    showRationale(Manifest.permission.READ_CONTACTS)
            }
        }
    }
}
