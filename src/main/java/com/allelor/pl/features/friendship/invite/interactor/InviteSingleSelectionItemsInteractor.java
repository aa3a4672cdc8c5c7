/*
 * Toggling keeps at most one item selected: selecting an item clears the others first, and
 * switching the selected item deselects it.
 */
package com.allelor.pl.features.friendship.invite.interactor;

public class InviteSingleSelectionItemsInteractor<T> extends InviteItemsInteractor<T> {

    @Override public boolean switchItemSelection(T item) {
        boolean selected = selectedItemsMap.get(item) != null;
        if (selected) {
            selectedItemsMap.remove(item);

        } else {
            selectedItemsMap.clear();
            selectedItemsMap.put(item, item);
        }

        // With A selected, switching B clears A and returns true; switching B again removes it and
        // returns false.
        return !selected;
    }

    @Override public boolean isSelectedItem(T item) {
        return selectedItemsMap.get(item) != null;
    }

}
