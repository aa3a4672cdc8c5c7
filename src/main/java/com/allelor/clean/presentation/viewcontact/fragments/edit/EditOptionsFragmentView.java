/*
 * Fragment that shows the edit options for one contact as a two-column grid. newInstance stores
 * the contact id in the arguments, and onCreate reads it back to get a presenter from
 * InjectionFactory. onCreateView binds the views, builds the grid and its adapter, then binds the
 * presenter to this fragment. The presenter later pushes view models through loadOptions, which
 * replaces the adapter's list and redraws it. Errors and loader visibility changes are only
 * logged.
 */
package com.allelor.clean.presentation.viewcontact.fragments.edit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractViewFragment;

import java.util.List;

public class EditOptionsFragmentView extends AbstractViewFragment implements EditOptionsViewContract {

    private static final String TAG = EditOptionsFragmentView.class.getSimpleName();

    @BindView(R.id.rv_options_grid)
    RecyclerView rvOptions;

    private Unbinder unbinder;

    private EditOptionsAdapter optionsAdapter;

    public static EditOptionsFragmentView newInstance(long contactId) {
        EditOptionsFragmentView fragment = new EditOptionsFragmentView();
        Bundle bundle = new Bundle();
        // The same "contact_id" key is read in onCreate, so the two must match. Keeping the id in
        // the arguments lets a re-created fragment find it again.
        bundle.putLong("contact_id", contactId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created once per fragment instance, before any view exists, and relies
        // on the arguments set by newInstance.
        presenter = InjectionFactory
                .provideEditContactOptionsPresenter(
                        getContext(), getArguments().getLong("contact_id"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_options, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The adapter is created before the presenter is bound, so optionsAdapter is ready
        // whenever loadOptions is called.
        initOptionList();
        presenter.bind(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields when the view is destroyed. The fragment can outlive its
        // view and bind a new one in a later onCreateView.
        unbinder.unbind();
    }

    @Override
    public void handleError(Throwable error) {
        Log.e(TAG, "handleError: ", error);
    }

    @Override
    public void setLoaderVisibility(boolean show) {
        Log.d(TAG, "setLoaderVisibility: " + show);
    }

    @Override
    public void loadOptions(List<EditOptionViewModel> viewModels) {
        Log.d(TAG, "loadOptions: " + viewModels);
        optionsAdapter.setViewModels(viewModels);
        // The whole list is replaced, so the grid is fully refreshed rather than updated item by
        // item.
        optionsAdapter.notifyDataSetChanged();
    }

    private void initOptionList() {
        Log.d(TAG, "initOptionList: ");
        // 2 is the span count, which places two option cards in each row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        optionsAdapter = new EditOptionsAdapter();
        rvOptions.setLayoutManager(gridLayoutManager);
        rvOptions.setAdapter(optionsAdapter);
    }
}
