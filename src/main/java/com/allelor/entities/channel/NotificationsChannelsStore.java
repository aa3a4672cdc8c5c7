/*
 * Holds notification counts for call, SMS, email and WhatsApp channels, each as a map from a
 * string key to an integer, alongside a flag saying whether there are notifications. The values
 * are fixed at construction and exposed through getters.
 */
package com.allelor.entities.channel;

import java.util.Map;

public class NotificationsChannelsStore {

    /**
     * The flag is supplied by the caller; nothing in this class derives it from the maps or checks
     * it against them.
     */
    private final boolean hasNotifications;
    private final Map<String, Integer> callNotificationMap;
    private final Map<String, Integer> smsNotificationMap;
    private final Map<String, Integer> emailNotificationMap;
    private final Map<String, Integer> whatsappNotificationMap;

    /**
     * The maps are stored by reference, not copied, so later changes the caller makes to them show
     * through the getters, and callers can also change them through the returned maps.
     */
    public NotificationsChannelsStore(boolean hasNotifications, Map<String, Integer> callNotificationMap, Map<String, Integer> smsNotificationMap, Map<String, Integer> emailNotificationMap, Map<String, Integer> whatsappNotificationMap) {
        this.hasNotifications = hasNotifications;
        this.callNotificationMap = callNotificationMap;
        this.smsNotificationMap = smsNotificationMap;
        this.emailNotificationMap = emailNotificationMap;
        this.whatsappNotificationMap = whatsappNotificationMap;
    }

    public boolean hasNotifications() {
        return hasNotifications;
    }

    public Map<String, Integer> getCallNotificationMap() {
        return callNotificationMap;
    }

    public Map<String, Integer> getSmsNotificationMap() {
        return smsNotificationMap;
    }

    public Map<String, Integer> getEmailNotificationMap() {
        return emailNotificationMap;
    }

    public Map<String, Integer> getWhatsappNotificationMap() {
        return whatsappNotificationMap;
    }
}
