/*
 * Stand-in for LocationCallback of Play services location, a client of the device's Google Play
 * services app. FusedLocationProviderClient here calls onLocationResult once per GPS fix.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
