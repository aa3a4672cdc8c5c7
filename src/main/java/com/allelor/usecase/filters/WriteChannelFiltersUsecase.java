/*
 * Hands the list given at construction to the repository's write method. Nothing is saved until
 * execute is called, and what is saved is whatever that list holds at that moment.
 */
package com.allelor.usecase.filters;

import com.allelor.entities.filters.ChannelFilterOptionModel;

import java.util.List;

public class WriteChannelFiltersUsecase {
    private final ChannelFilterRepository repository;
    private final List<ChannelFilterOptionModel> models;

    public WriteChannelFiltersUsecase(ChannelFilterRepository repository, List<ChannelFilterOptionModel> models) {
        this.repository = repository;
        this.models = models;
    }

    public void execute() {
        repository.write(models);
    }
}
