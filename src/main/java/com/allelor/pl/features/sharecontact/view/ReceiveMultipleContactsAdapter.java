/*
 * RecyclerView adapter for the received-contacts list. setData replaces the whole list of rows.
 * Each row shows the sender's name, a singular or plural channel count and a picture loaded with
 * Glide. removeAt drops one row with an animated removal. Row holders are inner to the adapter and
 * read its current list when accept or reject is tapped, then pass the item to the listener, plus
 * the position for rejects. A nested item decoration draws a divider under each visible row except
 * the last, aligned with the row's name.
 */
package com.allelor.pl.features.sharecontact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.allelor.R;
import com.allelor.util.GlideApp;

import java.util.List;

public class ReceiveMultipleContactsAdapter extends RecyclerView.Adapter<ReceiveMultipleContactsAdapter.ChannelViewHolder> {

    private final Context context;
    private final OnItemClickListener listener;
    /**
     * This list is null until setData is called. getItemCount treats null as an empty list, while
     * getSize and removeAt need setData to have run first.
     */
    private List<ReceiveMultipleViewItem> sendContactItems;

    ReceiveMultipleContactsAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<ReceiveMultipleViewItem> sendContactItems) {
        // The caller's list is kept, not copied, so removeAt later removes from that same list
        // object.
        this.sendContactItems = sendContactItems;
        notifyDataSetChanged();
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.send_contact_receive_multiple_row, parent, false);
        return new ChannelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {

        ReceiveMultipleViewItem item = sendContactItems.get(position);

        holder.name_textView.setText(item.name);

        // A count of exactly one uses the singular resource, and any other count, 0 included, uses
        // the plural one. For example, channels 3 formats the plural string with 3.
        if(item.channels == 1) {
            holder.channels_textView.setText(String.format(context.getString(R.string.sc_channel_received), item.channels));
        } else {
            holder.channels_textView.setText(String.format(context.getString(R.string.sc_channels_received), item.channels));
        }

        // The placeholder shows while the picture loads, and a cross-fade animates the loaded
        // picture in.
        GlideApp.with(context)
                .load(item.picture)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(AppCompatResources.getDrawable(context, R.drawable.default_user_picture))
                .into(holder.image_view);
    }

    @Override
    public int getItemCount() {
        if (sendContactItems == null) {
            return 0;
        }
        return sendContactItems.size();
    }

    public void removeAt(int position) {
        // The item is removed from the list before the notification, so the item count already
        // matches when RecyclerView animates the removal.
        sendContactItems.remove(position);
        notifyItemRemoved(position);
    }

    public int getSize() {
        return sendContactItems.size();
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view)
        ImageView image_view;

        @BindView(R.id.name_textView)
        TextView name_textView;

        @BindView(R.id.channels_textView)
        TextView channels_textView;

        @BindView(R.id.accept_button)
        View accept_button;

        @BindView(R.id.reject_button)
        View reject_button;

        ChannelViewHolder(View itemView) {
            super(itemView);
            // Binding must run before the listeners are attached, because the button fields stay
            // null until bind fills them.
            ButterKnife.bind(this, itemView);

            accept_button.setOnClickListener(view -> {
                int position = getAdapterPosition();
                // NO_POSITION is returned while a row is being removed or before changed data is
                // laid out. A tap at that moment is ignored instead of indexing the list with -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onAcceptClicked(sendContactItems.get(position));
            });

            // The same adapter position is passed on and used as the lookup index, so the position
            // matches the item.
            reject_button.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onRejectClicked(position, sendContactItems.get(position));
            });


        }
    }

    static class DividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable divider;

        DividerItemDecoration(Context context) {
            divider = ContextCompat.getDrawable(context, R.drawable.divider);
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

            // The horizontal bounds start inside the list's padding. left is replaced for each row
            // further down.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            // The loop stops one short of childCount, so no divider is drawn under the last
            // visible row.
            for (int i = 0; i < childCount - 1; i++) {

                /* Divider starts at the name's left edge and is drawn 3px higher */

                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider sits just below the row and its bottom margin and is as tall as the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                // Each child is cast to ChannelViewHolder, which is the only holder type this
                // adapter creates.
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) parent.findContainingViewHolder(child);

                Rect name_R = new Rect();
                channelViewHolder.name_textView.getDrawingRect(name_R);
                // getDrawingRect gives the name's bounds in the name view's own coordinates, and
                // this call converts them into the list's coordinates.
                parent.offsetDescendantRectToMyCoords(channelViewHolder.name_textView, name_R);

                // Start at the name's left edge in the list's own coordinates. For example, a
                // name at 72 starts the divider at 72.
                left = name_R.left;

                divider.setBounds(left, top - 3, right, bottom - 3);
                divider.draw(canvas);
            }
        }
    }

    /**
     * Implemented by the hosting screen. Reject passes the row position as well as the item;
     * accept passes only the item.
     */
    interface OnItemClickListener {
        void onAcceptClicked(ReceiveMultipleViewItem item);

        void onRejectClicked(int position, ReceiveMultipleViewItem item);
    }

}
