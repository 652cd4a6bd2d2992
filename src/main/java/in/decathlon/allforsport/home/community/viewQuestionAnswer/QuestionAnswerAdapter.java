/*
 * Binds a question's paged answers plus one optional footer row that follows them. setNetworkState
 * adds the footer while a page is loading and removes it otherwise, notifying only that footer
 * position. getItemCount and getItemViewType count the footer after the paged items. View types
 * are the layout resource ids themselves, so onCreateViewHolder inflates the view type directly.
 * Rows send author taps, like taps and footer retry taps to the QuestionAnswerListener. The screen
 * then redraws a row through updateItem or updateAnswer.
 */
package in.decathlon.allforsport.home.community.viewQuestionAnswer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.config.GlideRequests;
import in.decathlon.allforsport.common.data.apiresponse.tribe.User;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;
import in.decathlon.allforsport.home.community.LoadingViewHolder;
import in.decathlon.allforsport.home.community.TribeTopicItem;
import in.decathlon.allforsport.home.explore.paging.LoadState;
import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.utils.AppUtils;

/**
 * The question's answers (written for ViewQuestionDetailsFragment, which names it): per answer its
 * author (or "Anonymous"), time, text and a like box with the like count; a spinner row while a page
 * loads. An answer's item carries its text as label, its time as subtitle, its likes as position,
 * the user's like as followed and anonymity as expanded (QuestionAnswerDataSource).
 */
public final class QuestionAnswerAdapter extends PagedListAdapter<TribeTopicItem, RecyclerView.ViewHolder> {
    private final Context context;
    private final QuestionAnswerListener listener;
    private final GlideRequests glideRequests;
    /**
     * Last state given to setNetworkState; null until the first call, which means no footer.
     */
    private NetworkState networkState;

    public QuestionAnswerAdapter(Context context, QuestionAnswerListener listener, GlideRequests glideRequests) {
        super(TribeTopicItem.DIFF_CALLBACK2);
        this.context = context;
        this.listener = listener;
        this.glideRequests = glideRequests;
    }

    private boolean hasFooter() {
        // Only RUNNING shows the footer; any other status, or no state yet, hides it.
        return networkState != null && networkState.getStatus() == LoadState.RUNNING;
    }

    public void setNetworkState(NetworkState state) {
        boolean hadFooter = hasFooter();
        networkState = state;
        // A notification is needed only when the footer appears or disappears, so RUNNING followed
        // by RUNNING notifies nothing. The footer's position is super.getItemCount(): with 10
        // answers it sits at position 10.
        if (hadFooter != hasFooter()) {
            if (hadFooter) notifyItemRemoved(super.getItemCount());
            else notifyItemInserted(super.getItemCount());
        }
    }

    /** Shows the item at this position again, as it now stands (after a refused like). */
    public void updateItem(int position, TribeTopicItem item) {
        // The item argument is not read; the row rebinds from getItem(position), so the list's
        // item must already hold the state to show.
        notifyItemChanged(position);
    }

    /** Shows the answer at this position again with its new like state and count. */
    public void updateAnswer(int position, TribeTopicItem item) {
        // As with updateItem, the row rebinds from the list's own item at this position.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer only while the footer exists; otherwise it is an answer.
        return hasFooter() && position == getItemCount() - 1 ? R.layout.network_state_item : R.layout.question_answer_item;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.network_state_item) {
            // Retry is wired once when the footer view is created, since that action does not
            // depend on position.
            view.findViewById(R.id.retry_button).setOnClickListener(v -> listener.onRetryClick());
            return new LoadingViewHolder(view);
        }
        // Answer rows keep no view references; onBindViewHolder looks the views up on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).bindState(networkState);
            return;
        }
        TribeTopicItem answer = getItem(position);
        // getItem can return null for an item not loaded yet; the row is then left as it was.
        if (answer == null) return;
        View row = holder.itemView;
        User user = answer.getUser();
        ImageView image = row.findViewById(R.id.answerUserImage);
        TextView name = row.findViewById(R.id.answerUserName);
        // Expanded (anonymous) answers and authors without a profile take the else branch. Its
        // listeners are set to null because a recycled row may still hold a previous author's
        // click handler.
        if (!answer.isExpanded() && user != null && user.getProfile() != null) {
            name.setText(user.getProfile().getName());
            ImageExtensionsKt.downloadCircularImage(image, user.getProfile().getPicture(), glideRequests);
            View.OnClickListener openAuthor = v -> listener.onUserClick(user.getId());
            name.setOnClickListener(openAuthor);
            image.setOnClickListener(openAuthor);
        } else {
            name.setText(R.string.anonymous_user);
            image.setImageResource(R.drawable.ic_user_placeholder);
            name.setOnClickListener(null);
            image.setOnClickListener(null);
        }
        ((TextView) row.findViewById(R.id.answerTime)).setText(AppUtils.getTimeAgo(answer.getSubtitle(), context));
        ((TextView) row.findViewById(R.id.answerText)).setText(answer.getLabel());
        CheckBox like = row.findViewById(R.id.answerLike);
        like.setChecked(answer.isFollowed());
        // position holds the like count: 1 picks the singular string, while 0 and every other
        // count pick the plural, so 3 shows no_likes with 3.
        like.setText(context.getString(answer.getPosition() == 1 ? R.string.no_like : R.string.no_likes, answer.getPosition()));
        // The position is read at click time, so it stays right after rows shift. A CheckBox
        // toggles before its click listener runs, so isChecked is the state the user asked for.
        like.setOnClickListener(v -> listener.onLikeToggled(holder.getBindingAdapterPosition(), answer, like.isChecked()));
    }
}
