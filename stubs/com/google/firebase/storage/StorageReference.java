// Stand-in for Firebase Storage's StorageReference: a path in the bucket, kept as a file under the
// stand-in's folder. Downloads, uploads and download URLs run against that file.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.InputStream;

public class StorageReference {
    private final FirebaseStorage mStorage;
    private final String mPath;

    StorageReference(FirebaseStorage storage, String path) {
        mStorage = storage;
        mPath = path;
    }

    /** The reference at a path below this one; empty segments are dropped. */
    public StorageReference child(String pathString) {
        StringBuilder path = new StringBuilder(mPath);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                if (path.length() > 0) {
                    path.append('/');
                }
                path.append(segment);
            }
        }
        return new StorageReference(mStorage, path.toString());
    }

    public String getPath() {
        return "/" + mPath;
    }

    public String getName() {
        int slash = mPath.lastIndexOf('/');
        return mPath.substring(slash + 1);
    }

    public FirebaseStorage getStorage() {
        return mStorage;
    }

    File localFile() {
        return new File(FirebaseStorage.getRootDir(), mPath);
    }

    /** Copies the stored file to destinationFile. */
    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(this, destinationFile);
    }

    /** Stores everything the stream gives under this path. */
    public UploadTask putStream(InputStream stream) {
        return new UploadTask(this, stream);
    }

    /** A file: URI of the stored file; fails when nothing is stored here. */
    public Task<Uri> getDownloadUrl() {
        StorageException denied = StorageTask.checkAccess();
        if (denied != null) {
            return Tasks.forException(denied);
        }
        File file = localFile();
        if (!file.isFile()) {
            return Tasks.forException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND,
                    "Object does not exist at location " + getPath(), null));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    @Override
    public String toString() {
        return mStorage.getBucketUrl() + getPath();
    }
}
