/*
 * View side of the options screen. The presenter calls these methods to toggle the loading
 * indicator and to hand over each of the three converted option lists separately as each load
 * completes.
 */
package com.allelor.clean.presentation.viewcontact.fragments.canvy;

import com.allelor.clean.presentation.mvp.ViewContract;

import java.util.List;

public interface CanvyOptionsFragmentContract extends ViewContract {
    void setLoaderVisibility(boolean visible);

    void loadFriendshipOptions(List<CanvyFriendshipOptionViewModel> viewModels);

    void loadInvitationOptions(List<CanvyInvitationOptionViewModel> viewModels);

    void loadSharingOptions(List<CanvySharingOptionViewModel> canvySharingOptionViewModels);
}
