// Stand-in for Firebase Auth's FirebaseUser: the signed-in user.
package com.google.firebase.auth;

public final class FirebaseUser {
    private final String mUid;

    FirebaseUser(String uid) {
        mUid = uid;
    }

    public String getUid() {
        return mUid;
    }
}
