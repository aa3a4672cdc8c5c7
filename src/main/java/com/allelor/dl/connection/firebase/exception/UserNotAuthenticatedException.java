package com.allelor.dl.connection.firebase.exception;

/**
 * Checked exception with a fixed message; callers must catch or declare it.
 */
public class UserNotAuthenticatedException extends Exception {

  public UserNotAuthenticatedException() {
    super("User not authenticated.");
  }
}
