/*
 * Lists a fixed set of sixteen wallpaper enum values in a RecyclerView, loads each image through
 * GlideUtil and marks the item whose image resource id equals the selected value. One click
 * listener is shared by every holder; it finds the tapped position through the RecyclerView this
 * adapter is attached to and forwards the enum at that position to the presenter. The selection is
 * set from outside and causes a full rebind. A nested ItemDecoration adds the spacing around each
 * item.
 */
package com.allelor.pl.features.backgroundpicture.canvywallpaper.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allelor.R;
import com.allelor.clean.presentation.canvywallpaper.CanvyWallpaperPresenterContract;
import com.allelor.pl.features.backgroundpicture.canvywallpaper.model.CanvyWallpaperEnum;
import com.allelor.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class CanvyWallpaperAdapter extends RecyclerView.Adapter<CanvyWallpaperAdapter.CanvyWallpaperViewHolder> {


    private Context mContext;
    private List<CanvyWallpaperEnum> mImagesList;
    /**
     * Holds an image resource id, not a list position; -1 marks every item as unselected.
     */
    private int selectedWallpaperImage = -1;

    private View.OnClickListener mClickListener;
    private RecyclerView mRecyclerView;

    public CanvyWallpaperAdapter(Context context, CanvyWallpaperPresenterContract presenter) {
        mContext = context;
        mImagesList = new ArrayList<>();

        // The position is resolved at click time, so recycled holders need no per-item listener; a
        // negative position means the view is no longer laid out, and the tap is ignored.
        mClickListener = view -> {
            int itemPosition = mRecyclerView.getChildLayoutPosition(view);
            if (itemPosition >= 0) {
                presenter.onImageClicked(mImagesList.get(itemPosition));
            }
        };

        setupImages();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Cleared on detach so the adapter keeps no reference to a RecyclerView it no longer
        // serves.
        mRecyclerView = null;

        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Stored for the click listener, which needs it to turn a clicked view into a position.
        mRecyclerView = recyclerView;

        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Insertion order is display order, and the click listener maps a position back to an enum
     * through this same list.
     */
    private void setupImages() {
        mImagesList = new ArrayList<>();

        mImagesList.add(CanvyWallpaperEnum.Wallpaper1);
        mImagesList.add(CanvyWallpaperEnum.Wallpaper2);
        mImagesList.add(CanvyWallpaperEnum.Wallpaper3);
        mImagesList.add(CanvyWallpaperEnum.Wallpaper4);
        mImagesList.add(CanvyWallpaperEnum.Wallpaper5);
        mImagesList.add(CanvyWallpaperEnum.Wallpaper6);
        mImagesList.add(CanvyWallpaperEnum.Wallpaper7);
        mImagesList.add(CanvyWallpaperEnum.Wallpaper8);
        mImagesList.add(CanvyWallpaperEnum.Wallpaper9);
        mImagesList.add(CanvyWallpaperEnum.Wallpaper10);
        mImagesList.add(CanvyWallpaperEnum.Wallpaper11);
        mImagesList.add(CanvyWallpaperEnum.Wallpaper12);
        mImagesList.add(CanvyWallpaperEnum.Wallpaper13);
        mImagesList.add(CanvyWallpaperEnum.Wallpaper14);
        mImagesList.add(CanvyWallpaperEnum.Wallpaper15);
        mImagesList.add(CanvyWallpaperEnum.Wallpaper16);
    }

    @Override
    public CanvyWallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.canvy_wallpaper_item, parent, false);

        return new CanvyWallpaperViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CanvyWallpaperViewHolder holder, final int position) {
        // Images are loaded by resource id, so the same id drives both the picture and the
        // selection check below.
        GlideUtil.load(mContext, mImagesList.get(position).getImageResId(), holder.imageView);

        // Selection is matched by resource id, so the presenter must pass a resource id; two items
        // with the same id would both show as selected.
        if(selectedWallpaperImage == mImagesList.get(position).getImageResId()) {
            holder.setIsSelected(true);
        } else {
            holder.setIsSelected(false);
        }
    }

    public void setSelectedWallpaperImage(int selectedWallpaperImage) {
        this.selectedWallpaperImage = selectedWallpaperImage;

        // Rebinds every item because only the new id is known, not which position held the old
        // selection.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return mImagesList.size();
    }

    public class CanvyWallpaperViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView checkMark_imageView;
        private View selectedBackgroundView;

        public CanvyWallpaperViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            checkMark_imageView = (ImageView) itemView.findViewById(R.id.checkMark_imageView);
            selectedBackgroundView = itemView.findViewById(R.id.selectedBackgroundView);

            View background = itemView.findViewById(R.id.background_layout);
            // Every holder gets the same listener, registered on the background layout.
            background.setOnClickListener(mClickListener);
        }

        /**
         * The check mark and the highlight background are always shown or hidden together.
         */
        public void setIsSelected(boolean isSelected) {
            if(isSelected) {
                checkMark_imageView.setVisibility(View.VISIBLE);
                selectedBackgroundView.setVisibility(View.VISIBLE);
            } else {
                checkMark_imageView.setVisibility(View.GONE);
                selectedBackgroundView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds space around each item in the horizontal list.
     */
    public static class WallpaperItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public WallpaperItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            // With space = 48 px, the first item gets 48 on both sides and later items only 48 on
            // the right, so each gap between items is 48, not 96.
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;

            // Add left margin only for the first item to avoid double space between items
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = space;
            }
        }
    }
}
