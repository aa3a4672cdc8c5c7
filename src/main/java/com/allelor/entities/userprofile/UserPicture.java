/*
 * Holds a stored picture's id, local path, source and destination URIs, size, hash value and
 * timestamp, all set together by one constructor and read back through getters with no setters. No
 * equals is defined, so comparisons are by identity.
 */
package com.allelor.entities.userprofile;

/**
 * entity class holding picture data
 */
public class UserPicture {
    private long id;
    private String localPath;
    private String sourceUri;
    private String destinationUri;
    private long pictureSize;
    private long pictureHash;
    private long timestamp;

    /**
     * Takes every field at once without checks, so null paths or URIs are kept as given.
     */
    public UserPicture(long id, String localPath, String sourceUri, String destinationUri, long pictureSize, long pictureHash, long timestamp) {
        this.id = id;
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
