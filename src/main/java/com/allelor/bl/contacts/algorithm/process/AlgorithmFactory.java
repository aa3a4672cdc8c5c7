/*
 * Builds a chain of decorators around a BaseAlgorithm that holds the caller's list. The complete
 * chain, from the inside out, is interactions, position, contact levels, tile sizing and then
 * ordering. The fast chain only sizes tiles and orders contacts, using the levels already stored
 * on them. Each step runs its inner step first, so calling process on the returned outer step runs
 * the chain from the inside out. A new factory is made for each static call because its fields
 * hold state while the chain is being built.
 */
package com.allelor.bl.contacts.algorithm.process;

import android.content.Context;

import com.allelor.bl.contacts.algorithm.model.AlgorithmInteractor;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.settings.ViewMode;

import java.util.List;

public class AlgorithmFactory {

    private Context context;
    private Algorithm algorithm;
    private boolean dynamicContactDimension;
    private ViewMode viewMode;

    public static Algorithm create(Context context, List<ContactEntity> contacts, AlgorithmCreateType algorithmCreateType) {
        return new AlgorithmFactory().createAlgorithm(context, contacts, algorithmCreateType, null);
    }

    public static Algorithm createWithViewMode(Context context, List<ContactEntity> contacts, AlgorithmCreateType algorithmCreateType, ViewMode viewMode) {
        return new AlgorithmFactory().createAlgorithm(context, contacts, algorithmCreateType, viewMode);
    }

    private Algorithm createAlgorithm(Context context, List<ContactEntity> contacts, AlgorithmCreateType algorithmCreateType, ViewMode viewMode) {
        this.context = context;
        init(context, contacts);

        // With no view mode given, the saved setting decides the final ordering.
        if(viewMode == null){
            this.viewMode = new SettingsInteractor(context).getViewMode();
        } else {
            this.viewMode = viewMode;
        }

        switch (algorithmCreateType) {
            case ALGORITHM_COMPLETE:
                return createComplete();
            case ALGORITHM_FAST:
                return createFast();
            default:
                // Any enum value without a case here is rejected instead of returning a partly
                // built chain.
                throw new IllegalStateException("Illegal algorithm creation operation " + algorithmCreateType);
        }
    }

    private void init(Context context, List<ContactEntity> contacts) {
        this.dynamicContactDimension = new SettingsInteractor(context).getDynamicContactDimension();
        this.algorithm = new BaseAlgorithm(contacts);
    }

    private Algorithm createComplete() {
        // One interactor is shared by all three scoring steps, so they use the same cached total.
        // It reads the base algorithm's list, which is the same list every decorator processes.
        AlgorithmInteractor algorithmInteractor = new AlgorithmInteractor(context, algorithm);
        algorithm = new AlgorithmChannelInteractions(algorithm, algorithmInteractor);
        algorithm = new AlgorithmChannelPosition(algorithm, algorithmInteractor);
        algorithm = new AlgorithmContactLevels(algorithm, algorithmInteractor);
        // Tile sizing wraps the contact-level step because it sorts by the total interaction level
        // that step sets.
        applyTiles();
        // Ordering is added last, so its sort runs last and sets the final order, replacing the
        // tile step's sort.
        orderContacts();
        return algorithm;
    }

    private Algorithm createFast() {
        applyTiles();
        orderContacts();
        return algorithm;
    }

    private void applyTiles() {
        algorithm = new AlgorithmContactsInteractionDimension(algorithm, context, dynamicContactDimension);
    }

    private void orderContacts() {
        // Any view mode other than ALPHABETICALLY orders contacts by position.
        if(viewMode == ViewMode.ALPHABETICALLY){
            algorithm = new AlgorithmOrderName(algorithm);
        } else {
            algorithm = new AlgorithmOrderPosition(algorithm);
        }
    }

    public enum AlgorithmCreateType {
        ALGORITHM_COMPLETE,
        ALGORITHM_FAST
    }

}
