/*
 * Shows a fixed set of eight wallpaper pictures in a RecyclerView and reports taps to the
 * presenter. The constructor fills the list and builds one click listener that every view holder
 * attaches to its background layout. The listener finds the tapped row through the attached
 * RecyclerView, so it depends on the reference kept between onAttachedToRecyclerView and
 * onDetachedFromRecyclerView. The selection is kept as a drawable resource id rather than a
 * position, and each bind compares it with the item's image id to show or hide the check mark. The
 * nested item decoration spaces items so that each gap is one spacing wide.
 */
package com.allelor.pl.features.widgets.picturewidget.canvypicture.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.allelor.R;
import com.allelor.pl.features.widgets.picturewidget.canvypicture.model.CanvySelectWidgetPictureEnum;
import com.allelor.pl.features.widgets.picturewidget.canvypicture.presenter.CanvySelectPictureWidgetPresenter;
import com.allelor.util.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class CanvySelectPictureWidgetAdapter extends RecyclerView.Adapter<CanvySelectPictureWidgetAdapter.CanvySelectPictureWidgetViewHolder>
{
    /**
     * Held only while the adapter is attached; the click listener uses it to map a tapped view to
     * its position and to scroll.
     */
    private RecyclerView mRecyclerView;
    private Context mContext;
    private List<CanvySelectWidgetPictureEnum> mImagesList;
    private View.OnClickListener mClickListener;

    /**
     * Holds a resource id, not an index, and starts at -1 before any selection is set.
     */
    private int selectedWallpaperImage = -1;

    public CanvySelectPictureWidgetAdapter(Context context, CanvySelectPictureWidgetPresenter presenter)
    {
        super();

        this.mContext = context;

        this.mImagesList = new ArrayList<>();

        // One listener is shared by all holders. getChildLayoutPosition returns a negative value
        // for a view with no layout position, which the check skips. After reporting the item to
        // the presenter it smooth-scrolls to it, which goes through the RecyclerView's layout
        // manager.
        this.mClickListener = (view) ->
        {
            int selectedItemPosition = mRecyclerView.getChildLayoutPosition(view);

            if (selectedItemPosition >= 0)
            {
                presenter.onImageClicked(this.mImagesList.get(selectedItemPosition));
                mRecyclerView.smoothScrollToPosition(selectedItemPosition);
            }
        };

        // setupImages replaces the list assigned above, and its insertion order defines every
        // position.
        setupImages();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        mRecyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        // Stored before delegating so that clicks can resolve positions once items are bound.
        mRecyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Positions 0 to 7 map to Wallpaper1 to Wallpaper8 in this order; getItemCount and the click
     * listener both rely on this mapping.
     */
    private void setupImages()
    {
        this.mImagesList = new ArrayList<>();

        mImagesList.add(CanvySelectWidgetPictureEnum.Wallpaper1);
        mImagesList.add(CanvySelectWidgetPictureEnum.Wallpaper2);
        mImagesList.add(CanvySelectWidgetPictureEnum.Wallpaper3);
        mImagesList.add(CanvySelectWidgetPictureEnum.Wallpaper4);
        mImagesList.add(CanvySelectWidgetPictureEnum.Wallpaper5);
        mImagesList.add(CanvySelectWidgetPictureEnum.Wallpaper6);
        mImagesList.add(CanvySelectWidgetPictureEnum.Wallpaper7);
        mImagesList.add(CanvySelectWidgetPictureEnum.Wallpaper8);
    }

    @Override
    public CanvySelectPictureWidgetViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing parent with attachToRoot false gives the item layout params from the
        // RecyclerView while leaving the attaching to it.
        return new CanvySelectPictureWidgetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.canvy_picture_widget_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CanvySelectPictureWidgetViewHolder holder, final int position)
    {
        // Glide loads the drawable by resource id asynchronously, decodes it as ARGB_8888 and
        // cross-fades it in. Loading into a recycled ImageView replaces the request made for its
        // previous position.
        GlideApp.with(this.mContext)
                .asBitmap()
                .load(this.mImagesList.get(position).getImageResId())
                .format(DecodeFormat.PREFER_ARGB_8888)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into((holder.imageView));

        // The check runs on every bind, so a recycled holder drops a stale mark. For example,
        // after setSelectedWallpaperImage receives Wallpaper3's id, only position 2 shows the
        // mark.
        if (selectedWallpaperImage == this.mImagesList.get(position).getImageResId())
            holder.setIsSelected(true);
        else
            holder.setIsSelected(false);
    }

    /**
     * notifyDataSetChanged rebinds every visible item, clearing the old mark and showing the new
     * one in one pass.
     */
    public void setSelectedWallpaperImage(int resId)
    {
        selectedWallpaperImage = resId;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return this.mImagesList.size();
    }

    /**
     * Inner rather than static so it can reach the adapter's shared click listener.
     */
    public class CanvySelectPictureWidgetViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView imageView;
        private ImageView checkMark_imageView;
        private View selectedBackgroundView;

        public CanvySelectPictureWidgetViewHolder(View itemView)
        {
            super(itemView);

            this.imageView = itemView.findViewById(R.id.imageView);
            this.checkMark_imageView = itemView.findViewById(R.id.checkMark_imageView);
            this.selectedBackgroundView = itemView.findViewById(R.id.selectedBackgroundView);

            // Clicks are taken on background_layout and handled by the adapter's shared listener.
            itemView.findViewById(R.id.background_layout).setOnClickListener(mClickListener);
        }

        /**
         * The check mark and the highlight background are always switched together; GONE removes
         * them from layout rather than just hiding them.
         */
        public void setIsSelected(boolean isSelected)
        {
            if (isSelected)
            {
                this.checkMark_imageView.setVisibility(View.VISIBLE);
                this.selectedBackgroundView.setVisibility(View.VISIBLE);
            }
            else
            {
                this.checkMark_imageView.setVisibility(View.GONE);
                this.selectedBackgroundView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gives each item right, top and bottom space, and left space only to the first item. With 20
     * px, item 0 gets 20 on both sides and later items only on the right, so both edges and every
     * gap are 20 px.
     */
    public static class CanvySelectPictureWidgetItemDecoration extends RecyclerView.ItemDecoration
    {
        private int space;

        public CanvySelectPictureWidgetItemDecoration(int spacing)
        {
            this.space = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            outRect.left = 0;
            outRect.right = this.space;
            outRect.bottom = this.space;
            outRect.top = this.space;

            // Add left margin only for the first item to avoid double space between items
            if (parent.getChildAdapterPosition(view) == 0)
            {
                outRect.left = this.space;
            }
        }
    }
}
