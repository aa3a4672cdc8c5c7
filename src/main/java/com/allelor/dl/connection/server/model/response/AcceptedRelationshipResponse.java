/*
 * Empty response type with no fields, so no reply data is kept.
 */
package com.allelor.dl.connection.server.model.response;

public class AcceptedRelationshipResponse {
}
