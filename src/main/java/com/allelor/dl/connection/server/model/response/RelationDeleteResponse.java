/*
 * Field-less response type, so the body's contents are not retained.
 */
package com.allelor.dl.connection.server.model.response;

public class RelationDeleteResponse {
}
