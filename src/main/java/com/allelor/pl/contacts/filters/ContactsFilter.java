/*
 * Marks contacts hidden, in place, according to a search text and the unknown-numbers setting. The
 * constructor turns the text into a literal pattern that ignores case, and apply builds the text
 * criteria from it. Each contact that is not already hidden gets hidden if it fails the text
 * criteria, or if it is an unknown number with no new interactions that the unknown-numbers
 * criteria rejects. Contacts are never unhidden here.
 */
package com.allelor.pl.contacts.filters;

import android.content.Context;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.contacts.filters.criteria.FilterCriteria;
import com.allelor.pl.contacts.filters.criteria.OrFilterCriteria;
import com.allelor.pl.contacts.filters.criteria.contact.ContactChannelsDataFilterCriteria;
import com.allelor.pl.contacts.filters.criteria.contact.ContactInitialsFilterCriteria;
import com.allelor.pl.contacts.filters.criteria.contact.ContactNameFilterCriteria;
import com.allelor.pl.contacts.filters.criteria.contact.UnknownNumbersFilterCriteriaFactory;

import java.util.List;
import java.util.regex.Pattern;

public class ContactsFilter {

    private final Pattern filterPattern;

    private final Context context;

    public ContactsFilter(Context context, String filter) {
        this.context = context;
        if (TextUtils.isEmpty(filter)) {
            filterPattern = null;
        } else {
            // Quoting makes characters such as '.' or '+' match literally, and (?i) ignores case,
            // so the filter "a.b" matches "A.B" but not "axb".
            filterPattern = Pattern.compile("(?i)" + Pattern.quote(filter));
        }
    }

    private FilterCriteria<ContactEntity> loadTextFilters() {
        FilterCriteria<ContactEntity> nameFilter = new OrFilterCriteria<>(new ContactNameFilterCriteria(filterPattern), new ContactInitialsFilterCriteria(filterPattern));
        // A contact passes if its name, its initials or any of its channel data matches the
        // pattern.
        FilterCriteria<ContactEntity> channelsFilter = new OrFilterCriteria<>(nameFilter, new ContactChannelsDataFilterCriteria(filterPattern));
        return channelsFilter;
    }

    // Hides contacts that fail the text filter, and unknown numbers without new interactions unless the setting allows them.
    public void apply(List<ContactEntity> contacts) {
        FilterCriteria<ContactEntity> filters = null;
        if (filterPattern != null) {
            filters = loadTextFilters();
        }
        SettingsInteractor settingsInteractor = new SettingsInteractor(context);
        FilterCriteria<ContactEntity> unknownNumbersFilter = UnknownNumbersFilterCriteriaFactory.create(context, settingsInteractor.getDisplayUnknownNumbers());
        // Copied into a final local so the lambdas can capture it. Null means no text filtering.
        final FilterCriteria<ContactEntity> finalCriteria = filters;
        Stream.of(contacts)
                .filter(contactsBean -> !contactsBean.isHidden())
                .filter(contactsBean -> (finalCriteria != null && !finalCriteria.passes(contactsBean)) || (ContactUnknownNumberUtil.isUnknownNumber(contactsBean) && !ContactUnknownNumberUtil.hasNewInteractions(contactsBean) && !unknownNumbersFilter.passes(contactsBean)))
                .forEach(contactsBean -> contactsBean.setHidden(true));
    }
}
