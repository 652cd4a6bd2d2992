/*
 * Shows a list footer row that reflects the paging load state. The static factory inflates the
 * network_state_item layout and can wire its retry button to a callback, and bind turns the
 * current NetworkState into the progress bar's visibility. The retry listener is attached only
 * through the two-argument constructor, so a holder made by create has a retry button with no
 * click action.
 */
package in.decathlon.allforsport.home.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.core.base.LoadMoreAdapter.BaseViewHolder;
import in.decathlon.allforsport.home.explore.paging.LoadState;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NetworkStateViewHolder extends BaseViewHolder {
    public static final Factory factory = new Factory(null);

    /**
     * A null state and every status other than RUNNING leave isLoading false, so the spinner is
     * gone; only RUNNING shows it. bind changes the spinner alone, never the retry button.
     */
    public final void bind(NetworkState networkState) {
        ProgressBar progressBar = (ProgressBar) this.itemView.findViewById(ResourceIds.spinnerProgressBar);
        boolean isLoading = false;
        LoadState status = null;
        if (networkState != null) {
            status = networkState.getStatus();
        }
        if (status == LoadState.RUNNING) {
            isLoading = true;
        }
        progressBar.setVisibility(factory.toVisibility(isLoading));
    }

    public NetworkStateViewHolder(View view) {
        super(view);
    }

    public NetworkStateViewHolder(View view, Function0<Unit> retryCallback) {
        this(view);
        // The button lookup runs after this(view), because itemView is only set once the base
        // constructor has run.
        Button retry = (Button) this.itemView.findViewById(ResourceIds.retry_button);
        retry.setOnClickListener(new RetryClickListener(retryCallback));
    }

    public static final class Factory {

        public final NetworkStateViewHolder create(ViewGroup parent) {
            // Inflates with attachToRoot false, so the RecyclerView rather than this call attaches
            // the row to its parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.network_state_item, parent, false);
            Object createWithRetry = NetworkStateViewHolder.factory;

            return new NetworkStateViewHolder(view);
        }

        /**
         * Inflates the same layout as create, then passes the callback to the constructor that
         * wires the retry button.
         */
        public final NetworkStateViewHolder createWithRetry(ViewGroup parent, Function0<Unit> retryCallback) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.network_state_item, parent, false);
            Object createWithRetry = NetworkStateViewHolder.factory;

            return new NetworkStateViewHolder(view, retryCallback);
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        // 0 is View.VISIBLE, 8 is View.GONE
        public final int toVisibility(boolean constraintSet) {
            return constraintSet ? 0 : 8;
        }
    }
}
