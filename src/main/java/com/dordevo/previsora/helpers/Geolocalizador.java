/*
 * Obtains the device position through the fused location provider and reports it to a callback
 * supplied by the caller. inicializoGPS must run first, because it stores the context and activity
 * every other method uses. It warns when GPS is off, asks for fine-location permission if missing,
 * builds the request and callback, creates the client only when permission is already granted, and
 * starts updates. Fixes then keep arriving about once a second until stopLocationUpdates removes
 * the callback. The latitud and longitud fields are separate from this flow and change only
 * through their setters.
 */
package com.dordevo.previsora.helpers;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.Iterator;

public class Geolocalizador {


    /**
     * Passed with each permission request; the activity's permission-result callback receives it
     * back.
     */
    private static final int REQUEST_FINE_LOCATION=0;

    private Double latitud=0.0;
    private Double longitud=0.0;

    private FusedLocationProviderClient mFusedLocationClient;
    private Context context;
    private Activity activity;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;

    public interface OnResponseCallback {
        void onResponse(boolean gpsActivo, Double pLatitud,Double pLongitud);
    }

    public void inicializoGPS (final Context pContext, Activity pActivity, final OnResponseCallback callback) {


        context = pContext;
        activity = pActivity;

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, permission is requested and a dialog is shown, but setup continues; the
        // Aceptar button only dismisses the dialog.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            loadPermissions(ACCESS_FINE_LOCATION, REQUEST_FINE_LOCATION);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Debe encender el GPS y aceptar el permiso de localización")
                    .setTitle("No se puede determinar ubicación");
            builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {

                // On a null result the caller is told GPS is inactive and receives null
                // coordinates.
                if (null == locationResult) {
                    callback.onResponse(false,null,null);
                    return;
                }

                // Only the first reported location is delivered
                Iterator<Location> iterator = locationResult.getLocations().iterator();
                if (iterator.hasNext()) {
                    Location location = iterator.next();
                    callback.onResponse(true,location.getLatitude(),location.getLongitude());
                }
            }
        };

        // High accuracy with a 1000 ms interval and fastest interval lets a fix arrive about every
        // second, and each fix calls callback.onResponse again.
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);

        // If permission is missing, mFusedLocationClient stays null, so the startLocationUpdates
        // call below sends no request even after the user grants permission; inicializoGPS has to
        // run again.
        if (!inicializaLocation(ACCESS_FINE_LOCATION, REQUEST_FINE_LOCATION)) {
            loadPermissions(ACCESS_FINE_LOCATION, REQUEST_FINE_LOCATION);
            Toast.makeText(context, "Debe aceptar el permiso de localización", Toast.LENGTH_LONG).show();
        }
        startLocationUpdates();
    }


    private void loadPermissions(String perm,int requestCode) {

        if (ContextCompat.checkSelfPermission(context,perm) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,new String[]{perm},requestCode);

        }
    }

    public void startLocationUpdates(){

        // Either fine or coarse permission is enough to continue; with neither, fine permission is
        // requested and no updates start.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            loadPermissions(ACCESS_FINE_LOCATION,REQUEST_FINE_LOCATION);
            return;
        }
        if(null != mFusedLocationClient){
            // A null Looper delivers callbacks on the calling thread's looper, so this must be
            // called from a thread that has one, such as the main thread.
            mFusedLocationClient.requestLocationUpdates(locationRequest,locationCallback,null);
        }

    }

    public void stopLocationUpdates(){

        if (null != mFusedLocationClient) {
            // Without this call, updates keep arriving every second; a null client means nothing
            // was ever registered.
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }

    }

    private boolean inicializaLocation(String perm,int requestCode) {

        // Returns true whenever the permission, or the coarse one that updates accept too, is
        // granted, even if creating the client throws SecurityException; only a missing
        // permission returns false.
        if (ContextCompat.checkSelfPermission(context,perm) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                this.mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
                return true;
            } catch (SecurityException ex) {
                ex.printStackTrace();
            }
            return true;
        }
        return false;
    }


    public Double getLatitud() {
        return latitud;
    }

    public void setLatitud(Double latitud) {
        this.latitud = latitud;
    }

    public Double getLongitud() {
        return longitud;
    }

    public void setLongitud(Double longitud) {
        this.longitud = longitud;
    }

}
