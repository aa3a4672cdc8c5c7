/*
 * Request type that adds nothing to SettingsDataV1 and takes all its fields from that class.
 */
package com.allelor.dl.connection.server.model.request;

import com.allelor.entities.SettingsDataV1;

public class SaveSettingsRequest extends SettingsDataV1 {
}
