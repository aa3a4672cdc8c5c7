/*
 * Response model with no fields or methods, so it carries no data.
 */
package com.allelor.dl.connection.server.model.response;

public class WeatherResponse {
}
