// Stand-in for Firebase Storage's StorageException: why a storage request failed.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

/**
 * Defines only four of the library's error codes.
 */
public class StorageException extends FirebaseException {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;
    public static final int ERROR_NOT_AUTHENTICATED = -13020;
    public static final int ERROR_NOT_AUTHORIZED = -13021;

    private final int mErrorCode;

    StorageException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
