/*
 * Request body holding a version string and a list of items, each with a type, data and a group.
 */
package com.allelor.dl.connection.server.model.request;

import java.util.List;

public class SendContactRequest {
    public String version;
    public List<SendContactItem> items;

    public static class SendContactItem {
        public String type;
        public String data;
        public String group;
    }
}
