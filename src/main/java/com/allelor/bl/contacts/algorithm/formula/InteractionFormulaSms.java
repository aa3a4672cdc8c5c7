/*
 * Scores SMS channels as K2 × (A21 × outgoing + A22 × (incoming + new)), using its own weights.
 * For example, with K2 = 1, A21 = 2, A22 = 1, three outgoing, one incoming and two new, the level
 * is 2×3 + 1×(1+2) = 9. The weights are captured at construction.
 */
package com.allelor.bl.contacts.algorithm.formula;

import android.content.Context;

import com.allelor.bl.models.AlgorithmModel;

public class InteractionFormulaSms implements InteractionFormula {
    private AlgorithmPreferences algorithmPreferences;
    private float k;
    private float a1;
    private float a2;

    public InteractionFormulaSms(Context context) {
        algorithmPreferences = new AlgorithmPreferences(context);
        k  = algorithmPreferences.getK2();
        a1 = algorithmPreferences.getA21();
        a2 = algorithmPreferences.getA22();
    }

    @Override
    public double getInteractionLevel(AlgorithmModel channel) {
        return k * (a1 * channel.getInteractionsOut() + a2 * (channel.getInteractionsIn() + channel.getInteractionsNew()));
    }
}
