/*
 * Callbacks for UI interactions that the log records. The four contact callbacks carry the
 * contacts view mode and the contact's position, and the rest carry no data. UIActionsLog
 * implements each one by appending a single entry of the matching action type.
 */
package com.allelor.pl.features.analytics.log;

import com.allelor.entities.settings.ViewMode;

public interface UIActionsLogListener {

    void onTapContact(ViewMode metaContactsViewMode, int metaContactPosition);

    void onTapContactChannel(ViewMode metaContactsViewMode, int metaContactPosition);

    void onDoubleTapContact(ViewMode metaContactsViewMode, int metaContactPosition);

    void onSelectContextMenuChannel(ViewMode metaContactsViewMode, int metaContactPosition);

    void onTapDialpadCall();

    void onTapSendSMS();

    void onLongTapContact();

    void onScrollContacts();

    void onSwipeContacts();

    void onSideMenuShow();

//    Search
    void onSearchDialpad();

    void onSearchKeyboard();

//    Shop
    void onTapShop();
}
