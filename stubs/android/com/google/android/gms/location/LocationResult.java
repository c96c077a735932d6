/*
 * Stand-in for LocationResult of Play services location, a client of the device's Google Play
 * services app. It carries the fixes FusedLocationProviderClient here passes to a LocationCallback.
 */
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {

    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public List<Location> getLocations() {
        return locations;
    }
}
