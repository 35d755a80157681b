/*
 * Stand-in for the ad SDK's mediation ad configuration: the ad request's shared arguments.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class a_2 {
    public final Context context;
    public final String keyword;
    public final Bundle presetParams;
    public final Bundle mediationExtras;
    public final boolean shouldLazyInflate;
    public final Location location;
    public final int targetGender;
    public final int partnerSet;
    public final String contentUrl;
    public final String purpose;

    public a_2(Context context, String keyword, Bundle presetParams, Bundle mediationExtras, boolean shouldLazyInflate,
               Location location, int targetGender, int partnerSet, String contentUrl, String purpose) {
        this.context = context;
        this.keyword = keyword;
        this.presetParams = presetParams;
        this.mediationExtras = mediationExtras;
        this.shouldLazyInflate = shouldLazyInflate;
        this.location = location;
        this.targetGender = targetGender;
        this.partnerSet = partnerSet;
        this.contentUrl = contentUrl;
        this.purpose = purpose;
    }
}
