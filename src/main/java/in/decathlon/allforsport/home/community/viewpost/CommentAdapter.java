/*
 * Shows a list of comments, one PostModel2 per row, in a RecyclerView with a slide-from-bottom
 * animation. The adapter keeps the caller's list by reference and rebinds rows straight from it,
 * so callers change entries there and then call updateComment. A RecyclerAnimator is created in
 * onAttachedToRecyclerView, and both onCreateViewHolder and onBindViewHolder need it, so the
 * adapter must be attached before any rows are made. Like taps and taps on the user area or image
 * are forwarded to the FeedClickListener rather than handled here.
 */
package in.decathlon.allforsport.home.community.viewpost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.config.GlideRequests;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;
import in.decathlon.allforsport.home.community.PostModel2;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.animation.recycler.AnimationType;
import in.decathlon.allforsport.core.animation.recycler.RecyclerAnimator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.ArrayList;
import java.util.Arrays;

public final class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private final Context context;
    /**
     * This is the caller's list, not a copy; getItemCount and onBindViewHolder read it directly,
     * so changes made elsewhere show up on the next rebind.
     */
    private final ArrayList<PostModel2> comments;
    private final FeedClickListener listener;
    private final GlideRequests glideRequest;
    /**
     * Null until onAttachedToRecyclerView runs; creating or binding a row throws a
     * NullPointerException while it is unset.
     */
    private RecyclerAnimator recyclerAnimator;

    public CommentAdapter(Context mContext, ArrayList<PostModel2> commentList, FeedClickListener iFeedClickListener,
                          GlideRequests glideRequest) {
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        Intrinsics.checkParameterIsNotNull(commentList, "commentList");
        Intrinsics.checkParameterIsNotNull(iFeedClickListener, "iFeedClickListener");
        Intrinsics.checkParameterIsNotNull(glideRequest, "glideRequest");
        this.context=mContext;
        this.comments=commentList;
        this.listener=iFeedClickListener;
        this.glideRequest=glideRequest;
    }

    public final class CommentViewHolder extends RecyclerView.ViewHolder {
        public CommentViewHolder(final View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        /**
         * Fills every view in the row from commentData and installs fresh click listeners, so a
         * recycled row keeps nothing from its previous item.
         */
        public final void bind(final PostModel2 commentData) {
            Intrinsics.checkParameterIsNotNull(commentData, "commentData");
            View view=itemView;
            AppCompatImageView imageView = view.findViewById(ResourceIds.commentImgView);
            Intrinsics.checkExpressionValueIsNotNull(imageView,"commentImgView");
            // The image URL is taken from getDescription, and the same view also opens the user
            // when tapped.
            ImageExtensionsKt.loadImageFromURL(imageView,commentData.getDescription(),glideRequest);
            // A non-blank label is appended after the title, so title "T" and label "L" show as
            // "T, L"; a null or blank label shows the title alone.
            if (!AppUtils.isNullOrBlank(commentData.getLabel())) {
                TextView userNameView = (view.findViewById(ResourceIds.commentUserName));
                Intrinsics.checkExpressionValueIsNotNull(userNameView,"commentUserName");
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                String formatted = String.format("%s, %s", Arrays.copyOf(new Object[]{commentData.getTitle(), commentData.getLabel()}, 2));
                Intrinsics.checkExpressionValueIsNotNull(formatted,"java.lang.String.format(format, *args)");
                userNameView.setText(formatted);
            }else {
                TextView userNameView = (view.findViewById(ResourceIds.commentUserName));
                Intrinsics.checkExpressionValueIsNotNull(userNameView,"commentUserName");
                userNameView.setText(commentData.getTitle());
            }
            TextView timeView = (view.findViewById(ResourceIds.tvCommentTime));
            Intrinsics.checkExpressionValueIsNotNull(timeView,"tvCommentTime");
            // The relative time shown is computed by AppUtils.getTimeAgo from getText.
            timeView.setText(AppUtils.getTimeAgo(commentData.getText(),context));
            TextView commentTextView = (view.findViewById(ResourceIds.commentText));
            Intrinsics.checkExpressionValueIsNotNull(commentTextView,"commentText");
            commentTextView.setText(commentData.getType());
            // This view shows the label when it is non-null and is cleared otherwise. An empty
            // label is still written here.
            if(null != commentData.getLabel()){
                TextView aboutView = (view.findViewById(ResourceIds.tvAbout));
                Intrinsics.checkExpressionValueIsNotNull(aboutView,"tvAbout");
                aboutView.setText(commentData.getLabel());
            }else {
                ((TextView) view.findViewById(ResourceIds.tvAbout)).setText("");
            }
            TextView likesView = (view.findViewById(ResourceIds.tvCommentLikesCount));
            Intrinsics.checkExpressionValueIsNotNull(likesView,"tvCommentLikesCount");
            // Counts above one use the plural string and exactly one uses the singular, each
            // formatted with the count; zero or less clears the text. For example, a count of 3
            // shows no_likes formatted with 3.
            likesView.setText( commentData.getCount()>1 ? context.getString(R.string.no_likes,commentData.getCount()) :
                       commentData.getCount()==1 ? context.getString(R.string.no_like,commentData.getCount()) : "");

            AppCompatCheckBox likeCheckBox = (view.findViewById(ResourceIds.commentLikes));
            // The checked state comes from isFlagged, and the box is enabled again on each bind,
            // undoing any disable left from an earlier click on this recycled row.
            likeCheckBox.setChecked(commentData.isFlagged());
            final AppCompatCheckBox finalLikeCheckBox = likeCheckBox;
            finalLikeCheckBox.setEnabled(true);
            finalLikeCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    listener.onLikeClick(getAdapterPosition(), commentData);
                    // Disabling the box after forwarding the click blocks repeat taps until the
                    // row is rebound, for instance after updateComment.
                    finalLikeCheckBox.setEnabled(false);
                }
            });
            ((LinearLayout)view.findViewById(ResourceIds.userInfo)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FeedClickListener listener=CommentAdapter.this.listener;
                    String userId;
                    // The user id is getSubtitle, but only when getType is non-null; otherwise an
                    // empty id is passed to onUserClick.
                    if (commentData.getType() != null)
                        userId= commentData.getSubtitle();
                    else userId="";
                    Intrinsics.checkExpressionValueIsNotNull(userId,"if (null != comment) userID else \"\"");
                    listener.onUserClick(userId);
                }
            });
            ((AppCompatImageView)view.findViewById(ResourceIds.commentImgView)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FeedClickListener listener=CommentAdapter.this.listener;
                    String userId;
                    if (commentData.getType() != null)
                        userId= commentData.getSubtitle();
                    else userId="";
                    Intrinsics.checkExpressionValueIsNotNull(userId,"if (null != comment) userID else \"\"");
                    listener.onUserClick(userId);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(final CommentAdapter.CommentViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        RecyclerAnimator animator=recyclerAnimator;
        if(null==animator){ Intrinsics.throwNpe(); throw null; }
        // Animates each row as it is bound at its position, before its content is filled.
        animator.animateOnScroll(holder.itemView, position);
        Object item = this.comments.get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "commentList[position]");
        PostModel2 model = (PostModel2) item;
        holder.bind(model);
    }

    @Override
    public CommentViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.huddle_comment_layout, parent, false);
        RecyclerAnimator animator = this.recyclerAnimator;
        if(null==animator){ Intrinsics.throwNpe(); throw null; }
        // Runs once per newly inflated row; recycled rows skip this and only get the scroll
        // animation in onBindViewHolder.
        animator.animateFirst(view);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return this.new CommentViewHolder(view);
    }

    public final void updateComment( int position,  PostModel2 comment) {
        Intrinsics.checkParameterIsNotNull(comment, "comment");
        // Only marks the row as changed, with the comment as payload. The row rebinds from the
        // list at that position, so the list entry must already hold the new data. The payload
        // overload of onBindViewHolder isn't overridden, so the whole row is bound again.
        this.notifyItemChanged(position, comment);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // A new animator is made on every attach, so attaching to another RecyclerView replaces
        // the earlier one.
        recyclerAnimator = new RecyclerAnimator(recyclerView);
        RecyclerAnimator animator = recyclerAnimator;
        if (animator == null) { Intrinsics.throwNpe(); throw null; }
        animator.setAnimationType(AnimationType.SLIDE_FROM_BOTTOM);
        animator = recyclerAnimator;
        if (animator == null) { Intrinsics.throwNpe(); throw null; }
        animator.setOffsets(85, 15);
    }
}
