/*
 * Binds a list of picture view models to image_item rows in a RecyclerView and tracks one selected
 * position. Each row loads its picture with Glide and shows an icon for the picture's provider. A
 * click on an unselected row moves the highlight with selectItem, which repaints only the rows the
 * layout manager currently has laid out, and then reports the model and position to the
 * OnPictureClickListener. onBindViewHolder paints rows bound later from selectedItemPosition.
 */
package com.allelor.pl.features.editphoto.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.signature.ObjectKey;
import com.allelor.R;
import com.allelor.pl.features.editphoto.interfaces.OnPictureClickListener;
import com.allelor.pl.features.editphoto.model.PictureViewModel;
import com.allelor.util.CanvyUtils;
import com.allelor.util.GlideApp;
import com.allelor.util.GlideRequest;
import com.allelor.util.ImageUtil;

import java.io.File;
import java.util.List;

class PictureRecyclerViewAdapter
        extends RecyclerView.Adapter<PictureRecyclerViewAdapter.PictureViewHolder> {
    private final static String TAG = "PictureRecyclerViewAdapter";

    private RecyclerView rvContainer;
    private List<PictureViewModel> viewModels;
    private OnPictureClickListener listener;
    /**
     * Index into viewModels of the highlighted row, or -1 when nothing is selected.
     */
    private int selectedItemPosition;


    PictureRecyclerViewAdapter(List<PictureViewModel> viewModels, RecyclerView rvContainer, OnPictureClickListener listener) {
        this.rvContainer = rvContainer;
        this.viewModels = viewModels;
        this.listener = listener;

        // A non-empty list starts with its first picture selected; an empty one starts with no
        // selection.
        if (!viewModels.isEmpty())
            selectedItemPosition = 0;
        else
            selectedItemPosition = -1;
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false);
        return new PictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position) {
        PictureViewModel model = viewModels.get(position);
        GlideRequest<Drawable> imageRequest = GlideApp.with(holder.parent.getContext())
                .load(model.localUri)
                .placeholder(R.color.black);
        // When the local file exists, a key computed from it by ImageUtil.sha1 becomes the Glide
        // signature, so the cache key depends on the file and not on the URI alone; without the
        // file the request carries no signature.
        File file = new File(model.localUri.getPath());
        if (file.exists())
            imageRequest.signature(new ObjectKey(ImageUtil.sha1(file)))
                        .centerCrop()
                        .into(holder.ivPicture);
        else
            imageRequest.centerCrop()
                        .into(holder.ivPicture);




        // Stays -1 when the provider matches no case, and then neither the provider icon nor the
        // row background is set.
        int resId = -1;

        switch (model.provider) {
            case DEFAULT:
                resId = R.drawable.ic_picture_provider_default;
                break;
            case LINKEDIN:
                resId = R.drawable.ic_picture_provider_linkedin;
                break;
            case FACEBOOK:
                resId = R.drawable.ic_picture_provider_facebook;
                break;
            case GPLUS:
                resId = R.drawable.ic_picture_provider_gplus;
                break;
            case INSTAGRAM:
                resId = R.drawable.ic_picture_provider_instagram;
                break;
            case CANVY:
                resId = R.drawable.ic_picture_provider_canvy;
                break;
            case GOOGLEIMAGES:
                resId = R.drawable.ic_picture_provider_gsearch;
                break;
            case STORAGE:
                resId = R.drawable.ic_picture_provider_storage;
                break;
        }

        Log.d(TAG, "onBindViewHolder: providerDrawableId=" + resId);
        if (resId != -1) {
            holder.ivProvider.setImageResource(resId);

            // Rebinding applies the highlight to rows that scroll in after selectItem or
            // deselectCurrentItem ran, since those methods only repaint views that are currently
            // laid out.
            if (selectedItemPosition == position)
                holder.itemView.setBackgroundColor(Color.GREEN);
            else
                holder.itemView.setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    void deselectCurrentItem() {
        // findViewByPosition returns null when the row is not laid out, including for position -1,
        // and then only the stored index is reset.
        View itemView = rvContainer.getLayoutManager().findViewByPosition(selectedItemPosition);

        if (itemView != null) {
            itemView.setBackgroundColor(Color.BLACK);
            View vSelection = itemView.findViewById(R.id.vSelection);

            if (vSelection != null)
                vSelection.setBackgroundColor(Color.TRANSPARENT);
        }

        selectedItemPosition = -1;
    }

    void selectItem(int position) {
        // Clearing first returns the previous row to black before the index is overwritten.
        deselectCurrentItem();

        selectedItemPosition = position;
        View itemView = rvContainer.getLayoutManager().findViewByPosition(selectedItemPosition);

        if (itemView != null) {
            itemView.setBackgroundColor(Color.GREEN);
            View vSelection = itemView.findViewById(R.id.vSelection);

            if (vSelection != null)
                vSelection.setBackgroundColor(CanvyUtils.Colors.getColor(itemView.getContext(), R.color.white_1));
        }
    }

    /**
     * Requires a selection: after deselectCurrentItem, or for an empty list, the index is -1 and
     * List.get throws IndexOutOfBoundsException.
     */
    PictureViewModel getSelectedItem() {
        return viewModels.get(selectedItemPosition);
    }

    final class PictureViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        View parent;
        ImageView ivPicture;
        ImageView ivProvider;

        PictureViewHolder(View parent) {
            super(parent);
            this.parent = parent;
            this.ivPicture = parent.findViewById(R.id.ivPicture);
            this.ivProvider = parent.findViewById(R.id.ivProvider);
            parent.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while the holder is being
            // removed or the data change is pending layout, so such clicks are ignored.
            int position = rvContainer.getChildViewHolder(view).getAdapterPosition();

            if (position < 0)
                return;

            // Clicking the row that is already selected neither repaints it nor notifies the
            // listener.
            if (selectedItemPosition != position) {
                selectItem(position);
                listener.updateProfilePicture(viewModels.get(position), position);
            }
        }
    }

}
