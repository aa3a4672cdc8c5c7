/*
 * Copies a contact's details to the clipboard as one space-separated line and shows a toast on
 * success. When requested, the activity is finished afterwards, whether or not the copy worked.
 * copyContact records its outcome in contactCopied, which execute reads right after the call, so
 * the two must run in that order.
 */
package com.allelor.pl.features.menu.functionality.edit.single;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import com.allelor.R;
import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.util.CanvyToast;

import java.util.ArrayList;
import java.util.List;

public class CopyContactCommand extends SingleCommand {
    private static final String TAG = "CopyContactCommand";
    /**
     * Reset to false at the start of each copyContact, and set to true only after the clip is
     * stored.
     */
    private boolean contactCopied;

    public CopyContactCommand(Activity activity, long contactId, boolean finishActivity) {
        super(activity, contactId, finishActivity);
    }

    @Override
    public void execute() {
        Log.d(TAG, "execute: ");
        copyContact();
        // The success toast is shown only when copyContact placed the data on the clipboard.
        if (contactCopied) {
            CanvyToast.getSharedInstance().showToast(activity.getString(R.string.copy_contact_success));
        }
        if (finishActivity) {
            activity.finish();
        }
    }

    public void copyContact() {
        contactCopied = false;
        try {
            ContactEntity contactEntity = ContactsHelper.getContactByContactId(activity, contactId);
            if (contactEntity == null) {
                throw new DAOException("ViewContact not found: " + contactId);
            }

            //create list with unique data, name first, then the other channels except WhatsApp
            List<String> uniqueData = new ArrayList<>();
            for (ContactChannelEntity channel : contactEntity.getContactChannelEntityList()) {
                if (channel.getChannelType() != ChannelType.WhatsApp) {
                    // Duplicates are dropped by exact string match, so a value shared by two
                    // channels appears only once.
                    if (!uniqueData.contains(channel.getData())) {
                        if (channel.getChannelType() == ChannelType.NAME) {
                            // NAME data goes in at index 0. For example, channel data SMS "1",
                            // then NAME "N", then another channel "e" gives ["N", "1", "e"],
                            // copied as "N 1 e". A second distinct NAME would land before the
                            // first.
                            uniqueData.add(0, channel.getData());
                        } else {
                            uniqueData.add(channel.getData());
                        }
                    }
                }
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < uniqueData.size(); i++) {
                if (i > 0) {
                    stringBuilder.append(" ");
                }
                stringBuilder.append(uniqueData.get(i));
            }
            ClipboardManager clipboard =
                    (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The same text serves as both the clip label and its content.
            ClipData clip = ClipData.newPlainText(stringBuilder.toString(),
                    stringBuilder.toString());
            clipboard.setPrimaryClip(clip);
            contactCopied = true;
        } catch (DAOException e) {
            Log.e(TAG, "copyContact: ", e);
        }
    }
}
