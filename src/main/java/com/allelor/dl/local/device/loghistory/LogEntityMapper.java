/*
 * Converts device call rows, SMS rows and app notification history rows into common LogEntity
 * subtypes, with one static method per channel, so that they can sit in a single log history. Each
 * method returns null for a null input. Otherwise it builds a fresh subtype, sets the fixed
 * ChannelType, copies the date, id, read flag and identifying fields, and derives a
 * GenericDirection from the source's own type field. The four app-history methods read the same
 * AppsMessageHistoryEntity fields and differ only in subtype and channel. No state is kept between
 * calls.
 */
package com.allelor.dl.local.device.loghistory;

import android.provider.Telephony;

import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.dl.local.device.calls.data.entity.DeviceCallEntity;
import com.allelor.dl.local.device.sms.data.entity.DeviceSmsEntity;

public class LogEntityMapper {

    /**
     * A null input yields null rather than an entity, so callers that map whole lists can receive
     * null elements.
     */
    public static LogEntity mapDeviceCallEntity(DeviceCallEntity entity) {

        if (entity == null)
            return null;

        CallLogEntity item = new CallLogEntity();

        item.setChannelType(ChannelType.Phone);
        item.setDate(entity.getDate());

        item.setDuration(entity.getDuration());

        item.setId(entity.getId());

        item.setNumber(entity.getNumber());

        item.setRead(entity.isRead());

        // The raw call type is grouped into a direction. 1 becomes INCOMING, 2 OUTGOING, 3 MISSED,
        // and 5 through 10 OUT_UNANSWERED. Anything else, for example 4 or 0, falls to the default
        // and is treated as OUTGOING.
        switch (entity.getType()) {
            case 1:
                item.setDirection(LogEntity.GenericDirection.INCOMING);
                break;
            case 2:
                item.setDirection(LogEntity.GenericDirection.OUTGOING);
                break;
            case 3:
                item.setDirection(LogEntity.GenericDirection.MISSED);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                item.setDirection(LogEntity.GenericDirection.OUT_UNANSWERED);
                break;
            default:
                item.setDirection(LogEntity.GenericDirection.OUTGOING);
                break;
        }

        // The raw type is stored as well as the derived direction, so the grouping above loses no
        // detail.
        item.setType(entity.getType());

        return item;
    }

    public static LogEntity mapDeviceSmsEntity(DeviceSmsEntity entity) {

        if (entity == null)
            return null;

        SmsLogEntity item = new SmsLogEntity();

        item.setChannelType(ChannelType.SMS);
        item.setDate(entity.getDate());

        item.setId(entity.getId());

        item.setNumber(entity.getAddress());

        item.setRead(entity.isRead());

        // Only Telephony.Sms.MESSAGE_TYPE_INBOX counts as incoming. Every other type, such as
        // sent, outbox or draft, is labelled OUTGOING.
        if (entity.getType() != Telephony.Sms.MESSAGE_TYPE_INBOX) {
            item.setDirection(LogEntity.GenericDirection.OUTGOING);
        } else {
            item.setDirection(LogEntity.GenericDirection.INCOMING);
        }

        item.setType(entity.getType());


        //Sms Specific

        item.setBody(entity.getBody());

        // The contact id is copied as it stands, whether or not a contact was resolved for the
        // address when the SMS row was read.
        item.setContactId(entity.getContactId());

        return item;
    }

    public static LogEntity mapWhatsAppEntity(AppsMessageHistoryEntity entity) {

        if (entity == null)
            return null;

        WhatsAppLogEntity item = new WhatsAppLogEntity();

        item.setChannelType(ChannelType.WhatsApp);
        item.setDate(entity.getDate());

        item.setId(entity.getId());

        item.setNumber(entity.getText());

        // Only the app-history channels carry a title; call and SMS entities get none.
        item.setTitle(entity.getTitle());


        item.setRead(entity.isRead());

        item.setBody(entity.getText());

        // Direction depends only on the message type. A Notification entry is INCOMING and every
        // other type is OUTGOING, the same rule the Skype, Facebook and email mappers apply.
        item.setDirection(entity.getMessageType() == AppsMessageHistoryEntity.MessageType.Notification
                ? LogEntity.GenericDirection.INCOMING :
                LogEntity.GenericDirection.OUTGOING);

        return item;
    }

    public static LogEntity mapSkypeAppEntity(AppsMessageHistoryEntity entity) {

        if (entity == null)
            return null;

        SkypeAppLogEntity item = new SkypeAppLogEntity();

        item.setChannelType(ChannelType.Skype);
        item.setDate(entity.getDate());

        item.setId(entity.getId());

        item.setNumber(entity.getText());

        item.setTitle(entity.getTitle());

        item.setRead(entity.isRead());

        item.setBody(entity.getText());

        item.setDirection(entity.getMessageType() == AppsMessageHistoryEntity.MessageType.Notification
                ? LogEntity.GenericDirection.INCOMING :
                LogEntity.GenericDirection.OUTGOING);

        return item;
    }

    public static LogEntity mapFacebookAppEntity(AppsMessageHistoryEntity entity) {

        if (entity == null)
            return null;

        FacebookLogEntity item = new FacebookLogEntity();

        item.setChannelType(ChannelType.Facebook);
        item.setDate(entity.getDate());

        item.setId(entity.getId());

        item.setNumber(entity.getText());

        item.setTitle(entity.getTitle());


        item.setRead(entity.isRead());

        item.setBody(entity.getText());

        item.setDirection(entity.getMessageType() == AppsMessageHistoryEntity.MessageType.Notification
                ? LogEntity.GenericDirection.INCOMING :
                LogEntity.GenericDirection.OUTGOING);

        return item;
    }

    public static LogEntity mapEmailEntity(AppsMessageHistoryEntity entity) {

        if (entity == null)
            return null;

        EmailLogEntity item = new EmailLogEntity();

        item.setChannelType(ChannelType.Email);
        item.setDate(entity.getDate());

        item.setId(entity.getId());
        item.setNumber(entity.getText());

        item.setTitle(entity.getTitle());

        item.setRead(entity.isRead());

        item.setBody(entity.getText());

        item.setDirection(entity.getMessageType() == AppsMessageHistoryEntity.MessageType.Notification
                ? LogEntity.GenericDirection.INCOMING :
                LogEntity.GenericDirection.OUTGOING);

        return item;
    }
}
