/*
 * Builds the four filter models ALL, PHONE, EMAIL and WHATSAPP, in that fixed order. Each model
 * gets its display name from the repository and an active flag taken from a set of option names
 * supplied at construction.
 */
package com.allelor.usecase.filters;

import com.allelor.entities.filters.ChannelFilterOption;
import com.allelor.entities.filters.ChannelFilterOptionModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GetChannelFilterModelsUsecase {

    private final ChannelFilterRepository channelFilterRepository;
    /**
     * Holds names as returned by the enum's name(), for example "PHONE"; an option whose name is
     * absent from the set is built inactive.
     */
    private final Set<String> activeFiltersSet;

    public GetChannelFilterModelsUsecase(ChannelFilterRepository channelFilterRepository, Set<String> filtersSet) {
        this.channelFilterRepository = channelFilterRepository;
        this.activeFiltersSet = filtersSet;
    }

    public List<ChannelFilterOptionModel> execute() {
        List<ChannelFilterOptionModel> models = new ArrayList<>();

        // The order matters, because TappedCheckChannelFilterUsecase treats index 0 as the ALL
        // entry.
        models.add(create(ChannelFilterOption.ALL));
        models.add(create(ChannelFilterOption.PHONE));
        models.add(create(ChannelFilterOption.EMAIL));
        models.add(create(ChannelFilterOption.WHATSAPP));

        return models;
    }

    private ChannelFilterOptionModel create(ChannelFilterOption option) {
        return new ChannelFilterOptionModel(
                option,
                channelFilterRepository.getDisplayName(option),
                isActive(option)
        );
    }

    private boolean isActive(ChannelFilterOption option) {
        return activeFiltersSet.contains(option.name());
    }
}
