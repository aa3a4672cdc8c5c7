package com.allelor.entities.share;

/**
 * entity class for a single item of a contact to send
 */
public class SendContactItem {

    public String id;
    public String group;
    public String type;
    public String data;


    /**
     * The printed label is SharedItem rather than the class name, so look for that text in logs.
     */
    @Override
    public String toString() {
        return "SharedItem{"
                + "id='" + id + '\''
                + ", group='" + group + '\''
                + ", type='" + type + '\''
                + ", data='" + data + '\''
                + '}';
    }
}
