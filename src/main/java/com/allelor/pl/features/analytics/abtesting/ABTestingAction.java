/*
 * One A/B test step, run by ABTesting.executeAll for each action the factory returns.
 */
package com.allelor.pl.features.analytics.abtesting;

interface ABTestingAction {
    void execute();
}
