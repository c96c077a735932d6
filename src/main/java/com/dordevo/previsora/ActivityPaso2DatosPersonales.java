/*
 * Runs the second step of a multi-step affiliate form, where personal data (identity, birth date,
 * sex, marital status, locality, workplace, phone, email) is edited for one Afiliado record. The
 * record's id arrives as the "miAfiliado" extra; onCreate loads the record, wires the views and
 * selector launchers, then copies the stored values into the views. Locality, phone area and a
 * four-level workplace code are picked in ActivityCustomListaSelector and returned as a
 * MaestroCustom, and the workplace levels are chained so each pick opens the next with the codes
 * so far as a filter. Moving forward or back first saves the views into the record, and the
 * returned id is passed on to step 3 or step 1.
 */
package com.dordevo.previsora;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dordevo.previsora.helpers.Utilidades;
import com.dordevo.previsora.model.Afiliado;
import com.dordevo.previsora.model.MaestroCustom;
import com.dordevo.previsora.service.AfiliadoService;
import com.dordevo.previsora.service.VariosService;

import java.util.Calendar;
import java.util.Date;

/**
 * Form screen for personal data; the afiliado field is the record being edited and miAfiliado its
 * database id, which persistirAfiliado refreshes after each save.
 */
public class ActivityPaso2DatosPersonales extends AppCompatActivity {

    /**
     * Record loaded in onCreate; every later method reads or writes it, so it must be non-null
     * once onCreate gets past the id check.
     */
    private Afiliado afiliado;
    /**
     * Id of the record, read from the launching intent and replaced by the value returned from
     * saveAfiliadoToDB before it is forwarded to another step.
     */
    private Long miAfiliado;
    private EditText cpNroDNI;
    private EditText cpNombre;
    private EditText cpApellido;
    private EditText cpFechaNac;
    private Spinner cpSexo;
    private TextView cpLocalidad;
    /**
     * Holds only the pipe-joined workplace codes, such as "A|B|C|D", which is what gets saved;
     * cpLugarTrabajo shows the same chain plus the final description.
     */
    private TextView cpLugarTrabajoCod;
    private TextView cpLugarTrabajo;
    /**
     * Shows the postal code picked in the locality selector; the same selector fills cpLocalidad
     * with the matching description.
     */
    private TextView cpDireccionCodPostal;
    private EditText cpDireccionCalle;
    private EditText cpDireccionNumero;
    private EditText cpDireccionDepto;
    private EditText cpTelefonoNumero;
    private TextView cpTelefonoArea;
    private EditText cpEmail;
    private Spinner cpEstadoCivil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paso2_datos_personales);

        Utilidades.logUser(this, this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getLongExtra yields 0 when the extra is absent, so an id of 0 means no record was passed
        // in.
        miAfiliado = getIntent().getLongExtra("miAfiliado",0L);

        // On a fresh instance the afiliado field is not yet set, so a missing or zero id sends the
        // user to the home screen and stops onCreate before any view is touched.
        if ((miAfiliado == null) || miAfiliado == 0){
            if (afiliado == null){
                Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, ActivityHome.class));
                finish();
                return;
            }
        } else {
            // Any nonzero id is looked up in the local database; the rest of onCreate dereferences
            // the result.
            afiliado = AfiliadoService.getAfiliadoFromDB(this, miAfiliado);
        }

        cpNroDNI = findViewById(R.id.cpNroDNI);
        cpNombre = findViewById(R.id.cpNombre);
        cpApellido = findViewById(R.id.cpApellido);
        cpFechaNac = findViewById(R.id.cpFechaNac);
        cpSexo = findViewById(R.id.cpSexo);
        cpLocalidad = findViewById(R.id.cpLocalidad);
        cpLugarTrabajo = findViewById(R.id.cpLugarTrabajo);
        cpLugarTrabajoCod = findViewById(R.id.cpLugarTrabajoCod);
        cpEstadoCivil = findViewById(R.id.cpEstadoCivil);
        cpDireccionCodPostal = findViewById(R.id.cpCodPostal);
        cpDireccionCalle = findViewById(R.id.cpDireccionCalle);
        cpDireccionNumero = findViewById(R.id.cpDireccionNumero);
        cpDireccionDepto = findViewById(R.id.cpDireccionDepto);
        cpTelefonoArea = findViewById(R.id.cpTelefonoArea);
        cpTelefonoNumero = findViewById(R.id.cpTelefonoNumero);
        cpEmail = findViewById(R.id.cpEmail);

        // All launchers are registered here in onCreate, since androidx requires registration
        // before the activity starts and the click listeners and callbacks below capture them.
        ActivityResultLauncher<Intent> mGetContent = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            // The selector hands back its chosen entry as the serializable
                            // "maestro" extra; the code becomes the postal code and the
                            // description the locality name.
                            MaestroCustom itemSelected = (MaestroCustom) data.getSerializableExtra("maestro");
                            cpLocalidad.setText(itemSelected.getDescripcion());
                            cpDireccionCodPostal.setText(itemSelected.getCodigo());
                        }
                    }
                });

        // Both the locality and postal-code views open the same postal-code selector, so either
        // one refreshes both values together.
        cpLocalidad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(ActivityPaso2DatosPersonales.this, ActivityCustomListaSelector.class);
                mIntent.putExtra("id_maestro", MaestroCustom.maestro_cod_postales);
                mIntent.putExtra("nombre", "Localidad");
                mGetContent.launch(mIntent);
            }
        });

        cpDireccionCodPostal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(ActivityPaso2DatosPersonales.this, ActivityCustomListaSelector.class);
                mIntent.putExtra("id_maestro", MaestroCustom.maestro_cod_postales);
                mIntent.putExtra("nombre", "Localidad");
                mGetContent.launch(mIntent);
            }
        });

        // Phone-area selector; only the returned code is shown, no description.
        ActivityResultLauncher<Intent> mGetContentCP4 = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            MaestroCustom itemSelected = (MaestroCustom) data.getSerializableExtra("maestro");

                            cpTelefonoArea.setText(itemSelected.getCodigo());
                        }
                    }
                });
        cpTelefonoArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(ActivityPaso2DatosPersonales.this, ActivityCustomListaSelector.class);
                mIntent.putExtra("id_maestro", MaestroCustom.maestro_cod_telefonicos);
                mIntent.putExtra("nombre", "Cod. Area");
                mGetContentCP4.launch(mIntent);

            }
        });

        // The workplace launchers are declared from the last level back to the first because each
        // callback launches the next level and Java needs that local variable declared before it
        // is captured.
        ActivityResultLauncher<Intent> mGetContentCP3 = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            MaestroCustom itemSelected = (MaestroCustom) data.getSerializableExtra("maestro");
                            // Last level: appends the final code and, after a space, its
                            // description, so the display becomes "A|B|C|D desc" while
                            // cpLugarTrabajoCod stays "A|B|C|D".
                            cpLugarTrabajo.setText(cpLugarTrabajo.getText().toString() + "|" + itemSelected.getCodigo() + " " + itemSelected.getDescripcion());
                            cpLugarTrabajoCod.setText(cpLugarTrabajoCod.getText().toString() + "|" + itemSelected.getCodigo());

                        }
                    }
                });
        ActivityResultLauncher<Intent> mGetContentCP2 = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            MaestroCustom itemSelected = (MaestroCustom) data.getSerializableExtra("maestro");
                            // Third level appends "|" and the code to both views, then opens the
                            // level-3 list filtered by the codes chosen so far.
                            cpLugarTrabajo.setText(cpLugarTrabajo.getText().toString() + "|" + itemSelected.getCodigo());
                            cpLugarTrabajoCod.setText(cpLugarTrabajoCod.getText().toString() + "|" + itemSelected.getCodigo());
                            Intent mIntent = new Intent(ActivityPaso2DatosPersonales.this, ActivityCustomListaSelector.class);
                            mIntent.putExtra("id_maestro", MaestroCustom.maestro_lugar_trabajo3);
                            mIntent.putExtra("nombre", "Lugar de Trabajo");
                            // filtro_previo carries the accumulated chain, e.g. "A|B|C" at this
                            // point, so the next list can narrow to children of those picks.
                            mIntent.putExtra("filtro_previo", cpLugarTrabajoCod.getText().toString());
                            mGetContentCP3.launch(mIntent);
                        }
                    }
                });
        ActivityResultLauncher<Intent> mGetContentCP1 = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            MaestroCustom itemSelected = (MaestroCustom) data.getSerializableExtra("maestro");
                            // Second level, same pattern: append this code and open level 2 with
                            // the chain so far.
                            cpLugarTrabajo.setText(cpLugarTrabajo.getText().toString() + "|" + itemSelected.getCodigo());
                            cpLugarTrabajoCod.setText(cpLugarTrabajoCod.getText().toString() + "|" + itemSelected.getCodigo());
                            Intent mIntent = new Intent(ActivityPaso2DatosPersonales.this, ActivityCustomListaSelector.class);
                            mIntent.putExtra("id_maestro", MaestroCustom.maestro_lugar_trabajo2);
                            mIntent.putExtra("nombre", "Lugar de Trabajo");
                            mIntent.putExtra("filtro_previo", cpLugarTrabajoCod.getText().toString());
                            mGetContentCP2.launch(mIntent);
                        }
                    }
                });
        ActivityResultLauncher<Intent> mGetContentCP = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            MaestroCustom itemSelected = (MaestroCustom) data.getSerializableExtra("maestro");
                            // First level replaces rather than appends, so starting a new
                            // workplace pick clears any earlier chain before the next levels add
                            // to it.
                            cpLugarTrabajo.setText(itemSelected.getCodigo());
                            cpLugarTrabajoCod.setText(itemSelected.getCodigo());
                            Intent mIntent = new Intent(ActivityPaso2DatosPersonales.this, ActivityCustomListaSelector.class);
                            mIntent.putExtra("id_maestro", MaestroCustom.maestro_lugar_trabajo1);
                            mIntent.putExtra("nombre", "Lugar de Trabajo");
                            mIntent.putExtra("filtro_previo", cpLugarTrabajoCod.getText().toString());
                            mGetContentCP1.launch(mIntent);
                        }
                    }
                });

        // Tapping the workplace view starts the chain at the top-level list; a cancelled selector
        // at any level leaves the chain as far as it got.
        cpLugarTrabajo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(ActivityPaso2DatosPersonales.this, ActivityCustomListaSelector.class);
                mIntent.putExtra("id_maestro", MaestroCustom.maestro_lugar_trabajo);
                mIntent.putExtra("nombre", "Lugar de Trabajo");
                mGetContentCP.launch(mIntent);

            }
        });

        // Spinner adapters have to be in place before the stored sex and marital status can be
        // selected by index further down.
        cargarSexos();
        cargarEstadoCivil();

        cpNroDNI.setText(afiliado.getNro_dni());
        cpNombre.setText(afiliado.getNombre());
        cpApellido.setText(afiliado.getApellido());
        if (afiliado.getFecha_nac() != null){
            cpFechaNac.setText(afiliado.getFechaNacFormateada());
        }
        cpDireccionCalle.setText(afiliado.getDireccion_calle());
        cpDireccionNumero.setText(afiliado.getDireccion_numero());
        cpDireccionDepto.setText(afiliado.getDireccion_depto());
        cpTelefonoNumero.setText(afiliado.getNro_telefono());
        cpEmail.setText(afiliado.getEmail());
        // The locality name is not read from the record's own field; it is looked up again in the
        // postal-code master by the stored code, here with 0L as the numeric argument.
        if ((afiliado.getCod_postal() != null) && !afiliado.getCod_postal().equals("")) {
            cpDireccionCodPostal.setText(afiliado.getCod_postal());
            MaestroCustom itemLocalidad = VariosService.getMaestroCustomFromDB(this, MaestroCustom.maestro_cod_postales, 0L, afiliado.getCod_postal());
            cpLocalidad.setText(itemLocalidad.getDescripcion());
        }
        // The stored workplace is the full code chain; its description is looked up in the level-3
        // master and shown after the chain, matching what the selector chain builds.
        if ((afiliado.getLugar_trabajo()!= null) && !afiliado.getLugar_trabajo().equals("")) {
            cpLugarTrabajoCod.setText(afiliado.getLugar_trabajo());
            MaestroCustom itemLugarTrabajo = VariosService.getMaestroCustomFromDB(this, MaestroCustom.maestro_lugar_trabajo3, 0L, afiliado.getLugar_trabajo());
            cpLugarTrabajo.setText(afiliado.getLugar_trabajo() + " " +  itemLugarTrabajo.getDescripcion());

        }
        if ((afiliado.getCod_telefono() != null) && !afiliado.getCod_telefono().equals("")) {
            cpTelefonoArea.setText(afiliado.getCod_telefono());
        }


        // Overrides the spinner's default last-entry selection with the index of the stored code,
        // found by Utilidades.getSpinnerMaestroIndex.
        if ((afiliado.getEstado_civil() != null) && !afiliado.getEstado_civil().equals("")){
            cpEstadoCivil.setSelection(Utilidades.getSpinnerMaestroIndex(cpEstadoCivil, afiliado.getEstado_civil()));
        }
        if ((afiliado.getSexo() != null) && !afiliado.getSexo().equals("")){
            cpSexo.setSelection(Utilidades.getSpinnerMaestroIndex(cpSexo, afiliado.getSexo()));
        }

        // When the record's lecturaQR flag equals 1, the identity fields are disabled while
        // address, phone and email stay editable.
        if (afiliado.getLecturaQR().equals(1)){
            cpNroDNI.setEnabled(false);
            cpNombre.setEnabled(false);
            cpApellido.setEnabled(false);
            cpFechaNac.setEnabled(false);
            cpSexo.setEnabled(false);
        }
        // A synchronized record gets every input disabled; validarDatosAfiliado and
        // persistirAfiliado also return early for it, so nothing on this screen changes it.
        if (afiliado.esSincronizado()){
            cpNroDNI.setEnabled(false);
            cpNombre.setEnabled(false);
            cpApellido.setEnabled(false);
            cpFechaNac.setEnabled(false);
            cpEmail.setEnabled(false);
            cpSexo.setEnabled(false);
            cpDireccionCodPostal.setEnabled(false);
            cpTelefonoNumero.setEnabled(false);
            cpTelefonoArea.setEnabled(false);
            cpDireccionNumero.setEnabled(false);
            cpDireccionCalle.setEnabled(false);
            cpLocalidad.setEnabled(false);
            cpLugarTrabajo.setEnabled(false);
            cpEstadoCivil.setEnabled(false);
            cpDireccionDepto.setEnabled(false);
        }
    }

    /**
     * The hardware back key is taken over so going back also saves the record and opens step 1
     * with its id, returning true to stop the default back handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            irAnterior();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills the sex spinner from the sex master and selects its last entry as the default;
     * validation rejects any entry whose code is "-1".
     */
    private void cargarSexos() {
        ArrayAdapter<MaestroCustom> adapter = VariosService.getMaestroCustom(this, MaestroCustom.maestro_sexo, "Sexo");
        cpSexo.setAdapter(adapter);
        cpSexo.setSelection(adapter.getCount() - 1);
    }
    
    /**
     * Same as cargarSexos but for the marital-status master, with its own "-1" check in
     * validarDatosAfiliado.
     */
    private void cargarEstadoCivil() {

        ArrayAdapter<MaestroCustom> adapter = VariosService.getMaestroCustom(this, MaestroCustom.maestro_estado_civil, "Estado Civil");

        cpEstadoCivil.setAdapter(adapter);
        cpEstadoCivil.setSelection(adapter.getCount() - 1);

    }

    /**
     * Shows the date picker; the fragment reads and writes the birth-date field through the host
     * activity rather than through fields of its own.
     */
    public void showDatePickerDialog(View v) {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getFragmentManager(), "datePicker");
    }
    
    /**
     * Date picker dialog that opens on the date already typed in the birth-date field, or today
     * when it is empty.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // The field is looked up in the host activity on each call, so the dialog follows its
            // current text.
            EditText et = getActivity().findViewById(R.id.cpFechaNac);
            int day;
            int month;
            int year;

            if (et.getText().length() == 0){
                // Use the current date as the default date in the picker
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
            } else {
                String date = et.getText().toString();
                // Parses d/M/yyyy by slash positions: for "5/3/1990" the last slash is at index 3
                // so year is "1990", the text between the slashes gives 3 and becomes month 2
                // because the picker counts months from 0, and the text before the first slash
                // gives day 5.
                year = Integer.parseInt(date.substring(date.lastIndexOf("/") + 1));
                month = Integer.parseInt(date.substring(date.indexOf("/") + 1, date.lastIndexOf("/"))) - 1;
                day =  Integer.parseInt(date.substring(0, date.indexOf("/")));


            }

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * Called when the user confirms the dialog; month arrives zero-based, hence the +1 below.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Write the chosen date back into the field as d/M/yyyy
            EditText et = getActivity().findViewById(R.id.cpFechaNac);
            et.setText(String.valueOf(day) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year));
        }
    }

    /**
     * Checks the views in order and stops at the first failure with a Toast naming the field;
     * returns true without checks for synchronized records.
     */
    public boolean validarDatosAfiliado(){

        if (afiliado.esSincronizado()){
            return true;
        }

        // DNI length must be 7 to 9 characters inclusive; digits are not checked here.
        if ((cpNroDNI.getText().toString().length() < 7) || (cpNroDNI.getText().toString().length() > 9)){
            Toast.makeText(getApplicationContext(), "Debe completar un Nro. DNI válido", Toast.LENGTH_LONG).show();
            return false;
        }
        if (cpNombre.getText().toString().length() < 2){
            Toast.makeText(getApplicationContext(), "Debe completar un Nombre válido", Toast.LENGTH_LONG).show();
            return false;
        }
        if (cpApellido.getText().toString().length() < 2){
            Toast.makeText(getApplicationContext(), "Debe completar un Apellido válido", Toast.LENGTH_LONG).show();
            return false;
        }
        // Only a minimum length is checked here; the text is then parsed with the dd/MM/yyyy
        // pattern and a date after now is rejected.
        if (cpFechaNac.getText().toString().length() < 4){
            Toast.makeText(getApplicationContext(), "Debe completar una Fecha de Nacimiento válida", Toast.LENGTH_LONG).show();
            return false;
        }
        Date fechaNac = Utilidades.getFechaFromString(cpFechaNac.getText().toString(), "dd/MM/yyyy");
        if (fechaNac.after(new Date())){
            Toast.makeText(getApplicationContext(), "Debe completar una Fecha de Nacimiento anterior a la fecha actual", Toast.LENGTH_LONG).show();
            return false;
        }
        if (((MaestroCustom) cpSexo.getSelectedItem()).getCodigo().equals("-1")){
            Toast.makeText(getApplicationContext(), "Debe seleccionar sexo", Toast.LENGTH_LONG).show();
            return false;
        }
        if (((MaestroCustom) cpEstadoCivil.getSelectedItem()).getCodigo().equals("-1")){
            Toast.makeText(getApplicationContext(), "Debe seleccionar Estado Civil", Toast.LENGTH_LONG).show();
            return false;
        }
        // Locality and postal code are both filled by the selector, so these length checks mainly
        // catch a locality that was never picked.
        if (cpLocalidad.getText().toString().length() < 3){
            Toast.makeText(getApplicationContext(), "Debe seleccionar una localidad válida", Toast.LENGTH_LONG).show();
            return false;
        }


        // Takes the text before the first space, which is the pipe-joined code chain (e.g.
        // "A|B|C|D" from "A|B|C|D desc"), and requires at least 11 characters, so a chain stopped
        // partway through is rejected.
        if (cpLugarTrabajo.getText().toString().split(" ")[0].length() < 11){
            Toast.makeText(getApplicationContext(), "Debe seleccionar un Lugar de Trabajo", Toast.LENGTH_LONG).show();
            return false;
        }
        if (cpDireccionCodPostal.getText().toString().length() < 3){
            Toast.makeText(getApplicationContext(), "Debe completar un Código Postal válido", Toast.LENGTH_LONG).show();
            return false;
        }

        // Phone area only needs to be non-empty; the number needs at least 6 characters.
        if (cpTelefonoArea.getText().toString().length() == 0){
            Toast.makeText(getApplicationContext(), "Debe completar un área de teléfono válido", Toast.LENGTH_LONG).show();
            return false;
        }
        if (cpTelefonoNumero.getText().toString().length() < 6){
            Toast.makeText(getApplicationContext(), "Debe completar un número de teléfono válido", Toast.LENGTH_LONG).show();
            return false;
        }
        // Email is optional: an empty field passes and only non-empty text is checked with
        // Utilidades.isValidEmail.
        if ( (cpEmail.getText().toString().length() > 0 ) &&
                (!Utilidades.isValidEmail(cpEmail.getText().toString()))){
            Toast.makeText(getApplicationContext(), "Debe completar un email válido", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Copies every view into the record and saves it, keeping the returned id in miAfiliado for
     * the next screen; synchronized records are left untouched.
     */
    private void persistirAfiliado(){
        if (afiliado.esSincronizado()){
            return;
        }
        afiliado.setNro_dni(cpNroDNI.getText().toString());
        afiliado.setNombre(cpNombre.getText().toString());
        afiliado.setApellido(cpApellido.getText().toString());
        // Sex and marital status are stored as the code of the selected MaestroCustom, not its
        // label.
        afiliado.setSexo(((MaestroCustom) cpSexo.getSelectedItem()).getCodigo());
        afiliado.setFecha_nac(Utilidades.getFechaFromString(cpFechaNac.getText().toString(), "dd/MM/yyyy"));
        afiliado.setCod_postal(cpDireccionCodPostal.getText().toString());
        afiliado.setEstado_civil(((MaestroCustom) cpEstadoCivil.getSelectedItem()).getCodigo());
        afiliado.setLocalidad(cpLocalidad.getText().toString());
        // Workplace is saved from the code-only view, so the description shown in cpLugarTrabajo
        // is never stored.
        afiliado.setLugar_trabajo(cpLugarTrabajoCod.getText().toString());
        afiliado.setDireccion_calle(cpDireccionCalle.getText().toString());
        afiliado.setDireccion_numero(cpDireccionNumero.getText().toString());
        afiliado.setDireccion_depto(cpDireccionDepto.getText().toString());
        afiliado.setCod_telefono(cpTelefonoArea.getText().toString());
        afiliado.setNro_telefono(cpTelefonoNumero.getText().toString());
        afiliado.setEmail(cpEmail.getText().toString());

        // The id returned by the save replaces miAfiliado, and siguiente and irAnterior forward
        // that value.
        this.miAfiliado = afiliado.saveAfiliadoToDB(getApplicationContext());

    }

    /**
     * Next button: validates, saves, then opens step 3 with the record id, asking first when the
     * surname has 2 or 3 characters.
     */
    public void siguiente(View view) {
        if (!validarDatosAfiliado()){
            return;
        }
        // Saving happens before the short-surname question, so answering "No" keeps the saved data
        // and just stays on this screen.
        persistirAfiliado();

        if ((cpApellido.getText().toString().length() > 1) && (cpApellido.getText().toString().length() < 4) ) {
            AlertDialog alertDialog = new AlertDialog.Builder(ActivityPaso2DatosPersonales.this).create();
            alertDialog.setTitle("Apellido corto");
            alertDialog.setMessage("Confirma el apellido con  " + String.valueOf(cpApellido.getText().toString().length()) + " caracteres ?");
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

            // "Sí" continues to step 3 exactly as the plain branch below does.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Sí", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(ActivityPaso2DatosPersonales.this, ActivityPaso3Direccion.class);
                    intent.putExtra("miAfiliado",miAfiliado);
                    startActivity(intent);
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });

            alertDialog.show();

        } else {
            Intent intent = new Intent(ActivityPaso2DatosPersonales.this, ActivityPaso3Direccion.class);
            intent.putExtra("miAfiliado",miAfiliado);
            startActivity(intent);
        }

    }


    /**
     * Back button handler; behaves like the hardware back key.
     */
    public void anterior(View view) {
        irAnterior();

    }

    /**
     * Saves without validating, so partly filled data is kept, then opens step 1 with the current
     * record id.
     */
    public void irAnterior() {
        persistirAfiliado();
        Intent intent = new Intent(ActivityPaso2DatosPersonales.this, ActivityPaso1EscaneaDNI.class);
        intent.putExtra("miAfiliado",miAfiliado);
        startActivity(intent);

    }

}
