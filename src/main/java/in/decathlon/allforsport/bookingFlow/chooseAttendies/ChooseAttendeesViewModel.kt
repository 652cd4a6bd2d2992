/*
 * Holds the state of the attendee-picking screen and pushes it to the UI through LiveData.
 * loadUserAndJuniors builds the user row, which starts selected, and the junior rows, then chains
 * into loadPhoneContacts, which appends device contacts. The combined rows live in displayItems
 * and are posted whole through itemsLiveData. Selection is tracked separately in
 * selectedAttendeesById, fed by updateSelection and by manual contacts arriving on the event bus.
 * createContacts turns the selection into contact requests, accepting each address as an email or
 * a ten-digit mobile, and posts either the new ids or the failing addresses. A duplicate-attendee
 * rejection puts the flagged rows back with the server's message.
 */
package `in`.decathlon.allforsport.bookingFlow.chooseAttendies

import android.content.ContentResolver
import android.telephony.PhoneNumberUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.i18n.phonenumbers.PhoneNumberUtil
import `in`.decathlon.allforsport.bookingFlow.BookingData
import `in`.decathlon.allforsport.bookingFlow.questionAnswer.QuestionAnswerRequest
import `in`.decathlon.allforsport.common.data.body.Contacts
import `in`.decathlon.allforsport.common.data.body.CreateContact
import `in`.decathlon.allforsport.common.data.body.Participant
import `in`.decathlon.allforsport.common.data.errorresponse.DuplicateAttendeesErrorResponse
import `in`.decathlon.allforsport.common.data.nebulaPojo.NebulaErrorResponse
import `in`.decathlon.allforsport.common.repo.AppRepository
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.core.base.BaseViewModel
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import `in`.decathlon.allforsport.core.contacts.ContactLoader
import io.reactivex.Single
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import retrofit2.HttpException
import timber.log.Timber

class ChooseAttendeesViewModel(
    private val repository: AppRepository,
    private val schedulers: SchedulerProvider
) : BaseViewModel<AppRepository>(repository) {

    /**
     * Full row list for the screen; every post sends the displayItems object itself, not a copy.
     */
    val itemsLiveData = MutableLiveData<ArrayList<AttendeeType>>()
    private val duplicateErrorLiveData = MutableLiveData<String>()
    /**
     * Addresses, in their stripped form, that were neither a valid email nor a usable mobile
     * number in the last createContacts call.
     */
    val invalidContactsLiveData = MutableLiveData<ArrayList<String>>()
    val selectedCountLiveData = MutableLiveData<Int>()
    /**
     * Server-issued contact ids paired with first names, posted once an add-attendees call
     * succeeds.
     */
    val contactIdsLiveData = MutableLiveData<ArrayList<ParticipantNameWithId>>()
    val errorIdsLiveData = MutableLiveData<ArrayList<String>>()
    /**
     * Rebuilt from the ids of the last successful add-attendees call; cleared and refilled each
     * time.
     */
    val selectedParticipants = ArrayList<Participant>()
    /**
     * Request payload being assembled; cleared after every attempt, whether it succeeds, fails or
     * is rejected locally, so attempts never accumulate.
     */
    private val createContacts = ArrayList<CreateContact>()
    val questionAnswerLiveData = MutableLiveData<Boolean>()

    /**
     * pending attendee Entity list
     */
    private var pendingAttendees = ArrayList<ParticipantNameWithId>()

    /**
     * Its country IN matches the region passed to the phone parser, so parsing and formatting
     * agree.
     */
    private val locale = Locale("en", "IN")
    private val phoneUtil: PhoneNumberUtil? = PhoneNumberUtil.getInstance()

    /**
     * Set while loading the user and reused as the only email of every junior row.
     */
    private var userEmail: String = ""

    /**
     * User, juniors and manually added attendees in that order; these rows always lead
     * displayItems.
     */
    private val selectedContacts = ArrayList<AttendeeType>()
    /**
     * Attendees built from device contacts; they follow the type 102 row in displayItems.
     */
    private val juniorItems = ArrayList<AttendeeType>()

    // Create a master list reference to hold all items (Preserves data structure).
    private val displayItems = ArrayList<AttendeeType>()
    /**
     * Scratch list of rows matched as duplicates, emptied at the start of each HTTP error.
     */
    private val duplicateItems = ArrayList<AttendeeType>()

    /**
     * Source of truth for selection, keyed by attendee id; a second attendee with the same id
     * replaces the first.
     */
    private val selectedAttendeesById = HashMap<String, Attendee>()
    val progressLiveData = MutableLiveData(false)
    /**
     * Entries from the last duplicate-attendee error, each compared with an attendee's email.
     */
    private var duplicateErrorIds = ArrayList<String>()
    /**
     * Index in displayItems of each duplicate row before removal, used to put it back in place.
     */
    private val dupAttendeeMap = HashMap<Int, Attendee>()

    /**
     * Posts the answer state: a list whose first item has status 0 gives false; any other status,
     * an empty list or a failed call gives true; a null result posts nothing.
     */
    fun loadQuestionAnswers(questionAnswerRequest: QuestionAnswerRequest) {
        val disposable = repository.createQuestionAnswers(questionAnswerRequest)
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(
                {
                    if (it != null) {
                        if (it.isNotEmpty()) {
                            if (it[0].getStatus() == 0) {
                                questionAnswerLiveData.value = false
                            } else {
                                questionAnswerLiveData.value = true
                            }
                        } else {
                            questionAnswerLiveData.value = it.isEmpty()
                        }
                    }
                }, {
                    Timber.e(it)
                    questionAnswerLiveData.value = true
                })
        addDisposables(disposable)
    }

    /**
     * Reads the map directly, so it is current at once, unlike selectedCountLiveData.
     */
    fun getSelectedCount() = selectedAttendeesById.size


    /**
     * Events are handled on the main thread and errors only logged; each call adds another
     * subscription, so calling it twice handles every event twice.
     */
    fun subscribeToBusEvents() {
        val busDisposable = ChooseAttendeesEvents.INSTANCE.toFlowable()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(
                { handleBusEvent(it) },
                BusErrorLogger
            )
        addDisposables(busDisposable)
    }

    /**
     * Only add_attendee_manual is acted on, and only when its bundle holds an Attendee under
     * extra_manual_contacts; anything else is ignored.
     */
    private fun handleBusEvent(event: ChooseAttendeesEvents.ChooseAttendeesEvent) {
        when (event.event) {
            "add_attendee_manual" -> {
                event.bundle?.let { bundle ->
                    val manualContact =
                        bundle.getParcelable<Attendee>("extra_manual_contacts")
                    manualContact?.let { addManualContact(it) }
                }
            }
        }
    }

    /**
     * Adds or removes by attendee id; removing an absent id changes nothing, but the count is
     * still posted, via postValue so any thread may call this.
     */
    fun updateSelection(contactData: Attendee, isSelected: Boolean) {
        if (isSelected) {
            selectedAttendeesById[contactData.getAttendeeId()] = contactData
        } else {
            selectedAttendeesById.remove(contactData.getAttendeeId())
        }
        selectedCountLiveData.postValue(selectedAttendeesById.size)
    }

    /**
     * Selects the new attendee, re-syncs every row's selected flag from the map and rebuilds
     * displayItems in a fixed order: leading attendees, the type 102 row, then device contacts or
     * an ExistingAttendeeType row when there are none.
     */
    private fun addManualContact(attendee: Attendee) {
        updateSelection(attendee, true)
        selectedContacts.add(attendee)
        // Refresh the selection state of all listed attendees
        selectedContacts.forEach {
            if (it is Attendee) {
                it.setSelected(selectedAttendeesById.containsKey(it.getAttendeeId()))
            }
        }
        juniorItems.forEach {
            if (it is Attendee) {
                it.setSelected(selectedAttendeesById.containsKey(it.getAttendeeId()))
            }
        }
        // Populate the master list
        displayItems.clear()
        displayItems.addAll(selectedContacts)
        displayItems.add(CustomAttendeeType(102))
        if (juniorItems.isEmpty()) displayItems.add(ExistingAttendeeType())
        else displayItems.addAll(juniorItems)

        itemsLiveData.postValue(displayItems)
    }

    /**
     * Each selected attendee becomes a CreateContact with an email or a mobile number; the request
     * goes out only when every address passes, otherwise nothing is sent and the failing addresses
     * are posted.
     */
    fun createContacts(
        gameSpecId: Int?,
        timeSlot: String?,
        data: String?,
        bookingSuccess: ArrayList<BookingData>?
    ) {

        //this is to store the invalid emails
        val invalidEmailList = ArrayList<String>()

        // Iterates a HashMap, so contacts are queued in hash order, not in selection order.
        selectedAttendeesById.values.forEach {
            val createContact = CreateContact(it.getFirstName())
            createContact.isJunior = it.isJunior()

            if (!AppUtils.isNullOrBlank(it.getLastName())) {
                createContact.last_name = it.getLastName()
            }

            // A valid email skips phone handling; such contacts are queued without the duplicate
            // check used for numbers.
            if (AppUtils.isValidEmail(it.getEmail())) {
                createContact.email = it.getEmail()
                createContacts.add(createContact)
                return@forEach
            }

            it.setEmail(it.getEmail().replace("[^A-Za-z0-9 ]", ""))
            // Keeps only letters, digits and spaces and writes the result back onto the attendee,
            // e.g. 98765-43210 becomes 9876543210; the invalid list gets this stripped form.
            it.setEmail(it.getEmail().replace("[^A-Za-z0-9 ]".toRegex(), ""))
            var phoneNumber: String? = null
            // A parse failure is swallowed and leaves phoneNumber null, which marks the address
            // invalid below.
            try {
                val phoneN = phoneUtil?.parse(it.getEmail(), "IN")
                phoneNumber = PhoneNumberUtils.formatNumber(
                    phoneN?.nationalNumber.toString(),
                    locale.country
                )
            } catch (e: Exception) {
            }

            if (phoneNumber != null) {
                if (!AppUtils.isNullOrBlank(phoneNumber)) {
                    // Strips any whitespace the formatter inserted before counting digits.
                    val regex = "\\s+".toRegex()
                    phoneNumber = phoneNumber.replace(regex, "")
                    // Fewer than ten digits is rejected; longer numbers keep their last ten, e.g.
                    // 919876543210 becomes 9876543210.
                    if (phoneNumber.length < 10) {
                        invalidEmailList.add(it.getEmail())
                    } else {
                        phoneNumber =
                            phoneNumber.subSequence(phoneNumber.length - 10, phoneNumber.length)
                                .toString()
                        createContact.mobile_no = phoneNumber
                        // Skipped when an equal CreateContact is already queued.
                        if (!createContacts.contains(createContact)) {
                            createContacts.add(createContact)
                        }
                    }
                } else {
                    invalidEmailList.add(it.getEmail())
                }
            } else {
                invalidEmailList.add(it.getEmail())
            }
        }

        // One invalid address blocks the whole request.
        if (invalidEmailList.isEmpty()) {
            val participant = ArrayList<String>()
            // With gameSpecId 2 and a booking list, every booking id is sent, a null id as an
            // empty string; otherwise data alone is sent.
            if (gameSpecId == 2 && bookingSuccess != null) {
                bookingSuccess.forEach { booking ->
                    participant.add(booking.id ?: "")
                }
            } else {
                participant.add(data ?: "")
            }

            val contacts = Contacts(gameSpecId, timeSlot, participant, createContacts)
            val dispose = repository.addAttendees(contacts)
                .subscribeOn(schedulers.computationScheduler())
                .doOnSubscribe { defaultLoaderLiveData.value = true }
                .doOnSuccess { defaultLoaderLiveData.postValue(false) }
                .doOnError { defaultLoaderLiveData.postValue(false) }
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(
                    {
                        pendingAttendees.clear()
                        // Ids are paired with createContacts by index, so this relies on ids
                        // returning in request order; more ids than queued contacts would index
                        // out of range.
                        for (i in 0 until it.getContactIds().size) {
                            pendingAttendees.add(
                                ParticipantNameWithId(
                                    it.getContactIds()[i],
                                    createContacts[i].firstName
                                )
                            )
                        }
                        // Call the build method.
                        buildParticipants()
                        // A copy is posted: the list is cleared below, before the post reaches observers.
                        contactIdsLiveData.postValue(ArrayList(pendingAttendees))
                        // Emptied only after buildParticipants and the posted copy have read it.
                        pendingAttendees.clear()
                        // Also empties the response's own id list.
                        it.getContactIds().clear()
                        createContacts.clear()
                    },
                    {

                        Timber.e(it)
                        // Cleared before error handling so the next attempt starts from an empty
                        // payload.
                        createContacts.clear()
                        handleAddAttendeesError(it)
                    }
                )
            addDisposables(dispose)
        } else {
            createContacts.clear()
            invalidContactsLiveData.value = invalidEmailList
        }
    }

    private fun buildParticipants() {
        val participants = ArrayList<Participant>()
        selectedParticipants.clear()

        for (contactPair in pendingAttendees) {
            participants.add(Participant(contactPair.getParticipantId()))
        }

        selectedParticipants.addAll(participants)
    }

    /**
     * Only HTTP 400 with a body is handled: rows matching the listed entries are flagged with the
     * message and restored in place. Other statuses and non-HTTP errors post nothing.
     */
    private fun handleAddAttendeesError(t: Throwable) {
        var jsonError = ""
        if (t is HttpException) {
            dupAttendeeMap.clear()
            duplicateItems.clear()
            try {
                if (400 == t.code()) {
                    // An error body can be read only once, so the text is kept in jsonError for
                    // the second parse in the catch block.
                    jsonError = t.response()?.errorBody()?.string() ?: ""

                    if (jsonError.isNotBlank()) {
                        val duplicateAttendeesErrorResponse: DuplicateAttendeesErrorResponse =
                            Gson().fromJson(
                                jsonError,
                                DuplicateAttendeesErrorResponse::class.java
                            )

                        if (duplicateAttendeesErrorResponse.getError() != null) {
                            duplicateErrorIds =
                                duplicateAttendeesErrorResponse.getError() as ArrayList<String>

                            duplicateErrorLiveData.postValue(duplicateAttendeesErrorResponse.getErrorDesc())

                            // Only type 100 rows are treated as attendees; a row matches when its
                            // email equals an entry of the error list.
                            displayItems.forEach { attendeeType ->
                                if (attendeeType.getType() == 100) {
                                    val attendee: Attendee = attendeeType as Attendee
                                    duplicateErrorIds.forEach { errorDesc ->
                                        if (attendee.getEmail() == errorDesc) {
                                            val duplicateIndexPosition = displayItems.indexOf(attendee)
                                            dupAttendeeMap[duplicateIndexPosition] = attendee
                                            duplicateItems.add(attendee)
                                        }
                                    }
                                }
                            }
                            // remove the duplicate items
                            displayItems.removeAll(duplicateItems)

                            // mark the duplicate items with the error and put them back at their positions
                            dupAttendeeMap.entries.sortedBy { it.key }.forEach { it ->
                                it.value.setPrimary(true)
                                // The server's message is stored in each flagged row's birth-date
                                // field.
                                it.value.setBirthDate(duplicateAttendeesErrorResponse.getErrorDesc())
                                // Ascending order restores the original indices: duplicates at 1
                                // and 3 in [A,B,C,D] leave [A,C], then B goes to 1 and D to 3,
                                // giving [A,B,C,D].
                                displayItems.add(it.key, it.value)
                            }
                            itemsLiveData.postValue(displayItems)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception while handling the 400 body lands here; the same text is then read
                // as a NebulaErrorResponse and its description posted if not blank.
                if (jsonError.isNotBlank()) {
                    val errorResponse =
                        Gson().fromJson(jsonError, NebulaErrorResponse::class.java)
                    val errorMessage = errorResponse.errorDesc
                    if (!errorMessage.isNullOrBlank()) {
                        duplicateErrorLiveData.postValue(errorResponse.errorDesc)
                    }
                }
            }

        }
    }

    /**
     * Success and failure both append whatever selectedContacts holds, add the type 102 row, post
     * and go on to loadPhoneContacts, so a failed load still shows a list.
     */
    fun loadUserAndJuniors(isFromGameSpec: Boolean, contentResolver: ContentResolver) {
        val disposable = Single.zip(repository.getUserInfo(), repository.getAllJuniors(), UserJuniorZipper)
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainThreadScheduler())
            .flatMap {
                repository.saveUserInfo(it.first)
                userEmail = it.first.getEmail()
                val selfAttendee = Attendee(
                    it.first.getFirstName(), it.first.getLastName(),
                    arrayListOf(it.first.getEmail()),
                    false,
                    false
                ).apply {
                    setConfirmed(true)
                    setSelected(true)
                    // A random UUID with 1 appended; uniqueness comes from the UUID.
                    setAttendeeId(UUID.randomUUID().toString() + 1)
                    setPhotoUri(it.first.getProfilePicURL())
                    setEmail(it.first.getEmail())
                }
                // the user is listed and selected by default
                selectedContacts.add(selfAttendee)
                updateSelection(selfAttendee, true)

                if (it.second.isNotEmpty()) {
                    it.second.forEach { juniorInfo ->
                        val juniorAttendee = Attendee(
                            juniorInfo.getFirstName(),
                            juniorInfo.getLastName() ?: "",
                            arrayListOf(userEmail),
                            false,
                            true
                        ).apply {
                            // Suffix is list size plus one: with only the user listed, the first
                            // junior gets 2, the next 3.
                            setAttendeeId(UUID.randomUUID().toString() + (selectedContacts.size + 1))
                        }
                        selectedContacts.add(juniorAttendee)
                    }
                }

                Single.just(selectedContacts)
            }.subscribe(
                {
                    displayItems.addAll(selectedContacts) // Add user and junior list to master list
                    val existingAttendeeType = CustomAttendeeType(102)
                    displayItems.add(existingAttendeeType)
                    itemsLiveData.postValue(displayItems) // Send the single, complete list
                    loadPhoneContacts(contentResolver, isFromGameSpec)
                }, { throwable ->
                    displayItems.addAll(selectedContacts) // Add user and junior list to master list
                    val existingAttendeeType = CustomAttendeeType(102)
                    displayItems.add(existingAttendeeType)
                    itemsLiveData.postValue(displayItems) // Send the single, complete list
                    loadPhoneContacts(contentResolver, isFromGameSpec)
                })
        addDisposables(disposable)
    }

    /**
     * With isFromGameSpec, visible contacts are sorted and appended as rows whose address list is
     * emails then phones; otherwise only an ExistingAttendeeType row is added. The list is posted
     * either way.
     */
    fun loadPhoneContacts(contentResolver: ContentResolver, isFromGameSpec: Boolean) {
        if (isFromGameSpec) {
            val phoneDisposable = ContactLoader.observeContacts(contentResolver)
                .filter(ContactFilter)
                .toSortedList(ContactComparator)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(
                    {
                        if (it.isNotEmpty()) {
                            it.forEach { contact ->
                                val emails = ArrayList<String>()
                                emails.addAll(contact.getEmails())
                                emails.addAll(contact.getPhones())
                                val attendee = Attendee(
                                    contact.getDisplayName() ?: "",
                                    "",
                                    emails,
                                    false,
                                    false
                                ).apply {
                                    // Suffix is address count plus one, e.g. one email and two
                                    // phones give 4.
                                    setAttendeeId(UUID.randomUUID().toString() + (emails.size + 1))
                                }
                                juniorItems.add(attendee)
                            }
                            // Assumes displayItems is non-empty, as it is when reached from
                            // loadUserAndJuniors; the last row is dropped only if its type is 104.
                            if (displayItems[displayItems.size - 1].getType() == 104) {
                                displayItems.removeAt(displayItems.size - 1)
                            } //Remove Header since data is available
                            displayItems.addAll(juniorItems)
                        }
                        // Call the live data with the complete list from the master list
                        itemsLiveData.postValue(displayItems)
                    }, ContactsErrorLogger
                )
            addDisposables(phoneDisposable)
        } else {
            val existingAttendeeType = ExistingAttendeeType()
            // Add the header to the master list and post the single list
            displayItems.add(existingAttendeeType)
            itemsLiveData.postValue(displayItems)
        }
    }

    /** The server's message about attendees already booked. */
    fun duplicateErrorIds(): MutableLiveData<String> = duplicateErrorLiveData

    /**
     * Uses postValue, so any thread may call it; if several values are posted before the main
     * thread runs, only the last is delivered.
     */
    fun setProgress(value: Boolean) {
        progressLiveData.postValue(value)
    }
}
