/*
 * Converts a deep-link send contact response into a SendContact entity under an id given by the
 * caller.
 */
package com.allelor.pl.features.sharecontact.mapper;

import com.allelor.dl.connection.server.model.response.DeepLinkSendContactResponse;
import com.allelor.entities.share.SendContact;
import com.allelor.entities.share.SendContactItem;
import com.allelor.util.UUIDUtils;

import java.util.ArrayList;

public class DeepLinkSendContactResponseToSendContactMapper {

    public SendContact map(DeepLinkSendContactResponse response, String id) {
        SendContact sendContact = new SendContact();
        sendContact.id = id;
        // Fixed at 0; the response supplies no relation id here.
        sendContact.relationId = 0L;
        sendContact.version = response.version;
        sendContact.items = new ArrayList<>();
        for (DeepLinkSendContactResponse.SendContactItem item : response.items) {
            SendContactItem sendContactItem = new SendContactItem();
            // Each item gets a fresh id from UUIDUtils rather than one from the response, so
            // mapping the same response twice yields different item ids.
            sendContactItem.id = UUIDUtils.obtainUUIDString();
            sendContactItem.data = item.data;
            sendContactItem.group = item.group;
            sendContactItem.type = item.type;
            sendContact.items.add(sendContactItem);
        }
        return sendContact;
    }
}
