/*
 * A selectable sport tile: a card with an image, a name, a tint overlay and a check mark. A tap on
 * the root layout flips the selected flag, restyles the card and tells the ItemClickListener.
 * Without a listener, taps do nothing. setItem sets the state from code without notifying anyone,
 * and setImage loads the picture through Glide.
 */
package in.decathlon.allforsport.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.config.GlideApp;

public class SportsItemView extends CardView {

    public interface ItemClickListener {
        void onItemSelected(boolean isSelected);
    }

    private ImageView itemImage;
    private View tintView;
    private ImageView checkIcon;
    private TextView sportsName;
    private ItemClickListener listener;
    private boolean selected;
    private CardView cardView;

    public SportsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.view_sports_item, this);
        this.itemImage = view.findViewById(R.id.itemView);
        this.tintView = view.findViewById(R.id.tintItemView);
        this.checkIcon = view.findViewById(R.id.checkSelected);
        this.sportsName = view.findViewById(R.id.sportsName);
        RelativeLayout parentLayout = view.findViewById(R.id.root_layout);
        // Inflating with this view as the root returns this card, so cardView is this view itself.
        // The radius is given in pixels.
        cardView = (CardView) view;
        cardView.setRadius(3);

        parentLayout.setOnClickListener(v -> {
            if (listener != null) {
                // The toggle happens only when a listener is set, so the state and the callback
                // stay in step.
                this.selected = !this.selected;
                applySelectedState(this.selected, context);
                listener.onItemSelected(this.selected);
            }
        });
    }

    private void applySelectedState(boolean selected, Context context) {
        if (selected) {
            // The selected branch leaves the card background as it was. Only the unselected branch
            // makes it transparent.
            cardView.setCardElevation(5.0F);
            tintView.setVisibility(VISIBLE);
            checkIcon.setVisibility(VISIBLE);
        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            cardView.setCardElevation(0.0F);
            tintView.setVisibility(GONE);
            checkIcon.setVisibility(GONE);
        }
    }

    public String getText() {
        return sportsName.getText().toString();
    }


    public void setImage(final String url) {
        // Center-crop runs before the 10 px rounded corners, so the corners are cut on the cropped
        // image. The same placeholder is shown while loading and on failure.
        GlideApp.with(getContext())
                .load(url)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(10))
                )
                .placeholder(R.drawable.sport_placeholder_for_users)
                .error(R.drawable.sport_placeholder_for_users)
                .into(itemImage);
    }

    public void setItem(boolean selected) {
        // Sets the state directly, and the listener is not called.
        this.selected = selected;
        applySelectedState(this.selected, getContext());
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setText(String value) {
        sportsName.setText(value);
    }
}
