package com.allelor.bl.contacts.algorithm.process;

import android.app.Application;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contact.data.entity.builders.ContactBuilder;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.builders.ContactChannelBuilder;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.entities.settings.ViewMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The ranking formulas (weights from the resources): calls, SMS and captured WhatsApp/e-mail
 * messages each raise a contact's level, and more interaction ranks a contact higher.
 */
@RunWith(RobolectricTestRunner.class)
public class AlgorithmRankingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void moreInteractionRanksHigherOnEveryChannel() {
        long now = System.currentTimeMillis();
        ContactEntity quiet = contact("Quiet", channel(ChannelType.Phone, 1, 0, now));
        ContactEntity texter = contact("Texter", channel(ChannelType.SMS, 3, 2, now), channel(ChannelType.WhatsApp, 4, 1, now));
        ContactEntity mailer = contact("Mailer", channel(ChannelType.Email, 2, 0, now), channel(ChannelType.Phone, 1, 0, now));

        Algorithm algorithm = AlgorithmFactory.createWithViewMode(app, new ArrayList<>(Arrays.asList(quiet, mailer, texter)),
                AlgorithmFactory.AlgorithmCreateType.ALGORITHM_COMPLETE, ViewMode.IL);
        algorithm.process();

        List<String> order = new ArrayList<>();
        for (ContactEntity c : algorithm.getContacts()) order.add(c.getName());
        assertEquals(Arrays.asList("Texter", "Mailer", "Quiet"), order);
        for (ContactChannelEntity channel : mailer.getContactChannelEntityList()) {
            assertTrue(channel.getChannelType() + " counts", channel.getInteractionLevel() > 0);
        }
    }

    private static ContactEntity contact(String name, ContactChannelEntity... channels) {
        ContactEntity contact = new ContactBuilder().setName(name).setRegistered(true).createContact();
        contact.getContactChannelEntityList().addAll(Arrays.asList(channels));
        return contact;
    }

    private static ContactChannelEntity channel(ChannelType type, int in, int out, long lastEvent) {
        ContactChannelEntity channel = new ContactChannelBuilder().setChannelType(type).setData(type.name())
                .setMimeType("vnd.android.cursor.item/" + type.name()).createContactAccount();
        channel.setInteractionsIn(in);
        channel.setInteractionsOut(out);
        channel.setLastEventDate(lastEvent);
        return channel;
    }
}
