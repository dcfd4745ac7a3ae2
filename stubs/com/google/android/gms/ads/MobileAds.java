/*
 * Stand-in for the ad service (not rebuilt): nothing to set up, as no ads are fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
