/*
 * Shows the junior info form in create or edit mode, as chosen by the should_junior_edit argument.
 * Names are validated as they are typed, and filled fields are recorded in the shared
 * ProfileFieldTracker. Each of those changes is followed by a progress_update post on
 * JuniorProfileEventBus. Submission starts outside the form: the presenter hears confirm_clicked
 * and calls submitJunior, which passes the form values to saveJunior. On success the tracker is
 * cleared and the juior_created event is posted.
 */
package in.decathlon.allforsport.juniorProfile.juniorInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.decathlon.allforsport.BaseMvpFragment;
import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.view.BirthdayPickerDialog;
import in.decathlon.allforsport.common.view.CustomEditText;
import in.decathlon.allforsport.common.view.DialogFragmentWithTextOnly;
import in.decathlon.allforsport.juniorProfile.JuniorProfileEventBus;
import in.decathlon.allforsport.juniorProfile.JuniorProfileEventBus.JuniorProfileEvent;
import in.decathlon.allforsport.juniorProfile.ProfileFieldTracker;
import in.decathlon.allforsport.utils.AppUtils;

public class JuniorProfileFragment extends BaseMvpFragment<JuniorInfoPresenter> implements
        JuniorInfoView, BirthdayPickerDialog.DateSelectedListener {

    @BindView(R.id.radioBtnMale)
    RadioButton male;
    @BindView(R.id.radioBtnFemale)
    RadioButton female;

    @BindView(R.id.termsAndConditions)
    CheckBox termsAndConditions;

    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.emergency_contact_info)
    TextView emergencyContactNo;

    @BindView(R.id.infoText)
    ImageView infoText;

    /**
     * These three views are looked up with findViewById in onCreateView rather than bound by
     * ButterKnife.
     */
    private CustomEditText firstNameInput;
    private CustomEditText lastNameInput;
    private TextView dobView;

    /**
     * Either radio button marks gender as filled. Deselecting a button never clears the mark.
     */
    private void trackGenderSelected() {
        ProfileFieldTracker.getInstance().setField("gender", true);
        JuniorProfileEventBus.getInstance().post(new JuniorProfileEvent("progress_update", null));
    }

    /**
     * The picker gets three AppUtils time bounds (one day ago, 18 years ago and 10 years ago) and
     * cannot be cancelled. The chosen date arrives in onDateSelected.
     */
    private void showBirthdayPicker() {
        BirthdayPickerDialog birthdayPicker = BirthdayPickerDialog.newInstance(AppUtils.daysAgoMillis(1),
                AppUtils.yearsAgoMillis(18),
                AppUtils.yearsAgoMillis(10),
                getString(R.string.junior_birthday));
        birthdayPicker.setListener(this);
        birthdayPicker.setCancelable(false);
        birthdayPicker.show(getChildFragmentManager(), BirthdayPickerDialog.TAG);
    }

    private void showInvalidNumberDialog() {
        DialogFragmentWithTextOnly dialog = DialogFragmentWithTextOnly.newInstance(getString(R.string.msg_the_number_you_have));
        dialog.show(getChildFragmentManager(), DialogFragmentWithTextOnly.TAG);
    }

    @Override
    public void showMobileNumber(String mobileNumber) {
        // The number is shown after the mob_prefix string and a space. mob_no is marked filled
        // whatever the value is.
        String display = getString(R.string.mob_prefix) + " " + mobileNumber;
        emergencyContactNo.setText(display);
        ProfileFieldTracker.getInstance().setField("mob_no", true);
        JuniorProfileEventBus.getInstance().post(new JuniorProfileEvent("progress_update", null));
    }

    @Override
    public void onJuniorCreated() {

        // The tracker is reset before juior_created is posted, so listeners of that event see no
        // fields marked.
        ProfileFieldTracker.getInstance().clear();

        JuniorProfileEventBus.getInstance().post(new JuniorProfileEvent("juior_created", null));

    }

    //==============================================================================================

    // BaseFragment

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_junior_edit_profile, container, false);

        ButterKnife.bind(this, view);
        // The fragment must be created with arguments. junior_id is used only in edit mode.
        boolean shouldEditJunior = getArguments().getBoolean("should_junior_edit", false);
        String juniorId = getArguments().getString("junior_id");
        firstNameInput = view.findViewById(R.id.txtInputLytFirstName);
        lastNameInput = view.findViewById(R.id.txtInputLytLastName);

        dobView = view.findViewById(R.id.txtInputLytdob);

        presenter.rebindLoadingState();
        // Edit mode loads the stored junior, whose details include the mobile number. Create mode
        // loads only the number.
        if (shouldEditJunior)
            presenter.loadJunior(juniorId);
        else
            presenter.loadMobileNumber();

        setHasOptionsMenu(true);
        gender.setText(AppUtils.appendRequiredMarker(ContextCompat.getColor(getContext(), R.color.cool_blue), getString(R.string.gender)));
        // Create mode opens the birthday picker at once. Edit mode fills the date from the stored
        // junior instead.
        // A picker restored after a configuration change is reused rather than shown twice.
        if (!shouldEditJunior) {
            BirthdayPickerDialog restoredPicker = (BirthdayPickerDialog) getChildFragmentManager()
                    .findFragmentByTag(BirthdayPickerDialog.TAG);
            if (restoredPicker == null) showBirthdayPicker();
            else restoredPicker.setListener(this);
        }

        // The first name is required. Its validity is recorded on each change, so an invalid or
        // emptied name marks the field unfilled again.
        firstNameInput.setOnTextChangedListener(s -> {
            if (!AppUtils.isValidNameNonEmpty(s)) {
                firstNameInput.setError(getString(R.string.not_valid_name));
            } else
                firstNameInput.clearError();
            ProfileFieldTracker.getInstance().setField("first_name", AppUtils.isValidNameNonEmpty(s));
            JuniorProfileEventBus.getInstance().post(new JuniorProfileEvent("progress_update", null));
        });

        // The terms checkbox is reported through its own TERMS_ACCEPTED event, with the checked
        // state in a conditions_accepted extra, not through the tracker.
        termsAndConditions.setOnCheckedChangeListener((compoundButton, isSelected) -> {
            Bundle extras = new Bundle();
            extras.putBoolean("conditions_accepted", isSelected);
            JuniorProfileEventBus.getInstance().post(new JuniorProfileEvent("TERMS_ACCEPTED", extras));
        });

        // The last name is validated only for the error display. It is never recorded in the
        // tracker, so it does not count towards progress.
        lastNameInput.setOnTextChangedListener(s -> {
            if (!AppUtils.isValidTitle(s)) {
                lastNameInput.setError(getString(R.string.not_valid_name));
            } else lastNameInput.clearError();
        });

        dobView.setOnClickListener(v -> showBirthdayPicker());

        male.setOnCheckedChangeListener((compoundButton, isSelected) -> {
            if (isSelected) trackGenderSelected();
        });
        female.setOnCheckedChangeListener((compoundButton, isSelected) -> {
            if (isSelected) trackGenderSelected();
        });

        infoText.setOnClickListener(v -> {
            showInvalidNumberDialog();
        });

        return view;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closing finishes the activity and clears the shared tracker, so a later profile flow
        // starts with no fields marked.
        if (item.getItemId() == R.id.close) {
            getActivity().finish();
            ProfileFieldTracker.getInstance().clear();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cross, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, and each run adds another bus subscription in the presenter.
        presenter.subscribeEvents();
    }

    @Override
    public void onDestroy() {
        // An ended screen stops answering the shared bus.
        presenter.onDestroy();
        super.onDestroy();
    }

    //==============================================================================================

    // JuniorInfoView
    @Override
    public void submitJunior() {
        // The displayed date is converted back to ISO before saving. Gender is male only when the
        // male button is checked, so when neither button is checked the junior is saved as female.
        presenter.saveJunior(firstNameInput.getText(), lastNameInput.getText(), AppUtils.convertDisplayDateToIso(dobView.getText().toString()), male.isChecked());
    }

    //==============================================================================================

    // BirthdayPickerDialog.DateSelectedListener
    @Override
    public void onDateSelected(String date) {

        // The date is stored as displayed text and converted only when submitting.
        dobView.setText(date);
        ProfileFieldTracker.getInstance().setField("DOB", true);
        JuniorProfileEventBus.getInstance().post(new JuniorProfileEvent("progress_update", null));
    }

    @Override
    public void showJuniorDetails(String dateOfBirth, String firstName, String lastName, boolean isMale, String mobileNumber) {

        firstNameInput.setText(firstName);
        lastNameInput.setText(lastName);

        dobView.setText(dateOfBirth);
        ProfileFieldTracker.getInstance().setField("DOB", true);
        JuniorProfileEventBus.getInstance().post(new JuniorProfileEvent("progress_update", null));

        if (isMale) male.setChecked(true);
        else female.setChecked(true);
        showMobileNumber(mobileNumber);
    }

}
