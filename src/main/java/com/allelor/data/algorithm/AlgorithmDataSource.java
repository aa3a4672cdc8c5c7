/*
 * Holds the scoring parameters for one ranking pass, all loaded once in the constructor. The five
 * weights depend on the view mode, the coefficient terms come from string resources, and the sync
 * state comes from the sync repository. Every getter returns a stored value, so later changes to
 * resources or sync state reach a caller only through a new instance.
 */
package com.allelor.data.algorithm;

import android.content.Context;

import com.allelor.common.utils.ResourcesUtil;
import com.allelor.R;
import com.allelor.entities.settings.ViewMode;
import com.allelor.usecase.algorithm.AlgorithmRepository;
import com.allelor.usecase.algorithm.AlgorithmSyncRepository;

/**
 * Implements AlgorithmRepository as a read-only snapshot. No setters exist, so each instance
 * serves the view mode it was built with.
 */
public class AlgorithmDataSource implements AlgorithmRepository {

    private final Context context;
    private final ViewMode viewMode;
    private final AlgorithmSyncRepository algorithmSyncRepository;
    // Weight terms.
    private double w0;
    private double w1;
    private double w2;
    private double w3;
    private double w4;
    /**
     * Coefficient terms a11..a42 and constants k1..k4. Unlike the weights, these are loaded in
     * every view mode.
     */
    private double a11;
    private double a12;
    private double a13;
    private double a21;
    private double a22;
    private double a31;
    private double a32;
    private double a40;
    private double a41;
    private double a42;
    private double k1;
    private double k2;
    private double k3;
    private double k4;

    // Fixed when the instance is created, so every caller of this instance sees the same time.
    private final long currentTime;
    // The last time all contacts were synced is saved here.
    private long lastUpdate;
    // Reference time and daysOffsetMs are saved here.
    private long referenceTime;
    private long daysOffsetMs;
    private double totalInteractions;

    /**
     * The clock is read before init, and init needs viewMode and both collaborators assigned
     * first.
     */
    public AlgorithmDataSource(Context context, ViewMode viewMode, AlgorithmSyncRepository algorithmSyncRepository) {
        this.context = context;
        this.viewMode = viewMode;
        this.algorithmSyncRepository = algorithmSyncRepository;
        this.currentTime = System.currentTimeMillis();
        init();
    }

    /**
     * Each value is parsed as a float from a string resource and widened to double. A non-numeric
     * resource therefore makes construction throw NumberFormatException.
     */
    private void init() {
        switch (viewMode) {
            // IL mode keeps only w2 non-zero.
            case IL:
                w0 = 0;
                w1 = 0;
                // Uses the same resource as PL mode, so IL and PL share this w2 value.
                w2 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_w2);
                w3 = 0;
                w4 = 0;
                break;

            // PL mode loads all five weights.
            case PL:
                w0 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_w0);
                w1 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_w1);
                w2 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_w2);
                w3 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_w3);
                w4 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_w4);
                break;

            // LRU mode keeps w1 and w3 from the same resources as PL and sets the rest to zero.
            case LRU:
                w0 = 0;
                w1 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_w1);
                w2 = 0;
                w3 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_w3);
                w4 = 0;
                break;

            // Any other mode sets all five weights to zero.
            default:
                w0 = 0;
                w1 = 0;
                w2 = 0;
                w3 = 0;
                w4 = 0;
                break;
        }
        a11 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_a11);
        a12 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_a12);
        a13 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_a13);
        a21 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_a21);
        a22 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_a22);
        a31 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_a31);
        a32 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_a32);
        a40 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_a40);
        a41 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_a41);
        a42 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_a42);
        k1 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_k1);
        k2 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_k2);
        k3 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_k3);
        k4 = ResourcesUtil.getFloatFromString(context, R.string.algorithm_k4);
        // The four sync values are read once here, and a later sync does not update this instance.
        daysOffsetMs = algorithmSyncRepository.getDaysOffsetMs();
        referenceTime = algorithmSyncRepository.getReferenceTime();
        lastUpdate = algorithmSyncRepository.getCompleteContactsSyncTime();
        totalInteractions = algorithmSyncRepository.getTotalInteractions();
    }

    @Override
    public double getW0() {
        return w0;
    }

    @Override
    public double getW1() {
        return w1;
    }

    @Override
    public double getW2() {
        return w2;
    }

    @Override
    public double getW3() {
        return w3;
    }

    @Override
    public double getW4() {
        return w4;
    }

    @Override
    public double getA11() {
        return a11;
    }

    @Override
    public double getA12() {
        return a12;
    }

    @Override
    public double getA13() {
        return a13;
    }

    @Override
    public double getA21() {
        return a21;
    }

    @Override
    public double getA22() {
        return a22;
    }

    @Override
    public double getA31() {
        return a31;
    }

    @Override
    public double getA32() {
        return a32;
    }

    @Override
    public double getA40() {
        return a40;
    }

    @Override
    public double getA41() {
        return a41;
    }

    @Override
    public double getA42() {
        return a42;
    }

    @Override
    public double getK1() {
        return k1;
    }

    @Override
    public double getK2() {
        return k2;
    }

    @Override
    public double getK3() {
        return k3;
    }

    @Override
    public double getK4() {
        return k4;
    }

    @Override
    public long getReferenceTime() {
        return referenceTime;
    }

    @Override
    public long getDaysOffsetMs() {
        return daysOffsetMs;
    }

    @Override
    public long getLastUpdate() {
        return lastUpdate;
    }

    @Override
    public long getCurrentTime() {
        return currentTime;
    }

    @Override
    public double getTotalInteractions() {
        return totalInteractions;
    }

    @Override
    public ViewMode getViewMode() {
        return viewMode;
    }
}
