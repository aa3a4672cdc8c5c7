/*
 * Response type that takes all its fields from SettingsDataV1 and adds none.
 */
package com.allelor.dl.connection.server.model.response;

import com.allelor.entities.SettingsDataV1;

public class LoadSettingsResponse extends SettingsDataV1 {
}
