/*
 * Pairs up to two small contact models into one tile item, and the right one is optional. The
 * group's identity comes from the left contact. Selection is reported when either contact is
 * selected and is applied to both.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import com.allelor.R;
import com.allelor.clean.presentation.maincontent.tile.TileViewModelItem;

public class SmallGroupContactViewModel implements TileViewModelItem {

    /**
     * Required: getId, isSelected and setSelected all dereference it without a null check.
     */
    private SmallContactViewModel viewModelLeft;
    private SmallContactViewModel viewModelRight;

    SmallGroupContactViewModel(SmallContactViewModel viewModelLeft, SmallContactViewModel viewModelRight) {
        this.viewModelLeft = viewModelLeft;
        this.viewModelRight = viewModelRight;
    }

    @Override
    public long getId() {
        return viewModelLeft.getId();
    }

    @Override
    public boolean isSelected() {
        // Example: a left that is unselected with a right that is selected gives true. When the
        // right is null, only the left counts.
        return viewModelLeft.isSelected() || (viewModelRight != null && viewModelRight.isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        // The value is applied to both contacts, so isSelected afterwards returns exactly what was
        // set.
        viewModelLeft.setSelected(selected);
        if (viewModelRight != null) {
            viewModelRight.setSelected(selected);
        }
    }

    public SmallContactViewModel getViewModelLeft() {
        return viewModelLeft;
    }

    public SmallContactViewModel getViewModelRight() {
        return viewModelRight;
    }

    /**
     * Attaches or replaces the right contact after construction. Passing null makes the holder
     * hide the right cell on the next bind.
     */
    public void setViewModelRight(SmallContactViewModel viewModelRight) {
        this.viewModelRight = viewModelRight;
    }

    @Override public int getType() {
        return R.layout.contact_small_item_group_2;
    }
}
