/*
 * Stand-in for firebase-iid's InstanceIdResult (the real client needs Google's servers and Play
 * services): only the member that GridActivity reads.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
