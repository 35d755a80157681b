/*
 * Describes a native ad request as a MediationAdConfiguration subtype, with a constructor that
 * does nothing beyond calling the superclass.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import internal.MediationExtras;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Parameters default to non-null here for analysis tools; none is checked at runtime.
 */
@ParametersAreNonnullByDefault
public class MediationNativeAdConfiguration extends MediationAdConfiguration {
  /**
   * Same pattern as MediationBannerAdConfiguration: the common arguments pass to MediationAdConfiguration unchanged and no fields are added here.
   */
  public MediationNativeAdConfiguration(Context context, String bidResponse, Bundle serverParameters, Bundle mediationExtras, boolean isTesting, Location location, int taggedForChildDirectedTreatment, int taggedForUnderAgeTreatment, String maxAdContentRating, String watermark, MediationExtras mediationPartnerExtras) {
    // bidResponse, maxAdContentRating and watermark are all Strings, so passing them out of order
    // would compile unnoticed.
    super(context, bidResponse, serverParameters, mediationExtras, isTesting, location, taggedForChildDirectedTreatment, taggedForUnderAgeTreatment, maxAdContentRating, watermark);
  }
}
