/*
 * Screen for rating an event. It reads the service type, event id, starting rating and RatingsData
 * from its arguments, asks PostReviewViewModel for the questions and redraws text, answer chips,
 * card color and smiley as the view model's LiveData change. Star changes restyle the card through
 * applyRatingStyle. Submit sends rating, event id, rating id and free text to the view model and
 * logs an analytics event. Success shows RatingSuccessDialogFragment and navigates up; failure
 * shows a toast. Views come from a cache that is emptied when the view is destroyed.
 */
package in.decathlon.allforsport.home.profile.postReview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.data.apiresponse.reviewAndRatings.Answers;
import in.decathlon.allforsport.common.data.apiresponse.reviewAndRatings.QuestionAndAnswer;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.home.HomeFeedEvents;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.inject.Inject;

public final class PostRatingFragment extends BaseFragment implements ReviewAnswersSelectedListener, RatingSubmitCallback {

	/**
	 * Starts empty, so submitReview always gets a string even when no arguments were passed.
	 */
	private String eventId = "";
	/**
	 * Star count shown first and used to load questions; 5 when the key is missing, 0 when there
	 * are no arguments at all.
	 */
	private int ratingByUser;
	/**
	 * May be null, so every reader checks it before taking title, subtitle, time or id.
	 */
	private RatingsData ratingsData;
	private final Lazy viewModelLazy;
	/**
	 * Ids of the answers now toggled on; a set, so toggling the same id on twice keeps one entry,
	 * and it is emptied after each submit.
	 */
	private final HashSet<String> selectedAnswers = new HashSet<>();
	/**
	 * Passed to loadQuestions and applyRatingStyle; 0 when there are no arguments.
	 */
	private int serviceType;
	@Inject
	public DashboardViewModelFactory viewModelFactory;
	/**
	 * Maps view id to the found view; created on the first lookup and cleared in onDestroyView.
	 */
	private HashMap viewCache;

	/**
	 * Observes with the view lifecycle owner, so the observers are dropped with the view and are
	 * not doubled when the view is recreated.
	 */
	private final void observeViewModel() {
		getViewModel().getAnswerLiveData().observe(
				getViewLifecycleOwner(),
				new Observer<QuestionAndAnswer>() {
					@Override
					public final void onChanged(QuestionAndAnswer answer) {
						TextView txvSuggestion = (AppCompatTextView) getCachedView(ResourceIds.txvSuggestion);
						txvSuggestion.setText(answer.getQuestion());
						TextView txvTitle = (AppCompatTextView) getCachedView(ResourceIds.txvTitle);
						// Title and response text arrive as string resource ids and are resolved
						// here.
						txvTitle.setText(getString(answer.getRatingtitle()));
						TextView txvRatingResponse = (AppCompatTextView) getCachedView(ResourceIds.txvRatingResponse);
						txvRatingResponse.setText(getString(answer.getRatingSubTitle()));
						ViewGroup parent = (RecyclerView) getCachedView(ResourceIds.lstItems);
						Context context = parent.getContext();
						RecyclerView lstItems = (RecyclerView) getCachedView(ResourceIds.lstItems);
						// Each emission installs a new horizontal layout manager and a new
						// AnswersAdapter, with this fragment receiving the selection callbacks.
						lstItems.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
						ArrayList<Answers> answers = answer.getAnswers();
						lstItems.setAdapter(new AnswersAdapter(answers, PostRatingFragment.this));
						TextView title = (AppCompatTextView) getCachedView(ResourceIds.title);
						RatingsData ratingsData = PostRatingFragment.getRatingsData(PostRatingFragment.this);
						// Header fields get null text when no RatingsData was passed.
						title.setText(ratingsData != null ? ratingsData.getTitle() : null);
						TextView subTitle = (AppCompatTextView) getCachedView(ResourceIds.subTitle);
						RatingsData ratingsData2 = PostRatingFragment.getRatingsData(PostRatingFragment.this);
						subTitle.setText(ratingsData2 != null ? ratingsData2.getSubTitle() : null);
						TextView time = (AppCompatTextView) getCachedView(ResourceIds.time);
						RatingsData ratingsData3 = PostRatingFragment.getRatingsData(PostRatingFragment.this);
						time.setText(ratingsData3 != null ? ratingsData3.getTime() : null);
					}
				}
		);
		getViewModel().getRatingStyleLiveData()
				.observe(
						getViewLifecycleOwner(),
						new Observer<ColorSmileyData>() {
							@Override
							public final void onChanged(ColorSmileyData colorSmiley) {
								((CardView) getCachedView(ResourceIds.cardBackground))
										.setCardBackgroundColor(
												ContextCompat.getColor(
														requireContext(),
														colorSmiley.getColor()
												)
										);
								((AppCompatImageView) getCachedView(ResourceIds.eventImage)).setImageResource(colorSmiley.getSmiley());
							}
						}
				);
		getViewModel().getDefaultLoaderLiveData()
				.observe(
						getViewLifecycleOwner(),
						new Observer<Boolean>() {
							@Override
							public final void onChanged(Boolean it) {
								BaseFragment baseFragment = PostRatingFragment.this;
								baseFragment.showLoading(it);
							}
						}
				);
		getViewModel().getPostResultLiveData()
				.observe(
						getViewLifecycleOwner(),
						new Observer<Boolean>() {
							@Override
							public final void onChanged(Boolean it) {
								// On success the dialog gets the bar's current rating truncated to
								// an int and is shown on the parent fragment manager, then this
								// screen navigates up; a false value shows the generic error
								// toast.
								if (it) {
									RatingSuccessDialogFragment.Factory factory = RatingSuccessDialogFragment.FACTORY;
									RatingBar ratingBar = (AppCompatRatingBar) getCachedView(ResourceIds.ratingBar);
									RatingSuccessDialogFragment dialog = factory.newInstance((int) ratingBar.getRating());
									dialog.setReviewSuccessListener(PostRatingFragment.this);
									dialog.show(getParentFragmentManager(), RatingSuccessDialogFragment.FACTORY.getLogTag());
									NavHostFragment.findNavController(PostRatingFragment.this)
											.navigateUp();
								} else {
									showToast(R.string.msg_something_wrong);
								}
							}
						}
				);
	}

	public final HashSet<String> getSelectedAnswers() {
		return this.selectedAnswers;
	}

	public final DashboardViewModelFactory getViewModelFactory() {
		return this.viewModelFactory;
	}

	/**
	 * Updates the view model's selection and mirrors it in selectedAnswers, which here only feeds
	 * the analytics text on submit.
	 */
	@Override
	public void onAnswerSelected(String answerID, boolean active, String answerValue) {
		getViewModel().setAnswerSelected(answerID, active);
		if (active) {
			this.selectedAnswers.add(answerID);
		} else {
			this.selectedAnswers.remove(answerID);
		}

	}

	/**
	 * Observers are attached here, after onViewCreated, when getViewLifecycleOwner and the cached
	 * views are available.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.observeViewModel();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments every field keeps its default: empty event id, rating 0, service type
		// 0 and null RatingsData.
		Bundle arguments = this.getArguments();
		if (arguments != null) {
			Bundle it = arguments;
			this.serviceType = it.getInt("extra_service_type");
			String eventIdArg = it.getString("eventId", "");
			this.eventId = eventIdArg;
			this.ratingByUser = it.getInt("extra_rating_by_user", 5);
			this.ratingsData = (RatingsData) it.getParcelable("extra_ratings_data");
			boolean isFromManage = it.getBoolean("is_from_manage", false);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_post_rating, container, false);
		// Posts a hide_bottom_navigation event on HomeFeedEvents whenever the view is created.
		HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation", null));
		// First access to the lazy view model, so viewModelFactory must already be injected;
		// loading starts before the view exists and is observed later in onActivityCreated.
		getViewModel().loadQuestions(this.serviceType, this.ratingByUser);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// getCachedView works here because the root view returned by onCreateView is already set.
		RatingBar ratingBar = (AppCompatRatingBar) getCachedView(ResourceIds.ratingBar);
		ratingBar.setRating((float) this.ratingByUser);
		((AppCompatRatingBar) getCachedView(ResourceIds.ratingBar)).setOnRatingBarChangeListener(
				new RatingBar.OnRatingBarChangeListener() {
					@Override
					public final void onRatingChanged(RatingBar rtBar, float v, boolean fromUser) {
						// Only user drags restyle the card; calls to setRating from code, such as
						// the initial one above and the reset below, arrive with fromUser false.
						if (fromUser) {
							int rating = (int) v;
							// Zero or any fraction under one star is raised to one; for example a
							// drag to 0.5 casts to 0, the bar is reset to 1 and style 1 is
							// applied.
							if (rating <= 0) {
								rtBar.setRating(1.0F);
								rating = 1;
							}

							PostRatingFragment.getFragmentViewModel(PostRatingFragment.this)
									.applyRatingStyle(
											rating,
											PostRatingFragment.getServiceType(PostRatingFragment.this)
									);
						}

					}
				}
		);
		((AppCompatImageView) getCachedView(ResourceIds.imvClose))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View it) {
						NavHostFragment.findNavController(PostRatingFragment.this)
								.navigateUp();
					}
				});
		((AppCompatTextView) getCachedView(ResourceIds.txvSubmitRating))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View it) {
						PostReviewViewModel viewModel = PostRatingFragment.getFragmentViewModel(
								PostRatingFragment.this
						);
						RatingBar ratingBar = (AppCompatRatingBar) getCachedView(ResourceIds.ratingBar);
						int rating = (int) ratingBar.getRating();
						String eventId = PostRatingFragment.getEventId(PostRatingFragment.this);
						RatingsData ratingsData = PostRatingFragment.getRatingsData(PostRatingFragment.this);
						String ratingId;
						// A missing RatingsData or a null id both send an empty rating id.
						if (ratingsData == null || (ratingId = ratingsData.getId()) == null) {
							ratingId = "";
						}
						AppCompatEditText editExtraInfo = (AppCompatEditText) getCachedView(ResourceIds.editExtraInfo);
						viewModel.submitReview(
								rating,
								eventId,
								ratingId,
								String.valueOf(editExtraInfo.getText())
						);
						// Builds a comma-separated list of the selected answer ids in HashSet
						// iteration order, so the order is not fixed.
						StringBuilder improvements = new StringBuilder();
						Iterator<String> iterator = PostRatingFragment.this.getSelectedAnswers()
								.iterator();

						while (iterator.hasNext()) {
							String answerId = iterator.next();
							improvements.append(answerId);
							improvements.append(", ");
						}

						// Drops the trailing separator: for ids a1 and a2 the text is "a1, a2, "
						// with length 8, trimmed to 6; an empty selection stays empty.
						if (improvements.length() > 2) {
							improvements.setLength(improvements.length() - 2);
						}

						PostRatingFragment fragment = PostRatingFragment.this;
						RatingsData currentRatings = PostRatingFragment.getRatingsData(fragment);
						String title;
						if (currentRatings != null) {
							title = currentRatings.getTitle();
						} else {
							title = null;
						}

						RatingBar submittedRatingBar = (AppCompatRatingBar) getCachedView(ResourceIds.ratingBar);
						// The analytics rating is the float text, such as 4.0, while submitReview
						// was given the truncated int.
						AnalyticsEvents event = AnalyticsEvents.ratings(
								title,
								String.valueOf(submittedRatingBar.getRating()),
								improvements.toString()
						);
						fragment.sendCleverTapEvent(event);
						// Cleared right after submit, before any post result arrives, so the next
						// submit's analytics only lists answers toggled since.
						PostRatingFragment.this.getSelectedAnswers()
								.clear();
					}
				});
	}

	private final PostReviewViewModel getViewModel() {
		Lazy lazy = this.viewModelLazy;
		return (PostReviewViewModel) lazy.getValue();
	}

	/**
	 * Returns null when the fragment has no view; otherwise each view is found once and reused. A
	 * view that is not found is stored as null, which reads as a miss, so it is looked up again
	 * next time.
	 */
	public View getCachedView(int viewId) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View) this.viewCache.get(viewId);
		if (view == null) {
			View root = this.getView();
			if (root == null) {
				return null;
			}

			view = root.findViewById(viewId);
			this.viewCache.put(viewId, view);
		}

		return view;
	}

	@Override
	public void onRatingCallback() {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops references into the destroyed hierarchy so the next view gets fresh lookups.
		clearViewCache();
	}

	@Override
	public void clearViewCache() {
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}
	}

	public PostRatingFragment() {
		// The view model is not built here; the lazy defers creation until getViewModel is first
		// called, after injection.
		Function0 initializer = new ViewModelInitializer();
		this.viewModelLazy = LazyKt.lazy(initializer);
	}

	/**
	 * Static accessors that the anonymous observers and listeners use to reach private state.
	 */
	public static final String getEventId(in.decathlon.allforsport.home.profile.postReview.PostRatingFragment fragment) {
		return fragment.eventId;
	}

	public static final RatingsData getRatingsData(in.decathlon.allforsport.home.profile.postReview.PostRatingFragment fragment) {
		return fragment.ratingsData;
	}

	public static final int getServiceType(in.decathlon.allforsport.home.profile.postReview.PostRatingFragment fragment) {
		return fragment.serviceType;
	}

	public static final PostReviewViewModel getFragmentViewModel(in.decathlon.allforsport.home.profile.postReview.PostRatingFragment fragment) {
		return fragment.getViewModel();
	}

	final class ViewModelInitializer extends Lambda<PostReviewViewModel> implements Function0<PostReviewViewModel> {

		@Override
		public final PostReviewViewModel invoke() {
			// Keyed to this fragment, so ViewModelProvider returns the same PostReviewViewModel
			// for the fragment's lifetime and uses the injected factory only to create it.
			return new ViewModelProvider(PostRatingFragment.this, getViewModelFactory()).get(PostReviewViewModel.class);
		}

		ViewModelInitializer() {
			super(0);
		}
	}
}
