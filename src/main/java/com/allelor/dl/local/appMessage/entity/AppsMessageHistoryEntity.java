package com.allelor.dl.local.appMessage.entity;

/**
 * A message captured from another app's notification (WhatsApp, e-mail, ...), one row of
 * CanvyProvider's apps_message_history.
 */
public class AppsMessageHistoryEntity {

    /**
     * The message_type column stores getValue().
     */
    public enum MessageType {
        Notification(0), Outgoing(1);

        private final int value;

        MessageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Null for a value no constant has.
         */
        public static MessageType fromInteger(int value) {
            for (MessageType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    private long id;
    private String title;
    private String text;
    private String packageName;
    private MessageType messageType;
    private long date;
    private boolean read;

    public AppsMessageHistoryEntity(long id, String title, String text, String packageName, MessageType messageType, long date, boolean read) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.packageName = packageName;
        this.messageType = messageType;
        this.date = date;
        this.read = read;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public String toString() {
        return "AppsMessageHistoryEntity{id=" + id + ", packageName='" + packageName + "', messageType=" + messageType + ", date=" + date + ", read=" + read + '}';
    }
}
