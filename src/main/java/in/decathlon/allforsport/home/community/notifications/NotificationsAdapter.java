/*
 * Shows a paged list of notifications, plus an optional footer row for network state, on top of
 * LoadMoreAdapter. onCreateViewHolder and onBindViewHolder both branch on the type from
 * getItemType: the network_state_item layout id marks the footer, and 101 marks a notification
 * row. Each notification row fills in its sender, subtitle and time text. A click on a row's card
 * goes to the listener given to the constructor. When a new list arrives, items are matched by id.
 */
package in.decathlon.allforsport.home.community.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.base.LoadMoreAdapter;
import in.decathlon.allforsport.core.base.LoadMoreAdapter.BaseViewHolder;
import in.decathlon.allforsport.home.community.notifications.model.Notification;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationsAdapter extends LoadMoreAdapter<Notification, BaseViewHolder> {
    /**
     * Items are matched by id, but their contents are never reported equal, so DiffUtil treats
     * every item that survives into a new list as changed.
     */
    private static final DiffUtil.ItemCallback<Notification> DIFF_CALLBACK;
    private final NotificationsAdapter.OnNotificationClickListener notificationClickListener;

    @Override
    public int getItemType(int position) {
        // Only the last position can be the footer, and only while hasFooter is true. For example,
        // with getItemCount 21 and a footer, position 20 returns the footer layout id and
        // positions 0 to 19 return 101.
        return this.hasFooter() && position == this.getItemCount() - 1 ? R.layout.network_state_item : 101;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (this.getItemType(position) == R.layout.network_state_item) {
            this.bindFooter(holder);
        } else {
            // A null item leaves the holder as it is, with nothing bound.
            Notification notification = this.getItem(position);
            if (notification != null) {
                NotificationsAdapter.NotificationViewHolder notificationsHolder = (NotificationsAdapter.NotificationViewHolder)holder;
                View itemView = notificationsHolder.itemView;
                this.onItemClick(itemView, position);
                notificationsHolder.bind(notification);
            }
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == R.layout.network_state_item) {
            holder = this.createFooterViewHolder(parent);
        } else {
            // The row is inflated with attach set to false, because RecyclerView adds the view to
            // the parent itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_list_item, parent, false);
            this.onItemReleased(itemView);
            holder = new NotificationsAdapter.NotificationViewHolder(itemView);
        }

        return holder;
    }

    static {
        DIFF_CALLBACK = new DiffUtil.ItemCallback<Notification>() {
            @Override
            public boolean areItemsTheSame(Notification oldItem, Notification newItem) {
                return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(Notification oldItem, Notification newItem) {
                return false;
            }
        };
    }

    public NotificationsAdapter(NotificationsAdapter.OnNotificationClickListener notificationClickListener) {
        super(DIFF_CALLBACK);
        this.notificationClickListener = notificationClickListener;
    }

    public interface OnNotificationClickListener {
        void onNotificationClick(Notification notification);
    }

    public final class NotificationViewHolder extends BaseViewHolder {
        public final void bind(final Notification notification) {
            View itemView = this.itemView;
            AppCompatTextView textView = (AppCompatTextView)itemView.findViewById(ResourceIds.tvNotificationTitle);
            String sender = notification.getSender();
            // A missing sender is shown as empty text rather than null.
            if (sender == null) {
                sender = "";
            }

            textView.setText(sender);
            CharSequence subtitle = notification.getSubtitle();
            // The values 0 and 8 are View.VISIBLE and View.GONE. The body is hidden when the
            // subtitle is null or empty and shown otherwise, so a recycled row never keeps the
            // previous item's visibility.
            int visibility = 0;
            if (subtitle == null || subtitle.length() == 0) {
                visibility = 8;
            }

            textView = (AppCompatTextView)itemView.findViewById(ResourceIds.tvNotificationBody);
            textView.setVisibility(visibility);
            textView = (AppCompatTextView)itemView.findViewById(ResourceIds.tvNotificationBody);
            textView.setText(notification.getSubtitle());
            textView = (AppCompatTextView)itemView.findViewById(ResourceIds.tvNotificationTime);
            // The time label comes from AppUtils.getTimeAgo, applied to the notification's
            // getImageUrl value with the row's context.
            textView.setText(AppUtils.getTimeAgo(notification.getImageUrl(), itemView.getContext()));
            ((ConstraintLayout)itemView.findViewById(ResourceIds.cvNotification)).setOnClickListener(new View.OnClickListener() {
                // The listener captures this row's notification. Because every bind replaces the
                // card's listener, a recycled row always reports the item it currently shows.
                @Override
                public final void onClick(View it) {
                    NotificationsAdapter.this.notificationClickListener.onNotificationClick(notification);
                }
            });
        }

        public NotificationViewHolder(View itemView) {
            super(itemView);
        }
    }
}
