/*
 * Drives Geolocalizador through Robolectric's shadow LocationManager. iniciar starts it with a
 * callback that adds each report to respuestas as "gpsActivo latitud longitud". fix injects a GPS
 * location and runs the main looper so listeners fire. Each test changes permissions and the
 * provider state, then compares the recorded strings.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dordevo.previsora.helpers.Geolocalizador;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Geolocalizador started as ActivityPaso6FinAfiliacion and ActivityVisita start it, fed by the
 * platform LocationManager's GPS provider.
 */
@RunWith(RobolectricTestRunner.class)
public class GeolocalizadorTest {

    /**
     * JUnit creates a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<String> respuestas = new ArrayList<>();

    private Geolocalizador iniciar(Activity activity) {
        Geolocalizador geo = new Geolocalizador();
        // The same activity is passed as both of the first two parameters.
        geo.inicializoGPS(activity, activity, (gpsActivo, latitud, longitud) -> respuestas.add(gpsActivo + " " + latitud + " " + longitud));
        return geo;
    }

    private static void fix(Activity activity, double latitud, double longitud, long hora) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitud);
        location.setLongitude(longitud);
        location.setTime(hora);
        // Elapsed realtime is derived from the same millisecond value. For example, 10_000 ms
        // becomes 10_000_000_000 ns.
        location.setElapsedRealtimeNanos(hora * 1_000_000L);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Idling the main looper delivers the queued location callbacks before the caller asserts
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void entregaCadaFixHastaQueSeDetiene() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Geolocalizador geo = iniciar(activity);
        fix(activity, -31.42, -64.18, 10_000);
        fix(activity, -31.43, -64.19, 20_000);
        // The fix sent after stopLocationUpdates must not reach the callback, so only the first
        // two reports are expected.
        geo.stopLocationUpdates();
        fix(activity, -31.44, -64.20, 30_000);

        assertEquals(List.of("true -31.42 -64.18", "true -31.43 -64.19"), respuestas);
    }

    @Test
    public void conPermisoAproximadoTambienEntrega() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only coarse permission is granted here, yet fixes from the GPS provider are still
        // reported.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        iniciar(activity);
        fix(activity, -31.42, -64.18, 10_000);
        assertEquals(List.of("true -31.42 -64.18"), respuestas);
    }

    @Test
    public void sinGpsNiPermisoAvisaYPideElPermiso() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the provider disabled and no permission granted, iniciar shows a toast and an alert
        // dialog and requests fine location permission.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        iniciar(activity);
        assertEquals("Debe aceptar el permiso de localización", ShadowToast.getTextOfLatestToast());
        assertEquals("No se puede determinar ubicación", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Enabling the provider afterwards and sending a fix records nothing, because the earlier
        // start did not lead to any report.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(activity, -31.42, -64.18, 10_000);
        assertTrue(respuestas.isEmpty());
    }
}
