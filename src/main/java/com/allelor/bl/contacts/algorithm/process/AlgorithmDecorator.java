/*
 * The supertype for steps that wrap another Algorithm; it adds nothing to Algorithm.
 */
package com.allelor.bl.contacts.algorithm.process;

public abstract class AlgorithmDecorator extends Algorithm {
}
