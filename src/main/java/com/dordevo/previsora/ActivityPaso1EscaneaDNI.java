/*
 * First step of a wizard that photographs the front and back of an identity card for an afiliado
 * record and reads the front's barcode to fill in personal data. onCreate loads or creates the
 * afiliado and shows any photos already stored for it. The two buttons request permissions,
 * takePicture starts the camera, and onActivityResult decodes the photo and scans it. The flags
 * leoNuevaFoto, leyoQR and falloQR, plus the decoded bitmaps, are later read by persistirAfiliado,
 * which siguiente and irAnterior call before moving to another screen.
 */
package com.dordevo.previsora;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.dordevo.previsora.helpers.Utilidades;
import com.dordevo.previsora.model.Afiliado;
import com.dordevo.previsora.service.AfiliadoService;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.UUID;

public class ActivityPaso1EscaneaDNI extends AppCompatActivity {

    private static final int REQUEST_WRITE_PERMISSION = 20;
    private static final int PHOTO_REQUEST = 10;

    private static final String SAVED_INSTANCE_URI = "uri";
    private static final String SAVED_INSTANCE_RESULT = "result";
    private static final String SAVED_INSTANCE_FRENTE = "frente";
    private static final String LOG_TAG = "Barcode Scanner API";

    /**
     * Chooses which side the next camera result belongs to; set by the button pressed and read
     * both by takePicture and by onActivityResult.
     */
    private boolean esFrente = true;

    private ImageView imgDNIFrente;
    private ImageView imgDNIDorso;

    private File imgFileFrente;
    private File imgFileDorso;

    private Uri imageUri;
    private TextView scanResults;
    private BarcodeDetector detector;

    private String DNI = "";
    private String nombre  = "";
    private String apellido  = "";
    private String fecha_nac  = "";
    private String sexo  = "";
    private Afiliado afiliado;
    private Long miAfiliado;

    /**
     * Downscaled bitmaps from the latest capture; non-null only for sides photographed in this
     * session, and written back to disk by persistirAfiliado.
     */
    private Bitmap img_frente = null;
    private Bitmap img_dorso = null;

    private String path_img_frente = null;
    private String path_img_dorso = null;

    /**
     * leoNuevaFoto marks that any photo was taken and needs saving; leyoQR and falloQR are set so
     * that at most one is true, and both stay false until a front photo is processed.
     */
    private boolean leoNuevaFoto = false, leyoQR = false, falloQR = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paso1_escanea_dni);

        Utilidades.logUser(ActivityPaso1EscaneaDNI.this, this);

        Integer numeroEntero = 0;

        // The extra defaults to 0 when absent, so 0 selects the branch that builds a brand-new
        // afiliado instead of loading one from the database.
        miAfiliado = getIntent().getLongExtra("miAfiliado", 0);

        if (miAfiliado == null || miAfiliado == 0) {
            afiliado = new Afiliado(numeroEntero, UUID.randomUUID().toString(),new Date(), "", "", "", null, null, 0.0,0.0, null, null, null,"", "","","","",null,"03", "","","","",null, "", null, "","","","","","", "","", "", "", "", "", "", "", "", "", "", "", "", numeroEntero, Afiliado.afiliado_estado_incompleto, false, "", "","", "");
        } else {
            afiliado = AfiliadoService.getAfiliadoFromDB(ActivityPaso1EscaneaDNI.this, miAfiliado);
        }

        // Photo file names are derived from the afiliado's number, so each record keeps its own
        // pair of images in the app's internal files directory.
        path_img_frente = afiliado.getNumero_afiliado() + "_frente.jpg";
        path_img_dorso = afiliado.getNumero_afiliado() + "_dorso.jpg";

        Button catchBtnFrente = findViewById(R.id.btnFrente);
        Button catchBtnDorso = findViewById(R.id.btnDorso);

        imgDNIFrente = findViewById(R.id.imgDNIFrente);
        imgDNIDorso = findViewById(R.id.imgDNIDorso);

        esFrente = true;
        // imgFileFrente and imgFileDorso point at the same paths takePicture hands to the camera,
        // so a photo saved earlier is shown here on reopening the screen.
        imgFileFrente = new File(getFilesDir(), path_img_frente);
        if (imgFileFrente.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFileFrente.getAbsolutePath());
            imgDNIFrente.setImageBitmap(myBitmap);
        }

        imgFileDorso = new File(getFilesDir(), path_img_dorso);
        if (imgFileDorso.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFileDorso.getAbsolutePath());
            imgDNIDorso.setImageBitmap(myBitmap);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        scanResults = findViewById(R.id.scan_results);

        // The camera app can cause this activity to be recreated; restoring the Uri and the side
        // lets onActivityResult find the captured file and assign it to the right image.
        if (savedInstanceState != null && savedInstanceState.getString(SAVED_INSTANCE_URI) != null) {
            imageUri = Uri.parse(savedInstanceState.getString(SAVED_INSTANCE_URI));
            scanResults.setText(savedInstanceState.getString(SAVED_INSTANCE_RESULT));
            esFrente = savedInstanceState.getBoolean(SAVED_INSTANCE_FRENTE, true);
        }

        catchBtnFrente.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                esFrente = true;
                // The request code is PHOTO_REQUEST, so a grant leads straight to takePicture in
                // onRequestPermissionsResult.
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permissions, PHOTO_REQUEST);
            }
        });


        catchBtnDorso.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                esFrente = false;
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permissions, PHOTO_REQUEST);
            }
        });

        // A synchronized afiliado is read-only here: the capture buttons are hidden and
        // persistirAfiliado returns without saving.
        if (afiliado.esSincronizado()) {
            catchBtnDorso.setVisibility(View.GONE);
            catchBtnFrente.setVisibility(View.GONE);
            scanResults.setVisibility(View.INVISIBLE);
        }

        // ALL_FORMATS lets the detector accept any barcode type printed on the card; if the
        // detector is not operational, onActivityResult reports that it could not be activated.
        detector = new BarcodeDetector.Builder(getApplicationContext()).setBarcodeFormats(Barcode.ALL_FORMATS).build();
        if(!detector.isOperational()){
            scanResults.setText("No se pudo iniciar el detector de QR!");
        }
    }

    /**
     * Handles permissions result
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_WRITE_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this,"Permiso de archivos Denegado!", Toast.LENGTH_SHORT).show();
                }
                break;

            case PHOTO_REQUEST:
                // Only grantResults[0], the camera permission listed first in the request, decides
                // whether the camera is launched; the storage result is not checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST && resultCode == RESULT_OK) {
            // Runs before decoding, using imageUri set by takePicture or restored from the saved
            // state.
            launchMediaScanIntent();

            try {
                Bitmap bitmap = decodeBitmapUri(this, imageUri);
                leoNuevaFoto = true;

                if (esFrente) {
                    imgDNIFrente.setImageBitmap(bitmap);
                    img_frente = bitmap;

                    if (detector.isOperational() && bitmap != null) {
                        // LecturaQR is set to 1 before detection and reset to 0 on every failure
                        // path, so it ends at 1 only when some barcode was parsed.
                        afiliado.setLecturaQR(1);
                        leyoQR = false;

                        Frame frame = new Frame.Builder().setBitmap(bitmap).build();
                        SparseArray<Barcode> barcodes = detector.detect(frame);

                        // Every detected barcode is parsed in turn, so the label ends with the
                        // last barcode's message, while leyoQR stays true once any barcode
                        // matched.
                        for (int index = 0; index < barcodes.size(); index++) {
                            String resultado = "No se pudieron recuperar datos del QR";
                            Barcode code = barcodes.valueAt(index);
                            String raw = new String(code.rawBytes, "Cp1252");
                            String codeData = code.displayValue;
                            // A leading '@' makes split produce an empty first element, so for
                            // "@X@Y@..." dataQR[0] is "" and dataQR[1] is "X"; the two branches
                            // therefore use different indices for the same fields.
                            String[] dataQR = codeData.split("@");

                            // The length check guards charAt on an empty value; this layout needs
                            // more than 8 parts because index 8 is read.
                            if (codeData.length() > 0 && codeData.charAt(0) == '@') {
                                if (dataQR.length > 8) {
                                    resultado = "Nro. DNI escaneado: " + dataQR[1].trim();
                                    DNI = dataQR[1].trim();
                                    nombre = dataQR[5];
                                    apellido = dataQR[4];
                                    fecha_nac = dataQR[7];
                                    sexo = dataQR[8];

                                    leyoQR = true;
                                    falloQR = false;
                                }
                            } else if (dataQR.length > 6) {
                                resultado = "Nro. DNI escaneado: " + dataQR[4];
                                DNI = dataQR[4];
                                nombre = dataQR[2];
                                apellido = dataQR[1];
                                fecha_nac = dataQR[6];
                                sexo = dataQR[3];

                                leyoQR = true;
                                falloQR = false;
                            }

                            scanResults.setText(resultado);
                        }

                        // Reached when no barcode was found or none matched either layout; falloQR
                        // later makes persistirAfiliado clear the personal data and siguiente ask
                        // before continuing.
                        if (!leyoQR) {
                            scanResults.setText("No se pudieron recuperar datos del QR");
                            leyoQR = false;
                            falloQR = true;

                            afiliado.setLecturaQR(0);
                        }
                    } else {
                        scanResults.setText("No se pudo activar el detector");
                        leyoQR = false;
                        falloQR = true;

                        afiliado.setLecturaQR(0);
                    }
                } else {
                    // A back photo only updates the image; the barcode flags keep whatever the
                    // last front photo set.
                    imgDNIDorso.setImageBitmap(bitmap);
                    img_dorso = bitmap;
                }
            } catch (Exception e) {
                Toast.makeText(this, "Fallo al cargar la imagen", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so pending photos and data are saved through irAnterior before
        // returning to the list screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            irAnterior();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates a content intent to take a picture and save it to the app's own storage.
     */
    private void takePicture() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        String photo_path = "";

        if (esFrente) {
            photo_path = path_img_frente;
        } else {
            photo_path = path_img_dorso;
        }

        // The file lives in getFilesDir() and is shared with the camera app through the
        // FileProvider authority, which write access to EXTRA_OUTPUT requires.
        imageUri = FileProvider.getUriForFile(this, "com.dordevo.previsora.provider", new File(getFilesDir(), photo_path));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, PHOTO_REQUEST);
    }

    /**
     * Compresses the bitmap into a memory buffer, then inserts it into the system image collection
     * with a fixed title and returns the resulting content Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Saves the Uri for the file written by the camera app, together with the current scan
     * result and the side photographed, when a photo has been requested.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Nothing is saved before a picture is requested, so onCreate's restore branch runs only
        // when a Uri exists.
        if (imageUri != null) {
            savedInstanceState.putString(SAVED_INSTANCE_URI, imageUri.toString());
            savedInstanceState.putString(SAVED_INSTANCE_RESULT, scanResults.getText().toString());
            savedInstanceState.putBoolean(SAVED_INSTANCE_FRENTE, esFrente);
        }

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Releases the detector's native resources created in onCreate.
        detector.release();
        super.onDestroy();
    }

    /**
     * Sends an Intent to the media scanning service so that it indexes the captured image.
     */
    private void launchMediaScanIntent() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Returns a bitmap to the caller. The bitmap that is returned has to be read twice from the
     * file written by the camera app. The first time is to check for the dimensions, and the
     * second time scales down the image.
     */
    private Bitmap decodeBitmapUri(Context ctx, Uri uri) throws IOException {

        //Decoding dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();

            // With inJustDecodeBounds set, decodeStream returns no bitmap but fills outWidth and
            // outHeight.
            options.inJustDecodeBounds = true;
            try (InputStream input = ctx.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(input, null, options);
            }
            int targetW = 600;
            int targetH = 600;
            // Integer division picks the smaller ratio so both sides stay at least about 600
            // pixels; a 3000x4000 photo gives min(5, 6) = 5, while anything under 600 gives 0,
            // which BitmapFactory treats as no scaling.
            int factor = Math.min(options.outWidth / targetW, options.outHeight / targetH);
            options.inJustDecodeBounds = false;
            options.inSampleSize = factor;
            // A second stream is needed because the first one was consumed by the bounds pass.
            try (InputStream input = ctx.getContentResolver().openInputStream(imageUri)) {
                return BitmapFactory.decodeStream(input, null, options);
            }
    }

    /**
     * Overwrites the camera's full-size files with the downscaled bitmaps, then copies barcode
     * data into the afiliado or clears it, and stores the database id returned by the save.
     */
    private void persistirAfiliado() {
        if (afiliado.esSincronizado()) return;

        try {
            if (img_frente != null) {
                // imgFileFrente is the same path the camera wrote to, so the stored file ends up
                // at the decoded reduced size.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgFileFrente));
                img_frente.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.close();
            }

            if (img_dorso != null) {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgFileDorso));
                img_dorso.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // When neither flag is set, as after only a back photo, the afiliado's personal fields are
        // left unchanged.
        if (leyoQR) {
            afiliado.setNro_dni(DNI);
            afiliado.setNombre(nombre);
            afiliado.setApellido(apellido);
            afiliado.setSexo(sexo);
            // The scanned date is parsed with the pattern dd/MM/yyyy.
            afiliado.setFecha_nac(Utilidades.getFechaFromString(fecha_nac, "dd/MM/yyyy"));
        }

        if (falloQR) {
            afiliado.setNro_dni("");
            afiliado.setNombre("");
            afiliado.setApellido("");
            afiliado.setSexo("");
            afiliado.setFecha_nac(null);
        }

        // The returned id replaces the value from the intent and is what the next screens receive.
        miAfiliado = afiliado.saveAfiliadoToDB(getApplicationContext());
    }

    public void siguiente(View view) {
        // Both sides must exist either from this session or as files saved earlier.
        boolean validar = validarDatosAfiliado();

        if (!validar) {
            return;
        }

        // Saving only after a new capture keeps existing records from being rewritten when the
        // user just moves forward.
        if (leoNuevaFoto) {
            persistirAfiliado();
        }

        // A failed barcode read needs confirmation; choosing Sí opens the personal data screen for
        // manual entry, and No closes the dialog and stays here.
        if (falloQR) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("No se pudo leer el QR del DNI");
            alertDialog.setMessage("Desea continuar de todas maneras e ingresar los datos manualmente ?");
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Sí",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(ActivityPaso1EscaneaDNI.this, ActivityPaso2DatosPersonales.class);
                            intent.putExtra("miAfiliado", miAfiliado);
                            startActivity(intent);
                        }
                    });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            alertDialog.show();
        } else {
            Intent intent = new Intent(ActivityPaso1EscaneaDNI.this, ActivityPaso2DatosPersonales.class);
            intent.putExtra("miAfiliado", miAfiliado);

            startActivity(intent);
        }
    }

    public boolean validarDatosAfiliado() {
        // A side counts as present if it has a bitmap in memory or a stored file, so a reopened
        // record with both files passes without new photos.
        if ((img_frente == null && !imgFileFrente.exists()) || (img_dorso == null && !imgFileDorso.exists())) {
            Toast.makeText(getApplicationContext(),"Debe tomar las fotos de frente y dorso del DNI", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    public void anterior(View view) {
        irAnterior();
    }

    public void irAnterior() {
        // Same save rule as siguiente, but there is no validation, so leaving with one side or
        // none is allowed.
        if (leoNuevaFoto) {
            persistirAfiliado();
        }

        Intent intent = new Intent(ActivityPaso1EscaneaDNI.this, ActivityAfiliadosLista.class);

        startActivity(intent);
    }

}
