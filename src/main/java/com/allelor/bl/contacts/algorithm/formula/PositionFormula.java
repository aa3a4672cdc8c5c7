/*
 * Base for the position formulas. Subclasses combine the recency term getLRU and the frequency
 * term getMFU, both computed here from the node and shared interactor state.
 */
package com.allelor.bl.contacts.algorithm.formula;

import com.allelor.bl.contacts.algorithm.model.AlgorithmInteractor;
import com.allelor.bl.models.AlgorithmModel;

/**
 * Extend this class if new formulas should be added
 */
public abstract class PositionFormula {

    protected AlgorithmInteractor interactor;

    public PositionFormula(AlgorithmInteractor algorithmInteractor) {
        this.interactor = algorithmInteractor;
    }

    public double getCjk(AlgorithmModel node) {
        // Uses B1 when the node has new interactions and B2 otherwise, scaled by Cj.
        return (node.getInteractionsNew() > 0 ? interactor.getB1() : interactor.getB2()) * interactor.getCj();
    }

    public abstract double getPositionLevel(AlgorithmModel channel, long now);

    public double getLRU(AlgorithmModel node, long now) {
        double cjk = getCjk(node);
        double n = now - interactor.getTimeRef();
        double d = interactor.getLastUpdate() - interactor.getTimeRef();
        // For example, with timeRef 0, lastUpdate 100, now 50 and cjk 2, r is 1.0. If lastUpdate
        // equals timeRef, the double division yields an infinity or NaN rather than throwing.
        double r = cjk * n / d;
        return r;
    }

    public double getMFU(AlgorithmModel node) {
        double total = interactor.getTotalInteractions();
        // When nothing has been recorded, the result is 0 instead of a division by zero.
        if (total == 0) {
            return 0;
        }
        return node.getInteractionLevel() / total;
    }
}
