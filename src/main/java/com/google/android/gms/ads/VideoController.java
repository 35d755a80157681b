/*
 * Holds a video lifecycle callback and a remote video controller under one lock. It forwards the
 * callback to the controller whenever both are present, whichever of the two is set first. A
 * RemoteException from the controller is logged and not rethrown.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import internal.RemoteVideoController;
import internal.VideoLifecycleCallbacksStub;

import javax.annotation.concurrent.GuardedBy;

import logging.AdLogger;

public final class VideoController {
  @GuardedBy("lock")
  public VideoLifecycleCallbacks lifecycleCallbacks;
  public final Object lock = new Object();
  @GuardedBy("lock")
  public RemoteVideoController videoController;

  /** This class contains an empty implementation of VideoLifecycleCallbacks. */
  public abstract static class VideoLifecycleCallbacks {
    public void a() {}

    public void b() {}

    public void c() {}
  }

  public void setVideoLifecycleCallbacks(@RecentlyNonNull VideoLifecycleCallbacks videoLifecycleCallbacks) {
    synchronized (this.lock) {
      this.lifecycleCallbacks = videoLifecycleCallbacks;
      // Without a controller the callback is only stored. setVideoController forwards it later.
      if (this.videoController != null) {
        try {
          this.videoController.setVideoLifecycleCallbacks(new VideoLifecycleCallbacksStub(videoLifecycleCallbacks));
        } catch (RemoteException e) {
          AdLogger.log("Unable to call setVideoLifecycleCallbacks on video controller.", e);
        }
      }
    }
  }

  public final void setVideoController(RemoteVideoController remoteVideoController) {
    synchronized (this.lock) {
      this.videoController = remoteVideoController;
      if (this.lifecycleCallbacks != null) {
        // Calling back in while holding the lock works because Java monitors are reentrant. Each
        // call wraps the stored callback in a new stub for the new controller.
        setVideoLifecycleCallbacks(this.lifecycleCallbacks);
      }
    }
  }
}
