// Stand-in for Firebase's instance id result.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
