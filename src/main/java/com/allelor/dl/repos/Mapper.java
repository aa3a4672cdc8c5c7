/*
 * Converts one value of type From into a value of type To.
 */
package com.allelor.dl.repos;

public interface Mapper<From, To> {

    To map(From from);
}
