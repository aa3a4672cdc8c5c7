/*
 * Immutable row data for one friendship option tile: the action it triggers, the badge count shown
 * on it, and the id that the view holder passes to CommandFactory on click.
 */
package com.allelor.clean.presentation.viewcontact.fragments.canvy;

import com.allelor.entities.actions.FriendshipAction;

public class CanvyFriendshipOptionViewModel {
    public final FriendshipAction action;
    public final int notificationCount;
    public final long id;

    public CanvyFriendshipOptionViewModel(FriendshipAction action, int notificationCount, long id) {
        this.action = action;
        this.notificationCount = notificationCount;
        this.id = id;
    }
}
