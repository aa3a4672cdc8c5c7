/*
 * Reads algorithm weights from string resources, parsing each one to a float through
 * ResourcesUtil. Nothing is cached, so every getter call goes back to the resources. The C, K and
 * W values act as fallbacks that AlgorithmPreferences replaces with saved settings when they
 * exist. The A values are passed through unchanged. B1, B2 and Cj have no counterpart in
 * AlgorithmPreferences.
 */
package com.allelor.bl.contacts.algorithm.formula;

import android.content.Context;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;

public class DefaultWeights {

    /**
     * The only state held; it resolves every R.string id below.
     */
    private Context context;

    public DefaultWeights(Context context) {
        this.context = context;
    }

    public float getC1() {
        // Each getter maps one fixed resource id to one value, so changing a default weight means
        // editing the string resource, not this code.
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_c1);
    }

    public float getC2() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_c2);
    }

    public float getC3() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_c3);
    }

    public float getK1() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_k1);
    }

    public float getK2() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_k2);
    }

    public float getK3() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_k3);
    }

    public float getK4() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_k4);
    }

    public float getW1() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_w1);
    }

    public float getW2() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_w2);
    }

    /**
     * AlgorithmPreferences returns this value without any saved override, so the resource is the
     * only place to change A11; the same holds for the other A getters.
     */
    public float getA11() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_a11);
    }

    public float getA12() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_a12);
    }

    public float getA13() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_a13);
    }

    public float getA21() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_a21);
    }

    public float getA22() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_a22);
    }

    public float getA31() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_a31);
    }

    public float getA32() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_a32);
    }

    public float getA40() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_a40);
    }

    public float getA41() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_a41);
    }

    public float getA42() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_a42);
    }

    /**
     * AlgorithmPreferences has no B1, B2 or Cj accessor, so these values are read only by code
     * that uses DefaultWeights directly.
     */
    public float getB1() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_b1);
    }

    public float getB2() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_b2);
    }

    public float getCj() {
        return ResourcesUtil.getFloatFromString(context, R.string.algorithm_cj);
    }
}
