package com.allelor.dl.connection.firebase.listener;

/**
 * Implementations attach to the queue for one uid and friendId pair in start and detach in stop.
 */
public interface FirebaseListener {

  void start(String uid, String friendId);
  void stop();
}
