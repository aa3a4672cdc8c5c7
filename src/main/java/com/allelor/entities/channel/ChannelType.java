/*
 * Enumerates the communication channel kinds, including a NOT_SUPPORTED value.
 */
package com.allelor.entities.channel;

public enum ChannelType {
    CALL, SMS, EMAIL, WHATSAPP, SKYPE, FACEBOOK, CANVY, NOT_SUPPORTED
}
