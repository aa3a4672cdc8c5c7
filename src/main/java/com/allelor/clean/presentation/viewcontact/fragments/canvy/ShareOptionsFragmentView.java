package com.allelor.clean.presentation.viewcontact.fragments.canvy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractViewFragment;

import java.util.List;

/**
 * Sharing page of the contact screen: friendship or invitation options, then sharing options.
 */
public class ShareOptionsFragmentView extends AbstractViewFragment implements CanvyOptionsFragmentContract {

    private static final String TAG = ShareOptionsFragmentView.class.getSimpleName();

    private final CanvyOptionsAdapter optionsAdapter = new CanvyOptionsAdapter();

    public static ShareOptionsFragmentView newInstance(long contactId) {
        ShareOptionsFragmentView fragment = new ShareOptionsFragmentView();
        Bundle bundle = new Bundle();
        bundle.putLong("contact_id", contactId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = InjectionFactory.provideSharingOptionsPresenter(getContext(), getArguments().getLong("contact_id"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_options, container, false);
        RecyclerView rvOptions = view.findViewById(R.id.rv_options_grid);
        rvOptions.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvOptions.setAdapter(optionsAdapter);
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
    public void loadFriendshipOptions(List<CanvyFriendshipOptionViewModel> viewModels) {
        optionsAdapter.setFriendshipOptions(viewModels);
        optionsAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadInvitationOptions(List<CanvyInvitationOptionViewModel> viewModels) {
        optionsAdapter.setInvitationOptions(viewModels);
        optionsAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadSharingOptions(List<CanvySharingOptionViewModel> viewModels) {
        optionsAdapter.setCanvySharingOptionViewModels(viewModels);
        optionsAdapter.notifyDataSetChanged();
    }
}
