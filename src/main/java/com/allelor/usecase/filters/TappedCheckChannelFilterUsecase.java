/*
 * Toggles one entry of a filter list and returns the result as a fresh copy, leaving the passed-in
 * models untouched. Index 0 is treated as the ALL entry. Tapping it selects ALL alone. Tapping any
 * other entry flips that entry and clears ALL, then turns ALL back on if nothing stays checked.
 */
package com.allelor.usecase.filters;

import com.allelor.entities.filters.ChannelFilterOptionModel;

import java.util.ArrayList;
import java.util.List;

public class TappedCheckChannelFilterUsecase {
    private final List<ChannelFilterOptionModel> models;
    private final int position;

    public TappedCheckChannelFilterUsecase(List<ChannelFilterOptionModel> models, int position) {
        this.models = models;
        this.position = position;
    }

    public List<ChannelFilterOptionModel> execute() {
        // An out-of-range index returns the original list itself instead of a copy.
        if (position >= models.size()) {
            return models;
        }

        // Edits go to copies, so callers still holding the old list keep seeing the old state.
        List<ChannelFilterOptionModel> clone = copy();

        if (position == 0) {
            activateAllDeactivateRemaining(clone);
        } else {
            // Example: with [ALL on, PHONE off] and position 1, PHONE turns on and ALL is switched
            // off, leaving only PHONE checked.
            clone.get(position).setActive(!models.get(position).isActive());
            if (models.get(0).isActive()) {
                clone.get(0).setActive(false);
            }
            // Unchecking the last single option, for example [ALL off, EMAIL on] at position 2,
            // leaves zero checked, so ALL is switched back on.
            if (totalChecked(clone) == 0) {
                clone.get(0).setActive(true);
            }
        }

        return clone;
    }

    /**
     * Builds new model objects from each option, name and active flag, so setActive on the copies
     * never reaches the originals.
     */
    private List<ChannelFilterOptionModel> copy() {
        List<ChannelFilterOptionModel> clone = new ArrayList<>();

        for (ChannelFilterOptionModel model : models) {
            clone.add(new ChannelFilterOptionModel(
                    model.getOption(),
                    model.getName(),
                    model.isActive()
            ));
        }

        return clone;
    }

    private void activateAllDeactivateRemaining(List<ChannelFilterOptionModel> models) {
        models.get(0).setActive(true);

        for (int i = 1; i < models.size(); i++) {
            models.get(i).setActive(false);
        }
    }

    private int totalChecked(List<ChannelFilterOptionModel> models) {
        int count = 0;

        for (ChannelFilterOptionModel model : models) {
            if (model.isActive()) {
                count++;
            }
        }

        return count;
    }
}
