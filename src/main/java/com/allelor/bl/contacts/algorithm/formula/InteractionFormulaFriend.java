/*
 * Scores friend channels as K4 × (A40 + A41 × outgoing + A42 × incoming). Because A40 is a
 * constant base, a channel with no interactions still scores K4 × A40. New interactions are
 * ignored. The weights are fixed at construction.
 */
package com.allelor.bl.contacts.algorithm.formula;

import android.content.Context;

import com.allelor.bl.models.AlgorithmModel;

public class InteractionFormulaFriend implements InteractionFormula {
    private AlgorithmPreferences algorithmPreferences;
    private float k;
    private float a0;
    private float a1;
    private float a2;

    public InteractionFormulaFriend(Context context) {
        algorithmPreferences = new AlgorithmPreferences(context);
        k  = algorithmPreferences.getK4();
        a0 = algorithmPreferences.getA40();
        a1 = algorithmPreferences.getA41();
        a2 = algorithmPreferences.getA42();
    }

    @Override
    public double getInteractionLevel(AlgorithmModel channel) {
        return k * (a0 + a1 * channel.getInteractionsOut() + a2 * channel.getInteractionsIn());
    }
}
