/*
 * Builds the form for creating a club: name, description, privacy choice, topic chips, a banner
 * and a club image. The view model holds the image paths, the topic list, the loading flag and the
 * create result. Observers registered in onCreate copy those values back into the views, and
 * updateCreateButtonState enables the create button only when every field and both images are set.
 * Images come from a gallery pick (request 200, after a storage permission check under request 6)
 * or a camera capture into a file from createImageFile (request 201). imageTarget decides which of
 * the two images a result fills, and leaving the screen is requested by posting HomeFeedEvents.
 */
package `in`.decathlon.allforsport.home.community.clubs.createClub

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.flexbox.FlexboxLayoutManager
import `in`.decathlon.allforsport.ImageFilePath
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.config.GlideApp
import `in`.decathlon.allforsport.common.view.CustomDialogWithOkOnly
import `in`.decathlon.allforsport.common.view.ImagePickerDialog
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.utils.PermissionUtils
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.extensions.downloadCircularImage
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * PermissionUtils calls back into showRationale through RationaleCallback, and TopicAdapter
 * reports chip taps through OnTopicClickListener, which removes the tapped topic.
 */
class CreateClubFragment : BaseFragment(), PermissionUtils.RationaleCallback,
    TopicAdapter.OnTopicClickListener {

    /**
     * This must be injected before onCreate runs, because observeViewModel touches viewModel there
     * and the lazy block reads this factory on that first access.
     */
    @Inject
    lateinit var createClubViewModelProviderFactory: CreateClubViewModelFactory

    /**
     * The view model is created on first access and scoped to this fragment, so its live data
     * outlives a configuration change while the fragment's fields do not.
     */
    private val viewModel: CreateClubViewModel by lazy {
        ViewModelProvider(this, createClubViewModelProviderFactory).get(
            CreateClubViewModel::class.java
        )
    }

    /**
     * A single stateless object is enough here: it only posts back_pressed and leaves the
     * navigation itself to whoever listens on HomeFeedEvents.
     */
    private object BackButtonListener : View.OnClickListener {
        override fun onClick(v: View?) {
            HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("back_pressed", null))
        }
    }

    /**
     * Each of these getters runs findViewById on every access and caches nothing, so no reference
     * goes stale when the view is rebuilt. Reading one before onViewCreated or after onDestroyView
     * throws from requireView.
     */
    private val toolbar get() = requireView().findViewById<Toolbar>(R.id.toolbar)
    private val etClubName get() = requireView().findViewById<EditText>(R.id.etClubName)
    private val etClubDescription get() = requireView().findViewById<EditText>(R.id.etClubDescription)
    private val spinnerSelectClubPrivacyPolicy get() = requireView().findViewById<Spinner>(R.id.spinnerSelectClubPrivacyPolicy)
    private val tvCreateClub get() = requireView().findViewById<TextView>(R.id.tvCreateClub)
    private val ivBanner get() = requireView().findViewById<ImageView>(R.id.ivBanner)
    private val ivBannerEdit get() = requireView().findViewById<View>(R.id.ivBannerEdit)
    private val tvAddBanner get() = requireView().findViewById<TextView>(R.id.tvAddBanner)
    private val ivClubImage get() = requireView().findViewById<ImageView>(R.id.ivClubImage)
    private val tvAddClubImage get() = requireView().findViewById<TextView>(R.id.tvAddClubImage)
    private val ivClubImageEdit get() = requireView().findViewById<View>(R.id.ivClubImageEdit)
    private val rvTopics get() = requireView().findViewById<RecyclerView>(R.id.rvTopics)
    private val etClubTopic get() = requireView().findViewById<EditText>(R.id.etClubTopic)
    private val tvAddTopic get() = requireView().findViewById<TextView>(R.id.tvAddTopic)

    /**
     * Set in onAttach; reading it before the fragment is attached throws because it is lateinit.
     */
    private lateinit var mContext: Context
    /**
     * Created in observeViewModel during onCreate, so it already exists when onViewCreated
     * attaches it to rvTopics.
     */
    private lateinit var topicsSelectedAdapter: TopicAdapter
    /**
     * This holds the file path made by createImageFile until the camera returns with request 201.
     * A gallery pick overwrites it with the resolved path. It is kept in the saved state, with
     * imageTarget, so a capture result that reaches a recreated screen still finds its file.
     */
    private var imagePath: String = ""
    /**
     * A value of 1 routes the next gallery or camera result to bannerPath, and any other value
     * (the club image button sets 2) routes it to clubImagePath. It defaults to 1 and is restored
     * in onCreate.
     */
    private var imageTarget: Int = 1
    /**
     * Trims the texts before testing them, so a name of only spaces counts as empty and keeps the
     * button disabled. Both image paths only need to be non-null. It runs from the name and
     * description watchers and after each image result, because nothing else re-checks the images.
     */
    private fun updateCreateButtonState() {
        val clubName = etClubName.text.toString().trim()
        val privacyPolicy = spinnerSelectClubPrivacyPolicy.selectedItem.toString().lowercase(Locale.getDefault())
        val description = etClubDescription.text.toString().trim()

        val isState = clubName.isNotEmpty() && privacyPolicy.isNotEmpty() && description.isNotEmpty() &&
                viewModel.bannerPath.value != null && viewModel.clubImagePath.value != null
        tvCreateClub.isEnabled = isState
    }


    /**
     * The prefix is "AFS" plus a 14-digit stamp that counts whole seconds. createTempFile still
     * adds its own characters, so two captures in the same second get distinct files. The file
     * sits in the app's external pictures folder, or Java's temp folder if that folder is null. It
     * can throw IOException, which openCamera catches.
     */
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String =
            SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "AFS" + timeStamp
        val storageDir: File? = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        ).apply {
            // This side effect is what lets the request 201 branch in onActivityResult find the
            // captured photo, since the camera returns no path of its own.
            imagePath = absolutePath
        }
    }

    private fun observeViewModel() {
        topicsSelectedAdapter = TopicAdapter(this)
        // LiveData delivers only while the fragment is at least started, which comes after
        // onViewCreated, so the view getters used in these observers can reach the view.
        viewModel.defaultLoaderLiveData.observe(this) { isShow ->
            showLoading(isShow)
        }
        // Glide loads only a non-null path. A null or empty value hides the edit icon and shows
        // the add text again. INVISIBLE, unlike GONE, keeps the add text's space in the layout.
        viewModel.bannerPath.observe(this) {
            it?.let {
                GlideApp.with(this)
                    .load(it)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivBanner)
            }
            ivBannerEdit.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvAddBanner.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        }
        // The image view and its edit icon are shown only for a non-empty path, and the add text
        // is shown in their place otherwise.
        viewModel.clubImagePath.observe(this) {
            it?.let {
                ivClubImage.downloadCircularImage(it, GlideApp.with(mContext))
            }
            tvAddClubImage.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
            ivClubImage.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            ivClubImageEdit.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // On true this posts back_pressed to leave the screen after creation; on false the user
        // stays on the form with a toast.
        viewModel.createSuccess.observe(this) {
            if (it) {
                HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("back_pressed", null))
            } else {
                showToast(R.string.msg_problem_club_create_try)
            }
        }
        // Each emission replaces the chip list wholesale, then redraws every chip.
        viewModel.selectedTopicsLiveData.observe(this) {
            topicsSelectedAdapter.submitList(it)
            topicsSelectedAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The state is restored before observers are set up, so a capture result delivered to a
        // recreated fragment still finds its file and its target. Missing keys fall back to an
        // empty path and to target 1.
        savedInstanceState?.let {
            imagePath = it.getString("image_path", "")
            imageTarget = it.getInt("image_target", 1)
        }
        observeViewModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read back in onCreate.
        outState.putString("image_path", imagePath)
        outState.putInt("image_target", imageTarget)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_create_club, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bottom navigation is hidden again on every view creation, including when the
        // fragment returns from the back stack.
        HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation", null))
        toolbar.apply {
            title = resources.getString(R.string.create_club_title)
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener(BackButtonListener)
        }

        // The spinner entries come from R.array.club_policy_list. The chosen label itself,
        // lowercased, is what gets sent as the privacy policy.
        val adapter = ArrayAdapter.createFromResource(
            mContext,
            R.array.club_policy_list, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerSelectClubPrivacyPolicy.adapter = adapter

        spinnerSelectClubPrivacyPolicy.onItemSelectedListener = PrivacyPolicySpinnerListener()

        tvAddBanner.setOnClickListener {
            // The target is set before the dialog opens, because the gallery or camera result
            // arrives later in onActivityResult and is routed by this value.
            imageTarget = 1
            showImageSourceDialog(R.string.create_club_add_banner_image_title)
        }

        tvAddClubImage.setOnClickListener {
            imageTarget = 2
            showImageSourceDialog(R.string.create_club_add_club_image_title)
        }
        ivBannerEdit.setOnClickListener {
            // The edit icons reuse the add buttons' click handlers, so replacing an image sets the
            // same target as adding it.
            tvAddBanner.performClick()
        }
        ivClubImageEdit.setOnClickListener {
            tvAddClubImage.performClick()
        }
        etClubName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only afterTextChanged acts, so the button state is rechecked once per edit to the
            // name.
            override fun afterTextChanged(s: Editable?) {
                updateCreateButtonState()
            }
        })

        etClubDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateCreateButtonState()
            }
        })
        // The same trimmed and lowercased values as in updateCreateButtonState are passed on; the
        // image paths are already held in the view model.
        tvCreateClub.setOnClickListener {
            val clubName = etClubName.text.toString().trim()
            val privacyPolicy = spinnerSelectClubPrivacyPolicy.selectedItem.toString().lowercase(Locale.getDefault())
            val description = etClubDescription.text.toString().trim()
            viewModel.createClub(clubName, privacyPolicy, description)
        }

        // FlexboxLayoutManager lets the topic chips flow across lines instead of sitting in a
        // single row or column.
        val layoutManager = FlexboxLayoutManager(mContext).apply {
            flexWrap = 1
            flexDirection = 0
            alignItems = 4
        }
        rvTopics.layoutManager = layoutManager
        rvTopics.adapter = topicsSelectedAdapter

        etClubTopic.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The add button is enabled only while the trimmed topic text is non-empty; the
                // click handler repeats this check.
                tvAddTopic.isEnabled = etClubTopic.text.toString().trim().isNotEmpty()
            }
        })
        tvAddTopic.setOnClickListener {
            val topic = etClubTopic.text.toString().trim()
            if (topic.isNotEmpty()) {
                // Clearing the field first fires afterTextChanged above, which disables tvAddTopic
                // again before the topic is created.
                etClubTopic.setText("")
                // The new topic comes back through selectedTopicsLiveData, which refreshes the
                // chips.
                viewModel.createTopic(topic)
                AppUtils.hideKeyboard(mContext, etClubTopic)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showImageSourceDialog(titleId: Int) {
        // No dialog is shown when the fragment has no activity or the activity is finishing.
        activity?.let {
            if (!it.isFinishing) {
                val imagePickerDialog =
                    ImagePickerDialog.Companion.newInstance(object : ImagePickerDialog.ImagePickerListener {
                        override fun onGallerySelected() {
                            if (!PermissionUtils.hasPermission(
                                    mContext,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                )
                            ) {
                                // Without the storage permission this asks for it under request 6.
                                // onRequestPermissionsResult then opens the gallery if it is
                                // granted.
                                PermissionUtils.requestPermissionWithRationale(
                                    this@CreateClubFragment,
                                    6,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                )
                            } else {
                                openGallery()
                            }
                        }

                        override fun onCameraSelected() {
                            // The camera path does no permission check here; openCamera only needs
                            // an app that handles the capture intent.
                            openCamera()
                        }
                    }, titleId)

                imagePickerDialog.show(childFragmentManager, ImagePickerDialog.Companion.tag)
            }
        }
    }

    /**
     * Launches intent for picking an image from the gallery
     */
    private fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES, arrayOf(
                "image/jpeg", "image/png"
            )
        )
        startActivityForResult(intent, 200)
    }

    private fun openCamera() {
        val pictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app handles the capture intent, resolveActivity returns null and nothing happens,
        // with no message to the user.
        pictureIntent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true)
        // Ensure that there's a camera activity to handle the intent
        pictureIntent.resolveActivity(mContext.packageManager)?.also {
            // Create the File where the photo should go
            val photoFile: File? = try {
                createImageFile()
            } catch (ex: IOException) {
                // If the file cannot be created, the user sees an error and the camera is not
                // launched.
                showErrorText(getString(R.string.photo_not_found))
                null
            }
            // Continue only if the File was successfully created
            photoFile?.also { it ->
                val photoURI: Uri = FileProvider.getUriForFile(
                    mContext, "${mContext.packageName}.fileprovider", it
                )
                // With EXTRA_OUTPUT the camera writes straight into the file, so onActivityResult
                // reads imagePath rather than the returned intent.
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(pictureIntent, 201)
            }
        }
    }

    override fun showRationale(permission: String) {
        // Only the storage permission gets a dialog; any other permission is ignored.
        when (permission) {
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                CustomDialogWithOkOnly.newInstance(
                    getString(R.string.gallery_permission_request),
                    getString(R.string.allow_access),
                    getString(R.string.skip),
                    ""
                ).apply {
                    setListener(object : CustomDialogWithOkOnly.ButtonClickListener {
                        override fun onOkClicked() {
                            // While the system will still show its own prompt, OK asks again under
                            // request 6. Once it won't, OK opens the app settings, where the user
                            // must grant access by hand. Skip does nothing.
                            if (this@CreateClubFragment.shouldShowRequestPermissionRationale(permission)) {
                                PermissionUtils.requestPermissions(
                                    this@CreateClubFragment,
                                    6,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                )
                            } else {
                                AppUtils.openAppSettings(this@CreateClubFragment.requireActivity(), 2)
                            }

                        }

                        override fun onSkipClicked() {
                        }
                    })
                    show(this@CreateClubFragment.childFragmentManager, CustomDialogWithOkOnly.TAG)
                }
            }

        }
    }

    /**
     * The position is not used. The view model removes the topic, and the smaller list comes back
     * through selectedTopicsLiveData.
     */
    override fun onTopicClick(position: Int, topic: TopicData) {
        viewModel.removeTopic(topic)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant is re-checked rather than read from grantResults. Granted opens the gallery; a
        // plain refusal asks again with rationale. A refusal the system won't ask about again
        // shows the settings dialog.
        if (requestCode == 6) {
            if (PermissionUtils.hasPermission(
                    mContext,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                openGallery()
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermissionWithRationale(
                    this,
                    6,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            } else {
                showRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // A cancelled or failed result changes nothing, so any image already chosen stays.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                200 -> {
                    intent?.let {
                        val selectedImageUri = it.data
                        // A gallery pick overwrites imagePath with the resolved path. An empty
                        // result leaves both images unchanged.
                        imagePath = ImageFilePath.getPath(mContext, selectedImageUri)
                        if (imagePath.isNotEmpty()) {
                            if (imageTarget == 1) {
                                viewModel.bannerPath.setValue(imagePath)
                            } else {
                                viewModel.clubImagePath.setValue(imagePath)
                            }
                        }
                    }
                    updateCreateButtonState()
                }
                201 -> {
                    // This relies on imagePath still holding the file made by createImageFile,
                    // restored from saved state if the fragment was recreated.
                    val photoFile = File(imagePath)
                    if (photoFile.exists()) {
                        if (imageTarget == 1) {
                            viewModel.bannerPath.setValue(photoFile.path)
                        } else {
                            viewModel.clubImagePath.setValue(photoFile.path)
                        }
                    }
                    updateCreateButtonState()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Every use of mContext depends on this assignment, so none of the code above may run
        // before the fragment is attached.
        mContext = context
    }

    private class PrivacyPolicySpinnerListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }
}
