/*
 * Holds a contact to send as public mutable fields plus its list of items, with value equality:
 * equals compares relation id, id, version and items, where a null field matches only another
 * null.
 */
package com.allelor.entities.share;

import java.util.List;

/**
 * entity class holding a contact to send, with its items
 */
public class SendContact {

    public String id;
    public String version;
    public long relationId;
    public List<SendContactItem> items;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SendContact contact = (SendContact) o;

        if (relationId != contact.relationId) return false;
        if (id != null ? !id.equals(contact.id) : contact.id != null) return false;
        if (version != null ? !version.equals(contact.version) : contact.version != null)
            return false;
        return items != null ? items.equals(contact.items) : contact.items == null;
    }


    @Override
    public int hashCode() {
        // Folds id, version and relationId with the usual 31 multiplier; items are left out, which
        // still keeps equal objects hashing alike.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        // Mixes the high and low 32 bits of the long relation id into one int.
        result = 31 * result + (int) (relationId ^ (relationId >>> 32));
        return result;
    }


    @Override
    public String toString() {
        return "SendContact{" +
                "id='" + id + '\'' +
                ", version='" + version + '\'' +
                ", relationId=" + relationId +
                ", items=" + items +
                '}';
    }

}
