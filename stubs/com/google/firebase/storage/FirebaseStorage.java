// Stand-in for Firebase Storage: a small working replacement that keeps a bucket's files in a local
// folder, named by the system property firebase.storage.dir (default: firebase-storage under the
// system temp folder). An object's path is its path under that folder; a download of a path the folder
// lacks takes the file shipped under bucket/ beside this class (the firmware list's images). Requests
// need a signed-in user and an App Check provider, as the real service enforces.
package com.google.firebase.storage;

import java.io.File;

public final class FirebaseStorage {
    public static final String DIR_PROPERTY = "firebase.storage.dir";

    private final String mBucketUrl;

    private FirebaseStorage(String bucketUrl) {
        mBucketUrl = bucketUrl;
    }

    public static FirebaseStorage getInstance(String url) {
        return new FirebaseStorage(url);
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    String getBucketUrl() {
        return mBucketUrl;
    }

    /** The folder that holds the stored files. */
    public static File getRootDir() {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir == null || dir.isEmpty()) {
            dir = new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath();
        }
        return new File(dir);
    }
}
