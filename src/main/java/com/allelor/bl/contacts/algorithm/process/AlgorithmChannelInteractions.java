/*
 * Wraps another step and runs it first. It then sets each channel's interaction level from the
 * interactor's formula and finally divides every level by the interactor's total across all
 * contacts.
 */
package com.allelor.bl.contacts.algorithm.process;

import com.annimon.stream.Stream;
import com.allelor.bl.contacts.algorithm.model.AlgorithmInteractor;
import com.allelor.bl.models.AlgorithmModel;
import com.allelor.dl.local.contact.data.entity.ContactEntity;

import java.util.List;

public class AlgorithmChannelInteractions extends AlgorithmDecorator {

    Algorithm algorithm;
    private AlgorithmInteractor algorithmInteractor;

    public AlgorithmChannelInteractions(Algorithm algorithm, AlgorithmInteractor algorithmInteractor) {
        this.algorithm = algorithm;
        this.algorithmInteractor = algorithmInteractor;
    }

    @Override
    public List<ContactEntity> getContacts() {
        return algorithm.getContacts();
    }

    @Override
    public void process() {
        // The inner step runs first so that anything it sets on the contacts is already there
        // before the formulas run.
        algorithm.process();
        Stream.of(getContacts()).forEach(contact ->
                Stream.of(contact.getContactChannelEntityList())
                        .forEach(this::applyInteractionFormula));

        // This must run after the loop above, because the interactor caches its total on first
        // request and has to see the levels just computed.
        applyInteractionNormalisation();
    }

    private void applyInteractionFormula(AlgorithmModel model) {
        model.setInteractionLevel(algorithmInteractor.getInteractionLevel(model));
    }

    private void applyInteractionNormalisation(){
        // A zero total skips normalisation and avoids dividing by zero, so normalised levels keep
        // whatever values they had. Otherwise levels 2, 3 and 5 give a total of 10 and normalised
        // values 0.2, 0.3 and 0.5.
        if(algorithmInteractor.getTotalInteractions() == 0.0){
            return;
        }

        Stream.of(getContacts()).forEach(contact ->
                Stream.of(contact.getContactChannelEntityList())
                        .forEach(contactChannelEntity -> contactChannelEntity.setInteractionLevelNormalised(
                                contactChannelEntity.getInteractionLevel()
                                        / algorithmInteractor.getTotalInteractions()))
        );
    }

}
