/*
 * A MediationAdConfiguration subtype for banner requests, so code written against the base type
 * accepts it. Its constructor only hands arguments on.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.AdSize;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * From javax.annotation: parameters here count as non-null unless marked otherwise. This guides
 * static analysis but adds no runtime check.
 */
@ParametersAreNonnullByDefault
public class MediationBannerAdConfiguration extends MediationAdConfiguration {
  /**
   * Forwards the shared ad-request arguments to MediationAdConfiguration in the same order. This class declares no
   * fields, so all state lives in the superclass.
   */
  public MediationBannerAdConfiguration(@RecentlyNonNull Context context, @RecentlyNonNull String bidResponse, @RecentlyNonNull Bundle serverParameters, @RecentlyNonNull Bundle mediationExtras, boolean isTesting, Location location, int taggedForChildDirectedTreatment, int taggedForUnderAgeTreatment, @RecentlyNonNull String maxAdContentRating, AdSize adSize, @RecentlyNonNull String watermark) {
    // Order must match the superclass exactly, since neighbours share types. Swapping the two
    // Bundles or the two ints still compiles.
    super(context, bidResponse, serverParameters, mediationExtras, isTesting, location, taggedForChildDirectedTreatment, taggedForUnderAgeTreatment, maxAdContentRating, watermark);
  }
}
