package com.allelor.dl.connection.firebase.listener;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

/**
 * Treats a database node as a queue: each child is deleted, then handed to onSuccess.
 */
abstract class QueueEvent<T> {
  private static final String TAG = "QueueEvent";

  /**
   * Returns the registered listener so the caller can remove it from the same reference.
   */
  ValueEventListener listen(DatabaseReference queue, Class<T> clazz) {
    // A value listener fires once with the current children and again on every change.
    return queue.addValueEventListener(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
          Log.i(TAG, "onDataChange: " + snapshot);

          // Delete first and handle only after the delete succeeds; a failed delete is logged and
          // the item stays in the queue unhandled.
          snapshot.getRef().removeValue().addOnCompleteListener(task -> {

            if (task.isSuccessful()) {

              // Read from the snapshot taken before deletion; children that map to null are
              // skipped.
              T item = snapshot.getValue(clazz);

              if (item != null) {
                onSuccess(item);
              }

            } else {
              Log.e(TAG, "onDataChange: ", task.getException());
            }

          });
        }
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {
        Log.e(TAG, "onCancelled: ", databaseError.toException());
      }
    });
  }

  abstract void onSuccess(T items);


}
