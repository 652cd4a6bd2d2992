/*
 * Runs a form that adds one attendee by hand, either as an adult with names plus a mobile number
 * or email, or as a junior with names, birth date, gender and a terms checkbox. The member-type
 * radio group drives updateMemberType, which swaps the visible fields, sets juniorMode and
 * recomputes the confirm button. Field, gender and terms changes feed the same enablement rules.
 * Confirm hands the field values to the view model, whose LiveData results come back through
 * observeViewModel. A created attendee is posted as a choose-attendees event before navigating up,
 * and errors become toasts. Views come from a per-id cache emptied when the view is destroyed.
 */
package in.decathlon.allforsport.bookingFlow.addAttendees;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.UiMessage;
import in.decathlon.allforsport.bookingFlow.chooseAttendies.Attendee;
import in.decathlon.allforsport.bookingFlow.chooseAttendies.ChooseAttendeesEvents;
import in.decathlon.allforsport.common.view.BirthdayPickerDialog;
import in.decathlon.allforsport.common.view.CustomEditText;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.base.BaseFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * Receives birth dates from the picker dialog through DateSelectedListener, and needs
 * viewModelFactory injected before onCreate.
 */
public final class AddAttendeesFragment extends BaseFragment
        implements BirthdayPickerDialog.DateSelectedListener {
    @Inject
    public AddAttendeesViewModelFactory viewModelFactory;
    private Context mContext;
    /**
     * Builds the view model on first use, scoped to this fragment through the injected factory.
     * Because observeViewModel runs in onCreate, the factory must already be set by then, or
     * getViewModelFactory throws.
     */
    private final Lazy viewModelLazy =
            LazyKt.lazy(
                    new Function0() {
                        public final AddAttendeesViewModel invoke() {
                            return new ViewModelProvider(AddAttendeesFragment.this, AddAttendeesFragment.this.getViewModelFactory())
                                    .get(AddAttendeesViewModel.class);
                        }
                    });
    // True when a junior (not an adult) attendee is being added.
    private boolean juniorMode;
    /**
     * Set once any gender radio button is checked, and never reset. Junior mode needs it before
     * confirm can be enabled.
     */
    private boolean genderSelected;
    /**
     * Read only by the junior confirm path. It stays false until a gender is picked.
     */
    private boolean male;
    // Views looked up by id, kept until the view is destroyed.
    private HashMap viewCache;

    private final AddAttendeesViewModel getViewModel() {
        return (AddAttendeesViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException when injection has not yet run, so a
     * missing factory fails here rather than later in ViewModelProvider. The throw after it is
     * never reached.
     */
    public final AddAttendeesViewModelFactory getViewModelFactory() {
        AddAttendeesViewModelFactory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addAttendeesViewModelProviderFactory");
            throw null;
        }
        return factory;
    }

    @Override
    public void onDateSelected(String selectedDate) {
        // The chosen date is kept only as the view's text. The junior confirm path later reads it
        // back from here as the birth date.
        TextView dobView = (AppCompatTextView) this.getViewById(ResourceIds.txtInputLytdob);
        dobView.setText(selectedDate);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the colour lookup in onViewCreated, which throws if this has not run.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observers use the fragment itself as lifecycle owner, so they are registered once per
        // fragment instance rather than once per view.
        this.observeViewModel();
        Pair<String, Bundle> event = AnalyticsEvents.screenView("Add_Attendees");
        this.logFirebaseEvent(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_add_manually, container, false);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) this.getViewById(ResourceIds.toolbar);
        toolbar.setTitle(this.getString(R.string.add_attendee));
        ((Toolbar) this.getViewById(ResourceIds.toolbar)).setNavigationIcon(R.drawable.ic_back);
        ((Toolbar) this.getViewById(ResourceIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                NavHostFragment.findNavController(AddAttendeesFragment.this).navigateUp();
            }
        });

        ((CustomEditText) this.getViewById(ResourceIds.txtInputLytFirstName)).setOnTextChangedListener(new CustomEditText.TextChangedListener() {
            @Override
            public final void onTextChanged(String it) {
                // Every text listener follows this pattern: show or clear the field's own error,
                // then recompute the confirm button. The last name is checked with isValidTitle
                // rather than the non-empty name check.
                if (!AppUtils.isValidNameNonEmpty(it)) {
                    ((CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytFirstName)).setError(AddAttendeesFragment.this.getString(R.string.not_valid_name));
                } else {
                    ((CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytFirstName)).clearError();
                }

                AddAttendeesFragment.this.updateConfirmButton();
            }
        });
        ((CustomEditText) this.getViewById(ResourceIds.txtInputLytLastName)).setOnTextChangedListener(new CustomEditText.TextChangedListener() {
            @Override
            public final void onTextChanged(String it) {
                if (!AppUtils.isValidTitle(it)) {
                    ((CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytLastName)).setError(AddAttendeesFragment.this.getString(R.string.not_valid_name));
                } else {
                    ((CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytLastName)).clearError();
                }

                AddAttendeesFragment.this.updateConfirmButton();
            }
        });
        ((CustomEditText) this.getViewById(ResourceIds.txtInputLytMobile)).setOnTextChangedListener(new CustomEditText.TextChangedListener() {
            @Override
            public final void onTextChanged(String it) {
                if (!AppUtils.isValidMobileNumber(it)) {
                    ((CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytMobile)).setError(AddAttendeesFragment.this.getString(R.string.not_valid_mobile_number));
                } else {
                    ((CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytMobile)).clearError();
                }

                AddAttendeesFragment.this.updateConfirmButton();
            }
        });
        ((CustomEditText) this.getViewById(ResourceIds.txtInputLytEmail)).setOnTextChangedListener(new CustomEditText.TextChangedListener() {
            @Override
            public final void onTextChanged(String it) {
                if (!AppUtils.isValidEmail(it)) {
                    ((CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytEmail)).setError(AddAttendeesFragment.this.getString(R.string.not_valid_email));
                } else {
                    ((CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytEmail)).clearError();
                }

                AddAttendeesFragment.this.updateConfirmButton();
            }
        });
        // Labels gender as required with a cool_blue marker. The colour lookup needs the context
        // saved in onAttach.
        TextView genderView = (AppCompatTextView) this.getViewById(ResourceIds.gender);
        Context context = this.mContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
        genderView.setText(AppUtils.appendRequiredMarker(androidx.core.content.ContextCompat.getColor(context, R.color.cool_blue), this.getString(R.string.gender)));

        ((RadioGroup) this.getViewById(ResourceIds.radioGroupMember)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                AddAttendeesFragment.this.updateMemberType(checkedId);
            }
        });

        ((RadioGroup) this.getViewById(ResourceIds.radioGroupGender)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                AddAttendeesFragment.this.genderSelected = true;
                // Any id other than the female button counts as male. For example, checking the
                // male button gives true and checking the female button gives false.
                AddAttendeesFragment.this.male = checkedId != R.id.radioBtnFemale;
                AddAttendeesFragment.this.updateConfirmButton();
            }
        });

        // Applies the member type after all listeners exist, so the visible fields and juniorMode
        // match the preselected radio. With nothing checked the id is -1, which is not the adult
        // id, so junior mode is chosen and the date picker opens.
        RadioGroup memberGroup = (RadioGroup) this.getViewById(ResourceIds.radioGroupMember);
        this.updateMemberType(memberGroup.getCheckedRadioButtonId());

        ((AppCompatTextView) this.getViewById(ResourceIds.confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Validity is checked again at click time with the same rules as
                // updateConfirmButton, instead of trusting the button's enabled state.
                CustomEditText firstNameText = (CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytFirstName);
                boolean isValidFirstName = AppUtils.isValidNameNonEmpty(firstNameText.getText());
                CustomEditText lastNameText = (CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytLastName);
                boolean isValidLastName = AppUtils.isValidTitle(lastNameText.getText());
                CustomEditText mobileText = (CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytMobile);
                boolean isValidMobile = AppUtils.isValidMobileNumber(mobileText.getText());
                CustomEditText emailText = (CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytEmail);
                boolean isValidEmail = AppUtils.isValidEmail(emailText.getText());
                // An adult needs only one valid contact. For example, an empty mobile with a valid
                // email passes, and both values are still sent.
                if (!AddAttendeesFragment.this.juniorMode && isValidFirstName && isValidLastName && (isValidMobile || isValidEmail)) {
                    AddAttendeesViewModel viewModel = AddAttendeesFragment.this.getViewModel();
                    String firstName = ((CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytFirstName)).getText();
                    String lastName = ((CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytLastName)).getText();
                    String mobile = ((CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytMobile)).getText();
                    CustomEditText emailView = (CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytEmail);
                    // The view model takes email before mobile, the reverse of the order the
                    // locals are read.
                    viewModel.addAttendeeWithContacts(firstName, lastName, emailView.getText(), mobile);
                } else if (isValidFirstName && isValidLastName) {
                    AddAttendeesViewModel viewModel = AddAttendeesFragment.this.getViewModel();
                    String firstName = ((CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytFirstName)).getText();
                    String lastName = ((CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytLastName)).getText();
                    AppCompatTextView dobView = (AppCompatTextView) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytdob);
                    // This is whatever text the date field shows, normally set by onDateSelected.
                    String dob = dobView.getText().toString();
                    boolean isMale = AddAttendeesFragment.this.male;
                    CheckBox addToJuniorBox = (AppCompatCheckBox) AddAttendeesFragment.this.getViewById(ResourceIds.addToMyJunior);
                    boolean isAddedToJunior = addToJuniorBox.isChecked();
                    viewModel.addAttendee(firstName, lastName, dob, isMale, isAddedToJunior);
                }
            }
        });

        ((AppCompatTextView) this.getViewById(ResourceIds.txtInputLytdob)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AddAttendeesFragment.this.showDatePicker();
            }
        });
        ((AppCompatCheckBox) this.getViewById(ResourceIds.termsAndConditions))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        TextView confirmView = (AppCompatTextView) AddAttendeesFragment.this.getViewById(ResourceIds.confirm);
                        CheckBox termsBox = (AppCompatCheckBox) AddAttendeesFragment.this.getViewById(ResourceIds.termsAndConditions);
                        // Same rule as the junior branch of updateConfirmButton: terms ticked,
                        // both names valid and a gender chosen. The terms box is only visible in
                        // junior mode.
                        boolean enabled = termsBox.isChecked()
                                && AppUtils.isValidNameNonEmpty(((CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytFirstName)).getText())
                                && AppUtils.isValidTitle(((CustomEditText) AddAttendeesFragment.this.getViewById(ResourceIds.txtInputLytLastName)).getText())
                                && AddAttendeesFragment.this.genderSelected;
                        confirmView.setEnabled(enabled);
                    }
                });
    }

    /**
     * Called after every field, gender or member-type change, and reads juniorMode. The adult and
     * junior rules differ.
     */
    private final void updateConfirmButton() {
        if (!this.juniorMode) {
            CustomEditText firstNameText = (CustomEditText) this.getViewById(ResourceIds.txtInputLytFirstName);
            CustomEditText lastNameText = (CustomEditText) this.getViewById(ResourceIds.txtInputLytLastName);
            CustomEditText mobileText = (CustomEditText) this.getViewById(ResourceIds.txtInputLytMobile);
            CustomEditText emailText = (CustomEditText) this.getViewById(ResourceIds.txtInputLytEmail);
            // An adult needs valid names and at least one valid contact.
            boolean isChecked = AppUtils.isValidNameNonEmpty(firstNameText.getText())
                    && AppUtils.isValidTitle(lastNameText.getText())
                    && (AppUtils.isValidMobileNumber(mobileText.getText()) || AppUtils.isValidEmail(emailText.getText()));
            TextView confirmView = (AppCompatTextView) this.getViewById(ResourceIds.confirm);
            confirmView.setEnabled(isChecked);
        } else {
            CustomEditText firstNameText = (CustomEditText) this.getViewById(ResourceIds.txtInputLytFirstName);
            CustomEditText lastNameText = (CustomEditText) this.getViewById(ResourceIds.txtInputLytLastName);
            // Junior mode needs valid names and a chosen gender first. Only then does the terms
            // box decide, so an unticked box always leaves confirm disabled.
            boolean detailsValid = AppUtils.isValidNameNonEmpty(firstNameText.getText())
                    && AppUtils.isValidTitle(lastNameText.getText())
                    && this.genderSelected;
            TextView confirmView = (AppCompatTextView) this.getViewById(ResourceIds.confirm);
            boolean isChecked = false;
            if (detailsValid) {
                CheckBox termsBox = (AppCompatCheckBox) this.getViewById(ResourceIds.termsAndConditions);
                isChecked = termsBox.isChecked();
            }
            confirmView.setEnabled(isChecked);
        }
    }

    /**
     * Wires the view model's three outputs to the screen. All handlers look up views through
     * getViewById.
     */
    private final void observeViewModel() {
        this.getViewModel().getMobileNumberLiveData().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String it) {
                TextView infoView = (AppCompatTextView) AddAttendeesFragment.this.getViewById(ResourceIds.emergency_contact_info);
                Object[] args = new Object[]{AddAttendeesFragment.this.getString(R.string.mob_prefix), it};
                // Joins the mobile prefix string and the emitted number with one space.
                String text = String.format("%s %s", Arrays.copyOf(args, args.length));
                infoView.setText(text);
            }
        });
        this.getViewModel().getAttendeeLiveData().observe(this, new Observer<Attendee>() {
            @Override
            public final void onChanged(Attendee it) {
                Bundle bundle = new Bundle();
                // The attendee travels under "extra_manual_contacts" inside an
                // "add_attendee_manual" event on the shared ChooseAttendeesEvents bus. Navigating
                // up then returns to the previous screen.
                bundle.putParcelable("extra_manual_contacts", it);
                ChooseAttendeesEvents.INSTANCE.post(new ChooseAttendeesEvents.ChooseAttendeesEvent("add_attendee_manual", bundle));
                NavHostFragment.findNavController(AddAttendeesFragment.this).navigateUp();
            }
        });
        this.getViewModel().getErrorMessageLiveData().observe(this, new Observer<UiMessage>() {
            @Override
            public final void onChanged(UiMessage it) {
                // Shows the message by its resource id.
                AddAttendeesFragment.this.showToast(it.getMessageResId());
            }
        });
    }

    private final void showDatePicker() {
        // Opens the birthday picker with millisecond values computed from the current time, and a
        // junior-birthday title string.
        BirthdayPickerDialog datePickerDialog = BirthdayPickerDialog.newInstance(AppUtils.daysAgoMillis(1),
                AppUtils.yearsAgoMillis(18),
                AppUtils.yearsAgoMillis(10), this.getString(R.string.junior_birthday));
        datePickerDialog.setListener(this);
        // The dialog cannot be dismissed by back or outside taps, so a date must be picked. The
        // result comes back through onDateSelected.
        datePickerDialog.setCancelable(false);
        // Using the child fragment manager ties the dialog to this fragment.
        datePickerDialog.show(this.getChildFragmentManager(), BirthdayPickerDialog.TAG);
    }

    /**
     * The adult id hides the eight junior-only views (8 is View.GONE) and shows email and mobile
     * (0 is View.VISIBLE). Any other id does the reverse and opens the date picker.
     */
    private final void updateMemberType(int checkedId) {
        boolean isJunior = false;
        if (checkedId == R.id.radioBtnAdult) {
            View[] juniorViews = new View[8];
            juniorViews[0] = (AppCompatTextView) this.getViewById(ResourceIds.emergency_contact_name);
            juniorViews[1] = (AppCompatTextView) this.getViewById(ResourceIds.emergency_contact_info);
            juniorViews[2] = (AppCompatTextView) this.getViewById(ResourceIds.txvSelectDateTitle);
            juniorViews[3] = (AppCompatTextView) this.getViewById(ResourceIds.txtInputLytdob);
            juniorViews[4] = (AppCompatTextView) this.getViewById(ResourceIds.gender);
            juniorViews[5] = (RadioGroup) this.getViewById(ResourceIds.radioGroupGender);
            juniorViews[6] = (AppCompatCheckBox) this.getViewById(ResourceIds.termsAndConditions);
            juniorViews[7] = (AppCompatCheckBox) this.getViewById(ResourceIds.addToMyJunior);
            // The add-to-junior box is hidden here along with the other junior views.
            this.setViewsVisibility(8, juniorViews);
            View[] contactViews = new View[2];
            contactViews[0] = (CustomEditText) this.getViewById(ResourceIds.txtInputLytEmail);
            contactViews[1] = (CustomEditText) this.getViewById(ResourceIds.txtInputLytMobile);
            this.setViewsVisibility(0, contactViews);
        } else {
            View[] juniorViews = new View[8];
            juniorViews[0] = (AppCompatTextView) this.getViewById(ResourceIds.emergency_contact_name);
            juniorViews[1] = (AppCompatTextView) this.getViewById(ResourceIds.emergency_contact_info);
            juniorViews[2] = (AppCompatTextView) this.getViewById(ResourceIds.txvSelectDateTitle);
            juniorViews[3] = (AppCompatTextView) this.getViewById(ResourceIds.txtInputLytdob);
            juniorViews[4] = (AppCompatTextView) this.getViewById(ResourceIds.gender);
            juniorViews[5] = (RadioGroup) this.getViewById(ResourceIds.radioGroupGender);
            juniorViews[6] = (AppCompatCheckBox) this.getViewById(ResourceIds.termsAndConditions);
            juniorViews[7] = (AppCompatCheckBox) this.getViewById(ResourceIds.addToMyJunior);
            this.setViewsVisibility(0, juniorViews);
            View[] contactViews = new View[2];
            contactViews[0] = (CustomEditText) this.getViewById(ResourceIds.txtInputLytEmail);
            contactViews[1] = (CustomEditText) this.getViewById(ResourceIds.txtInputLytMobile);
            this.setViewsVisibility(8, contactViews);
            this.showDatePicker();
            // Observes on the view lifecycle owner, so updates stop when the view is destroyed.
            this.getViewModel().getAddToJuniorVisibilityLiveData().observe(this.getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public final void onChanged(Integer it) {
                    CheckBox addToJuniorBox = (AppCompatCheckBox) AddAttendeesFragment.this.getViewById(ResourceIds.addToMyJunior);
                    // Values below 5 show the add-to-junior box and 5 or more hide it. For
                    // example, 4 gives VISIBLE and 5 gives GONE.
                    int visibility = it.intValue() < 5 ? 0 : 8;
                    addToJuniorBox.setVisibility(visibility);
                }
            });
            isJunior = true;
        }

        // Must be set before updateConfirmButton, which picks its rule from juniorMode.
        this.juniorMode = isJunior;
        this.updateConfirmButton();
    }

    /**
     * Returns null when the fragment has no view yet. A null lookup result is cached too, but
     * since a null entry reads as a miss, the next call searches again.
     */
    public View getViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, views from a destroyed hierarchy would be returned after the view is
        // recreated.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

}
