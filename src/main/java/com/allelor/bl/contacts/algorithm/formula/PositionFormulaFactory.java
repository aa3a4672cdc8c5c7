/*
 * Maps the PL type setting to a position formula and builds a new instance on each call, unlike
 * the cached interaction formulas. Any type other than LINEAR or COMPOSED gets the polynomial
 * formula.
 */
package com.allelor.bl.contacts.algorithm.formula;

import com.allelor.bl.contacts.algorithm.model.AlgorithmInteractor;
import com.allelor.pl.features.settings.enums.PLTypeEnum;

public class PositionFormulaFactory {

    public static PositionFormula create(AlgorithmInteractor interactor, PLTypeEnum type){
        switch (type) {
            case LINEAR:      return new LinearPositionFormula(interactor);
            case POLYNOMIAL:  return new     PolynomialPositionFormula(interactor);
            case COMPOSED:    return new       ComposedPositionFormula(interactor);
            default:          return new     PolynomialPositionFormula(interactor);
        }
    }

}
