package com.allelor.dl.connection.firebase;

import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;

import rx.Observable;
import rx.Subscriber;

/**
 * Enum singleton; FirebaseAuth is fetched on first access, so Firebase must be initialised before
 * then.
 */
public enum FirebaseAuthentication {

  INSTANCE;

  private static final String TAG = FirebaseAuthentication.class.getSimpleName();

  final FirebaseAuth firebaseAuth;
  String uid;

  FirebaseAuthentication() {
    uid = null;
    firebaseAuth = FirebaseAuth.getInstance();
  }

  /**
   * Cold observable: nothing happens until subscription, and each subscription signs in again.
   * Emits whether a user came back.
   */
  public Observable<Boolean> signIn(String token) {
    Log.d(TAG, "signIn: ");
    return Observable.create(new Observable.OnSubscribe<Boolean>() {
      @Override
      public void call(Subscriber<? super Boolean> subscriber) {

        firebaseAuth.signInWithCustomToken(token)
                    .addOnSuccessListener(authResult -> {
                        subscriber.onNext(authResult.getUser() != null);
                        uid = authResult.getUser().getUid();
                        subscriber.onCompleted();
                      })
                    .addOnFailureListener(subscriber::onError);
      }
    });
  }

  public void signOut() {
    Log.d(TAG, "signOut: ");
    // The cache is cleared first so getUid cannot return the previous user's id.
    uid = null;
    firebaseAuth.signOut();
  }

  /**
   * Returns the cached id, else the current Firebase user's id, else null when nobody is signed
   * in.
   */
  public String getUid() {
    Log.i(TAG, "getUid: ");
    if(uid != null){
      return uid;
    }

    if(firebaseAuth.getCurrentUser()!= null) {
      uid = firebaseAuth.getCurrentUser().getUid();
    }

    return uid;
  }
}
