/*
 * Returns the filter models the repository currently holds, passing its list through unchanged and
 * adding no defaults when that list is empty.
 */
package com.allelor.usecase.filters;

import com.allelor.entities.filters.ChannelFilterOptionModel;

import java.util.List;

public class ReadChannelFiltersUsecase {
    private final ChannelFilterRepository repository;

    public ReadChannelFiltersUsecase(ChannelFilterRepository repository) {
        this.repository = repository;
    }

    public List<ChannelFilterOptionModel> execute() {
        return repository.read();
    }
}
