/*
 * Base for the invite selection helpers. It keeps the full item list and a map of selected items
 * keyed by themselves, and leaves the toggle and query rules to subclasses. Selection relies on
 * equals and hashCode and does not depend on whether an item is in the list.
 */
package com.allelor.pl.features.friendship.invite.interactor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class InviteItemsInteractor<T> {

    protected List<T> items;
    /**
     * Maps each item to itself and works as a set, so getSelectedItems can return the stored
     * instances.
     */
    protected Map<T, T> selectedItemsMap;

    public InviteItemsInteractor() {
        items = new ArrayList<>();
        selectedItemsMap = new HashMap<>();
    }

    public abstract boolean switchItemSelection(T item);

    public abstract boolean isSelectedItem(T item);

    /**
     * This adds with no forcing or single-selection rule, so under
     * InviteSingleSelectionItemsInteractor it can leave several items selected.
     */
    public void selectItem(T item) {
        selectedItemsMap.put(item, item);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // The caller's list reference is kept, so later addItem calls change that list; the
        // current selection is left as it is.
        this.items = items;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public List<T> getSelectedItems() {
        // Returns a new list in HashMap order, not selection order; editing it does not change the
        // selection.
        return new ArrayList<>(selectedItemsMap.values());
    }

    public void clearSelectedItems() {
        selectedItemsMap.clear();
    }

    public void addItems(List<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        for (T item : items) {
            addItem(item);
        }
    }
}
