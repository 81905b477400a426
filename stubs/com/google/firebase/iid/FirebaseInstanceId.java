// Stand-in for Firebase instance id: Firebase can't be reached here, so asking for a push token fails.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Task.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
