/*
 * Shows each channel filter model as a row with a title and a checkbox, and forwards row taps to
 * the presenter, which decides the new states. The model list is the presenter's own list
 * instance, so changes made there show up here after the presenter calls a notify method.
 * Checkbox-only refreshes arrive as payload updates and rebind just the checkbox.
 */
package com.allelor.pl.contacts.filters.channels;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.entities.filters.ChannelFilterOption;
import com.allelor.entities.filters.ChannelFilterOptionModel;

import java.util.List;

class ChannelsFilterAdapter extends RecyclerView.Adapter<ChannelsFilterAdapter.ChannelFilterViewHolder> {

    /**
     * Same list object as the presenter's models; replacing that list in the presenter would
     * detach this adapter from it.
     */
    private final List<ChannelFilterOptionModel> models;
    private final ChannelsFilterPresenter presenter;

    ChannelsFilterAdapter(List<ChannelFilterOptionModel> models, ChannelsFilterPresenter presenter) {
        this.models = models;
        this.presenter = presenter;
    }

    @Override
    public ChannelFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_filter_item, parent, false);
        ChannelFilterViewHolder viewHolder = new ChannelFilterViewHolder(view);
        // One listener per holder, set at creation. It looks up the position at tap time, so a
        // recycled holder reports its current row.
        view.setOnClickListener(createClickListener(viewHolder));
        return viewHolder;
    }

    private View.OnClickListener createClickListener(final ChannelFilterViewHolder viewHolder) {
        return view -> {
            int adapterPosition = viewHolder.getAdapterPosition();
            // NO_POSITION occurs when the row was removed or the data changed before the next
            // layout; such taps are ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            presenter.didTapCheck(adapterPosition);
        };
    }

    @Override
    public void onBindViewHolder(ChannelFilterViewHolder viewHolder, int position) {
        viewHolder.bind(models.get(position));
    }

    @Override
    public void onBindViewHolder(ChannelFilterViewHolder viewHolder, int position,
                                 List<Object> payloads) {
        // Any payload, such as the true sent for a check change, means only the checkbox needs
        // updating; an empty payload list falls back to the full bind.
        if (!payloads.isEmpty()) {
            viewHolder.bindCheck(models.get(position));
        } else {
            super.onBindViewHolder(viewHolder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ChannelFilterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_text_view) TextView title;
        @BindView(R.id.checkbox) AppCompatCheckBox checkbox;

        ChannelFilterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(ChannelFilterOptionModel channelFilterOptionModel) {
            // The all-channels row gets a dark background, which sets it apart from the
            // single-channel rows.
            if (channelFilterOptionModel.getOption() == ChannelFilterOption.ALL) {
                itemView.setBackgroundColor(
                        itemView.getContext().getResources().getColor(R.color.primary_dark)
                );
            } else {
                itemView.setBackgroundColor(
                        itemView.getContext().getResources().getColor(R.color.white)
                );
            }
            title.setText(channelFilterOptionModel.getName());
            checkbox.setChecked(channelFilterOptionModel.isActive());
        }

        void bindCheck(ChannelFilterOptionModel channelFilterOptionModel) {
            checkbox.setChecked(channelFilterOptionModel.isActive());
        }
    }

}
