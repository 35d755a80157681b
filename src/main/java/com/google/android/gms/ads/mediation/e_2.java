package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import internal.MediationExtras;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class e_2 extends a_2 {
  /**
   * Same pattern as c_2: the common arguments pass to a_2 unchanged and no fields are added here.
   */
  public e_2(Context context, String keyword, Bundle presetParams, Bundle mediationExtras, boolean shouldLazyInflate, Location location, int targetGender, int partnerSet, String contentUrl, String purpose, MediationExtras mediationPartnerExtras) {
    super(context, keyword, presetParams, mediationExtras, shouldLazyInflate, location, targetGender, partnerSet, contentUrl, purpose);
  }
}
