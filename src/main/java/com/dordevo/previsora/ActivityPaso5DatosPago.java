/*
 * Shows and edits an affiliate's payment details as one screen of a step sequence: back goes to
 * ActivityPaso4Adherentes and next goes to ActivityPaso6FinAfiliacion. The chosen grouper record
 * (MaestroCustom) drives mostrarCampos, which shows or hides the CBU, card, account, account-type
 * and receipt-photo rows. validarDatosAfiliado then checks only the visible rows, reading the same
 * record again for digit counts. persistirAfiliado copies the fields into the Afiliado, derives a
 * CBU from the account number through calcularCBU and the two check-digit helpers, or a CUIL
 * through calcularCuil, and saves it; the returned id is passed to the next screen. The receipt
 * photo goes through a permission request and the camera writing to an internal file, and a
 * down-sampled, rotated copy is written back to that file on save.
 */
package com.dordevo.previsora;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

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
import java.util.Calendar;

/**
 * One instance serves one affiliate: onCreate must load afiliado before anything else runs,
 * because validation, saving and the photo file name all read it.
 */
public class ActivityPaso5DatosPago extends AppCompatActivity{
    /**
     * Bundle key under which onSaveInstanceState stores the camera output uri and onCreate reads
     * it back.
     */
    private static final String SAVED_INSTANCE_URI = "uri";
    private static final String SAVED_INSTANCE_RESULT = "result";

    private Spinner cpTipoCobertura,cpTipoCuenta;
    private TextView cpAgrupador;
    private EditText cpFechaVtoTarjeta, cpCBU, cpNroCuenta, cpNroTarjeta;
    private LinearLayout linearCBU, linearFotoComprobante, linearTarjeta, linearNroCuenta, linearTipoCuenta;
    private Button btnFotoComprobante;
    private ImageView imgComprobante;
    /**
     * File in the app's internal files directory named after the affiliate number. The camera
     * writes to it through a FileProvider uri, persistirAfiliado overwrites it with the rotated
     * bitmap, and validation checks that it exists.
     */
    private File imgFileComprobante;
    /**
     * Content uri handed to the camera as its output; onActivityResult, launchMediaScanIntent and
     * decodeBitmapUri read the photo back from it.
     */
    private Uri imageUri;
    /**
     * Rotated photo from the last camera result; it stays null until a photo is taken in this
     * instance, and only then does persistirAfiliado write the file.
     */
    private Bitmap bmpComprobante = null;
    private boolean leoNuevaFoto = false;
    private Afiliado afiliado;
    /**
     * Affiliate id received in the intent, then replaced by the id returned from saveAfiliadoToDB;
     * this is the value sent on to the previous and next screens.
     */
    private Long miAfiliado;
    /**
     * Code of the selected grouper; an empty string means none was chosen, which
     * validarDatosAfiliado rejects.
     */
    private String agrupadorCod="";
    /**
     * File name shared by imgFileComprobante and the FileProvider uri in takePicture, so both
     * refer to the same file.
     */
    private String path_img_comprobante=null;

    /**
     * Request code that ties the camera intent in takePicture to the branch in onActivityResult.
     */
    private static final int PHOTO_REQUEST = 10;
    /**
     * Request code matched in onRequestPermissionsResult before the camera is opened.
     */
    private static final int REQUEST_WRITE_PERMISSION = 20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paso5_datos_pago);
        Utilidades.logUser(this,this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Comprobar si estamos recibiendo informacion y cargar datos del Afiliado
        miAfiliado = getIntent().getLongExtra("miAfiliado",0);
        // The affiliate is loaded from the database only when a non-zero id arrives. Without one,
        // this opens the home screen and finishes.
        if (miAfiliado == null || miAfiliado == 0) {
            if (afiliado ==null ) {
                Toast.makeText(ActivityPaso5DatosPago.this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(ActivityPaso5DatosPago.this, ActivityHome.class));
                finish();
                return;
            }
        } else {
            // si estamos recibiendo la información es porque tenemos que cargar de la base
            afiliado = AfiliadoService.getAfiliadoFromDB(this, miAfiliado);
        }

        // Only a saved uri is restored; on a fresh start imageUri stays null until takePicture
        // sets it.
        if (savedInstanceState != null && savedInstanceState.getString(SAVED_INSTANCE_URI) != null) {
            imageUri = Uri.parse(savedInstanceState.getString(SAVED_INSTANCE_URI));
        }


        // All views are bound here, before the fields are filled below and before mostrarCampos,
        // which reads and changes these rows.
        cpTipoCobertura = findViewById(R.id.cpTipoCobertura);
        cpAgrupador = findViewById(R.id.cpAgrupador);
        cpFechaVtoTarjeta = findViewById(R.id.cpFechaVtoTarjeta);
        cpCBU = findViewById(R.id.cpCBU);
        cpNroCuenta = findViewById(R.id.cpNroCuenta);
        cpNroTarjeta = findViewById(R.id.cpNroTarjeta);
        btnFotoComprobante = findViewById(R.id.btnFotoComprobante);
        imgComprobante = findViewById(R.id.imgComprobante);
        cpTipoCuenta = findViewById(R.id.cpTipoCuenta);
        linearCBU = findViewById(R.id.linearCBU);
        linearFotoComprobante = findViewById(R.id.linearFotoComprobante);
        linearTarjeta = findViewById(R.id.linearTarjeta);
        linearNroCuenta = findViewById(R.id.linearNroCuenta);
        linearTipoCuenta = findViewById(R.id.linearTipoCuenta);



        // The photo file name is built from the affiliate number, so number 1234 gives
        // 1234_comprobante.jpg. A photo kept from an earlier visit is shown at once.
        path_img_comprobante=afiliado.getNumero_afiliado() + "_comprobante" +".jpg";
        imgFileComprobante = new File(getFilesDir(), path_img_comprobante);
        if(imgFileComprobante.exists()){
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFileComprobante.getAbsolutePath());
            imgComprobante.setImageBitmap(myBitmap);
        }

        // The spinners get their adapters first because the setSelection calls below look up
        // indexes in those adapters. Each loader preselects the last item, which stays selected
        // when the affiliate has no stored value.
        cargarTiposCobertura();
        cargarTipoCuenta();

        // cargar datos en los campos
        cpCBU.setText(afiliado.getCbu());
        cpNroCuenta.setText(afiliado.getNro_cuenta());
        cpNroTarjeta.setText(afiliado.getNro_tarjeta());
        // The expiry is filled only when one is stored, so for a new affiliate the field stays
        // empty and the date picker starts at today.
        if (afiliado.getVto_tarjeta()!=null){cpFechaVtoTarjeta.setText(afiliado.getFechaVtoFormateada());}
        if(afiliado.getTipo_cobertura()!=null) {if (!afiliado.getTipo_cobertura().equals("")) {cpTipoCobertura.setSelection(Utilidades.getSpinnerMaestroIndex(cpTipoCobertura, afiliado.getTipo_cobertura()));}}
        // For a stored grouper the record is read from the database so the label shows code and
        // description, such as 30 - description, and mostrarCampos sets the rows. Without a stored
        // grouper every row keeps its layout visibility until one is picked.
        if(afiliado.getAgrupador_cobranza()!=null) {if (!afiliado.getAgrupador_cobranza().equals("")) {agrupadorCod = afiliado.getAgrupador_cobranza();
            MaestroCustom custom = VariosService.getMaestroCustomFromDB(ActivityPaso5DatosPago.this,MaestroCustom.maestro_agrupadores,0L,afiliado.getAgrupador_cobranza());
            cpAgrupador.setText(afiliado.getAgrupador_cobranza() + " - " + custom.getDescripcion());
            mostrarCampos(custom);
        }}
        if(afiliado.getCustom1()!=null) {if (!afiliado.getCustom1().equals("")) {cpTipoCuenta.setSelection(Utilidades.getSpinnerMaestroIndex(cpTipoCuenta,afiliado.getCustom1()));
        }}
        // A synced affiliate is shown read-only: inputs are disabled and the photo button is
        // removed. This matches the early returns in validarDatosAfiliado and persistirAfiliado.
        if (afiliado.esSincronizado()) {
            cpFechaVtoTarjeta.setEnabled(false);
            cpNroTarjeta.setEnabled(false);
            cpNroCuenta.setEnabled(false);
            cpCBU.setEnabled(false);
            cpTipoCobertura.setEnabled(false);
            cpAgrupador.setEnabled(false);
            cpTipoCuenta.setEnabled(false);
            btnFotoComprobante.setVisibility(View.GONE);

        }


        btnFotoComprobante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera is opened only from onRequestPermissionsResult, after the write
                // permission is granted.
                ActivityCompat.requestPermissions(ActivityPaso5DatosPago.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_PERMISSION);
            }
        });

        // The launcher is registered during onCreate because registerForActivityResult must be
        // called before the activity is started. On RESULT_OK the selector's serialized maestro
        // record sets the label, agrupadorCod and the visible rows; a cancelled selection leaves
        // the previous choice in place.
        ActivityResultLauncher<Intent> mGetContent = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent intencion = result.getData();
                            MaestroCustom maestro = (MaestroCustom)intencion.getSerializableExtra("maestro");
                            cpAgrupador.setText(maestro.getCodigo() + " - " + maestro.getDescripcion());
                            agrupadorCod = maestro.getCodigo();
                            mostrarCampos(maestro);
                        }
                    }
                });

        // Tapping the label opens the list selector for the grouper table; the result arrives in
        // the launcher registered above.
        cpAgrupador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ActivityPaso5DatosPago.this, ActivityCustomListaSelector.class);
                i.putExtra("id_maestro",MaestroCustom.maestro_agrupadores);
                i.putExtra("nombre","Agrupador");
                mGetContent.launch(i);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through irAnterior, so the affiliate is saved before
        // moving to step 4 instead of taking the default back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            irAnterior();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills the coverage-type spinner from the coverage master table and selects its last item.
     * validarDatosAfiliado rejects any selected item whose code is -1.
     */
    private void cargarTiposCobertura(){
        ArrayAdapter<MaestroCustom> spinnerArrayAdapter = VariosService.getMaestroCustom(this,MaestroCustom.maestro_tipos_cobertura, "Tipo Cobertura");
        cpTipoCobertura.setAdapter(spinnerArrayAdapter);
        cpTipoCobertura.setSelection(spinnerArrayAdapter.getCount()-1);
    }

    /**
     * Shows or hides the input rows from the flags of a grouper record. A flag counts as set when
     * it is not null, not empty, not the text null and not N. The account-row check runs after the
     * CBU check, so a record with both custom3 and custom6 set shows the CBU row and the account
     * row together.
     */
    public void mostrarCampos(MaestroCustom custom){
        // CBU
        if (custom.getCustom3()!=null && !custom.getCustom3().equals("") && !custom.getCustom3().equals("null") && !custom.getCustom3().equals("N")){
            linearCBU.setVisibility(View.VISIBLE);
            if (cpCBU.getText().toString().trim().equals("")) {
                cpCBU.setText(custom.getCustom3());
            }
            // The CBU field is capped at the length of custom2, so a 22-character custom2 allows
            // 22 characters. The custom2 length is also the digit count used by every length check
            // in validarDatosAfiliado.
            int nroDigitosCBU = custom.getCustom2().length();
            cpCBU.setFilters(new InputFilter[] {new InputFilter.LengthFilter(nroDigitosCBU)});
            linearTarjeta.setVisibility(View.GONE);
            linearNroCuenta.setVisibility(View.GONE);
            linearTipoCuenta.setVisibility(View.GONE);
        } else {
            linearCBU.setVisibility(View.GONE);
            // Without a CBU, custom4 decides whether the card number and expiry row is shown.
            if (custom.getCustom4()!=null && !custom.getCustom4().equals("") && !custom.getCustom4().equals("null") && !custom.getCustom4().equals("N")){
                linearTarjeta.setVisibility(View.VISIBLE);
            } else {
                linearTarjeta.setVisibility(View.GONE);
            }
        }

        // Nro de Cuenta
        if (custom.getCustom6()!=null && !custom.getCustom6().equals("") && !custom.getCustom6().equals("null") && !custom.getCustom6().equals("N")){
            linearNroCuenta.setVisibility(View.VISIBLE);
            if (custom.getCustom8()!=null && !custom.getCustom8().equals("") && !custom.getCustom8().equals("null") && !custom.getCustom8().equals("N")){
                linearTipoCuenta.setVisibility(View.VISIBLE);
            } else {
                linearTipoCuenta.setVisibility(View.GONE);
            }
        } else {
            linearNroCuenta.setVisibility(View.GONE);
            linearTipoCuenta.setVisibility(View.GONE);
        }

        // A set custom5 shows the receipt photo row, which makes a photo file mandatory in
        // validation.
        if (custom.getCustom5()!=null && !custom.getCustom5().equals("") && !custom.getCustom5().equals("null") && !custom.getCustom5().equals("N")) {
            linearFotoComprobante.setVisibility(View.VISIBLE);
        } else {
            linearFotoComprobante.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the expiry date picker; the View parameter gives it the signature that layout onClick
     * attributes use.
     */
    public void showDatePickerDialog(View v) {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getFragmentManager(), "datePicker");
    }

    /**
     * Date picker that reads and writes the card expiry field through the host activity's views,
     * so it keeps no state of its own and works on whatever text the field holds.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int anio, mes, dia;
            EditText fechaText = getActivity().findViewById(R.id.cpFechaVtoTarjeta);
            // Use the current date as the default date in the picker
            if (fechaText.getText().length() == 0){
                final Calendar c = Calendar.getInstance();
                anio = c.get(Calendar.YEAR);
                mes = c.get(Calendar.MONTH);
                dia = c.get(Calendar.DAY_OF_MONTH);
            } else {
                // The text is split at the slashes as day/month/year: the part before the first
                // slash is the day, the part between the slashes is the month, and the part after
                // the last slash is the year. The month is lowered by one because DatePickerDialog
                // counts months from zero, so 3 becomes 2.
                String fecha = fechaText.getText().toString();
                anio = Integer.parseInt(fecha.substring(fecha.lastIndexOf("/")+1));
                mes = Integer.parseInt(fecha.substring(fecha.indexOf("/")+1,fecha.lastIndexOf("/")))-1;
                dia = Integer.parseInt(fecha.substring(0,fecha.indexOf("/")));
            }

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, anio, mes, dia);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            EditText fechaText = getActivity().findViewById(R.id.cpFechaVtoTarjeta);
            // The chosen date is written back as day/month/year, with month+1 to undo the
            // zero-based month and with no zero padding. Day 5 of month index 2 starts as 5/3/,
            // which is the form the parser above reads back.
            fechaText.setText(String.valueOf(day) + "/" + String.valueOf(month+1) + "/"
                    + String.valueOf(year));
        }
    }


    /**
     * Checks the form in a fixed order and stops at the first failure, showing a toast and
     * returning false. The row checks apply only to rows that mostrarCampos made visible, so
     * hidden rows are never validated; the method returns true only when every check passes.
     */
    public boolean validarDatosAfiliado(){
        boolean estado = false;

        // SI EL AFILIADO TIENE ESTADO 1 NO VALIDO NADA
        if (afiliado.esSincronizado()) {
            return true;
        }

        // The coverage check runs first, then the grouper check. An empty agrupadorCod means no
        // grouper was loaded in onCreate or picked from the selector.
        if (((MaestroCustom)cpTipoCobertura.getSelectedItem()).getCodigo().equals("-1")){
            Toast.makeText(getApplicationContext(),"Debe seleccionar Tipo de Cobertura", Toast.LENGTH_LONG).show();
        } else {
            if (agrupadorCod.length() < 1){
                Toast.makeText(getApplicationContext(),"Debe seleccionar Agrupador", Toast.LENGTH_LONG).show();
            } else {

                // VALIDACIONES DE CAMPOS DEL AGRUPADOR SELECCIONADO
                // VALIDAR TIPO DE CUENTA
                if (linearTipoCuenta.getVisibility() == View.VISIBLE && ((MaestroCustom)cpTipoCuenta.getSelectedItem()).getCodigo().equals("-1")){
                    Toast.makeText(getApplicationContext(),"Debe seleccionar Tipo de Cuenta", Toast.LENGTH_LONG).show();
                    return false;
                }

                // condicion para validación de CBU
                boolean completarCBU = (linearCBU.getVisibility() == View.VISIBLE && linearNroCuenta.getVisibility() == View.VISIBLE);
                if (linearCBU.getVisibility() == View.VISIBLE){
                    // The grouper code is taken from the label text before " - ", so 30 -
                    // description gives 30. Its record is read again for the expected digit count,
                    // which is the length of custom2; the account and card checks below do the
                    // same lookup.
                    MaestroCustom custom = VariosService.getMaestroCustomFromDB(this,MaestroCustom.maestro_agrupadores,0L,cpAgrupador.getText().toString().split(" - ")[0]);
                    int nroDigitosCBU = custom.getCustom2().length();
                    // A CBU of length 0 or 3 is treated as not entered; 3 is the length at which
                    // it is still treated as blank. It fails if its length is neither the expected
                    // one nor 0 or 3. It also fails if it is blank and no account number is
                    // visible or filled. A custom2 of length 0 turns both checks off.
                    if ((nroDigitosCBU !=0 && cpCBU.getText().toString().length() != nroDigitosCBU && cpCBU.getText().toString().length() != 0 && cpCBU.getText().toString().length() != 3) || (nroDigitosCBU!=0 && (cpCBU.getText().toString().length() == 0 || cpCBU.getText().toString().length() == 3) && (linearNroCuenta.getVisibility() ==View.GONE || cpNroCuenta.getText().toString().length()==0))) {
                        Toast.makeText(getApplicationContext(),"Debe completar un CBU válido", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    // comprobar que el CBU comience como corresponde
                    if (cpCBU.getText().toString().length() != 0 && !cpCBU.getText().toString().startsWith(custom.getCustom3())) {
                        Toast.makeText(getApplicationContext(),"El CBU debe comenzar con "+ custom.getCustom3(), Toast.LENGTH_LONG).show();
                        return false;
                    }
                }

                // validacion de la cantidad de digitos del número de cuenta
                if (linearNroCuenta.getVisibility() == View.VISIBLE) {
                    MaestroCustom custom = VariosService.getMaestroCustomFromDB(this,MaestroCustom.maestro_agrupadores,0L,cpAgrupador.getText().toString().split(" - ")[0]);
                    int nroDigitosNroCuenta = custom.getCustom2().length();
                    // With only the account row to fill (completarCBU false), the account number
                    // needs exactly the custom2 length. In either case an empty account fails when
                    // the CBU row is hidden or the CBU is blank, meaning length 0 or 3. Example:
                    // with a 10-character custom2 and the account row only, 9 digits fail and 10
                    // pass.
                    if ((completarCBU == false && nroDigitosNroCuenta !=0 && cpNroCuenta.getText().toString().length() != nroDigitosNroCuenta) || (nroDigitosNroCuenta!=0 && cpNroCuenta.getText().toString().length() == 0 && (linearCBU.getVisibility() ==View.GONE || cpCBU.getText().toString().length()==0|| cpCBU.getText().toString().length()==3))) {
                        Toast.makeText(getApplicationContext(),"Debe completar un Nro. de Cuenta válido", Toast.LENGTH_LONG).show();
                        return false;
                    }
                }

                // validacion de la cantidad de digitos del número de Tarjeta
                if (linearTarjeta.getVisibility() == View.VISIBLE){
                    MaestroCustom custom = VariosService.getMaestroCustomFromDB(this,MaestroCustom.maestro_agrupadores,0L,cpAgrupador.getText().toString().split(" - ")[0]);
                    int nroDigitosNroCuenta = custom.getCustom2().length();
                    // The card number must have exactly the custom2 length whenever that length is
                    // non-zero. The same record length serves the card, account and CBU checks.
                    if (nroDigitosNroCuenta != 0 && cpNroTarjeta.getText().toString().length() != nroDigitosNroCuenta) {
                        Toast.makeText(getApplicationContext(),"Debe completar un Nro. de Tarjeta válido",Toast.LENGTH_LONG).show();
                        return false;
                    }
                }

                // comprobar que se cargue una fecha de vencimiento de tarjeta
                if (linearTarjeta.getVisibility() == View.VISIBLE && (cpFechaVtoTarjeta.getText().toString().length() < 4 || cpNroTarjeta.getText().toString().length() > 18)){
                    Toast.makeText(getApplicationContext(),"Debe completar una Fecha de Vto. Tarjeta",Toast.LENGTH_LONG).show();
                    return false;
                }
                // comprobar que la imagen exista
                if (linearFotoComprobante.getVisibility() == View.VISIBLE && !imgFileComprobante.exists()){
                    Toast.makeText(getApplicationContext(),"Debe tomar la foto del comprobante",Toast.LENGTH_LONG).show();
                    return false;
                }
                estado=true;
            }
        }

        return estado;
    }

    /**
     * Builds a FileProvider uri for the internal photo file and passes it as EXTRA_OUTPUT, so the
     * camera app writes the full photo there instead of returning a thumbnail. The authority
     * string must match the provider declared for the app, and the result comes back in
     * onActivityResult under PHOTO_REQUEST.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        imageUri = FileProvider.getUriForFile(
                ActivityPaso5DatosPago.this,
                "com.dordevo.previsora.provider",
                new File(getFilesDir(), path_img_comprobante));

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, PHOTO_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case REQUEST_WRITE_PERMISSION:
                // grantResults is checked for length because it can be empty when the request is
                // interrupted; only a granted permission opens the camera.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ){
                    takePicture();
                } else {
                    Toast.makeText(this,"Permiso de fotos Denegado!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result is handled; a cancelled capture leaves the image view
        // and bmpComprobante as they were. The photo is down-sampled, rotated by VariosService,
        // shown and kept for persistirAfiliado. Any exception while reading it shows a toast
        // instead of propagating.
        if ((requestCode == PHOTO_REQUEST) && (resultCode == RESULT_OK)){
            launchMediaScanIntent();

            try {
                Bitmap bitmap = decodeBitmapUri(this, imageUri);
                Bitmap rotatedBitmap = VariosService.rotateImageIfRequired(this, bitmap, imageUri);
                leoNuevaFoto = true;
                imgComprobante.setImageBitmap(rotatedBitmap);
                bmpComprobante = rotatedBitmap;
            } catch (Exception e) {
                Toast.makeText(this,"Fallo al cargar la imagen",Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The photo uri is stored so onCreate can restore it after the activity is recreated while
        // the camera is open.
        if (imageUri != null ) {
            outState.putString(SAVED_INSTANCE_URI, imageUri.toString());
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Broadcasts a media scan request for the photo uri right after capture.
     */
    private void launchMediaScanIntent() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Decodes the photo in two passes. The first, with inJustDecodeBounds, reads only the size;
     * the second decodes with inSampleSize set to the smaller of width/600 and height/600.
     * Example: a 3000 by 4000 photo gives min(5, 6) = 5, which BitmapFactory rounds down to the
     * power of two 4. A photo under 600 on a side gives 0, which BitmapFactory treats as 1.
     */
    private Bitmap decodeBitmapUri(Context ctx, Uri uri) throws IOException {
        int targetW = 600;
        int targetH = 600;

        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;

        // A second stream is opened for the full decode because reading the bounds consumes the
        // first one.
        InputStream input = ctx.getContentResolver().openInputStream(uri);

        BitmapFactory.decodeStream(input, null, bmpFactoryOptions);
        input.close();

        int photoW = bmpFactoryOptions.outWidth;
        int photoH = bmpFactoryOptions.outHeight;

        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

        bmpFactoryOptions.inJustDecodeBounds = false;
        bmpFactoryOptions.inSampleSize = scaleFactor;

        InputStream input2 = ctx.getContentResolver().openInputStream(imageUri);

        Bitmap bitmap = BitmapFactory.decodeStream(input2, null, bmpFactoryOptions);
        input2.close();
        return bitmap;
    }

    /**
     * Copies the form into the affiliate and saves it, unless the affiliate is synced; then
     * nothing is written and miAfiliado keeps the id from the intent. It runs before moving
     * forward, after validation, and before moving back, without validation, so on the way back it
     * can save a form that has not been validated.
     */
    private void persistirAfiliado(){

        if (afiliado.esSincronizado()){
            return;
        }

        else {

        // guardamos el bitmap de la foto en el archivo
        try {
            // A newly taken photo is written over the camera's file as a JPEG at quality 100,
            // replacing it with the down-sampled, rotated version. Write errors are only printed.
            if (bmpComprobante != null) {
                BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(imgFileComprobante));
                bmpComprobante.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // se recupera el código de tipo de cuenta si está seleccionado
        String custom1 = "";
        // A spinner left on an item with code -1 stores an empty account type.
        if (cpTipoCuenta != null && cpTipoCuenta.getSelectedItem() != null) {
            if (!(((MaestroCustom) cpTipoCuenta.getSelectedItem()).getCodigo().equals("-1"))) {
                custom1 = ((MaestroCustom) cpTipoCuenta.getSelectedItem()).getCodigo();
            }
        }

        // se recupera el agrupador ingresado
        MaestroCustom custom = VariosService.getMaestroCustomFromDB(this,MaestroCustom.maestro_agrupadores,0L,cpAgrupador.getText().toString().split(" - ")[0]);
        String agrupadorId = custom.getCodigo();

        // si no se ingresó un CBU, se calcula a partir del número de cuenta
        if (cpCBU.getText().toString().length() > 0 && cpCBU.getText().toString().length() != 3) {
            afiliado.setCbu(cpCBU.getText().toString());
        } else {
            if (cpNroCuenta.getText().toString().length() > 0) {
                afiliado.setCbu(calcularCBU((Integer.valueOf(agrupadorId)),cpNroCuenta.getText().toString(),custom1, afiliado.getNro_dni(),afiliado.getSexo()));
            } else {
                // si el agrupador lo indica, el legajo se completa con el CUIL
                if ("S".equals(custom.getCustom7())) {
                    afiliado.setLegajo(calcularCuil(afiliado.getNro_dni(), afiliado.getSexo()));
                }
            }
        }

        // The remaining fields are copied as entered, and the expiry text is parsed with the
        // dd/MM/yyyy pattern.
        afiliado.setNro_cuenta(cpNroCuenta.getText().toString());
        afiliado.setAgrupador_cobranza(agrupadorCod);
        afiliado.setTipo_cobertura(((MaestroCustom) cpTipoCobertura.getSelectedItem()).getCodigo());
        afiliado.setNro_tarjeta(cpNroTarjeta.getText().toString());
        afiliado.setVto_tarjeta(Utilidades.getFechaFromString(cpFechaVtoTarjeta.getText().toString(),"dd/MM/yyyy"));

        afiliado.setCustom1(custom1);


        // saveAfiliadoToDB returns the id that siguiente and irAnterior pass to the next screen.
        miAfiliado = afiliado.saveAfiliadoToDB(this.getApplicationContext());
        }
    }

    /**
     * Moves to step 6 only when validation passes; the form is saved first so the next screen
     * receives the saved id.
     */
    public void siguiente(View view){
        if (!validarDatosAfiliado()){
            return;
        }
        persistirAfiliado();
        Intent intent = new Intent(this, ActivityPaso6FinAfiliacion.class);
        intent.putExtra("miAfiliado", miAfiliado);
        startActivity(intent);
    }

    public void anterior(View view){
        irAnterior();
    }

    /**
     * Saves without validating and opens step 4, so data entered here is kept even when
     * incomplete; this activity is not finished.
     */
    public void irAnterior(){
        persistirAfiliado();
        Intent intent = new Intent(this, ActivityPaso4Adherentes.class);
        intent.putExtra("miAfiliado", miAfiliado);
        startActivity(intent);
    }

    /**
     * Builds a 22-character CBU from an account number for a given grouper code. Each case works
     * only for its exact input length and returns "" otherwise. Most cases build block 1 from 4
     * fixed digits, 3 digits of the account and a check digit, and block 2 from fixed digits, more
     * account digits and a second check digit. Codes 94 and 6 copy the account number when its
     * length matches. Codes 96 and 99 also need a one-digit account type. Unknown codes copy any
     * non-empty account number unchanged, and code 0 always returns "".
     */
    private String calcularCBU(int agrupador, String nroCuenta, String tipoCuentaCod, String nroDocumento, String sexo){
        String digitoControl1, digitoControl2;
        String cbuCompleto = "";
        String complemento = "";
        String numCuentaInicio;
        String numCuentaFin;

        switch (agrupador){
            case 0:
                break;

            case 10:
                // Code 10 needs 15 digits. Block 1 is 0340, digits 1 to 3 and a check digit; block
                // 2 is 08, digits 4 to 14 and a check digit, so the fifteenth digit is not used.
                // Block 1 has 8 characters and block 2 has 14, 22 in all.
                if (nroCuenta.length() == 15) {
                    String mNumCuenta = nroCuenta;
                    numCuentaInicio = mNumCuenta.substring(0, 3);
                    numCuentaFin = mNumCuenta.substring(3, 14);

                    int[] constantes1 = new int[]{0, 3, 4, 0};
                    int[] constantes2 = new int[]{0, 8};

                    // Each account digit is parsed on its own so the check-digit helpers can
                    // weight it. A non-digit character makes Integer.parseInt throw
                    // NumberFormatException, which this method does not catch.
                    int[] cta1 = new int[numCuentaInicio.length()];
                    for (int i = 0; i < numCuentaInicio.length(); i++) {
                        cta1[i] = Integer.parseInt(numCuentaInicio.substring(i, i + 1));
                    }
                    int[] cta2 = new int[numCuentaFin.length()];
                    for (int i = 0; i < numCuentaFin.length(); i++) {
                        cta2[i] = Integer.parseInt(numCuentaFin.substring(i, i + 1));
                    }

                    // Worked example: account digits 123 after 0340 give
                    // 0*7+3*1+4*3+0*9+1*7+2*1+3*3 = 33, so the check digit is 10-3 = 7 and block 1
                    // is 03401237.
                    digitoControl1 = digitoVerifiador1(constantes1[0], constantes1[1], constantes1[2], constantes1[3], cta1[0], cta1[1], cta1[2]);
                    String enteroCta1 = constantes1[0] + "" + constantes1[1] + "" + constantes1[2] + "" + constantes1[3] + "" + numCuentaInicio + "" + digitoControl1;

                    digitoControl2 = digitoVerifiador2(constantes2[0], constantes2[1],
                            cta2[0], cta2[1], cta2[2], cta2[3], cta2[4], cta2[5], cta2[6], cta2[7], cta2[8], cta2[9], cta2[10]);
                    String enteroCta2 = "08" + "" + numCuentaFin + "" + digitoControl2;

                    cbuCompleto = enteroCta1 + "" + enteroCta2;
                }
                break;

            case 12:
                // Code 12 needs 13 digits. Digits 4 to 6 follow 1910 in block 1. Block 2 is 551,
                // digits 4 to 13 and a check digit computed over 551, those three digits and the
                // last seven, so the first three digits are not used.
                if (nroCuenta.length() == 13) {
                    String mNumCuenta = nroCuenta;
                    numCuentaInicio = mNumCuenta.substring(3, 6);
                    numCuentaFin = mNumCuenta.substring(6, 13);

                    int[] constantes1 = new int[]{1, 9, 1, 0};
                    int[] constantes2 = new int[]{5, 5, 1};

                    int[] cta1 = new int[numCuentaInicio.length()];
                    for (int i = 0; i < numCuentaInicio.length(); i++) {
                        cta1[i] = Integer.parseInt(numCuentaInicio.substring(i, i + 1));
                    }
                    int[] cta2 = new int[numCuentaFin.length()];
                    for (int i = 0; i < numCuentaFin.length(); i++) {
                        cta2[i] = Integer.parseInt(numCuentaFin.substring(i, i + 1));
                    }

                    digitoControl1 = digitoVerifiador1(constantes1[0], constantes1[1], constantes1[2], constantes1[3], cta1[0], cta1[1], cta1[2]);
                    String enteroCta1 = constantes1[0] + "" + constantes1[1] + "" + constantes1[2] + "" + constantes1[3] + "" + numCuentaInicio + "" + digitoControl1;

                    digitoControl2 = digitoVerifiador2(constantes2[0], constantes2[1], constantes2[2], cta1[0], cta1[1], cta1[2],
                            cta2[0], cta2[1], cta2[2], cta2[3], cta2[4], cta2[5], cta2[6]);
                    String enteroCta2 = "551" + "" + numCuentaInicio + "" + numCuentaFin + "" + digitoControl2;

                    cbuCompleto = enteroCta1 + "" + enteroCta2;
                }
                break;

            case 96:
            case 99:
                // Codes 96 and 99 need 12 digits and a one-digit account type. Digits 1 to 3
                // follow 3860 in block 1; block 2 is the six-character complement, digits 6 to 12
                // and a check digit, so digits 4 and 5 are not used.
                if (nroCuenta.length() == 12 && tipoCuentaCod.length() == 1) {
                    String mNumCuenta = nroCuenta;
                    numCuentaInicio = mNumCuenta.substring(0, 3);
                    numCuentaFin = mNumCuenta.substring(5, 12);

                    // The account type code is a single digit, so the complement has 6
                    // characters. Example: type "2" gives "020000". Without a type no CBU is built.
                    complemento = "0"+tipoCuentaCod+"0000"; // 0 + tipo de cuenta + 0000
                    int[] constantes1 = new int[]{3, 8, 6, 0};
                    int[] constantes2 = new int[]{
                            Integer.parseInt(complemento.substring(0,1)),Integer.parseInt(complemento.substring(1,2)),Integer.parseInt(complemento.substring(2,3)),
                            Integer.parseInt(complemento.substring(3,4)),Integer.parseInt(complemento.substring(4,5)),Integer.parseInt(complemento.substring(5))};

                    int[] cta1 = new int[numCuentaInicio.length()];
                    for (int i = 0; i < numCuentaInicio.length(); i++) {
                        cta1[i] = Integer.parseInt(numCuentaInicio.substring(i, i + 1));
                    }
                    int[] cta2 = new int[numCuentaFin.length()];
                    for (int i = 0; i < numCuentaFin.length(); i++) {
                        cta2[i] = Integer.parseInt(numCuentaFin.substring(i, i + 1));
                    }

                    digitoControl1 = digitoVerifiador1(constantes1[0], constantes1[1], constantes1[2], constantes1[3], cta1[0], cta1[1], cta1[2]);
                    String enteroCta1 = constantes1[0] + "" + constantes1[1] + "" + constantes1[2] + "" + constantes1[3] + "" + numCuentaInicio + "" + digitoControl1;

                    digitoControl2 = digitoVerifiador2(constantes2[0], constantes2[1], constantes2[2], constantes2[3], constantes2[4], constantes2[5],
                            cta2[0], cta2[1], cta2[2], cta2[3], cta2[4], cta2[5], cta2[6]);
                    String enteroCta2 = complemento + "" + numCuentaFin + "" + digitoControl2;

                    cbuCompleto = enteroCta1 + "" + enteroCta2;
                }
                break;

            case 30:
            case 46:
                // Codes 30 and 46 need 15 digits. Digits 2 to 4 follow 2850 in block 1, and block
                // 2 is 40, digits 5 to 15 and a check digit, so the first digit is not used.
                if (nroCuenta.length() == 15) {
                    String mNumCuenta = nroCuenta;
                    numCuentaInicio = mNumCuenta.substring(1, 4);
                    numCuentaFin = mNumCuenta.substring(4, 15);

                    int[] constantes1 = new int[]{2, 8, 5, 0};
                    int[] constantes2 = new int[]{4, 0};

                    int[] cta1 = new int[numCuentaInicio.length()];
                    for (int i = 0; i < numCuentaInicio.length(); i++) {
                        cta1[i] = Integer.parseInt(numCuentaInicio.substring(i, i + 1));
                    }
                    int[] cta2 = new int[numCuentaFin.length()];
                    for (int i = 0; i < numCuentaFin.length(); i++) {
                        cta2[i] = Integer.parseInt(numCuentaFin.substring(i, i + 1));
                    }

                    digitoControl1 = digitoVerifiador1(constantes1[0], constantes1[1], constantes1[2], constantes1[3], cta1[0], cta1[1], cta1[2]);
                    String enteroCta1 = constantes1[0] + "" + constantes1[1] + "" + constantes1[2] + "" + constantes1[3] + "" + numCuentaInicio + "" + digitoControl1;

                    digitoControl2 = digitoVerifiador2(constantes2[0], constantes2[1],
                            cta2[0], cta2[1], cta2[2], cta2[3], cta2[4], cta2[5], cta2[6], cta2[7], cta2[8], cta2[9], cta2[10]);
                    String enteroCta2 = "40" + "" + numCuentaFin + "" + digitoControl2;

                    cbuCompleto = enteroCta1 + "" + enteroCta2;
                }
                break;

            case 33:
                // Code 33 needs 12 digits. Digits 1 to 3 follow 0720 in block 1, and block 2 is
                // 880000, digits 6 to 12 and a check digit, so digits 4 and 5 are not used.
                if (nroCuenta.length() == 12) {
                    String mNumCuenta = nroCuenta;
                    numCuentaInicio = mNumCuenta.substring(0, 3);
                    numCuentaFin = mNumCuenta.substring(5, 12);

                    int[] constantes1 = new int[]{0, 7, 2, 0};
                    int[] constantes2 = new int[]{8, 8, 0, 0, 0, 0};

                    int[] cta1 = new int[numCuentaInicio.length()];
                    for (int i = 0; i < numCuentaInicio.length(); i++) {
                        cta1[i] = Integer.parseInt(numCuentaInicio.substring(i, i + 1));
                    }
                    int[] cta2 = new int[numCuentaFin.length()];
                    for (int i = 0; i < numCuentaFin.length(); i++) {
                        cta2[i] = Integer.parseInt(numCuentaFin.substring(i, i + 1));
                    }

                    digitoControl1 = digitoVerifiador1(constantes1[0], constantes1[1], constantes1[2], constantes1[3], cta1[0], cta1[1], cta1[2]);
                    String enteroCta1 = constantes1[0] + "" + constantes1[1] + "" + constantes1[2] + "" + constantes1[3] + "" + numCuentaInicio + "" + digitoControl1;

                    // Example: 8,8,0,0,0,0 with account digits 1234567 gives
                    // 8*3+8*9+0*7+0+0+0+1*7+2*1+3*3+4*9+5*7+6*1+7*3 = 212. The check digit is 10-2
                    // = 8, so block 2 is 88000012345678.
                    digitoControl2 = digitoVerifiador2(constantes2[0], constantes2[1], constantes2[2], constantes2[3], constantes2[4], constantes2[5],
                            cta2[0], cta2[1], cta2[2], cta2[3], cta2[4], cta2[5], cta2[6]);
                    String enteroCta2 = "880000" + "" + numCuentaFin + "" + digitoControl2;

                    cbuCompleto = enteroCta1 + "" + enteroCta2;
                }
                break;

            case 101:
                // Code 101 needs 14 digits. Digits 2 to 4 follow 0150 in block 1, and block 2 is
                // 01000, digits 7 to 14 and a check digit, so digits 1, 5 and 6 are not used.
                if (nroCuenta.length() == 14) {
                    String mNumCuenta = nroCuenta;
                    numCuentaInicio = mNumCuenta.substring(1, 4);
                    numCuentaFin = mNumCuenta.substring(6, 14);

                    int[] constantes1 = new int[]{0, 1, 5, 0};
                    int[] constantes2 = new int[]{0, 1, 0, 0, 0};

                    int[] cta1 = new int[numCuentaInicio.length()];
                    for (int i = 0; i < numCuentaInicio.length(); i++) {
                        cta1[i] = Integer.parseInt(numCuentaInicio.substring(i, i + 1));
                    }
                    int[] cta2 = new int[numCuentaFin.length()];
                    for (int i = 0; i < numCuentaFin.length(); i++) {
                        cta2[i] = Integer.parseInt(numCuentaFin.substring(i, i + 1));
                    }

                    digitoControl1 = digitoVerifiador1(constantes1[0], constantes1[1], constantes1[2], constantes1[3], cta1[0], cta1[1], cta1[2]);
                    String enteroCta1 = constantes1[0] + "" + constantes1[1] + "" + constantes1[2] + "" + constantes1[3] + "" + numCuentaInicio + "" + digitoControl1;

                    digitoControl2 = digitoVerifiador2(constantes2[0], constantes2[1], constantes2[2], constantes2[3], constantes2[4],
                            cta2[0], cta2[1], cta2[2], cta2[3], cta2[4], cta2[5], cta2[6], cta2[7]);
                    String enteroCta2 = "01000" + "" + numCuentaFin + "" + digitoControl2;

                    cbuCompleto = enteroCta1 + "" + enteroCta2;
                }
                break;

            case 94:
                // Code 94 takes a 22-character account number as the CBU itself, and code 6 below
                // takes a 14-character one; neither adds check digits.
                if (nroCuenta.length() == 22) {
                    cbuCompleto = nroCuenta;
                }
                break;

            case 6:
                if (nroCuenta.length() == 14) {
                    cbuCompleto = nroCuenta;
                }
                break;

            case 23:
                // Code 23 needs 10 digits. Digits 1 to 3 follow 0170 in block 1, and block 2 is
                // 400000, digits 4 to 10 and a check digit, so every digit is used.
                if (nroCuenta.length() == 10) {
                    String mNumCuenta = nroCuenta;
                    numCuentaInicio = mNumCuenta.substring(0, 3);
                    numCuentaFin = mNumCuenta.substring(3, 10);

                    int[] constantes1 = new int[]{0, 1, 7, 0};
                    int[] constantes2 = new int[]{4, 0, 0, 0, 0, 0};

                    int[] cta1 = new int[numCuentaInicio.length()];
                    for (int i = 0; i < numCuentaInicio.length(); i++) {
                        cta1[i] = Integer.parseInt(numCuentaInicio.substring(i, i + 1));
                    }
                    int[] cta2 = new int[numCuentaFin.length()];
                    for (int i = 0; i < numCuentaFin.length(); i++) {
                        cta2[i] = Integer.parseInt(numCuentaFin.substring(i, i + 1));
                    }

                    digitoControl1 = digitoVerifiador1(constantes1[0], constantes1[1], constantes1[2], constantes1[3], cta1[0], cta1[1], cta1[2]);
                    String enteroCta1 = constantes1[0] + "" + constantes1[1] + "" + constantes1[2] + "" + constantes1[3] + "" + numCuentaInicio + "" + digitoControl1;

                    digitoControl2 = digitoVerifiador2(constantes2[0], constantes2[1], constantes2[2], constantes2[3], constantes2[4], constantes2[5],
                            cta2[0], cta2[1], cta2[2], cta2[3], cta2[4], cta2[5], cta2[6]);
                    String enteroCta2 = "400000" + "" + numCuentaFin + "" + digitoControl2;

                    cbuCompleto = enteroCta1 + "" + enteroCta2;
                }
                break;

            case 7:
                // Code 7 needs 12 digits and reorders them. Digits 9 to 11 follow 0070 in block 1,
                // and block 2 is 3000, digits 1 to 8, digit 12 and a check digit.
                if (nroCuenta.length() == 12) {
                    String mNumCuenta = nroCuenta;
                    String cta7Digito = mNumCuenta.substring(11);
                    numCuentaInicio = mNumCuenta.substring(8, 11);
                    numCuentaFin = mNumCuenta.substring(0, 8) + cta7Digito;

                    int[] constantes1 = new int[]{0, 0, 7, 0};
                    int[] constantes2 = new int[]{3, 0, 0, 0};

                    int[] cta1 = new int[numCuentaInicio.length()];
                    for (int i = 0; i < numCuentaInicio.length(); i++) {
                        cta1[i] = Integer.parseInt(numCuentaInicio.substring(i, i + 1));
                    }
                    int[] cta2 = new int[numCuentaFin.length()];
                    for (int i = 0; i < numCuentaFin.length(); i++) {
                        cta2[i] = Integer.parseInt(numCuentaFin.substring(i, i + 1));
                    }

                    digitoControl1 = digitoVerifiador1(constantes1[0], constantes1[1], constantes1[2], constantes1[3], cta1[0], cta1[1], cta1[2]);
                    String enteroCta1 = constantes1[0] + "" + constantes1[1] + "" + constantes1[2] + "" + constantes1[3] + "" + numCuentaInicio + "" + digitoControl1;

                    digitoControl2 = digitoVerifiador2(constantes2[0], constantes2[1], constantes2[2], constantes2[3],
                            cta2[0], cta2[1], cta2[2], cta2[3], cta2[4], cta2[5], cta2[6], cta2[7], cta2[8]);
                    String enteroCta2 = "3000" + "" + numCuentaFin + "" + digitoControl2;

                    cbuCompleto = enteroCta1 + "" + enteroCta2;
                }
                break;

            case 26:
                // Code 26 needs 15 digits. Digits 2 to 4 follow 0440 in block 1, and block 2 is
                // 40000, digits 8 to 15 and a check digit, so digits 1, 5, 6 and 7 are not used.
                if (nroCuenta.length() == 15) {
                    String mNumCuenta = nroCuenta;
                    numCuentaInicio = mNumCuenta.substring(1, 4);
                    numCuentaFin = mNumCuenta.substring(7, 15);

                    int[] constantes1 = new int[]{0, 4, 4, 0};
                    int[] constantes2 = new int[]{4, 0, 0, 0, 0};

                    int[] cta1 = new int[numCuentaInicio.length()];
                    for (int i = 0; i < numCuentaInicio.length(); i++) {
                        cta1[i] = Integer.parseInt(numCuentaInicio.substring(i, i + 1));
                    }
                    int[] cta2 = new int[numCuentaFin.length()];
                    for (int i = 0; i < numCuentaFin.length(); i++) {
                        cta2[i] = Integer.parseInt(numCuentaFin.substring(i, i + 1));
                    }

                    digitoControl1 = digitoVerifiador1(constantes1[0], constantes1[1], constantes1[2], constantes1[3], cta1[0], cta1[1], cta1[2]);
                    String enteroCta1 = constantes1[0] + "" + constantes1[1] + "" + constantes1[2] + "" + constantes1[3] + "" + numCuentaInicio + "" + digitoControl1;

                    digitoControl2 = digitoVerifiador2(constantes2[0], constantes2[1], constantes2[2], constantes2[3], constantes2[4],
                            cta2[0], cta2[1], cta2[2], cta2[3], cta2[4], cta2[5], cta2[6], cta2[7]);

                    String enteroCta2 = "40000" + "" + numCuentaFin + "" + digitoControl2;

                    cbuCompleto = enteroCta1 + "" + enteroCta2;
                }
                break;

            default:
                if (nroCuenta.length() > 0) {
                    cbuCompleto = nroCuenta;
                }
                break;
        }
        return cbuCompleto;
    }


    /**
     * Builds an 11-digit number from a DNI of 6, 7 or 8 characters and a sex of F or M, after
     * replacing every character other than a digit or dot with 0. Shorter DNIs get 0 or 00 after
     * the prefix and use the trailing weights, so all three lengths give 11 characters. Any other
     * length returns the cleaned DNI, and a sex other than F or M returns an empty string.
     */
    private String calcularCuil(String nroDoc, String sexo){

        String mNroDoc = nroDoc.replaceAll("[^\\d.]", "0");

        String toffset= "";
        int long_nro = mNroDoc.length();
        if (long_nro == 8) {
            int val1 = Integer.parseInt(mNroDoc.substring(0, 1));
            int val2 = Integer.parseInt(mNroDoc.substring(1, 2));
            int val3 = Integer.parseInt(mNroDoc.substring(2, 3));
            int val4 = Integer.parseInt(mNroDoc.substring(3, 4));
            int val5 = Integer.parseInt(mNroDoc.substring(4, 5));
            int val6 = Integer.parseInt(mNroDoc.substring(5, 6));
            int val7 = Integer.parseInt(mNroDoc.substring(6, 7));
            int val8 = Integer.parseInt(mNroDoc.substring(7, 8));
            int acumulador = 0;

            // Worked example for DNI 12345678: the weighted digits sum to 138. M adds 10 for 148,
            // remainder 5, check digit 6, result 20123456786; F adds 38 for 176, remainder 0,
            // result 27123456780.
            if (sexo.equals("F")){
                acumulador = 38 + (val1*3) + (val2*2) + (val3*7) + (val4*6) + (val5*5) + (val6*4) + (val7*3) + (val8*2);
            }
            if (sexo.equals("M")){
                acumulador = 10 + (val1*3) + (val2*2) + (val3*7) + (val4*6) + (val5*5) + (val6*4) + (val7*3) + (val8*2);
            }

            int rtoCamino = acumulador % 11;
            int digitoControl = 11 - rtoCamino;
            // A remainder of 1 would give a check value of 10, so the prefix becomes 23 with a
            // fixed check digit of 4 for F and 9 for M. A remainder of 0 gives check digit 0
            // instead of 11.
            if (rtoCamino == 1){
                if (sexo.equals("F")) { toffset = "23" + mNroDoc + "4"; }
                if (sexo.equals("M") ) { toffset = "23" + mNroDoc + "9"; }
            }else if (rtoCamino == 0){
                if (sexo.equals("F")) { toffset = "27" + mNroDoc + "0"; }
                if (sexo.equals("M")) { toffset = "20" + mNroDoc + "0"; }
            }else{
                if (sexo.equals("F") ) { toffset = "27" + mNroDoc + String.valueOf(digitoControl);}
                if (sexo.equals("M")) { toffset = "20" + mNroDoc + String.valueOf(digitoControl); }
            }
        }else if (mNroDoc.length() == 7) {
            int val1 = Integer.parseInt(mNroDoc.substring(0, 1));
            int val2 = Integer.parseInt(mNroDoc.substring(1, 2));
            int val3 = Integer.parseInt(mNroDoc.substring(2, 3));
            int val4 = Integer.parseInt(mNroDoc.substring(3, 4));
            int val5 = Integer.parseInt(mNroDoc.substring(4, 5));
            int val6 = Integer.parseInt(mNroDoc.substring(5, 6));
            int val7 = Integer.parseInt(mNroDoc.substring(6, 7));
            int acumulador = 0;

            if (sexo.equals("F")){
                acumulador = 38 + (val1*2) + (val2*7) + (val3*6) + (val4*5) + (val5*4) + (val6*3) + (val7*2);
            }
            if (sexo.equals("M")){
                acumulador = 10 + (val1*2) + (val2*7) + (val3*6) + (val4*5) + (val5*4) + (val6*3) + (val7*2);
            }
            int rtoCamino = acumulador % 11;
            int digitoControl = 11 - rtoCamino;
            if (rtoCamino == 1){
                if (sexo.equals("F")) { toffset = "230" + mNroDoc + "4"; }
                if (sexo.equals("M") ) { toffset = "230" + mNroDoc + "9"; }
            }else if (rtoCamino == 0){
                if (sexo.equals("F")) { toffset = "270" + mNroDoc + "0"; }
                if (sexo.equals("M")) { toffset = "200" + mNroDoc + "0"; }
            }else{
                if (sexo.equals("F") ) { toffset = "270" + mNroDoc + String.valueOf(digitoControl);}
                if (sexo.equals("M")) { toffset = "200" + mNroDoc + String.valueOf(digitoControl); }
            }
        }else if (long_nro == 6) {
            int val1 = Integer.parseInt(mNroDoc.substring(0, 1));
            int val2 = Integer.parseInt(mNroDoc.substring(1, 2));
            int val3 = Integer.parseInt(mNroDoc.substring(2, 3));
            int val4 = Integer.parseInt(mNroDoc.substring(3, 4));
            int val5 = Integer.parseInt(mNroDoc.substring(4, 5));
            int val6 = Integer.parseInt(mNroDoc.substring(5, 6));
            int acumulador = 0;

            if (sexo.equals("F")){
                acumulador = 38 + (val1*7) + (val2*6) + (val3*5) + (val4*4) + (val5*3) + (val6*2);
            }
            if (sexo.equals("M")){
                acumulador = 10 + (val1*7) + (val2*6) + (val3*5) + (val4*4) + (val5*3) + (val6*2);
            }
            int rtoCamino = acumulador % 11;
            int digitoControl = 11 - rtoCamino;
            if (rtoCamino == 1){
                if (sexo.equals("F")) { toffset = "2300" + mNroDoc + "4"; }
                if (sexo.equals("M") ) { toffset = "2300" + mNroDoc + "9"; }
            }else if (rtoCamino == 0){
                if (sexo.equals("F")) { toffset = "2700" + mNroDoc + "0"; }
                if (sexo.equals("M")) { toffset = "2000" + mNroDoc + "0"; }
            }else{
                if (sexo.equals("F") ) { toffset = "2700" + mNroDoc + String.valueOf(digitoControl);}
                if (sexo.equals("M")) { toffset = "2000" + mNroDoc + String.valueOf(digitoControl); }
            }
        } else {toffset=mNroDoc;}

        return toffset;
    }

    /**
     * Check digit for block 1: four fixed digits weighted 7,1,3,9 and three account digits
     * weighted 7,1,3. The digit is 10 minus the last digit of the sum, with 10 turned into 0, so a
     * sum of 40 gives 0 and a sum of 33 gives 7.
     */
    private String digitoVerifiador1(int mult1, int mult2, int mult3, int mult4, int val1, int val2, int val3){
        int acumulador = (mult1*7) + (mult2*1) + (mult3*3) + (mult4*9) + (val1*7) + (val2*1) + (val3*3);
        int digito = 10-(acumulador%10);
        if (digito == 10){
            digito = 0;
        }
        return String.valueOf(digito);
    }
    /**
     * Check digit for block 2 over 13 positions weighted 3,9,7 and then 1,3,9,7 repeating. Each
     * caller fills all 13 with its fixed prefix and account digits: two fixed and eleven account
     * digits for code 10, six and seven for code 33. The same 10-minus-last-digit rule as block 1
     * applies.
     */
    private String digitoVerifiador2(int mult1, int mult2, int mult3, int val1, int val2, int val3, int val4, int val5, int val6, int val7, int val8, int val9, int val10){
        int acumulador = (mult1*3) + (mult2*9) + (mult3*7) + (val1*1) + (val2*3) + (val3*9) + (val4*7) + (val5*1) + (val6*3) + (val7*9) + (val8*7) + (val9*1) + (val10*3);
        int digito = 10-(acumulador%10);
        if (digito == 10){
            digito = 0;
        }
        return String.valueOf(digito);
    }

    /**
     * Fills the account-type spinner and preselects its last item; persistirAfiliado stores an
     * empty code while an item with code -1 is selected.
     */
    private void cargarTipoCuenta(){
        ArrayAdapter<MaestroCustom> spinnerArrayAdapter = VariosService.getMaestroCustom(this,MaestroCustom.maestro_tipos_cuenta,"Tipos de Cuenta");
        cpTipoCuenta.setAdapter(spinnerArrayAdapter);
        cpTipoCuenta.setSelection(spinnerArrayAdapter.getCount()-1);
    }
}
