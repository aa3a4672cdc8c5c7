// Stand-in for com.google.firebase.auth.FirebaseAuth (called members only): a custom token is
// accepted when the stub server issued it (com.allelor.stubs.StubServer), and names its user.
package com.google.firebase.auth;

import com.allelor.stubs.StubServer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        String uid = StubServer.firebaseUidForToken(token);
        if (uid == null) {
            return Tasks.forException(new Exception("The custom token format is incorrect."));
        }
        FirebaseUser user = new FirebaseUser(uid);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        currentUser = null;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
