/*
 * Room entity for the pictures_meta table, holding a picture's local path, source and destination
 * URIs, content size, content hash and timestamp. It has no contact column: contact_pictures rows
 * refer to its id, and deleting a row here cascades to them. Room builds it through the
 * constructor, whose parameter names match the fields.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "pictures_meta")
public class PictureMetaRoom {

    /**
     * An id of 0 means not yet stored; on insert SQLite assigns the id, which the meta DAO
     * returns.
     */
    @PrimaryKey(autoGenerate = true) private long id;

    @ColumnInfo(name = "local_path") private String localPath;
    @ColumnInfo(name = "source_uri") private String sourceUri;
    @ColumnInfo(name = "destination_uri") private String destinationUri;

    /**
     * ContactPicturesDataSource fills these from ContactPicture's picture size and picture hash.
     */
    @ColumnInfo(name = "content_size") private long contentSize;
    @ColumnInfo(name = "content_hash") private long contentHash;
    @ColumnInfo(name = "timestamp") private long timestamp;

    public PictureMetaRoom(long id,
                           String localPath,
                           String sourceUri,
                           String destinationUri,
                           long contentSize,
                           long contentHash,
                           long timestamp) {
        this.id = id;
        this.localPath = localPath;
        this.sourceUri = sourceUri;
        this.destinationUri = destinationUri;

        this.contentSize = contentSize;
        this.contentHash = contentHash;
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

    public long getContentSize() {
        return contentSize;
    }

    public long getContentHash() {
        return contentHash;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
