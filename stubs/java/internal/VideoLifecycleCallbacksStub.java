/*
 * Stand-in for the ad SDK's wrapper that hands video lifecycle callbacks to a remote controller.
 */
package internal;

import com.google.android.gms.ads.VideoController;

public final class VideoLifecycleCallbacksStub {
    public final VideoController.VideoLifecycleCallbacks callbacks;

    public VideoLifecycleCallbacksStub(VideoController.VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
