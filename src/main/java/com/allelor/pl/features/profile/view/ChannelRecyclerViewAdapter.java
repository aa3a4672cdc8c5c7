/*
 * Shows a list of contact channel items, each in an editable row with an icon, a text field for
 * the channel value, a privacy spinner and a delete action. The mode set by setEditMode switches
 * every bound row between read-only and editable; in editable mode text edits and spinner choices
 * are written into the item's transient channel, and a tap on the action reports the row's adapter
 * position to the listener. Recycled rows detach their text watcher and ask their item to update
 * its details. A nested item decoration draws a divider under the visible rows, starting at the
 * text field's left edge.
 */
package com.allelor.pl.features.profile.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.entities.userprofile.DetailPrivacy;
import com.allelor.pl.features.common.DetailItem;
import com.allelor.pl.features.profile.detail.model.action.ActionType;
import com.allelor.pl.features.profile.detail.model.item.EditChannelItem;
import com.allelor.pl.features.profile.view.common.EditMode;
import com.allelor.util.CanvyUtils;
import com.allelor.util.GlideUtil;

import java.util.List;

class ChannelRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and getItemViewType read it directly, so the
     * caller must notify the adapter after changing it.
     */
    private final List<DetailItem> detailItems;
    private final Context context;
    private final OnItemClickListener listener;
    /**
     * Starts CLOSED, so rows render read-only until setEditMode(OPEN).
     */
    private EditMode editMode = EditMode.CLOSED;

    ChannelRecyclerViewAdapter(Context context, List<DetailItem> detailItems, OnItemClickListener listener) {
        this.context = context;
        this.detailItems = detailItems;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same layout and holder; onBindViewHolder fills only rows whose
        // type is EDIT.
        return new ChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_edit_item, parent, false));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // For EDIT rows still in the list the watcher is removed, so text later set on the reused
        // view is not written into this item, and the item's updateDetails runs; the position and
        // empty checks skip holders whose item is gone.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && !detailItems.isEmpty() &&
                holder.getItemViewType() == ActionType.EDIT.ordinal()) {
            final ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
            channelViewHolder.etPrimaryText.removeTextChangedListener(channelViewHolder.twPrimaryText);
            ((EditChannelItem) detailItems.get(holder.getAdapterPosition())).updateDetails();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is the ordinal of the item's ActionType, as getItemViewType returns; rows
        // of any other type are left unbound.
        int viewType = holder.getItemViewType();
        DetailItem item = detailItems.get(position);

        if (viewType == ActionType.EDIT.ordinal()) {
            final EditChannelItem channelItem = (EditChannelItem) item;
            final ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;

            channelViewHolder.ivItemIcon.setImageResource(channelItem.getLeftDrawableId());
            GlideUtil.load(context, channelItem.getLeftDrawableId(), channelViewHolder.ivItemIcon);
            // The watcher and spinner listener are detached before text and selection are set, so
            // these programmatic values are not copied back into the transient channel.
            channelViewHolder.etPrimaryText.removeTextChangedListener(channelViewHolder.twPrimaryText);
            channelViewHolder.etPrimaryText.setText(channelItem.getPrimaryText());
            channelViewHolder.sSecondaryText.setOnItemSelectedListener(null);
            // getPosition finds the item's secondary text among the spinner entries and returns -1
            // when it is not one of them.
            channelViewHolder.sSecondaryText.setSelection(channelViewHolder.adapter.getPosition(channelItem.getSecondaryText()));
            Drawable spinnerBackground = channelViewHolder.spinnerBackground;

            if (editMode.equals(EditMode.CLOSED)) {
                channelViewHolder.etPrimaryText.setEnabled(false);
                // A fully transparent tint hides the field's underline while read-only.
                channelViewHolder.etPrimaryText.getBackground().mutate().setColorFilter(Color.parseColor("#00000000"), PorterDuff.Mode.SRC_IN);
                channelViewHolder.sSecondaryText.setEnabled(false);
                // The spinner's background drawable is dropped here; the original is kept in the
                // holder as spinnerBackground and restored in OPEN mode.
                channelViewHolder.sSecondaryText.setBackground(null);
                channelViewHolder.ivItemActionIcon.setVisibility(View.GONE);
                channelViewHolder.ivItemActionIcon.setEnabled(false);
                channelViewHolder.ivItemAction.setVisibility(View.GONE);
                channelViewHolder.ivItemAction.setEnabled(false);
                channelViewHolder.pbLoader.setVisibility(View.INVISIBLE);
            } else if (editMode.equals(EditMode.OPEN)) {
                channelViewHolder.etPrimaryText.setEnabled(true);
                channelViewHolder.etPrimaryText.getBackground().mutate().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_ATOP);

                // Only CALL and EMAIL set an input type; for other channel types the field keeps
                // its current input type.
                switch (channelItem.getChannel().getChannelType()) {
                    case CALL:
                        channelViewHolder.etPrimaryText.setInputType(InputType.TYPE_CLASS_PHONE);
                        break;
                    case EMAIL:
                        channelViewHolder.etPrimaryText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        break;
                }

                channelViewHolder.sSecondaryText.setEnabled(true);
                channelViewHolder.sSecondaryText.setBackground(spinnerBackground);
                channelViewHolder.pbLoader.setVisibility(View.INVISIBLE);
                channelViewHolder.pbLoader.getIndeterminateDrawable().setColorFilter(CanvyUtils.Colors.getColor(context, R.color.primary), PorterDuff.Mode.MULTIPLY);
                channelViewHolder.ivItemActionIcon.setVisibility(View.VISIBLE);
                channelViewHolder.ivItemActionIcon.setEnabled(true);
                channelViewHolder.ivItemAction.setVisibility(View.VISIBLE);
                channelViewHolder.ivItemAction.setEnabled(true);
                channelViewHolder.ivItemActionIcon.setImageResource(R.drawable.ic_delete_grey);

                // A new watcher is built on every bind and stored in the holder so the next bind
                // or recycle removes exactly this one; each edit is copied into the item's
                // transient channel.
                channelViewHolder.twPrimaryText = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        channelItem.getTransientChannel().setData(s.toString());
                    }
                };

                channelViewHolder.etPrimaryText.addTextChangedListener(channelViewHolder.twPrimaryText);

                channelViewHolder.sSecondaryText.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The spinner position indexes DetailPrivacy.values(), so the entries of
                        // the visibility array must follow the enum's declaration order.
                        DetailPrivacy privacy = DetailPrivacy.values()[position];
                        channelItem.getTransientChannel().privacy = privacy;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return detailItems.get(position).getActionType().ordinal();
    }

    @Override
    public int getItemCount() {
        return detailItems.size();
    }

    /**
     * notifyDataSetChanged rebinds every row, which applies the new mode to all of them.
     */
    void setEditMode(EditMode editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_profile_item_icon)
        ImageView ivItemIcon;
        @BindView(R.id.rl_profile_item_container)
        RelativeLayout rlTextContainer;
        @BindView(R.id.et_profile_item_detail_primary)
        EditText etPrimaryText;
        @BindView(R.id.s_profile_item_detail_secondary)
        Spinner sSecondaryText;
        @BindView(R.id.iv_profile_item_action_icon)
        AppCompatImageView ivItemActionIcon;
        @BindView(R.id.iv_profile_item_action_clickable)
        View ivItemAction;
        @BindView(R.id.pb_profile_item_loader)
        ProgressBar pbLoader;
        TextWatcher twPrimaryText;
        ArrayAdapter<CharSequence> adapter;
        Drawable spinnerBackground;

        /**
         * Setup done once per holder: the spinner adapter, the saved spinner background and the
         * listeners that do not depend on the bound item.
         */
        ChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            adapter = ArrayAdapter.createFromResource(context,
                    R.array.profile_channel_visibility, android.R.layout.simple_spinner_item);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sSecondaryText.setAdapter(adapter);
            // Saved before any bind can clear it, so OPEN mode can put it back.
            spinnerBackground = sSecondaryText.getBackground();

            ivItemAction.setOnClickListener(view -> {
                // The position is read at click time because the holder may have moved;
                // NO_POSITION means the row is being removed, so the click is dropped.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onItemClick(position);
            });
            etPrimaryText.getBackground().mutate().setColorFilter(Color.parseColor("#00000000"), PorterDuff.Mode.SRC_IN);

            etPrimaryText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            etPrimaryText.setNextFocusDownId(0);
            etPrimaryText.setNextFocusForwardId(0);
            etPrimaryText.setNextFocusLeftId(0);
            etPrimaryText.setNextFocusUpId(0);
            etPrimaryText.setNextFocusRightId(0);
            // Done clears the field's focus and hides the keyboard when the context is an
            // Activity; returning false leaves the action to default handling as well.
            etPrimaryText.setOnEditorActionListener((view, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etPrimaryText.clearFocus();
                    if (context instanceof Activity) {
                        CanvyUtils.Keyboard.hideActiveKeyboard((Activity) context);
                    }
                }
                return false;
            });
        }
    }

    /**
     * Draws a divider drawable between rows; each child's holder is cast to ChannelViewHolder, so
     * it suits only lists built by this adapter.
     */
    static class DividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable divider;

        DividerItemDecoration(Context context) {
            divider = ContextCompat.getDrawable(context, R.drawable.divider);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The right edge is the list width minus its right padding.
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            // Stops one short of the child count, so no divider is drawn under the last visible
            // child.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts at the child's bottom plus its bottom margin and is as tall
                // as the drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                ChannelRecyclerViewAdapter.ChannelViewHolder channelViewHolder = (ChannelViewHolder) parent.findContainingViewHolder(child);

                Rect bounds = new Rect();
                channelViewHolder.etPrimaryText.getDrawingRect(bounds);
                // Converts the text field's drawing rect from its own coordinates into the list's.
                parent.offsetDescendantRectToMyCoords(channelViewHolder.etPrimaryText, bounds);

                // The left edge follows the text field's left edge in the list's own coordinates.
                int left = bounds.left;

                // Both edges move up 3 pixels so the divider overlaps the row slightly; a child
                // bottom of 200, no margin and a 2-pixel drawable give top 197 and bottom 199.
                top -= 3;
                bottom -= 3;

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }
}
