// Stand-in for Firebase Authentication (firebase-auth, not served): a sign-in service is not rebuilt. Signing in
// with a custom token checks nothing with any server; it reads the uid from the token's payload (a JWT's middle
// part) and keeps that user signed in until signOut.
package com.google.firebase.auth;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        String uid = null;
        try {
            String[] parts = token.split("\\.");
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            uid = new JSONObject(new String(payload, "UTF-8")).optString("uid", null);
        } catch (Exception ignored) {
        }
        if (uid == null || uid.isEmpty()) {
            return Tasks.forException(new FirebaseException("The custom token format is incorrect."));
        }
        FirebaseUser user = new FirebaseUser(uid);
        synchronized (this) {
            currentUser = user;
        }
        return Tasks.forResult(() -> user);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
