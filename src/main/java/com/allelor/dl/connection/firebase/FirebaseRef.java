package com.allelor.dl.connection.firebase;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

/**
 * Enum singleton holding the database and storage roots; every path below is built from fixed
 * child names.
 */
public enum FirebaseRef {
  INSTANCE;

  private static final String TAG = FirebaseRef.class.getSimpleName();

  private DatabaseReference databaseRoot;
  private StorageReference storageRoot;

  FirebaseRef(){
    databaseRoot = FirebaseDatabase.getInstance()
      .getReference().getRoot();

    storageRoot = FirebaseStorage.getInstance()
      .getReference().getRoot();
  }

  /**
   * Path relation/sendContact/{uid}/{friendId}. Renaming any child moves the data other clients
   * read and write.
   */
  public DatabaseReference relationSendContactQueue(@NonNull String uid, @NonNull String friendId) {
    Log.d(TAG, "relationSendContact: relation/sendContact/" + uid + "/" + friendId);

    return databaseRoot
      .child("relation")
      .child("sendContact")
      .child(uid)
      .child(friendId);
  }

  /**
   * Path relationStatus/{uid}/{friendId}.
   */
  public DatabaseReference relationStatusQueue(@NonNull String uid, @NonNull String friendId) {
    Log.d(TAG, "relationStatusQueue: " + uid + "/" + friendId);

    return databaseRoot
      .child("relationStatus")
      .child(uid)
      .child(friendId);
  }

  /**
   * Path relationsBroadcast/{uid}/{friendId}; RelationBroadcastListener listens under its
   * "channel" and "profile" children.
   */
  public DatabaseReference relationBroadcastQueue(@NonNull String uid, @NonNull String friendId) {
    Log.d(TAG, "relationBroadcastQueue: " + uid + "/" + friendId);

    return databaseRoot
      .child("relationsBroadcast")
      .child(uid)
      .child(friendId);
  }

  /**
   * Path inviteTimeout/{uid}/{friendId}, consumed by InviteNotificationListener.
   */
  public DatabaseReference inviteTimeoutQueue(@NonNull String uid, @NonNull String friendId) {
    Log.d(TAG, "inviteTimeoutQueue: " + uid + "/" + friendId);

    return databaseRoot
      .child("inviteTimeout")
      .child(uid)
      .child(friendId);
  }

  /**
   * Storage path images/{fileName}.
   */
  public StorageReference imageStorage(@NonNull String fileName) {
    Log.d(TAG, "images: " );

    return storageRoot
      .child("images")
      .child(fileName);
  }

  /**
   * Storage path images/sendContact/{uid}/{friendId}, one object per pair.
   */
  public StorageReference imageSendContactStorage(@NonNull String uid, @NonNull String friendId) {
    Log.d(TAG, "imageSendContactStorage: " );

    return storageRoot
      .child("images")
      .child("sendContact")
      .child(uid)
      .child(friendId);
  }
}
