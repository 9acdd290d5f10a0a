// Stand-in for Firebase Storage's UploadTask: stores a stream's bytes as the file of a reference.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private final StorageReference mReference;
    private final InputStream mStream;

    UploadTask(StorageReference reference, InputStream stream) {
        mReference = reference;
        mStream = stream;
        start();
    }

    @Override
    TaskSnapshot run() throws Exception {
        File target = mReference.localFile();
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long copied = 0;
        try (InputStream in = mStream; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                copied += n;
            }
        }
        // The total is the bytes copied; the library reports -1 for a stream upload, whose size is
        // unknown.
        return new TaskSnapshot(copied, copied);
    }

    /** How many bytes have been sent, of how many. */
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
