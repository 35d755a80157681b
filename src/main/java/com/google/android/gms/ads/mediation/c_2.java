package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class c_2 extends a_2 {
  /**
   * Forwards the shared ad-request arguments to a_2 in the same order. This class declares no
   * fields, so all state lives in the superclass.
   */
  public c_2(@RecentlyNonNull Context context, @RecentlyNonNull String keyword, @RecentlyNonNull Bundle presetParams, @RecentlyNonNull Bundle mediationExtras, boolean shouldLazyInflate, Location location, int targetGender, int partnerSet, @RecentlyNonNull String contentUrl, adapi.AdSize singleSize, @RecentlyNonNull String purpose) {
    super(context, keyword, presetParams, mediationExtras, shouldLazyInflate, location, targetGender, partnerSet, contentUrl, purpose);
  }
}
