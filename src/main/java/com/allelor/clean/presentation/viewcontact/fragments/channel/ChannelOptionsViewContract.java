package com.allelor.clean.presentation.viewcontact.fragments.channel;

import com.allelor.clean.presentation.mvp.ViewContract;

import java.util.List;

/**
 * View driven by ChannelOptionsPresenter.
 */
interface ChannelOptionsViewContract extends ViewContract {
    void setLoaderVisibility(boolean visible);

    void loadChannels(List<ChannelOptionViewModel> viewModels);
}
