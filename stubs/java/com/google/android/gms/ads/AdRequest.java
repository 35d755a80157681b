/*
 * Stand-in for the ad SDK's AdRequest and its Builder, which can't be had. No ad ever loads, so the
 * request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    /**
     * Has no build() or setters, unlike the SDK's Builder.
     */
    public static class Builder {
    }
}
