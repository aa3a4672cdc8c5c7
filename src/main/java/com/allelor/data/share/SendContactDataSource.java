/*
 * Converts between the SendContact model, with its SendContactItem list, and the Room rows of
 * send_contact and send_contact_items, and serves as the Repository for SendContact. Writes map
 * the model to a SendContactRoom and call the contact DAO, and add also inserts one item row per
 * item under the contact's stored id. Reads load contact rows first, then query and attach each
 * contact's items by its id, so every contact read costs one extra item query. Both DAOs are
 * fetched from the database object on every call.
 */
package com.allelor.data.share;

import android.util.Log;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.share.SendContact;
import com.allelor.entities.share.SendContactItem;
import com.allelor.usecase.Repository;

import java.util.ArrayList;
import java.util.List;

public class SendContactDataSource implements Repository<SendContact> {

  private static final String TAG = SendContactDataSource.class.getSimpleName();
  private final CanvyDatabaseRoom db;

  public SendContactDataSource(final CanvyDatabaseRoom db) {
    this.db = db;
  }

  @Override
  public void add(SendContact obj) {
    Log.d(TAG, "add: "+obj);
    final SendContactRoom row = map(obj);
    final long inserted = dao().insert(row);
    // insert returns -1 when OR IGNORE skipped the row, and the items then attach to the parsed id
    // of the existing row. For example, id "0" yields a new key such as 15 for the items, while an
    // existing id "42" yields -1 and the items use 42.
    final long id = inserted != -1 ? inserted : row.getId();
    for (SendContactItem item : obj.items) {
      daoItems().insert(mapItem(id, item));
    }

  }

  @Override
  public void update(SendContact obj) {
    Log.d(TAG, "update: "+obj);
    dao().update(map(obj));

  }

  @Override
  public void remove(SendContact obj) {
    Log.d(TAG, "remove: "+obj);
    dao().delete(map(obj));

  }

  @Override
  public void deleteAll() {
    Log.d(TAG, "deleteAll ");
    dao().deleteAll();
  }

  public List<SendContact> query() {
    Log.d(TAG, "query: ");
    final List<SendContact> sendContacts = new ArrayList<>();
    final List<SendContactRoom> sendContactsRoom = dao().getAll();
    for (SendContactRoom scr: sendContactsRoom) {
      SendContact sc = map(scr);
      sc.items = new ArrayList<>();
      final List<SendContactItemRoom> itemsRoom = this.daoItems().getAllBySendContactId(scr.getId());
      for (SendContactItemRoom itemRoom : itemsRoom) {
        sc.items.add(mapItem(itemRoom));
      }
      sendContacts.add(sc);
    }
    return sendContacts;
  }

  /**
   * Returns a list holding zero or one contact, which is empty when no row has this id.
   */
  public List<SendContact> findById(final long id) {
    Log.d(TAG, "query: ");
    final List<SendContact> relations = new ArrayList<>();
    SendContact relation;
    final SendContactRoom relationRoom = dao().loadById(id);
    if (relationRoom != null) {
      relation = map(relationRoom);
      relation.items = new ArrayList<>();
      final List<SendContactItemRoom> itemsRoom = this.daoItems().getAllBySendContactId(relationRoom.getId());
      for (SendContactItemRoom itemRoom : itemsRoom) {
        relation.items.add(mapItem(itemRoom));
      }
      relations.add(relation);
    }
    return relations;
  }

  public List<SendContact> findByRelationId(final long relationId) {
    Log.d(TAG, "query: ");
    final List<SendContact> relations = new ArrayList<>();
    SendContact relation;
    final List<SendContactRoom> relationsRoom = dao().loadByRelationId(relationId);
    for (SendContactRoom scr : relationsRoom) {
      relation = map(scr);
      relation.items = new ArrayList<>();
      final List<SendContactItemRoom> itemsRoom = this.daoItems().getAllBySendContactId(scr.getId());
      for (SendContactItemRoom itemRoom : itemsRoom) {
        relation.items.add(mapItem(itemRoom));
      }
      relations.add(relation);
    }
    return relations;
  }

  private SendContactDaoRoom dao() {
    return db.sendContactDaoRoom();
  }

  private SendContactItemDaoRoom daoItems() {
    return db.sendContactItemDaoRoom();
  }

  private SendContactRoom map(SendContact obj) {
    if(obj==null) return null;
    // obj.id is a String that new Long parses, so a null or non-numeric id throws
    // NumberFormatException. An id of "0" reaches the insert as 0, which the insert stores as
    // NULL.
    return new SendContactRoom(new Long(obj.id),obj.version,obj.relationId);
  }

  private SendContactItemRoom mapItem(long sendContactId, SendContactItem obj) {
    if (obj == null) return null;
    // Item ids are UUIDs here, so the row takes 0 and the database assigns its key.
    return new SendContactItemRoom(0L,sendContactId,obj.group,obj.type,obj.data);
  }

  private SendContact map(SendContactRoom obj) {
    if(obj==null) return null;
    SendContact contact = new SendContact();
    // The numeric key goes back as decimal text, so key 15 becomes "15", the form that
    // map(SendContact) parses again.
    contact.id = new Long(obj.getId()).toString();
    contact.version = obj.getVersion();
    contact.relationId = obj.getRelationId();
    return contact;
  }

  private SendContactItem mapItem(SendContactItemRoom obj) {
    if(obj==null) return null;
    SendContactItem item = new SendContactItem();
    item.id = new Long(obj.getId()).toString();
    item.group = obj.getGroup();
    item.type = obj.getType();
    item.data = obj.getData();
    return item;
  }


}
