/*
 * Metadata for one stored contact picture: the owning contact, a local file path, source and
 * destination URIs, size, a hash and a timestamp. All fields are set once in the constructor and
 * only read through getters. The class does no file or network work itself.
 */
package com.allelor.entities.algorithm;

public class ContactPicture {
    private long id;
    private long contactId;
    private String localPath;
    private String sourceUri;
    private String destinationUri;
    private long pictureSize;
    /**
     * The hash is a long passed in by the caller. This class does not compute it or check it
     * against the file at localPath.
     */
    private long pictureHash;
    private long timestamp;

    public ContactPicture(long id, long contactId, String localPath, String sourceUri, String destinationUri, long pictureSize, long pictureHash, long timestamp) {
        this.id = id;
        this.contactId = contactId;
        this.localPath = localPath;
        this.sourceUri = sourceUri;
        this.destinationUri = destinationUri;
        this.pictureSize = pictureSize;
        this.pictureHash = pictureHash;
        this.timestamp = timestamp;
    }

    public long getId() {
        return id;
    }

    public long getContactId() {
        return contactId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getSourceUri() {
        return sourceUri;
    }

    public String getDestinationUri() {
        return destinationUri;
    }

    public long getPictureSize() {
        return pictureSize;
    }

    public long getPictureHash() {
        return pictureHash;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
