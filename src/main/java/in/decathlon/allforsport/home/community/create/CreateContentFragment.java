/*
 * Lets the user write a community post or a question, attach up to five images and, for questions,
 * a poll, and then publish it to a chosen group. onCreate reads the arguments, starts loading the
 * joined groups and registers the view model observers; onViewCreated binds the views, picks post
 * or question mode from is_post_enabled, and wires the publish, image, text and poll controls.
 * Images come from a chooser dialog that starts the camera directly or the gallery after a storage
 * permission check. The results arrive in onActivityResult, which adds each path to both the view
 * model list and the image adapter. The view model holds the selected group id, topic name and
 * image paths, and views are looked up through a cache that is emptied in onDestroyView.
 */
package in.decathlon.allforsport.home.community.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.ImageFilePath;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.config.GlideRequests;
import in.decathlon.allforsport.common.config.GlideApp;
import in.decathlon.allforsport.common.data.apiresponse.tribe.PollData;
import in.decathlon.allforsport.common.view.CustomDialogWithOkOnly;
import in.decathlon.allforsport.common.view.ImagePickerDialog;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.utils.PermissionUtils;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.analytics.events.FeedEvents;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.home.HomeFeedEvents;
import in.decathlon.allforsport.home.HomeProfileEvents;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Serves as the remove listener for the selected-image list and as the rationale callback that
 * PermissionUtils calls when a storage request needs explaining.
 */
public final class CreateContentFragment extends BaseFragment implements SelectedImageAdapter.OnRemoveItemListener, PermissionUtils.RationaleCallback {

    /**
     * Maps a view id to the View found for it in the current hierarchy. It is created on first
     * lookup and cleared in onDestroyView, so entries never outlive the view they came from.
     */
    private HashMap viewCache;

    /**
     * Built once per fragment instance on first access, so the same adapter and its options stay
     * in place while the fragment lives.
     */
    private final Lazy<PollCreateAdapter> pollAdapter = LazyKt.lazy(PollAdapterProvider.INSTANCE);

    /**
     * Created on first access through ViewModelInitializer, so viewModelFactory must already be
     * injected by the time getViewModel is first called.
     */
    private final Lazy<CreatePostViewModel> viewModel =
            LazyKt.lazy(new ViewModelInitializer());

    /**
     * Group id from the arguments; when the groups load, it is used only to preselect the matching
     * spinner entry.
     */
    private String groupId;

    /**
     * True shows the post card; false shows the question box with the poll controls. It is read
     * from the arguments in onCreate and defaults to false.
     */
    private boolean isPostEnabled;
    /**
     * Replaced in every onViewCreated; onActivityResult adds each new camera or gallery path to
     * whichever instance is current.
     */
    private SelectedImageAdapter chooseImageAdapter;
    /**
     * Holds the camera target file path until the capture result arrives, or the last gallery
     * pick; each new pick or capture overwrites it. It is kept in the saved state, so a capture
     * result that reaches a recreated screen still finds its file.
     */
    private String imagePath = "";

    /**
     * Passed by ViewModelInitializer to ViewModelProvider.
     */
    @Inject
    public TribeViewModelFactory viewModelFactory;
    /**
     * Set in onAttach, before onCreate, and used for the file provider, the package manager check,
     * Glide and string lookups.
     */
    public Context mContext;

    // Creates the view model through the injected factory on first access.
    private final class ViewModelInitializer extends Lambda<CreatePostViewModel> implements Function0<CreatePostViewModel> {
        /**
         * Arity zero, matching invoke, which takes no arguments.
         */
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final CreatePostViewModel invoke() {
            // The provider is scoped to this fragment, so repeated requests for
            // CreatePostViewModel return the same instance.
            return new ViewModelProvider(CreateContentFragment.this, getViewModelFactory()).get(CreatePostViewModel.class);
        }
    }

    /**
     * Publish is enabled only when the view model holds a non-blank group id and the post text is
     * non-blank; images and poll options do not count. Example: text "Hi" with the placeholder
     * club selected (id "") stays disabled.
     */
    private final void updatePublishButtonState() {
        TextView txvPublish = (AppCompatTextView) findViewByIdCached(ResourceIds.txvPublish);
        txvPublish.setEnabled(!AppUtils.isNullOrBlank(getViewModel().getGroupId()) && !AppUtils.isNullOrBlank(String.valueOf(((AppCompatEditText) findViewByIdCached(ResourceIds.postText)).getText())));
    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory, named AFS plus a timestamp
     * to the second; createTempFile adds a unique part, so two captures in the same second still
     * get different files. The path is stored in imagePath so the capture result can find it.
     */
    private final File createImageFile() throws IOException {
        String str = "AFS" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        File file = File.createTempFile(str, ".jpg", mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        String absolutePath = file.getAbsolutePath();
        imagePath = absolutePath;
        return file;
    }

    private final PollCreateAdapter getPollAdapter() {
        return (PollCreateAdapter) pollAdapter.getValue();
    }

    /**
     * Called only in question mode: it attaches the poll adapter to its list and makes the add
     * button append an option.
     */
    private final void setupPollList() {
        RecyclerView recyclerView = (RecyclerView) findViewByIdCached(ResourceIds.rvPoll);
        recyclerView.setAdapter(getPollAdapter());
        ((AppCompatTextView) findViewByIdCached(ResourceIds.tvAddPoll)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public final void onClick(View it) {
                getPollAdapter().addOption();
            }
        });
    }

    private final CreatePostViewModel getViewModel() {
        return (CreatePostViewModel) this.viewModel.getValue();
    }

    /**
     * Called once from onCreate. The observers use the fragment itself as lifecycle owner, not its
     * view, so they stay registered across view recreation and reach views through the cache when
     * they fire.
     */
    private final void observeViewModel() {
        getViewModel().getDefaultLoaderLiveData().observe(this, new Observer<Boolean>() {
            public final void onChanged(Boolean it) {
                BaseFragment baseFragment = (BaseFragment)CreateContentFragment.this;
                baseFragment.showLoading(it);
            }
        });
        getViewModel().getPostSucceeded().observe(this, new Observer<Boolean>() {
            public final void onChanged(Boolean it) {
                // On success it posts refresh_huddle_feed to the profile events and back_pressed
                // to the home feed events, then hides the keyboard; a false value shows a generic
                // error toast instead.
                if (it) {
                    HomeProfileEvents.INSTANCE.post(new HomeProfileEvents.HomeProfileEventData("refresh_huddle_feed", null));
                    HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("back_pressed", null));
                    AppUtils.hideKeyboard(getAppContext(), (AppCompatEditText)findViewByIdCached(ResourceIds.postText));
                } else {
                    showToast(in.decathlon.allforsport.R.string.msg_something_wrong);
                }
            }
        });
        getViewModel().getGroupsLiveData().observe(this, new Observer<ArrayList<GroupItem>>() {
            public final void onChanged(ArrayList<GroupItem> g) {
                // A placeholder entry with an empty id goes in at index 0 of the list received, so
                // choosing it sets a blank group id and keeps Publish disabled.
                String  string = getString(in.decathlon.allforsport.R.string.select_club);
                g.add(0, new GroupItem("", string));
                ArrayAdapter arrayAdapter = new ArrayAdapter<>(getAppContext(), in.decathlon.allforsport.R.layout.view_select_group, g);
                arrayAdapter.setDropDownViewResource(in.decathlon.allforsport.R.layout.view_select_group);
                Spinner spinner = (Spinner)findViewByIdCached(ResourceIds.spinnerSelectGroup);
                spinner.setAdapter(arrayAdapter);
                // Linear search for the argument groupId. Index 0 stays selected when nothing
                // matches or groupId is null. Example: [placeholder, A, B] with groupId equal to
                // B's id gives selectedIndex 2.
                int selectedIndex = 0;
                int i = 0;
                int size = g.size();
                while (true) {
                    if (i >= size) {
                        break;
                    }
                    if (Intrinsics.areEqual(groupId, g.get(i).getGroupId())) {
                        selectedIndex = i;
                        break;
                    }
                    ++i;
                }
                Spinner spinner2 = (Spinner)findViewByIdCached(ResourceIds.spinnerSelectGroup);
                spinner2.setOnItemSelectedListener((AdapterView.OnItemSelectedListener)new AdapterView.OnItemSelectedListener() {
                    public void onNothingSelected(AdapterView parent) {
                    }

                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        // Stores both the id and the name of the chosen entry; the name is later
                        // sent as the topic in every publish analytics event.
                        getViewModel().setGroupId(((GroupItem)g.get(position)).getGroupId());
                        getViewModel().setTopicName(((GroupItem)g.get(position)).getGroupName());
                        updatePublishButtonState();
                    }
                });
                // Index 0 is skipped because the spinner already shows its first entry.
                if (selectedIndex > 0) {
                    Spinner spinner3 = (Spinner)findViewByIdCached(ResourceIds.spinnerSelectGroup);
                    spinner3.setSelection(selectedIndex);
                }
            }
        });
    }

    /**
     * Does nothing when no app can handle image capture. Otherwise the capture app writes the full
     * image to a file shared through this app's FileProvider authority (package name +
     * ".fileprovider"), and the result comes back with request code 201.
     */
    private final void launchCamera() {
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        takePictureIntent.putExtra("android.intent.extra.finishOnCompletion", true);

        if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = this.createImageFile();
            } catch (IOException ex) {
                String msg = this.getString(in.decathlon.allforsport.R.string.photo_not_found);
                showErrorText(msg);
                return;
            }

            Uri photoURI = FileProvider.getUriForFile(this.mContext, this.mContext.getPackageName() + ".fileprovider", photoFile);
            takePictureIntent.putExtra("output", photoURI);
            this.startActivityForResult(takePictureIntent, 201);
        }
    }


    /**
     * Shows the camera/gallery chooser only while the host activity exists and is not finishing.
     * Camera starts at once; gallery first needs read storage permission, requested with code 6,
     * whose result is handled in onRequestPermissionsResult.
     */
    private final void requestImagePicker() {

        Activity activity = this.getActivity();
        if(activity != null && !activity.isFinishing()) {
            ImagePickerDialog.Companion.newInstance(new ImagePickerDialog.ImagePickerListener() {
                public void onCameraSelected() {
                    CreateContentFragment.this.launchCamera();
                }

                public void onGallerySelected() {
                    if (!PermissionUtils.hasPermission(CreateContentFragment.this.getContext(), "android.permission.READ_EXTERNAL_STORAGE")) {
                        PermissionUtils.requestPermissionWithRationale(CreateContentFragment.this, 6, "android.permission.READ_EXTERNAL_STORAGE");
                    } else {
                        CreateContentFragment.this.launchGallery();

                    }

                }
            }, in.decathlon.allforsport.R.string.add_post_image_title).show(CreateContentFragment.this.getChildFragmentManager(), ImagePickerDialog.Companion.getTag());
        }
    }

    /**
     * Gallery pick limited to JPEG and PNG; the result returns with request code 200.
     */
    private final void launchGallery() {
        Intent pickPhoto = new Intent("android.intent.action.PICK");
        pickPhoto.setType("image/*");
        pickPhoto.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png"});
        startActivityForResult(pickPhoto, 200);
    }

    @Override
    public void showRationale(String permission) {
        // Only the storage permission gets this dialog; any other permission string is ignored.
        if (permission.hashCode() == -406040016 && permission.equals("android.permission.READ_EXTERNAL_STORAGE")) {
            CustomDialogWithOkOnly dialog = CustomDialogWithOkOnly.newInstance(getString(in.decathlon.allforsport.R.string.gallery_permission_request), getString(in.decathlon.allforsport.R.string.allow_access), getString(in.decathlon.allforsport.R.string.skip), "");
            dialog.setListener(new CustomDialogWithOkOnly.ButtonClickListener() {

                // Requests the permission again while the system still allows a rationale;
                // otherwise it opens the app settings screen.
                public void onOkClicked() {
                    if (CreateContentFragment.this.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                        PermissionUtils.requestPermissions(CreateContentFragment.this, 6, "android.permission.READ_EXTERNAL_STORAGE");
                    } else {
                        AppUtils.openAppSettings(CreateContentFragment.this.getActivity(), 2);
                    }
                }

                public void onSkipClicked() {
                }
            });
            dialog.show(getChildFragmentManager(), CustomDialogWithOkOnly.TAG);
        }
    }

    public final Context getAppContext() {
        Context context = this.mContext;
        return context;
    }

    public final TribeViewModelFactory getViewModelFactory() {
        TribeViewModelFactory factory = this.viewModelFactory;
        return factory;
    }

    /**
     * Drops the path at the same index from the view model list, which keeps the same order as the
     * adapter's items, then recomputes the Publish state.
     */
    @Override
    public void onRemoveItem(int position) {
        getViewModel().removeImagePath(position);
        updatePublishButtonState();
    }

    /**
     * Only RESULT_OK (-1) is handled, so cancelled picks change nothing. A capture (201) adds the
     * file at imagePath if it exists; a gallery pick (200) resolves the URI to a file path, stores
     * it in imagePath and adds it when it is non-empty. Both cases append to the view model list
     * and the adapter and refresh Publish.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == -1) {
            if (requestCode != 200) {
                if (requestCode == 201) {
                    File imgFile = new File(imagePath);
                    if (imgFile.exists()) {
                        getViewModel().getImagePaths().add(imgFile.getPath());
                        SelectedImageAdapter adapter = this.chooseImageAdapter;
                        String filePath = imgFile.getPath();
                        adapter.addImage(filePath);
                    }
                    updatePublishButtonState();
                }
            } else {
                if (data != null) {
                    Uri selectedImageUri = data.getData();
                    if (selectedImageUri != null) {
                        String selectedPath = ImageFilePath.getPath(requireContext(), selectedImageUri);
                        imagePath = selectedPath;
                        if(imagePath.length() > 0) {
                            SelectedImageAdapter adapter = this.chooseImageAdapter;
                            adapter.addImage(imagePath);
                            getViewModel().getImagePaths().add(imagePath);
                        }

                    }
                }
                updatePublishButtonState();
            }
        }
    }

    /**
     * Stores the context before onCreate runs, since the view model load and later calls read
     * mContext.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Restores the pending camera path before anything else, so a capture result that reaches a
     * recreated fragment still finds its file.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("image_path", "");
        }
        // Asks the home screen to hide its bottom navigation while this screen is open.
        HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation", null));
        Bundle arguments = this.getArguments();
        isPostEnabled = arguments != null ? arguments.getBoolean("is_post_enabled", false) : false;
        Bundle arguments2 = this.getArguments();
        if (arguments2 != null) {
            groupId = arguments2.getString("group_id");
        }
        // Starts the group load; the result reaches the spinner through the groups observer
        // registered next.
        getViewModel().loadJoinedGroups();
        observeViewModel();
        Pair<String, Bundle> pair = AnalyticsEvents.screenView("Publish_Post");
        logFirebaseEvent(pair);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("image_path", imagePath);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(in.decathlon.allforsport.R.layout.fragment_tribe_create_content, container, false);
        return inflate;
    }

    /**
     * For code 6: opens the gallery if the permission is now granted; if the system still allows a
     * rationale, asks again through PermissionUtils; otherwise shows this fragment's own dialog,
     * whose OK can open settings.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 6) {
            if (PermissionUtils.hasPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE")) {
                launchGallery();
            } else if (this.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                PermissionUtils.requestPermissionWithRationale(this, 6, "android.permission.READ_EXTERNAL_STORAGE");
            } else {
                showRationale("android.permission.READ_EXTERNAL_STORAGE");
            }
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText postText = (AppCompatEditText)findViewByIdCached(ResourceIds.postText);
        // Keyboard action is Done (6) and the raw input type is the plain text class (1), so the
        // keyboard offers Done rather than a newline key.
        postText.setImeOptions(6);
        AppCompatEditText postText2 = (AppCompatEditText)findViewByIdCached(ResourceIds.postText);
        postText2.setRawInputType(1);
        ((AppCompatImageView)findViewByIdCached(ResourceIds.ivClose)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                AppUtils.hideKeyboard(getAppContext(), (AppCompatEditText)findViewByIdCached(ResourceIds.postText));
                NavHostFragment.findNavController(CreateContentFragment.this).navigateUp();
            }
        }));
        Spinner spinnerSelectGroup = (Spinner)findViewByIdCached(ResourceIds.spinnerSelectGroup);
        spinnerSelectGroup.setPrompt((CharSequence)getString(in.decathlon.allforsport.R.string.select_club));
        GlideRequests  glideApp = GlideApp.with(mContext);
        // A new adapter is made for each view, and the paths the view model already holds (picked
        // before a rotation) are added to it in the same order.
        this.chooseImageAdapter = new SelectedImageAdapter(this, glideApp);
        for (String path : getViewModel().getImagePaths()) {
            this.chooseImageAdapter.addImage(path);
        }
        RecyclerView lstImage = (RecyclerView)findViewByIdCached(ResourceIds.lstImage);
        RecyclerView lstImage2 = (RecyclerView)findViewByIdCached(ResourceIds.lstImage);
        Context context = lstImage2.getContext();
        // Horizontal (0), not reversed.
        lstImage.setLayoutManager(new LinearLayoutManager(context, 0, false));
        RecyclerView lstImage3 = (RecyclerView)findViewByIdCached(ResourceIds.lstImage);
        SelectedImageAdapter chooseImageAdapter = this.chooseImageAdapter;
        lstImage3.setAdapter(chooseImageAdapter);
        // Post mode shows the post card and hides the question box; question mode does the reverse
        // and is the only mode that sets up the poll list.
        if (isPostEnabled) {
            View cvPostBox = (CardView)findViewByIdCached(ResourceIds.cvPostBox);
            View[] viewArr = {cvPostBox};
            setViewsVisibility(View.VISIBLE, viewArr);
            LinearLayout lrQuestionBox2 = (LinearLayout)findViewByIdCached(ResourceIds.lrQuestionBox);
            View[] viewArr2 = {lrQuestionBox2};
            setViewsVisibility(View.GONE, viewArr2);
            TextView txvTitle = (AppCompatTextView)findViewByIdCached(ResourceIds.txvTitle);
            txvTitle.setText((CharSequence)this.getString(in.decathlon.allforsport.R.string.post));
            TextView tvCreateHintLabel = (AppCompatTextView)findViewByIdCached(ResourceIds.tvCreateHintLabel);
            tvCreateHintLabel.setText((CharSequence)this.getString(in.decathlon.allforsport.R.string.whats_on_your_mind));
        } else {
            View cvPostBox = (CardView)findViewByIdCached(ResourceIds.cvPostBox);
            View[] viewArr = new View[]{cvPostBox};
            setViewsVisibility(View.GONE, viewArr);
            LinearLayout lrQuestionBox2 = (LinearLayout)findViewByIdCached(ResourceIds.lrQuestionBox);
            View[] viewArr2 = new View[]{lrQuestionBox2};
            setViewsVisibility(View.VISIBLE, viewArr2);
            TextView txvTitle2 = (AppCompatTextView)findViewByIdCached(ResourceIds.txvTitle);
            txvTitle2.setText((CharSequence)this.getString(in.decathlon.allforsport.R.string.question));
            TextView tvCreateHintLabel2 = (AppCompatTextView)findViewByIdCached(ResourceIds.tvCreateHintLabel);
            tvCreateHintLabel2.setText((CharSequence) this.getString(in.decathlon.allforsport.R.string.whats_your_question));
            this.setupPollList();
        }

        ((AppCompatTextView)findViewByIdCached(ResourceIds.txvPublish)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                Pair<String, Bundle> pair;
                ImageView ivClose = (AppCompatImageView)findViewByIdCached(ResourceIds.ivClose);
                ivClose.setVisibility(8);
                if (CreateContentFragment.isPostEnabledOf(CreateContentFragment.this)) {
                    CreateContentFragment createContentFragment = CreateContentFragment.this;
                    AnalyticsEvents postEvent = FeedEvents.postPublished("Post", CreateContentFragment.getViewModelOf(CreateContentFragment.this).getTopicName());
                    createContentFragment.sendCleverTapEvent(postEvent);
                    CreateContentFragment createContentFragment2 = CreateContentFragment.this;
                    pair = AnalyticsEvents.huddlePost(CreateContentFragment.getViewModelOf(CreateContentFragment.this).getTopicName(), "Publish_Post");
                    createContentFragment2.logFirebaseEvent(pair);
                    CreatePostViewModel viewModel = CreateContentFragment.getViewModelOf(CreateContentFragment.this);
                    EditText postText = (AppCompatEditText)findViewByIdCached(ResourceIds.postText);
                    viewModel.publishPost(String.valueOf(postText.getText()));
                } else {
                    CreateContentFragment createContentFragment3 = CreateContentFragment.this;
                    AnalyticsEvents askEvent = FeedEvents.postPublished("Ask", CreateContentFragment.getViewModelOf(CreateContentFragment.this).getTopicName());
                    createContentFragment3.sendCleverTapEvent(askEvent);
                    AppCompatCheckBox cbPoll = (AppCompatCheckBox)findViewByIdCached(ResourceIds.cbPoll);
                    // anonymousPoll is true only when both Poll and Ask anonymous are checked.
                    boolean anonymousPoll;
                    if (cbPoll.isChecked()) {
                        if (((CheckBox)findViewByIdCached(ResourceIds.ask_anonymous)).isChecked()){
                            anonymousPoll = true;
                        }else
                            anonymousPoll = false;

                    }else
                        anonymousPoll = false;

                    // Label per check box state: both checked gives "Ask Anonymously/Poll", poll
                    // only "Poll", anonymous only "Anonymously", neither "Publish".
                    if (anonymousPoll) {
                        CreateContentFragment createContentFragment4 = CreateContentFragment.this;
                        pair = AnalyticsEvents.huddleAsk(CreateContentFragment.getViewModelOf(CreateContentFragment.this).getTopicName(), "Ask Anonymously/Poll");
                        createContentFragment4.logFirebaseEvent(pair);
                    } else {
                        AppCompatCheckBox cbPoll2 = (AppCompatCheckBox)findViewByIdCached(ResourceIds.cbPoll);
                        if (cbPoll2.isChecked()) {
                            CreateContentFragment createContentFragment5 = CreateContentFragment.this;

                            CreatePostViewModel huddleViewModel = CreateContentFragment.getViewModelOf(CreateContentFragment.this);
                            pair = AnalyticsEvents.huddleAsk(huddleViewModel.getTopicName(), "Poll");
                            createContentFragment5.logFirebaseEvent(pair);
                        } else {
                            AppCompatCheckBox askAnonymous = (AppCompatCheckBox)findViewByIdCached(ResourceIds.ask_anonymous);
                            if (askAnonymous.isChecked()) {
                                CreateContentFragment createContentFragment6 = CreateContentFragment.this;
                                pair = AnalyticsEvents.huddleAsk(CreateContentFragment.getViewModelOf(CreateContentFragment.this).getTopicName(), "Anonymously");
                                createContentFragment6.logFirebaseEvent(pair);
                            } else {
                                CreateContentFragment createContentFragment7 = CreateContentFragment.this;
                                pair = AnalyticsEvents.huddleAsk(CreateContentFragment.getViewModelOf(CreateContentFragment.this).getTopicName(), "Publish");
                                createContentFragment7.logFirebaseEvent(pair);
                            }
                        }
                    }

                    CheckBox pollCheckBox = (AppCompatCheckBox)findViewByIdCached(ResourceIds.cbPoll);
                    // With the poll checked, any option whose text has length 0 stops publishing
                    // with a warning, after the events above have been logged. Example: options
                    // ["Yes", ""] fail on the second one and nothing is sent; an option of spaces
                    // passes, because only the length is checked.
                    if (pollCheckBox.isChecked()) {
                        Iterator options = CreateContentFragment.getPollAdapterOf(CreateContentFragment.this).getPollOptions().iterator();
                        boolean isValid= true;
                        boolean optionsEmpty=false;
                        while (options.hasNext()) {
                            if (((PollData)options.next()).getText().length() == 0) {
                                optionsEmpty = true;
                                break;
                            }
                        }
                        if (optionsEmpty) {
                            isValid = false;
                        }
                        if (!isValid) {
                            CreateContentFragment createContentFragment8 = CreateContentFragment.this;
                            String warning = getAppContext().getString(in.decathlon.allforsport.R.string.poll_empty_warning_msg);
                            createContentFragment8.showErrorText(warning);
                            return;
                        }
                    }

                    CreatePostViewModel viewModel = CreateContentFragment.getViewModelOf(CreateContentFragment.this);
                    EditText postText = (AppCompatEditText)findViewByIdCached(ResourceIds.postText);
                    String text = String.valueOf(postText.getText());
                    CheckBox askAnonymous = (AppCompatCheckBox)findViewByIdCached(ResourceIds.ask_anonymous);
                    // Poll options are passed only when the poll box is checked.
                    viewModel.publishQuestion(text, askAnonymous.isChecked(), pollCheckBox.isChecked() ? CreateContentFragment.getPollAdapterOf(CreateContentFragment.this).getPollOptions() : null);
                }

            }
        });
        AppCompatEditText postTextField = (AppCompatEditText)findViewByIdCached(ResourceIds.postText);
        // Recomputes the Publish state after every edit, since the text is one of its two
        // conditions.
        postTextField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                updatePublishButtonState();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        ((AppCompatTextView)findViewByIdCached(ResourceIds.txvSelectImage)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // At most five images: the chooser opens only while fewer than 5 paths are held.
                // With 5 already chosen, a toast is shown instead.
                if (CreateContentFragment.getViewModelOf(CreateContentFragment.this).getImagePaths().size() < 5) {
                    CreateContentFragment.showImagePickerOf(CreateContentFragment.this);
                } else {
                    CreateContentFragment.this.showToast(in.decathlon.allforsport.R.string.can_not_upload_more_than_5);
                }
            }
        });
        // Sets the initial Publish state once the views are wired, before any edit or group
        // selection.
        updatePublishButtonState();
        ((AppCompatCheckBox)findViewByIdCached(ResourceIds.cbPoll)).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    CreateContentFragment fragment = CreateContentFragment.this;
                    AppCompatTextView tvAddPoll = (AppCompatTextView)findViewByIdCached(ResourceIds.tvAddPoll);
                    AppCompatTextView tvOptions = (AppCompatTextView)findViewByIdCached(ResourceIds.tvOptions);
                    RecyclerView rvPoll = (RecyclerView)findViewByIdCached(ResourceIds.rvPoll);
                    View[] viewArr = new View[]{tvAddPoll, tvOptions, rvPoll};
                    CreateContentFragment.setViewsVisibilityOf(fragment, View.VISIBLE, viewArr);
                } else {
                    CreateContentFragment fragment = CreateContentFragment.this;
                    AppCompatTextView tvAddPoll2 = (AppCompatTextView)findViewByIdCached(ResourceIds.tvAddPoll);
                    AppCompatTextView tvOptions2 = (AppCompatTextView)findViewByIdCached(ResourceIds.tvOptions);
                    RecyclerView rvPoll2 = (RecyclerView)findViewByIdCached(ResourceIds.rvPoll);
                    View[] viewArr2 = new View[]{tvAddPoll2, tvOptions2, rvPoll2};
                    CreateContentFragment.setViewsVisibilityOf(fragment, View.GONE, viewArr2);
                }

            }
        }));
    }

    /**
     * Returns the cached view for id, or finds it under the current root view and caches it. When
     * nothing is cached and the fragment has no view (before creation or after onDestroyView), it
     * returns null.
     */
    public View findViewByIdCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Empties the cache without discarding the map; the next lookup fills it from the new view.
     */
    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Static pass-throughs to private members. isPostEnabledOf, getViewModelOf, showImagePickerOf,
     * setViewsVisibilityOf and getPollAdapterOf are called from the listeners in onViewCreated.
     */
    public static final String getGroupIdOf(CreateContentFragment $this) {
        return $this.groupId;
    }

    public static final CreatePostViewModel getViewModelOf(CreateContentFragment $this) {
        return $this.getViewModel();
    }

    public static final boolean isPostEnabledOf(CreateContentFragment $this) {
        return $this.isPostEnabled;
    }

    public static final void launchCameraOf(CreateContentFragment $this) {
        $this.launchCamera();
    }

    public static final void launchGalleryOf(CreateContentFragment $this) {
        $this.launchGallery();
    }

    public static final void refreshPublishStateOf(CreateContentFragment $this) {
        $this.updatePublishButtonState();
    }

    public static final void showImagePickerOf(CreateContentFragment $this) {
        $this.requestImagePicker();
    }

    public static final void setViewsVisibilityOf(CreateContentFragment $this, int visibility, View... viewsToHide) {
        $this.setViewsVisibility(visibility, viewsToHide);
    }

    public static final PollCreateAdapter getPollAdapterOf(CreateContentFragment $this) {
        return $this.getPollAdapter();
    }
}
