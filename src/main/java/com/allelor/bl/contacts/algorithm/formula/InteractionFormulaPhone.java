/*
 * Scores phone channels as K1 × (A11 × outgoing + A12 × incoming + A13 × new). Unlike the SMS and
 * chat formulas, which give incoming and new interactions one shared coefficient, it weights new
 * interactions separately. The weights are captured at construction, so a preference change needs
 * a new instance.
 */
package com.allelor.bl.contacts.algorithm.formula;

import android.content.Context;

import com.allelor.bl.models.AlgorithmModel;

public class InteractionFormulaPhone implements InteractionFormula {
    private AlgorithmPreferences algorithmPreferences;
    private float k;
    private float a1;
    private float a2;
    private float a3;

    public InteractionFormulaPhone(Context context) {
        algorithmPreferences = new AlgorithmPreferences(context);
        k  = algorithmPreferences.getK1();
        a1 = algorithmPreferences.getA11();
        a2 = algorithmPreferences.getA12();
        a3 = algorithmPreferences.getA13();
    }

    @Override
    public double getInteractionLevel(AlgorithmModel channel) {
        return k * (a1 * channel.getInteractionsOut() + a2 * channel.getInteractionsIn() + a3 * channel.getInteractionsNew());
    }
}
