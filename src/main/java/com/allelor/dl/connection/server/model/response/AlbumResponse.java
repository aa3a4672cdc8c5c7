/*
 * Empty response type that declares no fields at all.
 */
package com.allelor.dl.connection.server.model.response;

public class AlbumResponse {
}
