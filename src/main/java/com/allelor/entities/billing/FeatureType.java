/*
 * Lists the two billing capabilities that can be queried: subscriptions and subscription updates.
 */
package com.allelor.entities.billing;

public enum FeatureType {SUBSCRIPTIONS, SUBSCRIPTIONS_UPDATE}
