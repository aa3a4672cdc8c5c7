package com.allelor.dl.connection.api.gsearch;

public class GoogleSearchRecord {
    private final String imageUri;
    private final long byteSize;

    public GoogleSearchRecord(String imageUri, long byteSize) {
        this.imageUri = imageUri;
        this.byteSize = byteSize;
    }

    public String getImageUri() {
        return imageUri;
    }

    public long getByteSize() {
        return byteSize;
    }
}
