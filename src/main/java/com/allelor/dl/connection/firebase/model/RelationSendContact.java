/*
 * Plain holder pairing a friend id and an order token with a Data payload. Data carries a version
 * string and a list of SendContactItem entries, each a group, type and data string. Every class
 * has public fields and a public no-arg constructor, so reflection-based mappers can create and
 * fill it.
 */
package com.allelor.dl.connection.firebase.model;

import java.util.List;

public class RelationSendContact {

    public long friendId;
    public String orderToken;
    public Data data;

    public RelationSendContact() {
    }

    @Override
    public String toString() {
        return "RelationSendContact{" +
                "friendId=" + friendId +
                ", orderToken='" + orderToken + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Data {
        public String version;
        /**
         * May be null; string concatenation in toString then prints "null" instead of failing.
         */
        public List<SendContactItem> items;

        public Data() {
        }

        @Override
        public String toString() {
            return "Data{" +
                    "version='" + version + '\'' +
                    ", items=" + items +
                    '}';
        }
    }

    public static class SendContactItem {
        public String group;
        public String type;
        public String data;

        public SendContactItem() {
        }

        @Override
        public String toString() {
            return "SendContactItem{" +
                    "group='" + group + '\'' +
                    ", type='" + type + '\'' +
                    ", data='" + data + '\'' +
                    '}';
        }
    }
}
