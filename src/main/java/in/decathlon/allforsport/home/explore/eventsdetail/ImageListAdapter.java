/*
 * Lists image strings as circular thumbnails in a RecyclerView and reports taps by index.
 * onBindViewHolder loads the string at the position into the imvImage view through Glide. It then
 * attaches a click handler that forwards the index to an optional OnImageClickListener, which can
 * be supplied at any time through setImageClickListener.
 */
package in.decathlon.allforsport.home.explore.eventsdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import com.bumptech.glide.RequestManager;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;

import java.util.ArrayList;

public final class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {
    private final ArrayList<String> imageList;
    private final RequestManager glideRequest;
    /**
     * Not final and may stay null; the click handler reads it only when a tap happens, so a
     * listener set after binding still receives clicks.
     */
    private OnImageClickListener imageClickListener;

    public ImageListAdapter(ArrayList<String> imageList, RequestManager glideRequest) {
        this.imageList = imageList;
        this.glideRequest = glideRequest;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_image_list, viewGroup, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int i) {
        ImageExtensionsKt.downloadImageWithCircularEdges(
                (AppCompatImageView) imageViewHolder.itemView.findViewById(ResourceIds.imvImage), imageList.get(i),
                glideRequest);
        ((AppCompatImageView) imageViewHolder.itemView.findViewById(ResourceIds.imvImage)).setOnClickListener(v -> {
            // The index passed is the one this row had when bound; taps made before any listener
            // is set are ignored.
            if (imageClickListener != null) {
                imageClickListener.onImageClicked(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }


    public interface OnImageClickListener {
        void onImageClicked(int position);
    }

    /**
     * Holds only the inflated view; onBindViewHolder looks up imvImage on itemView each time.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageViewHolder(View view) {
            super(view);
        }
    }

    public final void setImageClickListener(OnImageClickListener iOnImageClicked) {
        imageClickListener = iOnImageClicked;
    }
}
