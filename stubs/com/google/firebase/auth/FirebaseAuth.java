// Stand-in for Firebase Auth (a sign-in service, not rebuilt): signing in with a custom token
// completes at once and makes a user whose uid is the token's "uid" claim (or the token itself
// when it is not a JWT); signOut clears it. Nothing is sent anywhere.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser mCurrentUser = null;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || token.trim().isEmpty()) {
            return Tasks.forException(new FirebaseException("The custom token is empty"));
        }
        final FirebaseUser user = new FirebaseUser(uidOf(token));
        mCurrentUser = user;
        return Tasks.forResult((AuthResult) () -> user);
    }

    public void signOut() {
        mCurrentUser = null;
    }

    private static String uidOf(String token) {
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                String uid = new JSONObject(new String(payload, StandardCharsets.UTF_8)).optString("uid", "");
                if (!uid.isEmpty()) {
                    return uid;
                }
            } catch (Exception ignored) {
                // not a JWT: the token itself names the user
            }
        }
        return token;
    }
}
