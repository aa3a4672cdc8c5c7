/*
 * Computes the position level as LRU^W1 × MFU^W2. A zero MFU with a positive W2 makes the whole
 * level zero. Because Math.pow(x, 0) is 1, a zero weight drops its factor entirely.
 */
package com.allelor.bl.contacts.algorithm.formula;

import com.allelor.bl.contacts.algorithm.model.AlgorithmInteractor;
import com.allelor.bl.models.AlgorithmModel;

public class PolynomialPositionFormula extends PositionFormula {
    public PolynomialPositionFormula(AlgorithmInteractor algorithmInteractor) {
        super(algorithmInteractor);
    }

    @Override
    public double getPositionLevel(AlgorithmModel node, long now) {
        return Math.pow(getLRU(node, now), interactor.getW1()) * Math.pow(getMFU(node), interactor.getW2());
    }
}
