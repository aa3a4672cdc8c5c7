/*
 * Translates between installed package names and the app's ChannelType values, in both directions.
 */
package com.allelor.clean.legacy.repository;

import com.allelor.entities.channel.ChannelType;
import com.allelor.pl.features.startup.CanvyApp;

public class PackageChannelTypeMapper{

    public ChannelType map(String packageName){
        // Uses the channel that the apps controller reports for the package; any channel not
        // listed maps to NOT_SUPPORTED.
        switch (CanvyApp.getAppsController().channelForPackage(packageName)){
            case Phone:
                return ChannelType.CALL;
            case SMS:
                return ChannelType.SMS;
            case Email:
                return ChannelType.EMAIL;
            case Skype:
                return ChannelType.SKYPE;
            case WhatsApp:
                return ChannelType.WHATSAPP;
            case Facebook:
                return ChannelType.FACEBOOK;
            default:
                return ChannelType.NOT_SUPPORTED;
        }
    }

    /**
     * Only WHATSAPP, EMAIL and SKYPE have a package name; any other type throws
     * IllegalArgumentException.
     */
    public String map(ChannelType channelType){
        switch (channelType){
            case WHATSAPP:
                return "com.whatsapp";
            case EMAIL:
                return "com.allelor.email";
            case SKYPE:
                return "com.skype.raider";
        }

        throw new IllegalArgumentException("Unsuported ChannelType: " + channelType);
    }
}
