/*
 * Stand-in for LocationServices of Play services location (com.google.android.gms:
 * play-services-location), a client of the device's Google Play services app. Its fused provider
 * is replaced by FusedLocationProviderClient here, which uses the platform LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
