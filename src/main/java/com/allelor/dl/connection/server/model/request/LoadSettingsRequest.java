/*
 * Empty request type with no fields, so it carries no data at all.
 */
package com.allelor.dl.connection.server.model.request;

public class LoadSettingsRequest {
}
