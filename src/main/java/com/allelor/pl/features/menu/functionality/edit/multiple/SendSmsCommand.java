/*
 * Opens one SMS composer addressed to several contacts at once. canApply checks that every contact
 * has an SMS channel. execute then joins each contact's first SMS channel data into a single smsto
 * recipient list. Callers need canApply to return true before calling execute, because
 * buildRecipientSuffix reads the found channel without a null check.
 */
package com.allelor.pl.features.menu.functionality.edit.multiple;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;

import java.util.List;

public class SendSmsCommand extends MultipleCommand {
    private static final String TAG = "SendSmsCommand";

    public SendSmsCommand(Activity activity, List<ContactEntity> contactEntities) {
        super(activity, contactEntities);
    }

    @Override
    public void execute() {
        Log.d(TAG, "execute: ");
        String recipientSuffix = buildRecipientSuffix();
        context.startActivity(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + recipientSuffix)));
    }

    /**
     * Returns false at the first contact that lacks an SMS channel. An empty list returns true.
     */
    public static boolean canApply(List<ContactEntity> contactEntities) {
        Log.d(TAG, "canApply: ");
        for (ContactEntity contactEntity : contactEntities) {
            if (findSmsChannel(contactEntity.getContactChannelEntityList()) == null) {
                return false;
            }
        }
        return true;
    }

    private static ContactChannelEntity findSmsChannel(List<ContactChannelEntity> contactChannelEntities) {
        // Returns the first SMS channel in list order, or null when there is none.
        for (ContactChannelEntity channel : contactChannelEntities) {
            if (channel.getChannelType() == ChannelType.SMS) {
                return channel;
            }
        }
        return null;
    }

    private String buildRecipientSuffix() {
        Log.d(TAG, "buildRecipientSuffix: ");
        String separator = ";";
        // One manufacturer, matched case-insensitively, gets commas and all others get semicolons.
        // For example, numbers a, b and c become "a,b,c" or "a;b;c".
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            separator = ",";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contactEntities.size(); i++) {
            ContactChannelEntity channelEntity =
                    findSmsChannel(contactEntities.get(i).getContactChannelEntityList());
            sb.append(channelEntity.getData());
            // No separator is added after the last number.
            if (i < contactEntities.size() - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }
}
