/*
 * Stores channel filter choices in the default shared preferences as a set of active option names,
 * and rebuilds the full list of option models from that set through use cases. Queries go through
 * a lazily filled in-memory list: the first check reads preferences once, and later checks reuse
 * that list. When nothing has been stored yet, read falls back to the default models.
 */
package com.allelor.pl.contacts.filters.channels;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.allelor.R;
import com.allelor.entities.filters.ChannelFilterOption;
import com.allelor.entities.filters.ChannelFilterOptionModel;
import com.allelor.usecase.filters.ChannelFilterRepository;
import com.allelor.usecase.filters.GetChannelFilterModelsUsecase;
import com.allelor.usecase.filters.GetDefaultChannelFilterModelsUsecase;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChannelFilterDataSource implements ChannelFilterRepository {

    private static final String KEY_ACTIVE_CHANNEL_FILTERS = "ACTIVE_CHANNEL_FILTERS";

    private final Context context;
    private final SharedPreferences sharedPreferences;

    /**
     * Cache filled on the first query by getFilterChannelOptionModels; write does not touch it.
     */
    private List<ChannelFilterOptionModel> filterChannelOptionModels;

    public ChannelFilterDataSource(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public String getDisplayName(ChannelFilterOption channelFilterOption) {
        switch (channelFilterOption) {
            case ALL:
                return context.getResources().getString(R.string.all);
            case PHONE:
                return context.getResources().getString(R.string.channel_type_phone);
            case EMAIL:
                return context.getResources().getString(R.string.channel_type_email);
            case WHATSAPP:
                return context.getResources().getString(R.string.channel_type_whatsapp);
            default:
                // Any option without a case here fails fast rather than getting an empty label.
                throw new IllegalArgumentException("Unknown channelFilterOption: " + channelFilterOption);
        }
    }

    @Override
    public void write(List<ChannelFilterOptionModel> filterChannelOptionModels) {
        // Only active options are stored, by enum name. If none is active, an empty set is saved,
        // which read treats as stored rather than absent.
        Set<String> activeChannelFilterOptions = new HashSet<>();
        for (ChannelFilterOptionModel channelFilterOption : filterChannelOptionModels) {
            if (channelFilterOption.isActive()) {
                activeChannelFilterOptions.add(channelFilterOption.getOption().name());
            }
        }
        // apply writes to disk asynchronously, but the in-memory preferences reflect the change at
        // once.
        sharedPreferences.edit()
                .putStringSet(KEY_ACTIVE_CHANNEL_FILTERS, activeChannelFilterOptions)
                .apply();
    }

    @Override
    public List<ChannelFilterOptionModel> read() {
        Set<String> activeChannelFilterOptions = sharedPreferences.getStringSet(KEY_ACTIVE_CHANNEL_FILTERS, null);

        // A null result means the key was never written, so the default models are built instead.
        if (activeChannelFilterOptions == null) {
            return new GetDefaultChannelFilterModelsUsecase(this).execute();
        } else {
            return new GetChannelFilterModelsUsecase(this, activeChannelFilterOptions).execute();
        }
    }

    @Override
    public boolean isActiveAllChannelFilter() {
        List<ChannelFilterOptionModel> channelFilterOptions = getFilterChannelOptionModels();
        // Treats the first model as the all-channels entry; an empty list would throw
        // IndexOutOfBoundsException.
        return channelFilterOptions.get(0).isActive();
    }

    @Override
    public boolean isActiveChannelFilter(ChannelFilterOption channel) {
        List<ChannelFilterOptionModel> channelFilterOptions = getFilterChannelOptionModels();
        for (ChannelFilterOptionModel channelFilterOption : channelFilterOptions) {
            if (channelFilterOption.getOption() == channel) {
                return channelFilterOption.isActive();
            }
        }
        // An option missing from the stored models counts as inactive.
        return false;
    }

    private List<ChannelFilterOptionModel> getFilterChannelOptionModels() {
        if (filterChannelOptionModels == null) {
            filterChannelOptionModels = read();
        }
        return filterChannelOptionModels;
    }
}
