/*
 * Gives the formula classes one place to read their weights. The A intensities come straight from
 * the DefaultWeights string resources and cannot be overridden here. The C, K and W values, and
 * their custom variants, are read from SharedSettings under the KeyWeight constant's name. When
 * nothing has been saved under that key, the getter falls back to the resource default. Each
 * setter writes under the same key its getter reads, so once a value is saved, later reads return
 * it instead of the default.
 */
package com.allelor.bl.contacts.algorithm.formula;

import android.content.Context;

import com.allelor.common.utils.SharedSettings;

public class AlgorithmPreferences {
    /**
     * Used for every SharedSettings read and write, and passed on to DefaultWeights for its
     * resource lookups.
     */
    private Context context;
    /**
     * Created once in the constructor and consulted on every getter call, either as the direct
     * source or as the fallback.
     */
    private DefaultWeights defaultWeights;

    // weights
    enum KeyWeight { C1, C2, C3, K1, K2, K3, K4, W1, W2, CUSTOM_K1, CUSTOM_K2, CUSTOM_K3, CUSTOM_W1, CUSTOM_W2}

    public AlgorithmPreferences(Context context) {
        this.context = context;
        defaultWeights = new DefaultWeights(context);
    }

    //<editor-fold desc="Default intensities">

    public float getA11() {
        // Every A value is a pure passthrough: it has no SharedSettings key, so changing it means
        // editing the string resource.
        return defaultWeights.getA11();
    }

    public float getA12() {
        return defaultWeights.getA12();
    }

    public float getA13() {
        return defaultWeights.getA13();
    }

    public float getA21() {
        return defaultWeights.getA21();
    }

    public float getA22() {
        return defaultWeights.getA22();
    }

    public float getA31() {
        return defaultWeights.getA31();
    }

    public float getA32() {
        return defaultWeights.getA32();
    }

    public float getA40() {
        return defaultWeights.getA40();
    }

    public float getA41() {
        return defaultWeights.getA41();
    }

    public float getA42() {
        return defaultWeights.getA42();
    }

    //</editor-fold>

    //<editor-fold desc="Interaction Weights">

    public float getC1() {
        // The storage key is the enum constant's name, here "C1", so renaming a KeyWeight constant
        // makes values saved under the old name unreachable.
        return SharedSettings.getSavedFloatValue(context, KeyWeight.C1.name(), defaultWeights.getC1());
    }

    public float getC2() {
        return SharedSettings.getSavedFloatValue(context, KeyWeight.C2.name(), defaultWeights.getC2());
    }

    public float getC3() {
        return SharedSettings.getSavedFloatValue(context, KeyWeight.C3.name(), defaultWeights.getC3());
    }

    public float getK1() {
        return SharedSettings.getSavedFloatValue(context, KeyWeight.K1.name(), defaultWeights.getK1());
    }

    public void setC1(float c1) {
        // Writes under the same "C1" key that getC1 reads, so later reads return c1 instead of the
        // resource default.
        SharedSettings.saveValueFloat(context, KeyWeight.C1.name(), c1);
    }

    public void setC2(float c2) {
        SharedSettings.saveValueFloat(context, KeyWeight.C2.name(), c2);
    }

    public void setC3(float c3) {
        SharedSettings.saveValueFloat(context, KeyWeight.C3.name(), c3);
    }

    public void setK1(float k1) {
        SharedSettings.saveValueFloat(context, KeyWeight.K1.name(), k1);
    }

    public float getK2() {
        return SharedSettings.getSavedFloatValue(context, KeyWeight.K2.name(), defaultWeights.getK2());
    }

    public void setK2(float k2) {
        SharedSettings.saveValueFloat(context, KeyWeight.K2.name(), k2);
    }

    public float getK3() {
        return SharedSettings.getSavedFloatValue(context, KeyWeight.K3.name(), defaultWeights.getK3());
    }

    public float getK4() {
        // K4 is read under its own key, and its fallback is the K4 resource value.
        return SharedSettings.getSavedFloatValue(context, KeyWeight.K4.name(), defaultWeights.getK4());
    }

    public void setK3(float k3) {
        SharedSettings.saveValueFloat(context, KeyWeight.K3.name(), k3);
    }



    //</editor-fold>

    //<editor-fold desc="Position Weights">

    public float getW1() {
        return SharedSettings.getSavedFloatValue(context, KeyWeight.W1.name(), defaultWeights.getW1());
    }

    public void setW1(float w1) {
        SharedSettings.saveValueFloat(context, KeyWeight.W1.name(), w1);
    }

    public float getW2() {
        return SharedSettings.getSavedFloatValue(context, KeyWeight.W2.name(), defaultWeights.getW2());
    }

    public void setW2(float w2) {
        SharedSettings.saveValueFloat(context, KeyWeight.W2.name(), w2);
    }

    //</editor-fold>

    //<editor-fold desc="Custom Interaction Weights">
    public float getCustomK1() {
        // Falls back to the same resource default as getK1 but is stored under CUSTOM_K1. For
        // example, after setK1(3) alone, getCustomK1 still returns the resource value, not 3.
        return SharedSettings.getSavedFloatValue(context, KeyWeight.CUSTOM_K1.name(), defaultWeights.getK1());
    }

    public float getCustomK2() {
        return SharedSettings.getSavedFloatValue(context, KeyWeight.CUSTOM_K2.name(), defaultWeights.getK2());
    }

    public float getCustomK3() {
        return SharedSettings.getSavedFloatValue(context, KeyWeight.CUSTOM_K3.name(), defaultWeights.getK3());
    }

    public float getCustomW1() {
        return SharedSettings.getSavedFloatValue(context, KeyWeight.CUSTOM_W1.name(), defaultWeights.getW1());
    }

    public void setCustomK1(float customIntensity) {
        // Saves only under CUSTOM_K1, so getK1 is unaffected.
        SharedSettings.saveValueFloat(context, KeyWeight.CUSTOM_K1.name(), customIntensity);
    }

    public void setCustomK2(float customIntensity) {
        SharedSettings.saveValueFloat(context, KeyWeight.CUSTOM_K2.name(), customIntensity);
    }

    public void setCustomK3(float customIntensity) {
        SharedSettings.saveValueFloat(context, KeyWeight.CUSTOM_K3.name(), customIntensity);
    }

    public void setCustomW1(float customIntensity) {
        SharedSettings.saveValueFloat(context, KeyWeight.CUSTOM_W1.name(), customIntensity);
    }

    //</editor-fold>

    //<editor-fold desc="Custom Position Weights">
    public float getCustomW2() {
        // Like the other custom getters, this shares the W2 resource default but has its own key,
        // CUSTOM_W2.
        return SharedSettings.getSavedFloatValue(context, KeyWeight.CUSTOM_W2.name(), defaultWeights.getW2());
    }

    public void setCustomW2(float customPositionWeight) {
        SharedSettings.saveValueFloat(context, KeyWeight.CUSTOM_W2.name(), customPositionWeight);
    }

    //</editor-fold>
}
