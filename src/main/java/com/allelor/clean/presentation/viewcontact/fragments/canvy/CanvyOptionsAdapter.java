/*
 * RecyclerView adapter that shows one flat list of option tiles drawn from three lists:
 * friendship, invitation and sharing options. Friendship options take precedence. When any exist
 * they come first, followed by sharing options, and invitation options are not shown at all.
 * Otherwise invitation options precede sharing, and with neither, only sharing options appear. The
 * setters only swap the list references and do not notify observers.
 */
package com.allelor.clean.presentation.viewcontact.fragments.canvy;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allelor.R;

import java.util.ArrayList;
import java.util.List;

class CanvyOptionsAdapter extends RecyclerView.Adapter<CanvyOptionsViewHolder> {
    private static final String TAG = CanvyOptionsAdapter.class.getSimpleName();
    /**
     * All three lists start empty, so getItemCount returns 0 before any setter runs.
     */
    private List<CanvyFriendshipOptionViewModel> canvyFriendshipOptionViewModels = new ArrayList<>();
    private List<CanvyInvitationOptionViewModel> canvyInvitationOptionViewModels = new ArrayList<>();
    private List<CanvySharingOptionViewModel> canvySharingOptionViewModels = new ArrayList<>();

    public CanvyOptionsAdapter() {
    }

    @Override
    public CanvyOptionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder: ");
        // Every position uses the same channel_item layout. The overload of
        // CanvyOptionsViewHolder.bind chosen in onBindViewHolder decides the content.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item, parent, false);
        return new CanvyOptionsViewHolder(view);
    }


    @Override
    public void onBindViewHolder(CanvyOptionsViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder: ");
        final int friendshipOptionsSize = canvyFriendshipOptionViewModels.size();
        final int invitationOptionsSize = canvyInvitationOptionViewModels.size();
        // Example: 2 friendship and 3 sharing options give positions 0-1 for friendship and 2-4
        // for sharing, read at index position - 2. Invitation options are skipped whenever any
        // friendship option exists.
        if (friendshipOptionsSize > 0) {
            if (position >= friendshipOptionsSize) {
                holder.bind(canvySharingOptionViewModels.get(position - friendshipOptionsSize));
            } else {
                holder.bind(canvyFriendshipOptionViewModels.get(position));
            }
        } else if (invitationOptionsSize > 0) {
            // Friendship is empty here, so invitation options fill the first slots and sharing
            // options follow, offset by the invitation count.
            if (position >= invitationOptionsSize) {
                holder.bind(canvySharingOptionViewModels.get(position - invitationOptionsSize));
            } else {
                holder.bind(canvyInvitationOptionViewModels.get(position));
            }
        } else {
            holder.bind(canvySharingOptionViewModels.get(position));
        }
    }

    @Override
    public int getItemCount() {
        final int friendshipOptionsSize = canvyFriendshipOptionViewModels.size();
        final int invitationOptionsSize = canvyInvitationOptionViewModels.size();
        final int sharingOptionsSize = canvySharingOptionViewModels.size();
        // These branches must mirror the order in onBindViewHolder, or a position could index past
        // one of the lists.
        if (friendshipOptionsSize > 0) {
            return friendshipOptionsSize + sharingOptionsSize;
        } else if (invitationOptionsSize > 0) {
            return invitationOptionsSize + sharingOptionsSize;
        } else {
            return sharingOptionsSize;
        }
    }

    public void setFriendshipOptions(List<CanvyFriendshipOptionViewModel> viewModels) {
        Log.d(TAG, "setFriendshipOptions: ");
        // The list is stored by reference, so the caller's later changes appear at the next bind.
        // A null list would throw on size().
        canvyFriendshipOptionViewModels = viewModels;
    }

    public void setInvitationOptions(List<CanvyInvitationOptionViewModel> viewModels) {
        Log.d(TAG, "setInvitationOptions: ");
        canvyInvitationOptionViewModels = viewModels;
    }

    public void setCanvySharingOptionViewModels(List<CanvySharingOptionViewModel> viewModels) {
        canvySharingOptionViewModels = viewModels;
    }
}
