/*
 * Collects the seven fields of an app message history record through chained setters, each
 * returning the same builder, and turns them into an AppsMessageHistoryEntity with one constructor
 * call.
 */
package com.allelor.dl.local.appMessage.entity.builders;

import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;

public class AppsMessageHistoryBuilder {

    private long id;
    private String title;
    private String text;
    private String packageName;
    private AppsMessageHistoryEntity.MessageType messageType;
    private long date;
    private boolean read;

    public AppsMessageHistoryBuilder setId(long id) {
        this.id = id;
        return this;
    }

    public AppsMessageHistoryBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AppsMessageHistoryBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public AppsMessageHistoryBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AppsMessageHistoryBuilder setMessageType(AppsMessageHistoryEntity.MessageType messageType) {
        this.messageType = messageType;
        return this;
    }

    public AppsMessageHistoryBuilder setDate(long date) {
        this.date = date;
        return this;
    }

    public AppsMessageHistoryBuilder setRead(boolean read) {
        this.read = read;
        return this;
    }

    /**
     * Fields never set keep Java defaults: 0 for id and date, null for title, text, package name
     * and message type, and false for read. Each call builds a new entity from the current values,
     * so the builder can be reused.
     */
    public AppsMessageHistoryEntity createAppsMessageHistory() {
        return new AppsMessageHistoryEntity(id, title, text, packageName, messageType, date, read);
    }
}
