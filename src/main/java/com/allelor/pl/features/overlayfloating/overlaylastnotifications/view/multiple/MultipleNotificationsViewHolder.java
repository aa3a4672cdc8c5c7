/*
 * Holds one grid cell showing an entity's picture, count and name, with the shared click listener
 * set once at creation. bind picks either a fixed drawable or a Glide load from the photo URI.
 * Each image load is applied immediately and again after 250 ms through a single pending Runnable.
 */
package com.allelor.pl.features.overlayfloating.overlaylastnotifications.view.multiple;

import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.util.GlideApp;
import com.allelor.util.Log;

import de.hdodenhof.circleimageview.CircleImageView;

public class MultipleNotificationsViewHolder extends RecyclerView.ViewHolder {

    private final String TAG = MultipleNotificationsViewHolder.class.toString();
    private final TextView name_textView;
    private final TextView counts_textView;
    private final CircleImageView circle_imageView;
    /**
     * The delayed re-apply for the most recent bind; it is cancelled before a new one is posted,
     * so a recycled holder never gets an earlier entity's image applied late.
     */
    private Runnable pendingReload;

    public MultipleNotificationsViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);

        circle_imageView = itemView.findViewById(R.id.circle_imageView);
        counts_textView = itemView.findViewById(R.id.counts_textView);
        name_textView = itemView.findViewById(R.id.name_textView);

        itemView.setOnClickListener(clickListener);
    }

    public void bind(HistoryLogEntity logEntity) {
        Log.v(TAG, "bind: " + logEntity.name + " " + logEntity.photoUri);
        // An entity with id Integer.MAX_VALUE and neither photoUri nor directions gets the
        // ic_overlay_more_notifications drawable instead of a photo; any other entity loads its
        // photoUri.
        if (logEntity.id == Integer.MAX_VALUE && logEntity.photoUri == null && logEntity.directions == null ) {
            loadImage(R.drawable.ic_overlay_more_notifications);
        } else {
            loadImage(logEntity.photoUri);
        }
        counts_textView.setText(String.valueOf(logEntity.count));
        name_textView.setText(logEntity.name);
    }

    /**
     * Sets the image right away and once more after 250 ms.
     */
    private void loadImage(int resId) {
        circle_imageView.setImageResource(resId);
        itemView.removeCallbacks(pendingReload);
        pendingReload = () -> circle_imageView.setImageResource(resId);
        itemView.postDelayed(pendingReload, 250);
    }

    private void loadImage(String photoUri) {
        // Glide shows default_user_picture until the load completes.
        GlideApp.with(itemView.getContext())
                .load(photoUri)
                .placeholder(AppCompatResources.getDrawable(itemView.getContext(), R.drawable.default_user_picture))
                .into(circle_imageView);
        itemView.removeCallbacks(pendingReload);
        pendingReload = () -> GlideApp.with(itemView.getContext())
                .load(photoUri)
                .placeholder(AppCompatResources.getDrawable(itemView.getContext(),
                        R.drawable.default_user_picture))
                .into(circle_imageView);
        itemView.postDelayed(pendingReload, 250);
    }

}
