/*
 * Supplies the shared inputs that the scoring steps use: per-channel weights and the last-update
 * and reference times read from settings, default constants, and one position formula chosen by a
 * setting. It also keeps a running total of interaction levels over the wrapped algorithm's
 * contacts, computed on the first call to getTotalInteractions and cached after that. The
 * decorators call getInteractionLevel and getPositionLevel for each channel. Because the total is
 * cached, it reflects whatever channel levels exist when it is first requested and is never
 * recomputed, even if initWeights or initTime run again.
 */
package com.allelor.bl.contacts.algorithm.model;

import android.content.Context;

import com.annimon.stream.Stream;
import com.allelor.bl.contacts.algorithm.formula.AlgorithmPreferences;
import com.allelor.bl.contacts.algorithm.formula.DefaultWeights;
import com.allelor.bl.contacts.algorithm.formula.InteractionFormulaFactory;
import com.allelor.bl.contacts.algorithm.formula.PositionFormula;
import com.allelor.bl.contacts.algorithm.formula.PositionFormulaFactory;
import com.allelor.bl.contacts.algorithm.process.Algorithm;
import com.allelor.bl.models.AlgorithmModel;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.util.CanvyUtils;

import java.util.HashMap;
import java.util.Map;

public class AlgorithmInteractor {

    private long lastUpdate;
    private long timeRef;
    private Algorithm algorithm;
    private Context context;
    private Map<ChannelType, Float> kWeightsMap;
    private PositionFormula positionFormula;
    private Double totalInteractions;
    private AlgorithmPreferences algorithmPreferences;
    private DefaultWeights defaultWeights;

    public AlgorithmInteractor(Context context, Algorithm algorithm) {
        SettingsInteractor settingsInteractor = new SettingsInteractor(context);

        this.context = context;
        this.algorithm = algorithm;
        // The kind of position formula comes from the settings' PL type, and this one instance
        // serves every getPositionLevel call.
        this.positionFormula = PositionFormulaFactory.create(this, settingsInteractor.getPLType());
        // Null means the total has not been computed yet, and getTotalInteractions fills it on
        // first use.
        this.totalInteractions = null;
        this.algorithmPreferences = new AlgorithmPreferences(context);
        this.defaultWeights = new DefaultWeights(context);

        // This call must come after algorithmPreferences is assigned, because initWeights reads
        // from it.
        init();
    }

    private void init() {
        initWeights();
        initTime();
    }

    /**
     * Replaces the whole map: Phone gets K1, SMS gets K2, and every third-party channel type
     * shares K3. Channel types outside these get no entry.
     */
    public void initWeights() {
        kWeightsMap = new HashMap<>();

        kWeightsMap.put(ChannelType.Phone, algorithmPreferences.getK1());
        kWeightsMap.put(ChannelType.SMS, algorithmPreferences.getK2());
        Stream.of(ChannelType.thirdPartyChannels()).forEach(channelType ->
                kWeightsMap.put(channelType, algorithmPreferences.getK3())
        );
    }

    /**
     * Both timestamps are read once here and the getters only return the stored copies, so new
     * settings show up only after this runs again.
     */
    public void initTime() {
        lastUpdate = CanvyUtils.Settings.getLastUpdate(context);
        timeRef = CanvyUtils.Settings.getReferenceTime(context);
    }

    public Map<ChannelType, Float> getkWeightsMap() {
        return kWeightsMap;
    }

    /**
     * Adds up the per-contact sums, so a list with no contacts gives 0.0.
     */
    private double findSumOfInteractionLevelsForContacts() {
        return Stream.of(algorithm.getContacts()).map(this::findSumOfInteractionLevels)
                .reduce(0.0, (a, b) -> a + b);
    }

    /**
     * Adds up one contact's channel interaction levels, giving 0.0 when the contact has no
     * channels.
     */
    private double findSumOfInteractionLevels(ContactEntity contact) {
        return Stream.of(contact.getContactChannelEntityList())
                .map(ContactChannelEntity::getInteractionLevel)
                .reduce(0.0, (a, b) -> a + b);
    }

    public float getB1() {
        return defaultWeights.getB1();
    }

    public float getB2() {
        return defaultWeights.getB2();
    }

    public double getW1() {
        return algorithmPreferences.getW1();
    }

    public double getW2() {
        return algorithmPreferences.getW2();
    }

    public float getCj() {
        return defaultWeights.getCj();
    }

    /**
     * Returns null for a channel type that initWeights did not put in the map.
     */
    public Float getWeight(ChannelType channelType) {
        return getkWeightsMap().get(channelType);
    }

    public long getTimeRef() {
        return timeRef;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    /**
     * For example, contacts whose channel levels are 2 + 3 and 5 give 10.0 on the first call.
     * Later calls return that 10.0 even if the levels change.
     */
    public double getTotalInteractions() {
        if (totalInteractions == null) {
            totalInteractions = findSumOfInteractionLevelsForContacts();
        }
        return totalInteractions;
    }

    /**
     * A new formula for the model's channel type is built on every call, not reused.
     */
    public double getInteractionLevel(AlgorithmModel model) {
        return InteractionFormulaFactory.createInteractionFormula(context, model.getChannelType()).getInteractionLevel(model);
    }

    public double getPositionLevel(AlgorithmModel model, long eventTime) {
        return positionFormula.getPositionLevel(model, eventTime);
    }
}
