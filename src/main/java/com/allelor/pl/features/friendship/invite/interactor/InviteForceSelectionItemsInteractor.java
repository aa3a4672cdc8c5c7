/*
 * Toggle selection where items a subclass marks as forced cannot be turned off. Switching an
 * unselected item selects it; switching a selected one removes it unless isForced says otherwise.
 * The result is the selection state afterwards.
 */
package com.allelor.pl.features.friendship.invite.interactor;

public abstract class InviteForceSelectionItemsInteractor<T> extends InviteItemsInteractor<T> {

    @Override
    public boolean switchItemSelection(T item) {
        boolean selected = selectedItemsMap.get(item) != null;
        if (selected) {
            // Forcing is checked only on deselection and never selects anything by itself, e.g. a
            // forced item that was never switched stays unselected.
            if (!isForced(item)) {
                selectedItemsMap.remove(item);
                selected = false;
            }
        } else {
            selectedItemsMap.put(item, item);
            selected = true;
        }

        return selected;
    }

    @Override
    public boolean isSelectedItem(T item) {
        return selectedItemsMap.get(item) != null;
    }

    public abstract boolean isForced(T item);

}
