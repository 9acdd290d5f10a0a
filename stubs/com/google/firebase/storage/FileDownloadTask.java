// Stand-in for Firebase Storage's FileDownloadTask: copies a stored file to a local file. A path with no
// file in the stand-in's folder is served from the files shipped beside it under bucket/, if one is there.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    private final StorageReference mReference;
    private final File mDestination;

    FileDownloadTask(StorageReference reference, File destination) {
        mReference = reference;
        mDestination = destination;
        start();
    }

    @Override
    TaskSnapshot run() throws Exception {
        File source = mReference.localFile();
        InputStream shipped = source.isFile() ? null : FileDownloadTask.class.getResourceAsStream("bucket" + mReference.getPath());
        if (!source.isFile() && shipped == null) {
            throw new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND,
                    "Object does not exist at location " + mReference.getPath(), null);
        }
        File parent = mDestination.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long copied = 0;
        try (InputStream in = shipped != null ? shipped : new FileInputStream(source);
             OutputStream out = new FileOutputStream(mDestination)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                copied += n;
            }
        }
        return new TaskSnapshot(copied, copied);
    }

    /** How many bytes have arrived, of how many. */
    public static class TaskSnapshot {
        private final long mBytesTransferred;
        private final long mTotalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            mBytesTransferred = bytesTransferred;
            mTotalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return mBytesTransferred;
        }

        public long getTotalByteCount() {
            return mTotalByteCount;
        }
    }
}
