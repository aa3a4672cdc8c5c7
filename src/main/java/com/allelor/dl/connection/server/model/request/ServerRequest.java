/*
 * Marker interface with no methods, through which implementers become Serializable.
 */
package com.allelor.dl.connection.server.model.request;

import java.io.Serializable;

public interface ServerRequest extends Serializable {
}
