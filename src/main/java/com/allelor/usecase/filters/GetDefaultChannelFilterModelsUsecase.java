/*
 * Builds the starting filter list: the same four options in the same order as
 * GetChannelFilterModelsUsecase, with display names from the repository and only ALL active. It
 * reads no stored state, so its result never depends on what was written before.
 */
package com.allelor.usecase.filters;

import com.allelor.entities.filters.ChannelFilterOption;
import com.allelor.entities.filters.ChannelFilterOptionModel;

import java.util.ArrayList;
import java.util.List;

public class GetDefaultChannelFilterModelsUsecase {

    private final ChannelFilterRepository channelFilterRepository;

    public GetDefaultChannelFilterModelsUsecase(ChannelFilterRepository channelFilterRepository) {
        this.channelFilterRepository = channelFilterRepository;
    }

    public List<ChannelFilterOptionModel> execute() {
        List<ChannelFilterOptionModel> models = new ArrayList<>();

        // ALL starts active at index 0, which is the same state TappedCheckChannelFilterUsecase
        // produces when position 0 is tapped.
        models.add(new ChannelFilterOptionModel(
                ChannelFilterOption.ALL,
                channelFilterRepository.getDisplayName(ChannelFilterOption.ALL),
                true
        ));
        // The single-channel options all start inactive, so no narrower filter applies until one
        // of them is toggled on.
        models.add(new ChannelFilterOptionModel(
                ChannelFilterOption.PHONE,
                channelFilterRepository.getDisplayName(ChannelFilterOption.PHONE),
                false
        ));
        models.add(new ChannelFilterOptionModel(
                ChannelFilterOption.EMAIL,
                channelFilterRepository.getDisplayName(ChannelFilterOption.EMAIL),
                false
        ));
        models.add(new ChannelFilterOptionModel(
                ChannelFilterOption.WHATSAPP,
                channelFilterRepository.getDisplayName(ChannelFilterOption.WHATSAPP),
                false
        ));

        return models;
    }
}
