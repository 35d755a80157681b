/*
 * Stand-in for the ad SDK's remote video controller; no ad plays video here.
 */
package internal;

import android.os.RemoteException;

public interface RemoteVideoController {
    void setVideoLifecycleCallbacks(VideoLifecycleCallbacksStub callbacks) throws RemoteException;
}
