// Stand-in for Firebase Storage's StorageTask: a transfer run when it is made. Its outcome is
// handed over on the main thread: first the progress listeners get the final snapshot, then the
// task completes and the success, failure and complete listeners run.
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class StorageTask<ResultT> extends Task<ResultT> {
    private final TaskCompletionSource<ResultT> mSource = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super ResultT>> mProgressListeners = new ArrayList<>();
    private boolean mDone = false;

    /** Why a request is refused (no signed-in user, no App Check provider), or null. */
    static StorageException checkAccess() {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            return new StorageException(StorageException.ERROR_NOT_AUTHENTICATED,
                    "User is not authenticated, please authenticate using Firebase Authentication and try again.", null);
        }
        if (FirebaseAppCheck.getInstance().getToken() == null) {
            return new StorageException(StorageException.ERROR_NOT_AUTHORIZED,
                    "App Check token is missing or invalid.", null);
        }
        return null;
    }

    /** Runs the transfer now and hands its outcome over on the main thread. */
    protected final void start() {
        ResultT snapshot = null;
        Exception error = checkAccess();
        if (error == null) {
            try {
                // The transfer runs here on the calling thread, before the task is even returned
                // to the caller; the real StorageTask runs it in the background.
                snapshot = run();
            } catch (Exception e) {
                error = e instanceof StorageException ? e
                        : new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage(), e);
            }
        }
        final ResultT result = snapshot;
        final Exception failure = error;
        Runnable deliver = () -> {
            List<OnProgressListener<? super ResultT>> listeners;
            synchronized (mProgressListeners) {
                mDone = true;
                listeners = new ArrayList<>(mProgressListeners);
            }
            if (failure == null) {
                // Progress listeners get a single call with the final snapshot, and only on
                // success, whereas the real task reports progress repeatedly as bytes move.
                for (OnProgressListener<? super ResultT> l : listeners) {
                    l.onProgress(result);
                }
                mSource.setResult(result);
            } else {
                mSource.setException(failure);
            }
        };
        Looper main = Looper.getMainLooper();
        // With no main looper, as in plain JVM tests, the outcome is delivered at once on the
        // calling thread.
        if (main == null) {
            deliver.run();
        } else {
            new Handler(main).post(deliver);
        }
    }

    /** The transfer itself; returns the final snapshot. */
    abstract ResultT run() throws Exception;

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        synchronized (mProgressListeners) {
            if (!mDone) {
                mProgressListeners.add(listener);
            }
        }
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        mSource.getTask().addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        mSource.getTask().addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        mSource.getTask().addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        mSource.getTask().addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        mSource.getTask().addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        mSource.getTask().addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        mSource.getTask().addOnCompleteListener(listener);
        return this;
    }

    @Override
    public Exception getException() {
        return mSource.getTask().getException();
    }

    @Override
    public ResultT getResult() {
        return mSource.getTask().getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> exceptionType) throws X {
        return mSource.getTask().getResult(exceptionType);
    }

    @Override
    public boolean isCanceled() {
        return mSource.getTask().isCanceled();
    }

    @Override
    public boolean isComplete() {
        return mSource.getTask().isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return mSource.getTask().isSuccessful();
    }
}
