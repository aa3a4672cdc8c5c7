/*
 * Contract for turning a channel's interaction counts into one weighted level.
 */
package com.allelor.bl.contacts.algorithm.formula;

import com.allelor.bl.models.AlgorithmModel;

public interface InteractionFormula {
    double getInteractionLevel(AlgorithmModel channel);
}
