/*
 * Computes contact statistics over the full local contact list, which the constructor loads once
 * through ContactsHelper. The list and its size are fixed for the life of the object, so a new
 * instance is needed to see later changes. Each percentage getter counts matching entities with
 * AnalyticsCommon, then converts that count to a share of the total with asPercent.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;

import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.analytics.common.AnalyticsCommon;
import com.allelor.usecase.stats.ContactsStatsRepository;

import java.util.List;

public class ContactsStatsDataSource implements ContactsStatsRepository {

    private final int totalContacts;
    private AnalyticsCommon analyticsCommon = new AnalyticsCommon();
    private final List<ContactEntity> contactEntities;

    public ContactsStatsDataSource(Context context) {
        contactEntities = ContactsHelper.getAllContacts(context);
        totalContacts = contactEntities.size();
    }

    @Override
    public long getTotalContacts() {
        return totalContacts;
    }

    @Override
    public double getContactsWithPhone() {
        int withPhones = analyticsCommon.contactsWithPhone(contactEntities);
        return analyticsCommon.asPercent(withPhones, totalContacts);
    }

    @Override
    public double getContactsWithPictures() {
        int withPictures = analyticsCommon.contactsWithPictures(contactEntities);
        return analyticsCommon.asPercent(withPictures, totalContacts);
    }

    @Override
    public double getContactsWithInteractionOfLastWeeks(int weeks) {
        int withInteractions = analyticsCommon.contactsWithInteractionLastWeeks(contactEntities, weeks);
        return analyticsCommon.asPercent(withInteractions, totalContacts);
    }

    @Override
    public double getContactsWithInteractionOverPercent(int percent) {
        // The percent argument is scaled to a fraction before the threshold check; for example, 25
        // becomes 0.25. Dividing by the double 100.0 avoids integer truncation, so 5 gives 0.05
        // and not 0.
        int withInteractionsPercent = analyticsCommon.contactsWithGreaterInteractionPercent(contactEntities,
            percent / 100.0);
        return analyticsCommon.asPercent(withInteractionsPercent, totalContacts);
    }
}
