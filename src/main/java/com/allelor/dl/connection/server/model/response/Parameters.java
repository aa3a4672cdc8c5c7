/*
 * Empty class with no fields or methods.
 */
package com.allelor.dl.connection.server.model.response;

public class Parameters {
}
