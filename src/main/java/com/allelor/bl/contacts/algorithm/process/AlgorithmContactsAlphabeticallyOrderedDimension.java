/*
 * Sorts contacts by name, ignoring case, then gives out tile sizes in that order: the first
 * maxLarge slots get Large, the next maxRectangle get Rectangle, and the rest get Simple.
 */
package com.allelor.bl.contacts.algorithm.process;

import android.content.Context;

import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.tiles.model.TileType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlgorithmContactsAlphabeticallyOrderedDimension extends AlgorithmDecorator {

    private Algorithm algorithm;
    private Context context;
    boolean dynamicContactDimension;

    public AlgorithmContactsAlphabeticallyOrderedDimension(Algorithm algorithm, Context context, boolean dynamicContactDimension) {
        this.algorithm = algorithm;
        this.context = context;
        this.dynamicContactDimension = dynamicContactDimension;
    }

    @Override
    public List<ContactEntity> getContacts() {
        return algorithm.getContacts();
    }

    @Override
    public void process() {
        algorithm.process();

        SettingsInteractor settingsInteractor = new SettingsInteractor(context);

        // Sorts the shared list in place, so every step in the chain sees the new order.
        Collections.sort(getContacts(), (lhs, rhs) -> lhs.getName().compareToIgnoreCase(rhs.getName()));
        int maxLarge = settingsInteractor.getMaxLargeCells();
        int maxRectangle = settingsInteractor.getMaxMediumCells();

        int i = 0;

        for (ContactEntity contact : new ArrayList<>(getContacts())) {
            if (i < maxLarge) {
                contact.setTileType(TileType.Large);
            } else if ((i - maxLarge) < maxRectangle) {
                contact.setTileType(TileType.Rectangle);
            } else {
                contact.setTileType(TileType.Simple);
            }

            // With dynamic dimension on, a hidden contact still gets a tile type but does not use
            // up a slot. With maxLarge 2 and maxRectangle 1, the order A, hidden B, C, D gives A
            // Large, B Large, C Large and D Rectangle.
            if (!(contact.isHidden() && dynamicContactDimension)) {
                i++;
            }
        }
    }
}
