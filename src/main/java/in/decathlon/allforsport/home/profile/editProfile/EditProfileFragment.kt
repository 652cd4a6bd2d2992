/*
 * Runs a profile-editing screen. It loads the current user through EditProfileViewModel, fills the
 * form, tracks which fields the user edited, and sends the edits back through the view model. An
 * EditProfileState holds one change flag per field; text watchers, the gender radio group, the
 * date picker, the opt-in box and picture results set those flags, and updateSaveButton enables
 * Save only when the form is valid and at least one flag is set. A valid mobile edit first goes
 * through an OTP request and VerifyContactActivity, and after contactVerifiedLiveData reports
 * success the profile is submitted again without the OTP step. Photos come from the camera into a
 * file named by imagePath, or from the gallery after the storage permission flow.
 */
package `in`.decathlon.allforsport.home.profile.editProfile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import `in`.decathlon.allforsport.ImageFilePath
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.config.GlideUtils
import `in`.decathlon.allforsport.common.data.entity.UserInfo
import `in`.decathlon.allforsport.common.view.BirthdayPickerDialog
import `in`.decathlon.allforsport.common.view.CustomDialogWithOkOnly
import `in`.decathlon.allforsport.common.view.CustomEditText
import `in`.decathlon.allforsport.common.view.ImagePickerDialog
import `in`.decathlon.allforsport.extensions.ImageExtensionsKt
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.login.verifyContact.VerifyContactActivity
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.utils.PermissionUtils
import `in`.decathlon.allforsport.core.analytics.events.AnalyticsEvents
import `in`.decathlon.allforsport.core.base.BaseFragment
import java.io.File
import java.io.IOException
import javax.inject.Inject

/**
 * The date picker reports the chosen birthday through DateSelectedListener, and
 * onRequestPermissionsResult calls the RationaleCallback method showRationale directly when
 * storage access is denied.
 */
class EditProfileFragment : BaseFragment(), BirthdayPickerDialog.DateSelectedListener,
    PermissionUtils.RationaleCallback {
    /**
     * Created on first access, which happens in onCreate through fetchOptin. The injected factory
     * must be set by then, or reading the lateinit property throws.
     */
    private val viewModel: EditProfileViewModel by lazy {
        ViewModelProvider(this, editProfileViewModelProviderFactory)[EditProfileViewModel::class.java]
    }
    @Inject
    lateinit var editProfileViewModelProviderFactory: EditProfileViewModelFactory
    /**
     * Set in onAttach and used for permission checks, Glide, the package manager and file
     * locations, so it is only valid while the fragment is attached.
     */
    private lateinit var mContext: Context
    /**
     * Path of the picture to upload. It is shared by createImageFile, both picture results,
     * submitProfile and the saved state, and it stays empty while no picture is picked.
     */
    private var imagePath: String = ""
    private var updateBundle: Bundle = Bundle()

    /**
     * Trimmed mobile text as it was at the last saveProfile call. The contact-verified observer
     * compares it with the stored user's number.
     */
    private var mobileNumber: String = ""
    /**
     * True only after a mobile edit passed validation. While it is true, saveProfile requests an
     * OTP instead of saving.
     */
    private var isMobileValid = false
    /**
     * Filled by the userInfoLiveData and updated-user observers. The contact-verified observer
     * reads it, so a user must have loaded before verification completes.
     */
    private lateinit var userInfo: UserInfo
    /**
     * Current state of the opt-in box. submitProfile sends it only when the box was toggled.
     */
    private var isOptIn = false

    /**
     * Per-field change flags. They are rebuilt in each onViewCreated and read by updateSaveButton
     * and saveProfile.
     */
    private lateinit var editProfileDataChange: EditProfileState
    /**
     * Ensures the text watchers are added only once per view, even though bindUserInfo runs on
     * every updated user.
     */
    private var fieldWatchersAttached = false
    /**
     * Raised while bindUserInfo writes into the fields, so the watchers and the gender listener do
     * not count those writes as user edits.
     */
    private var isBindingUserInfo = false


    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(R.layout.fragment_user_profile_edit, container, false)
        return root


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before refreshUserInfo so the loaded user is bound through
        // getUpdatedUserInfoLiveData.
        observeViewModel()
        setupToolbar()
        viewModel.refreshUserInfo()
        // A new tracker for each view, so flags from an earlier view of this fragment cannot
        // enable Save on the new one.
        editProfileDataChange = EditProfileState()
        // The new view has no watchers yet, so the next bindUserInfo must attach them again.
        fieldWatchersAttached = false

        // A caller passes is_from_image_update = true to open the photo source dialog at once. A
        // missing argument or false skips it.
        if (arguments?.getBoolean("is_from_image_update") == true) {
            showPhotoSourceDialog()
        }

        val url = view.findViewById<CustomEditText>(R.id.txtProfileUrl)
        url.disableInput()

        val gender = view.findViewById<AppCompatTextView>(R.id.gender)
        // Prefixes the gender label with the required marker, coloured cool_blue.
        gender.text = AppUtils.appendRequiredMarker(
            ContextCompat.getColor(mContext, R.color.cool_blue), getString(R.string.gender)
        )
        val dob = view.findViewById<AppCompatTextView>(R.id.txtInputLytdob)
        dob.setOnClickListener {
            openDatePicker()
        }

        view.findViewById<AppCompatTextView>(R.id.txtSave).setOnClickListener {
            // The analytics event below is logged after submitProfile returns, whether it saved,
            // stopped on an invalid About text, or turned into an OTP request.
            submitProfile()

            val event = AnalyticsEvents.editProfileUpdate()
            logFirebaseEvent(event)

        }

        view.findViewById<LinearLayout>(R.id.editProfilePic).setOnClickListener {
            showPhotoSourceDialog()
        }

        view.findViewById<LinearLayout>(R.id.editProfilePic).setOnClickListener {
            showPhotoSourceDialog()
        }

        val checkBox = view.findViewById<AppCompatCheckBox>(R.id.checkboxOptIn)
        // Any toggle marks opt-in as changed, even switching back to the loaded value. After such
        // a round trip, Save stays enabled as long as the form is valid.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            editProfileDataChange.setOptInChanged(true)
            isOptIn = isChecked
            updateSaveButton()
        }
        viewModel.checkLoggedByPhone()
    }

    /**
     * Reads the live field text and returns false at the first failing check, in the order mobile,
     * first name, last name, email. Trimming with it <= ' ' strips spaces and control characters
     * at both ends. Only the format is checked here; whether anything changed is decided in
     * updateSaveButton.
     */
    private fun isFormValid(): Boolean {
        val mobile =
            requireView().findViewById<TextInputEditText>(R.id.txtInputLytMobile).text.toString()
        if (!AppUtils.isValidMobileNumber(mobile.trim { it <= ' ' })) {
            return false
        }
        val firstName =
            requireView().findViewById<AppCompatEditText>(R.id.txtInputLytFirstName).text.toString()
        if (!AppUtils.isValidNameNonEmpty(firstName.trim { it <= ' ' })) {
            return false
        }
        val lastName =
            requireView().findViewById<AppCompatEditText>(R.id.txtInputLytLastName).text.toString()
        if (!AppUtils.isValidTitle(lastName.trim { it <= ' ' })) {
            return false
        }
        val email =
            requireView().findViewById<TextInputEditText>(R.id.edtEmail).text.toString()
        if (!AppUtils.isValidEmail(email.trim { it <= ' ' })) {
            return false
        }

        return true
    }

    private fun updateSaveButton() {
        val txtSave = requireView().findViewById<AppCompatTextView>(R.id.txtSave)
        val isValid = isFormValid()
        // Save needs a valid form and at least one flag. For example, a new birthday with all
        // fields valid enables it, while the same birthday with a malformed email leaves it
        // disabled.
        val hasButtonChanged = isValid && (
                editProfileDataChange.isNameChanged() ||
                        editProfileDataChange.isGenderChanged() ||
                        editProfileDataChange.isMobileChanged() ||
                        editProfileDataChange.isProfilePicChanged() ||
                        editProfileDataChange.isDobChanged() ||
                        editProfileDataChange.isEmailChanged() ||
                        editProfileDataChange.isOptInChanged() ||
                        editProfileDataChange.isAboutChanged()
                )
        txtSave.isEnabled = hasButtonChanged
    }


    /**
     * Only the storage permission has a dialog; any other permission string shows nothing.
     */
    override fun showRationale(permission: String) {

        when (permission) {

            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                CustomDialogWithOkOnly.newInstance(
                    getString(R.string.gallery_permission_request),
                    getString(R.string.allow_access),
                    getString(R.string.skip), ""
                ).apply {
                    setListener(object : CustomDialogWithOkOnly.ButtonClickListener {
                        override fun onOkClicked() {
                            // If the system would still show a rationale, the permission is
                            // requested again. Otherwise the user denied it permanently, and only
                            // the app settings screen can grant it.
                            if (this@EditProfileFragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                PermissionUtils.requestPermissions(
                                    this@EditProfileFragment,
                                    REQUEST_CODE_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                )
                            } else {
                                AppUtils.openAppSettings(this@EditProfileFragment.requireActivity(), REQUEST_CODE_APP_SETTINGS)
                            }
                        }

                        // Skip does nothing here, so the gallery is not opened.
                        override fun onSkipClicked() {
                        }
                    })
                }.show(childFragmentManager, CustomDialogWithOkOnly.TAG)

            }

        }

    }

    /**
     * Shows the picked text as given. submitProfile and saveProfile later read this same text back
     * as the dob value.
     */
    override fun onDateSelected(selectedDate: String) {
        val dob = requireView().findViewById<AppCompatTextView>(R.id.txtInputLytdob)
        dob.text = selectedDate
        editProfileDataChange.setDobChanged(true)
        updateSaveButton()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled. A cancelled camera or gallery leaves the picture and the
        // flags as they were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CAMERA -> {
                    // imagePath was set by createImageFile before the camera started, or restored
                    // in onCreate. An empty path or a deleted file fails the exists check and
                    // nothing changes.
                    val file = File(imagePath)
                    if (file.exists()) {
                        val profilePic =
                            requireView().findViewById<AppCompatImageView>(R.id.profilePic)
                        val path = file.path
                        ImageExtensionsKt.downloadCircularImagePurple(
                            profilePic, path, GlideUtils.withContext(mContext)
                        )
                        // The picture flag is set in both places. The view model's copy is for its
                        // own use; the local tracker drives Save enabling and the branch in
                        // saveProfile.
                        viewModel.setProfilePicUpdated(true)
                        editProfileDataChange.setProfilePicChanged(true)
                        updateSaveButton()
                    }
                }

                REQUEST_CODE_FOR_GALLERY -> {
                    data?.let {
                        val selectedImageUri = it.data
                        // getPath can return null for a URI it cannot map to a file. The path then
                        // becomes empty, replacing any earlier camera path, and the block below is
                        // skipped.
                        val filePath = ImageFilePath.getPath(mContext, selectedImageUri)
                        imagePath = filePath ?: ""
                        if (imagePath.isNotEmpty()) {
                            val profilePic =
                                requireView().findViewById<AppCompatImageView>(R.id.profilePic)
                            val path = imagePath
                            ImageExtensionsKt.downloadCircularImagePurple(
                                profilePic, path, GlideUtils.withContext(mContext)
                            )
                            viewModel.setProfilePicUpdated(true)
                            editProfileDataChange.setProfilePicChanged(true)
                            updateSaveButton()
                        }
                    }
                }

                REQUEST_CODE_FOR_VERIFY_CONTACT -> {
                    // Posts contact_verified on the home event bus. The follow-up save happens in
                    // the contactVerifiedLiveData observer.
                    HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("contact_verified", null))

                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If the permission was granted, the gallery opens at once. If it was denied and the
        // system still allows asking, the request is repeated; otherwise the rationale dialog is
        // shown, and its OK leads to app settings.
        if (requestCode == REQUEST_CODE_STORAGE) {
            if (PermissionUtils.hasPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                openGallery() // Call gallery function here
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionUtils.requestPermissions(
                        this, REQUEST_CODE_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                } else {
                    showRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        }
    }

    private fun setupToolbar() {
        val toolbar = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbarEditProfile)
        toolbar.setTitle(R.string.edit_profile)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        // Back navigation hides the keyboard and posts back_pressed on HomeFeedEvents. The
        // fragment does not pop itself here.
        toolbar.setNavigationOnClickListener {
            AppUtils.hideKeyboard(mContext, requireView())
            postBackPressedEvent()
        }
    }

    private fun postBackPressedEvent() {
        val bus = HomeFeedEvents.INSTANCE
        bus.post(HomeFeedEvents.HomeFeedEventData("back_pressed", null))
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each one is removed with the view and
     * registered again on the next onViewCreated.
     */
    private fun observeViewModel() {
        viewModel.optinLiveData.observe(viewLifecycleOwner) { optIn ->
            requireView().findViewById<AppCompatCheckBox>(R.id.checkboxOptIn).isChecked = optIn
            isOptIn = optIn
        }
        viewModel.userInfoLiveData.observe(viewLifecycleOwner) { user ->
            userInfo = user
        }
        viewModel.getDefaultLoaderLiveData().observe(viewLifecycleOwner) {
            showLoading(it)
        }
        // The LiveData may be null, and then nothing fills the form. Each non-null user is saved
        // through the view model, written into the fields and kept as userInfo.
        viewModel.getUpdatedUserInfoLiveData()?.observe(viewLifecycleOwner) { info ->
            if (info != null) {
                viewModel.saveUserInfo(info)
                bindUserInfo(info)
                userInfo = info
            }
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            it?.let {
                // A positive messageResId selects a string resource; otherwise the raw message
                // text is shown.
                if (it.messageResId > 0) {
                    showToast(it.messageResId)
                } else {
                    it.message?.let { it1 -> showErrorText(it1) }
                }
                // Resetting to null keeps LiveData from replaying the same error to the observer
                // of the next view. The null this triggers is ignored by it?.let.
                viewModel.errorMessage.setValue(null)
            }
        }
        viewModel.consentLiveData.observe(viewLifecycleOwner) {
            // A true consent value sends the user to login; false does nothing.
            if (it) navigateToLogin()
        }
        viewModel.errorCode.observe(viewLifecycleOwner) { messageResId ->
            showToast(messageResId)
        }
        viewModel.errorText.observe(viewLifecycleOwner) { errorText ->
            showErrorSnackbar(errorText)
        }
        viewModel.extraBundle.observe(viewLifecycleOwner) { bundle ->
            val phoneNumber = bundle.getString("extra_phone_number")
            val atFVT: String? = bundle.getString("extra_at_vt")
            startActivityForResult(
                VerifyContactActivity.newIntent(requireActivity(), phoneNumber, atFVT),
                REQUEST_CODE_FOR_VERIFY_CONTACT
            )
        }
        viewModel.contactVerifiedLiveData.observe(viewLifecycleOwner) { isVerified ->
            if (isVerified) {
                // Clearing the flag makes the second pass through saveProfile skip the OTP request
                // and save. The mobile flag stays set only if the number captured in saveProfile
                // differs from the stored one.
                isMobileValid = false
                editProfileDataChange.setMobileChanged(this.mobileNumber != this.userInfo.mobileNumber)
                submitProfile()
            }
        }

        viewModel.optinEnabledLiveData.observe(viewLifecycleOwner) {
            // The two fields are mutually exclusive: true enables email and locks mobile, false
            // does the reverse.
            requireView().findViewById<TextInputEditText>(R.id.txtInputLytMobile).isEnabled = !it
            requireView().findViewById<TextInputEditText>(R.id.edtEmail).isEnabled = it
        }
        viewModel.fedIdValidLiveData.observe(viewLifecycleOwner) {
            // A false value shows a notice whose single button, DismissDialogClickListener, only
            // closes the dialog. A true value shows nothing.
            if (!it) {
                AlertDialog.Builder(requireContext()).apply {
                    setPositiveButton(getString(R.string.change_email), DismissDialogClickListener.INSTANCE)
                    setMessage(getString(R.string.invalid_decath_email))
                    create()
                }.show()

            }
        }
    }

    /**
     * Writes every field from userInfo while isBindingUserInfo is raised. On the first bind for
     * each view it also attaches the text watchers.
     */
    private fun bindUserInfo(userInfo: UserInfo) {
        isBindingUserInfo = true
        requireView().findViewById<AppCompatImageView>(R.id.profilePic)?.let { imageView ->
            ImageExtensionsKt.downloadCircularImagePurple(
                imageView, userInfo.profilePicURL, GlideUtils.withContext(mContext)
            )
        }
        requireView().findViewById<AppCompatEditText>(R.id.txtInputLytFirstName)?.setText(userInfo.firstName?.toString() ?: "")
        requireView().findViewById<AppCompatEditText>(R.id.txtInputLytLastName)?.setText(userInfo.lastName?.toString() ?: "")
        requireView().findViewById<TextInputEditText>(R.id.edtEmail)?.setText(userInfo.email)
        // Only "1" or "male" selects Male. Any other value, including null or "0", selects Female.
        if (userInfo.gender != null && (userInfo.gender == "1" || userInfo.gender == "male")) {
            requireView().findViewById<AppCompatRadioButton>(R.id.radioBtnMale)
                ?.isChecked = true
        } else {
            requireView().findViewById<AppCompatRadioButton>(R.id.radioBtnFemale)
                ?.isChecked = true
        }
        // The listener is set again on every bind. The guard matters on later binds, when the
        // radio button changes while the listener is already attached.
        requireView().findViewById<RadioGroup>(R.id.radioGroupGender)
            ?.setOnCheckedChangeListener { _, _ ->
                if (isBindingUserInfo) return@setOnCheckedChangeListener
                editProfileDataChange.setGenderChanged(true)
                updateSaveButton()
            }
        requireView().findViewById<TextInputEditText>(R.id.txtInputLytMobile)?.setText(userInfo.mobileNumber.toString())
        // A non-null About text is copied into the view model even when it is empty, but the field
        // is filled only when the text is not empty.
        userInfo.aboutUser?.let { about ->
            viewModel.aboutUser = userInfo.aboutUser
            if (about.isNotEmpty()) {
                requireView().findViewById<TextInputEditText>(R.id.txtInputLytAbout)?.setText(userInfo.aboutUser)
            }
        }
        // The stored dob is ISO formatted and converted to day-month-year for display. An empty
        // dob leaves whatever text the field already had.
        if (!TextUtils.isEmpty(userInfo.dob)) {
            requireView().findViewById<AppCompatTextView>(R.id.txtInputLytdob)?.text = AppUtils.formatDateDayMonthYearFromIsoDate(userInfo.dob)
        }
        isBindingUserInfo = false
        // These watchers are attached once per view, after the fields were filled above. The
        // setText calls of any bind therefore do not mark anything as changed.
        if (fieldWatchersAttached) return
        fieldWatchersAttached = true
        requireView().findViewById<AppCompatEditText>(R.id.txtInputLytLastName)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (isBindingUserInfo) return
                // An empty last name is accepted just like a valid one. It hides the error and
                // marks the name as changed.
                if (AppUtils.isValidNameNonEmpty(s.toString().trim()) || TextUtils.isEmpty(s.toString().trim())) {
                    requireView().findViewById<AppCompatTextView>(R.id.lasttNameErrorMsg).visibility =
                        View.GONE
                    editProfileDataChange.setNameChanged(true)
                    updateSaveButton()
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.lasttNameErrorMsg).visibility =
                        View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.lasttNameErrorMsg).text =
                        getString(R.string.not_valid_last_name)
                    // The first and last name share one name flag. An invalid edit in either
                    // clears it, even if the other name was changed validly.
                    editProfileDataChange.setNameChanged(false)
                    updateSaveButton()

                }
            }
        })
        requireView().findViewById<AppCompatEditText>(R.id.txtInputLytFirstName)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (isBindingUserInfo) return
                // Unlike the last name, an empty first name is rejected and shows the error.
                if (AppUtils.isValidNameNonEmpty(s.toString().trim())) {
                    requireView().findViewById<AppCompatTextView>(R.id.firstNameErrorMsg).visibility =
                        View.GONE
                    editProfileDataChange.setNameChanged(true)

                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.firstNameErrorMsg).visibility =
                        View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.firstNameErrorMsg).text =
                        getString(R.string.not_valid_name)
                    editProfileDataChange.setNameChanged(false)
                }
                updateSaveButton()

            }
        })
        requireView().findViewById<TextInputEditText>(R.id.txtInputLytMobile)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (isBindingUserInfo) return
                // Empty or badly formed input clears the mobile flag and isMobileValid.
                if (TextUtils.isEmpty(s.toString()) || !AppUtils.isValidMobileNumber(s.toString().trim())) {
                    requireView().findViewById<AppCompatTextView>(R.id.mobileErrorMsg).visibility =
                        View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.mobileErrorMsg).text =
                        getString(R.string.not_valid_mobile_number)
                    editProfileDataChange.setMobileChanged(false)
                    isMobileValid = false
                    updateSaveButton()
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.mobileErrorMsg).visibility =
                        View.GONE
                    editProfileDataChange.setMobileChanged(true)
                    // A valid number also sets isMobileValid, so the next saveProfile requests an
                    // OTP instead of saving.
                    isMobileValid = true
                    updateSaveButton()

                }
            }
        })
        requireView().findViewById<TextInputEditText>(R.id.edtEmail)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (isBindingUserInfo) return
                // Empty or malformed input clears the email flag. A valid address sets it, and
                // saveProfile then routes the save through validateAndSaveProfile.
                if (TextUtils.isEmpty(s.toString()) || !AppUtils.isValidEmail(s.toString().trim())) {
                    requireView().findViewById<AppCompatTextView>(R.id.emailErrorMsg).visibility =
                        View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.emailErrorMsg).text =
                        getString(R.string.msg_enter_valid_email)
                    editProfileDataChange.setEmailChanged(false)
                    updateSaveButton()

                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.emailErrorMsg).visibility =
                        View.GONE
                    editProfileDataChange.setEmailChanged(true)
                    updateSaveButton()
                }
            }
        })
        requireView().findViewById<TextInputEditText>(R.id.txtInputLytAbout)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (isBindingUserInfo) return
                // The flag is true only for non-empty text without characters rejected by
                // hasInvalidAddressChars. Clearing the field therefore counts as no change.
                editProfileDataChange.setAboutChanged(!TextUtils.isEmpty(s.toString()) && !AppUtils.hasInvalidAddressChars(
                    requireView().findViewById<AppCompatEditText>(R.id.txtInputLytAbout).text.toString().trim()))
                updateSaveButton()

            }
        })
    }

    /**
     * Checks a permission and the About text, records the picture path and date in updateBundle,
     * sends a toggled opt-in, then hands off to saveProfile.
     */
    private fun submitProfile() {
        // When hasLocationPermission returns false, only a toast is shown and nothing is sent.
        if (!hasLocationPermission()) {
            showToast(R.string.no_internet_connected)
        } else {
            val aboutValue =
                requireView().findViewById<TextInputEditText>(R.id.txtInputLytAbout).text.toString()
            // If the About text contains characters that hasInvalidAddressChars rejects, the
            // submit stops with an error. Nothing is sent, not even a toggled opt-in.
            if (AppUtils.hasInvalidAddressChars(aboutValue.trim())) {
                showErrorText(getString(R.string.invalid_about_you))
                return
            }

            updateBundle.putString("image_path", imagePath)
            updateBundle.putString("dob", requireView().findViewById<AppCompatTextView>(R.id.txtInputLytdob).text.toString())

            // Opt-in goes through its own view model call, made before the profile save and only
            // when the box was toggled.
            if (editProfileDataChange.isOptInChanged()) {
                viewModel.updateOptin(isOptIn)
            }
            saveProfile()
        }

    }

    private fun saveProfile() {
        val aboutValue =
            requireView().findViewById<TextInputEditText>(R.id.txtInputLytAbout).text.toString()
        viewModel.aboutUser = aboutValue.trim()
        mobileNumber =
            requireView().findViewById<TextInputEditText>(R.id.txtInputLytMobile).text.toString().trim()
        // A validated mobile edit diverts to the OTP request and returns. The real save comes
        // later from the contactVerifiedLiveData observer, after isMobileValid is cleared. The
        // number is passed here untrimmed.
        if (isMobileValid) {
            viewModel.requestOtp(
                requireView().findViewById<TextInputEditText>(R.id.txtInputLytMobile).text.toString()
            )
            return
        }
        val firstName = requireView().findViewById<AppCompatEditText>(R.id.txtInputLytFirstName)
            .text.toString().trim { it <= ' ' }
        val lastName = requireView().findViewById<AppCompatEditText>(R.id.txtInputLytLastName)
            .text.toString().trim { it <= ' ' }
        val mobile =
            requireView().findViewById<TextInputEditText>(R.id.txtInputLytMobile).text.toString()
        val isMale = requireView().findViewById<AppCompatRadioButton>(R.id.radioBtnMale).isChecked
        val dob = requireView().findViewById<AppCompatTextView>(R.id.txtInputLytdob).text.toString()
        val email = requireView().findViewById<TextInputEditText>(R.id.edtEmail).text.toString()
        // An email change always goes through validateAndSaveProfile, whatever else changed.
        // Example: if only the birthday changed, the first test fails and the second passes
        // through isDobChanged, so viewModel.saveProfile runs.
        when {
            editProfileDataChange.isEmailChanged() -> viewModel.validateAndSaveProfile(
                editProfileDataChange, imagePath, firstName, lastName, mobile, isMale, dob, email
            )
            // Only a changed picture and nothing else: upload the picture alone
            !editProfileDataChange.isProfilePicChanged() ||
                    editProfileDataChange.isNameChanged() ||
                    editProfileDataChange.isGenderChanged() ||
                    editProfileDataChange.isMobileChanged() ||
                    editProfileDataChange.isAboutChanged() ||
                    editProfileDataChange.isDobChanged() -> viewModel.saveProfile(
                editProfileDataChange, imagePath, firstName, lastName, mobile, isMale, dob, email
            )
            else -> viewModel.updateProfilePic(imagePath)
        }
    }

    private fun openCamera() {
        // The analytics event is logged before the check for a camera app, so it is recorded even
        // when no camera opens.
        val event = AnalyticsEvents.profilePictureEdit(getString(R.string.camera))
        logFirebaseEvent(event)
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true)
        // With no app that handles ACTION_IMAGE_CAPTURE, the method ends without any message.
        if (cameraIntent.resolveActivity(mContext.packageManager) != null) {
            val photoFile = try {
                // A null file, meaning there is no external pictures directory, also ends
                // silently. An IOException shows photo_not_found.
                createImageFile() ?: return
            } catch (ex: IOException) {
                showToast(R.string.photo_not_found)
                return
            }
            // The authority packageName + ".fileprovider" must match a FileProvider declared for
            // the app, with paths covering the pictures directory. Otherwise getUriForFile throws
            // IllegalArgumentException.
            val photoURI = FileProvider.getUriForFile(
                mContext, "${mContext.packageName}.fileprovider", photoFile
            )
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA)
        }
    }

    private fun createImageFile(): File? {
        val timeStamp = AppUtils.getCurrentTimestamp()
        val imageFileName = "AFS$timeStamp"
        val storageDir: File = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
        // createTempFile inserts a unique number between the AFS+timestamp prefix and .jpg, so
        // captures with the same timestamp still get separate files. The path is stored in
        // imagePath before the camera starts, so onActivityResult can find the file.
        return File.createTempFile(
            imageFileName, ".jpg", storageDir
        ).apply { imagePath = absolutePath }
    }

    private fun openDatePicker() {
        // The three limits are computed from the current time as 18, 100 and 10 years ago, in the
        // order newInstance takes them. The chosen date comes back through onDateSelected.
        val calendarDialog = BirthdayPickerDialog.newInstance(
            AppUtils.yearsAgoMillis(18),
            AppUtils.yearsAgoMillis(100),
            AppUtils.yearsAgoMillis(10),
            getString(R.string.date_of_birth)
        )
        calendarDialog.setListener(this)
        // The picker cannot be dismissed by back or an outside touch.
        calendarDialog.isCancelable = false
        calendarDialog.show(childFragmentManager, BirthdayPickerDialog.TAG)
    }

    private fun showPhotoSourceDialog() {
        ImagePickerDialog.Companion.newInstance(object : ImagePickerDialog.ImagePickerListener {
            override fun onCameraSelected() {
                openCamera()
            }

            override fun onGallerySelected() {
                // The camera path has no runtime permission check here. The gallery path first
                // requires READ_EXTERNAL_STORAGE, and after a request, onRequestPermissionsResult
                // opens the gallery once access is granted.
                if (!PermissionUtils.hasPermission(
                        mContext, Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    PermissionUtils.requestPermissions(
                        this@EditProfileFragment,
                        REQUEST_CODE_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                } else {
                    openGallery()
                }
            }
        }, R.string.take_pic_from).show(childFragmentManager, ImagePickerDialog.getDialogTag())
    }

    private fun openGallery() {
        val event = AnalyticsEvents.profilePictureEdit(getString(R.string.gallery))
        logFirebaseEvent(event)
        val intent = Intent(Intent.ACTION_PICK).apply {
            type = "image/*"
            putExtra(
                Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png")
            )
        }
        startActivityForResult(intent, REQUEST_CODE_FOR_GALLERY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The camera's target file is kept in the saved state, so a capture result that reaches a
        // recreated screen still finds it.
        savedInstanceState?.let { imagePath = it.getString("image_path", "") }
        // These steps run once per fragment instance, before any view exists, while the observers
        // are bound per view in onViewCreated.
        HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation", null))
        // This is the first access to the lazy viewModel, so the factory injection must already
        // have happened.
        viewModel.fetchOptin()
        viewModel.observeHomeEvents()
        val event = AnalyticsEvents.screenView("Edit_Profile")
        logFirebaseEvent(event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restore in onCreate. It keeps the camera's target file across process
        // death or configuration change.
        outState.putString("image_path", imagePath)
    }

    /**
     * The codes must stay distinct, because onActivityResult and onRequestPermissionsResult tell
     * the results apart by these values alone.
     */
    companion object {
        private const val REQUEST_CODE_STORAGE = 6
        private const val REQUEST_CODE_APP_SETTINGS = 2
        private const val REQUEST_CODE_FOR_VERIFY_CONTACT = 16
        private const val REQUEST_CODE_FOR_GALLERY = 200
        private const val REQUEST_CODE_CAMERA = 201
    }
}
