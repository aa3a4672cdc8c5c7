package com.allelor.entities.billing;

/**
 * The actions of type purchased and viewed
 */
public enum AnalyticsPurchaseAction {PURCHASED, VIEWED}
