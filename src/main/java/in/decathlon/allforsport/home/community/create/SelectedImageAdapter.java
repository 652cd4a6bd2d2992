/*
 * Keeps a growing list of image file paths and shows each one in a row, loaded through the given
 * GlideRequests. addImage appends a path and animates its insertion at the end. Each view holder's
 * remove button tells OnRemoveItemListener the row's position, then drops that path from the same
 * list and animates the removal. The list starts empty and is owned by the adapter; callers change
 * it only through addImage and the remove button.
 */
package in.decathlon.allforsport.home.community.create;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.config.GlideRequests;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ImageViewHolder> {
    /**
     * Row order equals list order, so a position passed to the listener indexes this list
     * directly.
     */
    private final ArrayList<String> imageUrls;
    private final OnRemoveItemListener listener;
    private final GlideRequests glideRequest;

    public static final OnRemoveItemListener getListener(SelectedImageAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Static accessor that the remove click handler uses to change the private list.
     */
    public static final ArrayList getImageUrls(SelectedImageAdapter adapter) {
        return adapter.imageUrls;
    }

    @Override
    public int getItemCount() {
        return this.imageUrls.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        AppCompatImageView imageView = (AppCompatImageView) itemView.findViewById(ResourceIds.imvImage);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "holder.itemView.imvImage");
        // Loads the path at this position as a local file into the row's image view.
        ImageExtensionsKt.loadImageFromFile(imageView, this.imageUrls.get(position), this.glideRequest);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_select_image, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026          false\n        )");
        return new ImageViewHolder(view);
    }

    public final void addImage(String imageUrl) {
        Intrinsics.checkParameterIsNotNull(imageUrl, "imageUrl");
        this.imageUrls.add(imageUrl);
        // Example: with two paths, the new one sits at index 2, and only that position is
        // announced.
        this.notifyItemInserted(this.imageUrls.size() - 1);
    }

    public SelectedImageAdapter(OnRemoveItemListener listener, GlideRequests glideRequest) {
        Intrinsics.checkParameterIsNotNull(listener, "iOnRemoveItem");
        Intrinsics.checkParameterIsNotNull(glideRequest, "glideRequest");

        this.listener = listener;
        this.glideRequest = glideRequest;
        // Starts empty; the count is 0 until addImage is called.
        this.imageUrls = new ArrayList();
    }

    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            AppCompatImageView removeButton = view.findViewById(ResourceIds.imvRemove);
            ((AppCompatImageView)removeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // getAdapterPosition returns -1 while a row has no position, such as during a
                    // pending removal, so clicks in that state do nothing.
                    if (ImageViewHolder.this.getAdapterPosition() > -1) {
                        // The listener is told first, while the path is still in the list at that
                        // position.
                        SelectedImageAdapter.getListener(SelectedImageAdapter.this).onRemoveItem(ImageViewHolder.this.getAdapterPosition());
                        SelectedImageAdapter.getImageUrls(SelectedImageAdapter.this).remove(ImageViewHolder.this.getAdapterPosition());
                        // Announcing only the removed position lets RecyclerView animate that row
                        // out and shift the rows after it.
                        SelectedImageAdapter.this.notifyItemRemoved(ImageViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Told the position of a row whose remove button was pressed, before the adapter removes that
     * row.
     */
    public interface OnRemoveItemListener {
        void onRemoveItem(int position);
    }
}
