/*
 * Scores chat channels as K3 × (A31 × outgoing + A32 × (incoming + new)), so incoming and new
 * interactions share one coefficient. The weights are read once in the constructor, so later
 * preference changes do not reach an existing instance.
 */
package com.allelor.bl.contacts.algorithm.formula;

import android.content.Context;

import com.allelor.bl.models.AlgorithmModel;

public class InteractionFormulaChat implements InteractionFormula {
    private AlgorithmPreferences algorithmPreferences;
    private float k;
    private float a1;
    private float a2;

    public InteractionFormulaChat(Context context) {
        algorithmPreferences = new AlgorithmPreferences(context);
        k  = algorithmPreferences.getK3();
        a1 = algorithmPreferences.getA31();
        a2 = algorithmPreferences.getA32();
    }

    @Override
    public double getInteractionLevel(AlgorithmModel channel) {
        return k * (a1 * channel.getInteractionsOut() + a2 * (channel.getInteractionsIn() + channel.getInteractionsNew()));
    }
}
