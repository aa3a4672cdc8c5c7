package com.allelor.clean.presentation.viewcontact.fragments.channel;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractViewFragment;
import com.allelor.clean.presentation.viewcontact.fragments.common.actions.CommandFactory;
import com.allelor.clean.presentation.viewcontact.fragments.historyLog.ChannelTypeToIconMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Communication page of the contact screen: one card per channel; a tap runs that channel.
 */
public class ChannelOptionsFragmentView extends AbstractViewFragment implements ChannelOptionsViewContract {

    private static final String TAG = ChannelOptionsFragmentView.class.getSimpleName();

    private final ChannelsAdapter adapter = new ChannelsAdapter();

    public static ChannelOptionsFragmentView newInstance(long contactId) {
        ChannelOptionsFragmentView fragment = new ChannelOptionsFragmentView();
        Bundle bundle = new Bundle();
        bundle.putLong("contact_id", contactId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = InjectionFactory.provideChannelsPresenter(getContext(), getArguments().getLong("contact_id"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_options, container, false);
        RecyclerView rvOptions = view.findViewById(R.id.rv_options_grid);
        rvOptions.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvOptions.setAdapter(adapter);
        presenter.bind(this);
        return view;
    }

    @Override
    public void handleError(Throwable error) {
        Log.e(TAG, "handleError: ", error);
    }

    @Override
    public void setLoaderVisibility(boolean visible) {
        Log.d(TAG, "setLoaderVisibility: " + visible);
    }

    @Override
    public void loadChannels(List<ChannelOptionViewModel> viewModels) {
        adapter.viewModels = viewModels;
        adapter.notifyDataSetChanged();
    }

    private static class ChannelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ChannelOptionViewModel> viewModels = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChannelOptionViewModel viewModel = viewModels.get(position);
            View itemView = holder.itemView;
            ((ImageView) itemView.findViewById(R.id.iv_channel_icon))
                    .setImageResource(ChannelTypeToIconMapper.convertDark(viewModel.channelType));
            ((TextView) itemView.findViewById(R.id.tv_bottom_center)).setText(viewModel.data);
            ViewGroup badge = itemView.findViewById(R.id.ll_top_left);
            badge.removeAllViews();
            if (viewModel.notificationCount > 0) {
                View round = LayoutInflater.from(itemView.getContext()).inflate(R.layout.round_notification, badge, false);
                ((TextView) round.findViewById(R.id.tv_count)).setText(String.valueOf(viewModel.notificationCount));
                badge.addView(round);
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
            itemView.findViewById(R.id.cv_channel_item).setOnClickListener(v ->
                    CommandFactory.getCommand((Activity) v.getContext(), viewModel.channelType, viewModel.data).execute());
        }

        @Override
        public int getItemCount() {
            return viewModels.size();
        }
    }
}
