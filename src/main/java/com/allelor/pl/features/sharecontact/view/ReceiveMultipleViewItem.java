/*
 * Plain holder for one received-contacts row: its display fields plus a SendContact reference.
 */
package com.allelor.pl.features.sharecontact.view;

import com.allelor.entities.share.SendContact;

public class ReceiveMultipleViewItem {

    public String name;
    public int channels;
    public String id;
    public long relationId;
    public String picture;

    public SendContact sendContact;
}
