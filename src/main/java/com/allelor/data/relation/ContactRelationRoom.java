package com.allelor.data.relation;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "contact_relations", indices = {
        @Index("id")
})
public class ContactRelationRoom {

    @PrimaryKey(autoGenerate = true)
    private long id;

    // Either name may be null; the DAO stores a null field as SQL NULL.
    @ColumnInfo(name = "username")
    private String mUserName;

    @ColumnInfo(name = "fullname")
    private String mFullName;

    public ContactRelationRoom(long id, String userName, String fullName) {
        this.id = id;
        this.mUserName = userName;
        this.mFullName = fullName;
    }

    public long getId() {
        return id;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getFullName() {
        return mFullName;
    }
}
