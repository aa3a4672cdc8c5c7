/*
 * Computes the position level as (W1 + W2) × LRU × MFU / (W1 × LRU + W2 × MFU). For example, with
 * W1 = W2 = 1, LRU = 2 and MFU = 1, the result is 2 × 2 / 3 ≈ 1.33.
 */
package com.allelor.bl.contacts.algorithm.formula;

import com.allelor.bl.contacts.algorithm.model.AlgorithmInteractor;
import com.allelor.bl.models.AlgorithmModel;

public class ComposedPositionFormula extends PositionFormula {

    public ComposedPositionFormula(AlgorithmInteractor algorithmInteractor) {
        super(algorithmInteractor);
    }

    @Override
    public double getPositionLevel(AlgorithmModel node, long now) {
        double lru = getLRU(node, now);
        double mfu = getMFU(node);
        double w1 = interactor.getW1();
        double w2 = interactor.getW2();

        double numerator = (w1 + w2) * lru * mfu;
        double denominator = w1 * lru + w2 * mfu;

        // Returns 0 instead of dividing by zero, for example when LRU and MFU are both 0.
        if(denominator == 0)
            return 0;

        return numerator / denominator;
    }
}
