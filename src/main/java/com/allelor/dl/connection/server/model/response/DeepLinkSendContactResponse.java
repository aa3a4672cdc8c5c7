/*
 * Has the same shape as SendContactRequest, a version plus items of type, data and group, but
 * declares its own nested item class.
 */
package com.allelor.dl.connection.server.model.response;

import java.util.List;

public class DeepLinkSendContactResponse {
    public String version;
    public List<SendContactItem> items;

    public static class SendContactItem {
        public String type;
        public String data;
        public String group;
    }
}
