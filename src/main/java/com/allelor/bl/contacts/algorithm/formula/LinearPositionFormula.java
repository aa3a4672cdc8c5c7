/*
 * Computes the position level as the weighted sum W1 × LRU + W2 × MFU. W1 and W2 are fetched from
 * the interactor on every call instead of being cached.
 */
package com.allelor.bl.contacts.algorithm.formula;

import com.allelor.bl.contacts.algorithm.model.AlgorithmInteractor;
import com.allelor.bl.models.AlgorithmModel;

public class LinearPositionFormula extends PositionFormula {
    public LinearPositionFormula(AlgorithmInteractor algorithmInteractor) {
        super(algorithmInteractor);
    }

    @Override
    public double getPositionLevel(AlgorithmModel node, long now) {
        return interactor.getW1() * getLRU(node, now) + interactor.getW2() * getMFU(node);
    }
}
