/*
 * Common contract for objects that expose a numeric score to rank.
 */
package com.allelor.entities.algorithm;

public interface Score {
    double getScore();
}
