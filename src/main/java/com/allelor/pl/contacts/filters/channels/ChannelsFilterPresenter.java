/*
 * Holds the channel filter models shown in the dialog, loads them from the repository on start and
 * applies the results of taps. A tap passes the current models to a use case, copies back only the
 * active flags that differ, and refreshes those rows, then saves and reports the change once. bind
 * must come before start, because both start and didTapCheck call the view.
 */
package com.allelor.pl.contacts.filters.channels;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.entities.filters.ChannelFilterOptionModel;
import com.allelor.usecase.filters.ChannelFilterRepository;
import com.allelor.usecase.filters.ReadChannelFiltersUsecase;
import com.allelor.usecase.filters.TappedCheckChannelFilterUsecase;
import com.allelor.usecase.filters.WriteChannelFiltersUsecase;

import java.util.ArrayList;
import java.util.List;

class ChannelsFilterPresenter extends AbstractPresenter implements ChannelsFilterPresenterContract {

    private ViewContract view;
    private ChannelFilterRepository repository;
    private List<ChannelFilterOptionModel> models = new ArrayList<>();

    ChannelsFilterPresenter(ChannelFilterRepository repository) {
        this.repository = repository;
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        this.view = view;
    }

    @Override
    public void start() {
        // Cleared and refilled in place rather than replaced, because the adapter holds this same
        // list.
        models.clear();
        models.addAll(new ReadChannelFiltersUsecase(repository).execute());
        view().notifyDataSetChanged();
    }

    @Override
    public List<ChannelFilterOptionModel> getModels() {
        return models;
    }

    @Override
    public void didTapCheck(int position) {
        List<ChannelFilterOptionModel> updatedModels =
                new TappedCheckChannelFilterUsecase(getModels(), position).execute();
        // Example: if the use case flips only position 2, one row is refreshed and one write
        // follows; if nothing differs, nothing is written or reported.
        boolean hasChanged = false;
        for (int i = 0; i < updatedModels.size(); i++) {
            if (updatedModels.get(i).isActive() != getModels().get(i).isActive()) {
                getModels().get(i).setActive(updatedModels.get(i).isActive());
                view().notifyItemChangedCheck(i);
                hasChanged = true;
            }
        }
        if (hasChanged) {
            new WriteChannelFiltersUsecase(repository, getModels()).execute();
            view().changedFilters();
        }
    }

    private ChannelsFilterViewContract view() {
        return (ChannelsFilterViewContract) view;
    }
}
