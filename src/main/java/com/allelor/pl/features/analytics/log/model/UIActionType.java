/*
 * The kinds of UI action that UIActionsLog records, one per listener callback; for example,
 * onTapSendSMS records TAP_DIALPAD_SEND_SMS.
 */
package com.allelor.pl.features.analytics.log.model;

public enum UIActionType {
    TAP_CONTACT,
    TAP_CONTACT_CHANNEL,
    DOUBLE_TAP_CONTACT,
    SELECT_CONTEXT_MENU_CHANNEL,
    TAP_DIALPAD_CALL,
    TAP_DIALPAD_SEND_SMS,
    LONG_TAP_CONTACT,
    SCROLL_CONTACTS,
    SWIPE_CONTACTS,
    SIDE_MENU_SHOW,
    //    SEARCH
    SEARCH_DIALPAD,
    SEARCH_KEYBORAD,
    //    SHOP
    TAP_SHOP

}
