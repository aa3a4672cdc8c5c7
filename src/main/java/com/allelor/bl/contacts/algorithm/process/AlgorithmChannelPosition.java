/*
 * Runs the wrapped step, then sets each channel's position level with the interactor's position
 * formula, using that channel's last event date as the event time.
 */
package com.allelor.bl.contacts.algorithm.process;

import com.annimon.stream.Stream;
import com.allelor.bl.contacts.algorithm.model.AlgorithmInteractor;
import com.allelor.bl.models.AlgorithmModel;
import com.allelor.dl.local.contact.data.entity.ContactEntity;

import java.util.List;

public class AlgorithmChannelPosition extends AlgorithmDecorator {

    Algorithm algorithm;
    private AlgorithmInteractor algorithmInteractor;

    public AlgorithmChannelPosition(Algorithm algorithm, AlgorithmInteractor algorithmInteractor) {
        this.algorithm = algorithm;
        this.algorithmInteractor = algorithmInteractor;
    }

    @Override
    public List<ContactEntity> getContacts() {
        return algorithm.getContacts();
    }

    @Override
    public void process() {
        // In the complete chain built by AlgorithmFactory, this step wraps the interaction step,
        // so interaction levels are already set when positions are computed.
        algorithm.process();
        Stream.of(getContacts()).forEach(contact ->
                Stream.of(contact.getContactChannelEntityList())
                        .forEach(channel -> applyPositionFormula(channel, channel.getLastEventDate())));
    }

    private void applyPositionFormula(AlgorithmModel model, long eventTime) {
        model.setPositionLevel(algorithmInteractor.getPositionLevel(model, eventTime));
    }
}
