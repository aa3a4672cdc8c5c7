/*
 * Scores invite channels as K4 × (A41 × outgoing + A42 × incoming). It shares K4, A41 and A42 with
 * the friend formula but has no A40 base, so zero interactions give zero. New interactions are
 * ignored, and the weights are captured at construction.
 */
package com.allelor.bl.contacts.algorithm.formula;

import android.content.Context;

import com.allelor.bl.models.AlgorithmModel;

public class InteractionFormulaInvite implements InteractionFormula {
    private AlgorithmPreferences algorithmPreferences;
    private float k;
    private float a1;
    private float a2;

    public InteractionFormulaInvite(Context context) {
        algorithmPreferences = new AlgorithmPreferences(context);
        k  = algorithmPreferences.getK4();
        a1 = algorithmPreferences.getA41();
        a2 = algorithmPreferences.getA42();
    }

    @Override
    public double getInteractionLevel(AlgorithmModel channel) {
        return k * (a1 * channel.getInteractionsOut() + a2 * channel.getInteractionsIn());
    }
}
