/*
 * Holder whose items are never reported as selected: switchItemSelection and isSelectedItem both
 * always return false.
 */
package com.allelor.pl.features.friendship.invite.interactor;

public class InviteNonSelectableItemsInteractor<T> extends InviteItemsInteractor<T> {

    public InviteNonSelectableItemsInteractor() {
    }

    @Override
    public boolean switchItemSelection(T item) {
        // selectItem from the base still fills the map, so getSelectedItems can be non-empty even
        // though isSelectedItem returns false.
        return false;
    }

    @Override
    public boolean isSelectedItem(T item) {
        return false;
    }

}
