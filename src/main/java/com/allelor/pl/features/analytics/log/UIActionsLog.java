/*
 * Records UI actions in memory as a list of UIActionModel entries in the order they were added,
 * each stamped with the wall clock at recording time. Every listener callback goes through
 * addActionWithMeta. Callbacks that have no contact context go through addAction, which passes a
 * null view mode and position -1. Callers read the list, its last entry, its size and the start
 * time given at construction. The class never removes entries, and getLogs returns the list itself
 * rather than a copy, so holders of it see later additions.
 */
package com.allelor.pl.features.analytics.log;

import com.allelor.entities.settings.ViewMode;
import com.allelor.pl.features.analytics.log.model.UIActionModel;
import com.allelor.pl.features.analytics.log.model.UIActionType;

import java.util.ArrayList;
import java.util.List;

public class UIActionsLog implements UIActionsLogListener{

    private List<UIActionModel> logs;
    private long startTime;

    public UIActionsLog(long startTime) {
        this.startTime = startTime;
        logs = new ArrayList<>();
    }

    public void addAction(UIActionType actionType) {
        // Actions without contact context are stored with a null view mode and position -1.
        addActionWithMeta(actionType, null, -1);
    }

    public void addActionWithMeta(UIActionType actionType, ViewMode metaContactsViewMode, int metaContactPosition) {
        // The time is taken when the action is recorded. ActionEventMapper later subtracts
        // startTime from it to get a duration.
        long timestamp = System.currentTimeMillis();
        UIActionModel uiActionModel = new UIActionModel(actionType, timestamp, metaContactsViewMode, metaContactPosition);
        logs.add(uiActionModel);
    }

    public List<UIActionModel> getLogs() {
        return logs;
    }

    public UIActionModel getLastLog() {
        // An empty log returns a placeholder rather than null: null action type, timestamp 0 and
        // position 0. Callers must check getActionType for null, and this position 0 differs from
        // the -1 stored for contact-free actions.
        if (logs.size() - 1 >= 0 ) {
            return  logs.get(logs.size() - 1);
        } else {
            return new UIActionModel(null, 0, null, 0);
        }
    }

    public int getLogSize() {
        return logs.size();
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public void onTapContact(ViewMode metaContactsViewMode, int metaContactPosition) {
        addActionWithMeta(UIActionType.TAP_CONTACT, metaContactsViewMode, metaContactPosition);
    }

    @Override
    public void onTapContactChannel(ViewMode metaContactsViewMode, int metaContactPosition) {
        addActionWithMeta(UIActionType.TAP_CONTACT_CHANNEL, metaContactsViewMode, metaContactPosition);
    }

    @Override
    public void onDoubleTapContact(ViewMode metaContactsViewMode, int metaContactPosition) {
        addActionWithMeta(UIActionType.DOUBLE_TAP_CONTACT, metaContactsViewMode, metaContactPosition);
    }

    @Override
    public void onSelectContextMenuChannel(ViewMode metaContactsViewMode, int metaContactPosition) {
        addActionWithMeta(UIActionType.SELECT_CONTEXT_MENU_CHANNEL, metaContactsViewMode, metaContactPosition);
    }

    @Override
    public void onTapDialpadCall() {
        addAction(UIActionType.TAP_DIALPAD_CALL);
    }

    @Override
    public void onTapSendSMS() {
        addAction(UIActionType.TAP_DIALPAD_SEND_SMS);
    }

    @Override
    public void onLongTapContact() {
        addAction(UIActionType.LONG_TAP_CONTACT);
    }

    @Override
    public void onScrollContacts() {
        addAction(UIActionType.SCROLL_CONTACTS);
    }

    @Override
    public void onSwipeContacts() {
        addAction(UIActionType.SWIPE_CONTACTS);
    }

    @Override
    public void onSideMenuShow() {
        addAction(UIActionType.SIDE_MENU_SHOW);
    }

    @Override
    public void onSearchDialpad() {
        addAction(UIActionType.SEARCH_DIALPAD);
    }

    @Override
    public void onSearchKeyboard() {
        addAction(UIActionType.SEARCH_KEYBORAD);
    }

    @Override
    public void onTapShop() {
        addAction(UIActionType.TAP_SHOP);
    }
}
