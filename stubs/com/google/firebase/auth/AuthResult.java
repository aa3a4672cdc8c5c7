// Stand-in for com.google.firebase.auth.AuthResult (called members only).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
