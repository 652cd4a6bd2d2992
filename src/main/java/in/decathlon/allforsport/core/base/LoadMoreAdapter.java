/*
 * Base paged adapter that adds a network-state footer row after its items and animates items with
 * a RecyclerAnimator. setFooterState checks whether a footer showed before and after the change
 * and sends a matching insert, remove or change notification. getItemCount adds that footer row to
 * the paged items. Footer holders come from NetworkStateViewHolder.factory, and item click and
 * release are forwarded to the animator that onAttachedToRecyclerView creates.
 */
package in.decathlon.allforsport.core.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedListAdapter;

import in.decathlon.allforsport.core.animation.recycler.AnimationType;
import in.decathlon.allforsport.core.animation.recycler.RecyclerAnimator;
import in.decathlon.allforsport.home.explore.NetworkStateViewHolder;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adds one footer row after the items of PagedListAdapter whenever footerState is neither null nor
 * NetworkState.successState.
 */
public abstract class LoadMoreAdapter<T, VH extends LoadMoreAdapter.BaseViewHolder> extends PagedListAdapter<T, VH> {

    /**
     * Null until onAttachedToRecyclerView runs, so item click and release do nothing before then.
     */
    private RecyclerAnimator scaleHelper;

    public LoadMoreAdapter(androidx.recyclerview.widget.DiffUtil.ItemCallback<T> diffCallBak) {
        super(diffCallBak);
    }

    /**
     * Null means no footer row.
     */
    private NetworkState footerState;

    // One extra row at the end while a footer state is shown
    @Override
    public int getItemCount() {
        return super.getItemCount() + (hasFooter() ? 1 : 0);
    }

    public abstract int getItemType(int position);

    @Override
    public int getItemViewType(int position) {
        // Positions run up to getItemCount(), footer included, so subclasses must also return a
        // type for the footer position.
        return getItemType(position);
    }

    public final void bindFooter(BaseViewHolder holder) {
        // Does nothing without a footer state; the holder must be a NetworkStateViewHolder or the
        // cast throws.
        if (footerState != null) {
            ((NetworkStateViewHolder) holder).bind(footerState);
        }
    }

    public final NetworkStateViewHolder createFooterViewHolder(ViewGroup parent) {
        return NetworkStateViewHolder.factory.create(parent);
    }


    public final NetworkStateViewHolder createRetryFooterViewHolder(ViewGroup parent, Function0<Unit> retryCallback) {
        return NetworkStateViewHolder.factory.createWithRetry(parent, retryCallback);
    }

    /**
     * A success state counts as no footer, just like null.
     */
    protected final boolean hasFooter() {
        return footerState != null && !Intrinsics.areEqual(footerState, NetworkState.successState);
    }

    public final void onItemClick(View itemView, int position) {
        RecyclerAnimator recyclerAnimator = scaleHelper;
        if (recyclerAnimator != null) {
            recyclerAnimator.animateOnScroll(itemView, position);
        }
    }

    public final void onItemReleased(View itemView) {
        RecyclerAnimator recyclerAnimator = scaleHelper;
        if (recyclerAnimator != null) {
            recyclerAnimator.animateFirst(itemView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new animator is created each time the adapter is attached, set to scale items.
        RecyclerAnimator recyclerAnimator = new RecyclerAnimator(recyclerView);
        scaleHelper = recyclerAnimator;
        if (recyclerAnimator != null) {
            recyclerAnimator.setAnimationType(AnimationType.SCALE);
        }
        RecyclerAnimator recyclerAnimator2 = scaleHelper;
        if (recyclerAnimator2 != null) {
            recyclerAnimator2.setOffsets(85, 15);
        }
    }

    public final void setFooterState(NetworkState footerState) {
        // Example: with 10 items and no footer, setting a non-success state calls
        // notifyItemInserted(10), and then setting null calls notifyItemRemoved(10). Swapping
        // between two unequal non-success states calls notifyItemChanged(10), and an equal state
        // changes nothing. super.getItemCount() excludes the footer, so it is the footer's
        // position.
        NetworkState previousState = this.footerState;
        boolean hadFooter = this.hasFooter();
        this.footerState = footerState;
        boolean hasFooter = this.hasFooter();
        if (hadFooter != hasFooter) {
            if (hadFooter) {
                this.notifyItemRemoved(super.getItemCount());
            } else {
                this.notifyItemInserted(super.getItemCount());
            }
        } else if (hasFooter && !Intrinsics.areEqual(previousState, footerState)) {
            this.notifyItemChanged(this.getItemCount() - 1);
        }
    }

    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View view) {
            super(view);
        }
    }



}
