/*
 * Immutable holder for a contact's display data: name, initials, picture URL and last event
 * timestamp. ContactViewModelConverter builds it from a ViewContact entity.
 */
package com.allelor.clean.presentation.viewcontact.contact;

import java.util.Objects;

public class ContactViewModel {
    private final String name;
    private final String initials;
    private final String pictureUrl;
    private final long lastEventDate;

    public ContactViewModel(String name, String initials, String pictureUrl, long lastEventDate) {
        this.name = name;
        this.initials = initials;
        this.pictureUrl = pictureUrl;
        this.lastEventDate = lastEventDate;
    }

    public String getName() {
        return name;
    }

    public String getInitials() {
        return initials;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public long getLastEventDate() {
        return lastEventDate;
    }

    /**
     * Equality and the hash both use only name and pictureUrl. Two models that differ only in
     * initials or lastEventDate therefore compare equal. hashCode hashes the same two fields, so
     * it stays consistent with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContactViewModel viewModel = (ContactViewModel) o;

        return Objects.equals(name, viewModel.name)
                && Objects.equals(pictureUrl, viewModel.pictureUrl);

    }

    @Override
    public int hashCode() {
        return Objects.hash(name, pictureUrl);
    }
}
