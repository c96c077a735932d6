/*
 * Closes the affiliation flow for the Afiliado whose id arrives in the "miAfiliado" extra,
 * recording a request location chosen from a master list, a photo of the request, and the GPS
 * position. onCreate loads the affiliate, shows any earlier photo from app storage and starts
 * location capture. The photo button asks for storage permission, onRequestPermissionsResult opens
 * the camera, and onActivityResult decodes the shot into bmpSolicitud. siguiente validates, marks
 * the affiliate pending sync, saves it and opens the affiliate list; back and anterior save and
 * return to step 5. An affiliate already synchronized is shown read-only and is neither validated
 * nor saved.
 */
package com.dordevo.previsora;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.dordevo.previsora.helpers.Geolocalizador;
import com.dordevo.previsora.helpers.Utilidades;
import com.dordevo.previsora.model.Afiliado;
import com.dordevo.previsora.model.MaestroCustom;
import com.dordevo.previsora.service.AfiliadoService;
import com.dordevo.previsora.service.VariosService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ActivityPaso6FinAfiliacion extends AppCompatActivity {
    /**
     * Bundle key for imageUri, so a recreated activity can still decode the photo when the camera
     * returns.
     */
    private static final String SAVED_INSTANCE_URI = "uri";
    /**
     * Request codes matched in onActivityResult and onRequestPermissionsResult.
     */
    private static final int PHOTO_REQUEST =10;
    private static final int REQUEST_WRITE_PERMISSION = 20;


    private Spinner cpUbicacion;
    private Button btnSiguiente;
    private Button btnFotoSolicitud;
    private ImageView imgSolicitud;

    /**
     * Content URI handed to the camera; it points at the same file as imgFileSolicitud.
     */
    private Uri imageUri;
    private File imgFileSolicitud;
    private String path_img_solicitud = null;
    /**
     * Latest decoded and rotated photo. persistirAfiliado writes it over imgFileSolicitud; while
     * it is null, an existing file alone satisfies validation.
     */
    private Bitmap bmpSolicitud = null;

    /**
     * Affiliate row id; persistirAfiliado replaces it with the id returned by saveAfiliadoToDB
     * before irAnterior passes it back to step 5.
     */
    private Long miAfiliado;
    private Afiliado afiliado;
    private Geolocalizador geo;

    private TextView scanHeader;

    private LinearLayout linearUbicacion;
    private LinearLayout linearFotoSolicitud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paso6_fin_afiliacion);
        Utilidades.logUser(this,this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Same entry check as the other steps: a missing id yields 0L, and afiliado is still null,
        // so the home screen is started and this screen finishes.
        miAfiliado = getIntent().getLongExtra("miAfiliado",0L);
        if( miAfiliado == null || miAfiliado == 0){
            if( afiliado == null){
                Toast.makeText(ActivityPaso6FinAfiliacion.this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(ActivityPaso6FinAfiliacion.this, ActivityHome.class));
                finish();
                return;
            }
        }else{
            afiliado = AfiliadoService.getAfiliadoFromDB(ActivityPaso6FinAfiliacion.this,miAfiliado);
        }

        // Restores the camera URI after recreation so onActivityResult can read the shot.
        if (savedInstanceState != null && savedInstanceState.getString(SAVED_INSTANCE_URI) != null) {
            imageUri = Uri.parse(savedInstanceState.getString(SAVED_INSTANCE_URI));
        }


        cpUbicacion = findViewById(R.id.cpUbicacion);
        btnFotoSolicitud = findViewById(R.id.btnFotoSolicitud);
        btnSiguiente  = findViewById(R.id.btnSiguiente);
        imgSolicitud = findViewById(R.id.imgSolicitud);

        linearUbicacion = findViewById(R.id.linearUbicacion) ;
        linearFotoSolicitud = findViewById(R.id.linearFotoSolicitud) ;

        cargarUbicaciones();

        // Preselects the stored location when there is one; otherwise the spinner stays on the
        // last entry chosen by cargarUbicaciones.
        if( afiliado.getUbicacion_afiliacion() != null && !afiliado.getUbicacion_afiliacion().equals("")){
            cpUbicacion.setSelection(Utilidades.getSpinnerMaestroIndex( cpUbicacion, afiliado.getUbicacion_afiliacion()));
        }

        // The photo file is named after the member number, so reopening this step finds the
        // earlier shot in the app's own storage and shows it.
        path_img_solicitud = afiliado.getNumero_afiliado() + "_solicitud.jpg";
        imgFileSolicitud = new File(getFilesDir(), path_img_solicitud );
        if( imgFileSolicitud.exists() ){
            Bitmap bitmap = BitmapFactory.decodeFile(imgFileSolicitud.getAbsolutePath());
            imgSolicitud.setImageBitmap( bitmap );
        }

        btnFotoSolicitud.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the photo is taken once the storage permission is granted
                ActivityCompat.requestPermissions(ActivityPaso6FinAfiliacion.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_PERMISSION);
            }
        });

        // Synchronized affiliates are read-only: the location can't change, no new photo can be
        // taken, and siguiente skips validation and saving.
        if( afiliado.esSincronizado()){
            cpUbicacion.setEnabled(false);
            btnFotoSolicitud.setVisibility(View.GONE);
            btnSiguiente.setText("SALIR");
        }


        // The header shows coordinates only when the seller name in default shared preferences is
        // "DEMO USER".
        this.scanHeader = this.findViewById( R.id.scan_header);
        geo = new Geolocalizador();

        capturarGPS();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String nombre_vendedor = sharedPref.getString("nombre_vendedor", null);
        if( "DEMO USER".equals(nombre_vendedor)){
            this.scanHeader.setText( "Latitud: "+this.afiliado.getLatitud() + " - Longitud: "+ this.afiliado.getLongitud());
        }
    }

    /**
     * A fix is stored only while latitude or longitude is null or 0, and only if both new values
     * are non-zero; existing non-zero coordinates are never overwritten. They change only the
     * in-memory afiliado, which persistirAfiliado saves later. Updates are stopped on the first
     * response, successful or not.
     */
    private void capturarGPS() {
        this.geo.inicializoGPS(this, this, new Geolocalizador.OnResponseCallback() {
            @Override
            public void onResponse(boolean success, Double curLatitud,Double curLongitud) {
                if(success == true) {
                    Double cero = new Double(0D);
                    if( (afiliado.getLongitud() == null || (
                            cero.equals( afiliado.getLongitud()) ) ) || ( afiliado.getLatitud() == null
                            || cero.equals( afiliado.getLatitud())) ){
                        if( !cero.equals(curLatitud) && !cero.equals( curLongitud)) {
                            afiliado.setLatitud(curLatitud);
                            afiliado.setLongitud(curLongitud);

                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            String nombre_vendedor = sharedPref.getString("nombre_vendedor", null);
                            if( "DEMO USER".equals(nombre_vendedor)){
                                scanHeader.setText( "Latitud: "+afiliado.getLatitud() + " - Longitud: "+ afiliado.getLongitud());
                            }
                        }
                    }
                    geo.stopLocationUpdates();
                }else{
                    geo.stopLocationUpdates();
                }
            }
        } );

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through irAnterior, which saves before returning to step 5; returning true
        // stops the default back handling from also finishing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            irAnterior();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void cargarUbicaciones() {
        // Fills the location spinner and starts it on its last entry; validation rejects any
        // selection whose code is "-1".
        ArrayAdapter<MaestroCustom> ssa = VariosService.getMaestroCustom(ActivityPaso6FinAfiliacion.this, MaestroCustom.maestro_ubicaciones, "Ubicación Solicitud");
        cpUbicacion.setAdapter(ssa);
        cpUbicacion.setSelection( ssa.getCount()-1 );
    }

    /**
     * Synchronized affiliates pass at once; otherwise GPS, location and photo are checked in that
     * order, stopping at the first failure with one toast.
     */
    public boolean validarDatosAfiliado() {
        boolean estado = true;
        if( this.afiliado.esSincronizado() ){
            return estado;
        }
        Double cero = new Double("0");
        // Zero counts as missing, so a position with either coordinate exactly 0 never validates.
        if( this.afiliado.getLatitud() == null  || cero.equals(this.afiliado.getLatitud()) || this.afiliado.getLongitud() == null || cero.equals(this.afiliado.getLongitud()) ){
            Toast.makeText(this.getApplicationContext(), "Debe tomar las coordenadas GPS. Verifique que el GPS esta encendido", Toast.LENGTH_LONG).show();
            return false;
        }

        if( ( (MaestroCustom) cpUbicacion.getSelectedItem()).getCodigo().equals("-1") ) {
            Toast.makeText(this.getApplicationContext(), "Debe seleccionar Ubicación Solicitud", Toast.LENGTH_LONG).show();
            return false;
        }

        // The photo counts if it was taken on this visit (bmpSolicitud) or already exists on disk
        // from an earlier one.
        if( this.bmpSolicitud == null && !this.imgFileSolicitud.exists() ) {
            Toast.makeText(this.getApplicationContext(), "Debe tomar la foto de la Solicitud", Toast.LENGTH_LONG).show();
            return false;
        }

        return estado;
    }

    /**
     * Because of EXTRA_OUTPUT, onActivityResult reads the full image back through imageUri rather
     * than from the result intent.
     */
    private void takePicture() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes straight to the same file in the app's own storage that onCreate reads
        // back, shared through the app's FileProvider authority.
        imageUri = FileProvider.getUriForFile(
                this,
                "com.dordevo.previsora.provider",
                new File(getFilesDir(), path_img_solicitud));

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, PHOTO_REQUEST);
    }

    @Override
    public void  onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the storage request is handled; an empty grantResults, as when the request is
        // interrupted, is treated as denied.
        switch (requestCode) {
            case REQUEST_WRITE_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else {
                    Toast.makeText(ActivityPaso6FinAfiliacion.this, "Permiso de fotos Denegado!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The demo header refresh runs for every result, not only for the photo.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String nombre_vendedor = sharedPref.getString("nombre_vendedor", null);
        if( "DEMO USER".equals(nombre_vendedor)){
            this.scanHeader.setText( "Latitud: "+this.afiliado.getLatitud() + " - Longitud: "+ this.afiliado.getLongitud());
        }

        // The camera has already written the file; the downsampled and rotated copy is kept in
        // bmpSolicitud. If decoding fails, the earlier preview and bmpSolicitud stay as they were.
        if (requestCode == PHOTO_REQUEST && resultCode == RESULT_OK) {
            this.launchMediaScanIntent();
            try {
                Bitmap bitmap = decodeBitmapUri(this, imageUri);
                bitmap = VariosService.rotateImageIfRequired(this,bitmap,imageUri);
                imgSolicitud.setImageBitmap(bitmap);
                bmpSolicitud = bitmap;
            } catch (Exception e) {
                Toast.makeText(this, "Fallo al cargar la imagen", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (imageUri != null) {
            outState.putString(SAVED_INSTANCE_URI, imageUri.toString());
        }
        super.onSaveInstanceState(outState);
    }


    private void launchMediaScanIntent() {
        // Broadcasts the captured image URI to the media scanner.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageUri);
        this.sendBroadcast(mediaScanIntent);
    }


    /**
     * Two passes: the first reads only the dimensions, and the second decodes with inSampleSize
     * set from the smaller of the width and height ratios to 600. A 3000x4000 photo gives min(5,
     * 6) = 5. A photo under 600 pixels on a side gives 0, which BitmapFactory treats as 1, so no
     * downsampling.
     */
    private Bitmap decodeBitmapUri(Context ctx, Uri uri) throws IOException {
        int targetW = 600;
        int targetH = 600;

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        try (InputStream input = ctx.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(input, null, bmOptions);
        }
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;

        try (InputStream input = ctx.getContentResolver().openInputStream(imageUri)) {
            return BitmapFactory.decodeStream(input, null, bmOptions);
        }
    }

    /**
     * Writes the in-memory photo as a quality-100 JPEG over the camera file, then saves the
     * location code and the affiliate, with any captured coordinates, to the database. A write
     * IOException is only printed, and the database save still runs.
     */
    private void persistirAfiliado() {
        if( this.afiliado.esSincronizado()){
            return ;
        }
        try {
            if( this.bmpSolicitud != null){
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgFileSolicitud))) {
                    bmpSolicitud.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }

        // The spinner value is stored as its MaestroCustom code, which onCreate later matches with
        // getSpinnerMaestroIndex.
        this.afiliado.setUbicacion_afiliacion(((MaestroCustom) this.cpUbicacion.getSelectedItem()).getCodigo());

        this.miAfiliado  = this.afiliado.saveAfiliadoToDB(getApplicationContext());

    }

    /**
     * The status is set to pending sync before persisting so the saved row carries it;
     * synchronized affiliates go straight to the list.
     */
    public void siguiente(View view) {
        if( !this.afiliado.esSincronizado()) {
            if( !validarDatosAfiliado()){
                return;
            }
            this.afiliado.setEstado(Afiliado.afiliado_estado_pendiente_sincro);
            this.persistirAfiliado();
        }
        Intent intent = new Intent(ActivityPaso6FinAfiliacion.this, ActivityAfiliadosLista.class);
        this.startActivity(intent);
    }

    public void anterior(View view) {
        this.irAnterior();
    }

    /**
     * Saves without validating, so partial data survives going back; for synchronized affiliates
     * persistirAfiliado does nothing and the loaded id is passed on.
     */
    public void irAnterior() {
        this.persistirAfiliado();

        Intent intent = new Intent(ActivityPaso6FinAfiliacion.this, ActivityPaso5DatosPago.class);
        intent.putExtra("miAfiliado",miAfiliado);
        this.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped on both pause and destroy; onResume starts them again only
        // while the coordinates are still missing. geo is null when onCreate finished early.
        if (geo != null) {
            geo.stopLocationUpdates();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        geo.stopLocationUpdates();
        super.onPause();
    }

    @Override
    protected void onResume() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String nombre_vendedor = sharedPref.getString("nombre_vendedor", null);
        if( "DEMO USER".equals(nombre_vendedor)){
            this.scanHeader.setText( "Latitud: "+this.afiliado.getLatitud() + " - Longitud: "+ this.afiliado.getLongitud());
        }
        Double cero = new Double(0D);
        if( afiliado.getLongitud() == null || cero.equals( afiliado.getLongitud()) ||  afiliado.getLatitud() == null || cero.equals( afiliado.getLatitud())){
            capturarGPS();
        }

        super.onResume();
    }
}
