/*
 * Collects one dependent's details for an affiliate and hands them back to the calling screen as
 * an Adherente in the result intent. onCreate loads the Afiliado whose id arrives in the
 * "miAfiliado" extra, links the locality and postal code views to a shared selector screen, and
 * fills the three spinners. agregarAdherente runs validarDatosAdherente, which needs the loaded
 * afiliado for its duplicate checks. It then builds the Adherente from the fields and finishes
 * with RESULT_OK. The nested DatePickerFragment reads and writes the birth date field as
 * day/month/year text.
 */
package com.dordevo.previsora;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.dordevo.previsora.model.Adherente;
import com.dordevo.previsora.model.Afiliado;
import com.dordevo.previsora.model.MaestroCustom;
import com.dordevo.previsora.service.AfiliadoService;
import com.dordevo.previsora.service.VariosService;

import java.util.Calendar;

public class ActivityPaso4AdherentesAdd extends AppCompatActivity {
    /**
     * Row id of the affiliate, read from the "miAfiliado" extra; it is 0 when the extra is absent.
     */
    private Long miAfiliado;
    /**
     * Loaded from the database in onCreate; validarDatosAdherente reads its id and DNI, so it must
     * be set before validation runs.
     */
    private Afiliado afiliado;
    private EditText cpNroDNI,cpNombre,cpApellido,cpFechaNac,cpEmail;
    private EditText cpTelefonoArea,cpTelefonoNumero;

    private Spinner cpParentezco;
    private Spinner cpSexo;
    private Spinner cpEstadoCivil;
    /**
     * These two views are filled only by the selector result in onCreate: the description and the
     * code of one picked entry.
     */
    private TextView cpDireccionCodPostal;
    private TextView cpLocalidad;
    private Button btnAgregarAdherente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paso4_adherentes_add);
        Utilidades.logUser(this,this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        miAfiliado = getIntent().getLongExtra("miAfiliado",0L);
        if( miAfiliado == null || miAfiliado == 0){
            // afiliado is still null at this point in onCreate, so this branch always shows the
            // toast, opens the home screen and finishes this activity.
            if( afiliado == null){
                Toast.makeText(ActivityPaso4AdherentesAdd.this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(ActivityPaso4AdherentesAdd.this, ActivityHome.class));
                finish();
                return;
            }
        }else{
            afiliado = AfiliadoService.getAfiliadoFromDB(ActivityPaso4AdherentesAdd.this,miAfiliado);
        }

        btnAgregarAdherente  = findViewById(R.id.btnAgregarAdherente);

        cpNroDNI = findViewById(R.id.cpNroDNI);
        cpNombre= findViewById(R.id.cpNombre);
        cpApellido= findViewById(R.id.cpApellido);
        cpParentezco = findViewById(R.id.cpParentezco);
        cpFechaNac= findViewById(R.id.cpFechaNac);
        cpSexo = findViewById(R.id.cpSexo);
        cpLocalidad= findViewById(R.id.cpLocalidad);
        cpEstadoCivil = findViewById(R.id.cpEstadoCivil);
        cpTelefonoArea= findViewById(R.id.cpTelefonoArea);
        cpTelefonoNumero= findViewById(R.id.cpTelefonoNumero);
        cpEmail= findViewById(R.id.cpEmail);
        cpDireccionCodPostal = findViewById(R.id.cpCodPostal);

        // Registered during onCreate, as the Activity Result API requires before the activity
        // starts. On RESULT_OK it takes the MaestroCustom under "maestro", putting its description
        // in the locality and its code in the postal code view. Any other result code leaves both
        // fields as they were.
        final ActivityResultLauncher<Intent> mGetContent = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if(result.getResultCode() == RESULT_OK){
                    Intent data=result.getData();
                    MaestroCustom codpostal = (MaestroCustom)data.getSerializableExtra("maestro");
                    cpLocalidad.setText(codpostal.getDescripcion());
                    cpDireccionCodPostal.setText(codpostal.getCodigo());
                }
            }
        });
        // Both views open the same postal-code selector, so tapping either one replaces both
        // values together.
        cpLocalidad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityPaso4AdherentesAdd.this, ActivityCustomListaSelector.class);
                intent.putExtra("id_maestro",MaestroCustom.maestro_cod_postales);
                intent.putExtra("nombre","Localidad");
                mGetContent.launch(intent);
            }
        });

        cpDireccionCodPostal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityPaso4AdherentesAdd.this, ActivityCustomListaSelector.class);
                intent.putExtra("id_maestro",MaestroCustom.maestro_cod_postales);
                intent.putExtra("nombre","Localidad");
                mGetContent.launch(intent);
            }
        });

        // Each spinner starts on its last adapter entry (count - 1); validarDatosAdherente rejects
        // any selection whose code is "-1".
        cargarSexos();
        cargarEstadoCivil();
        cargarParentezco();

    }

    private void cargarSexos() {
        // VariosService builds the adapter for the sexo master list, with "Sexo" as its label.
        ArrayAdapter<MaestroCustom> ssa = VariosService.getMaestroCustom(ActivityPaso4AdherentesAdd.this,MaestroCustom.maestro_sexo, "Sexo");
        cpSexo.setAdapter(ssa);
        cpSexo.setSelection(ssa.getCount()-1);
    }

    private void cargarEstadoCivil() {
        // Same pattern as cargarSexos, for the civil status list.
        ArrayAdapter<MaestroCustom> ssa = VariosService.getMaestroCustom(ActivityPaso4AdherentesAdd.this,MaestroCustom.maestro_estado_civil, "Estado Civil");
        cpEstadoCivil.setAdapter(ssa);
        cpEstadoCivil.setSelection(ssa.getCount() - 1 );
    }

    private void cargarParentezco() {
        // Same pattern, for the relationship list; its selected code also decides whether an empty
        // DNI is allowed.
        ArrayAdapter<MaestroCustom> ssa = VariosService.getMaestroCustom(ActivityPaso4AdherentesAdd.this,MaestroCustom.maestro_parentezco, "Parentezco");
        cpParentezco.setAdapter(ssa);
        cpParentezco.setSelection(ssa.getCount() - 1 );
    }

    /**
     * When validation fails nothing else happens; the toast shown by validarDatosAdherente is the
     * only feedback.
     */
    public void agregarAdherente(View view) {
        if( validarDatosAdherente()){
            // The id is 0 and four constructor arguments are empty strings. Spinner choices are
            // stored as their MaestroCustom codes, and the birth date text is converted with the
            // dd/MM/yyyy pattern.
            Adherente adh = new Adherente(0,
                    cpNroDNI.getText().toString(),
                    cpNombre.getText().toString(),
                    cpApellido.getText().toString(),
                    ( (MaestroCustom) cpParentezco.getSelectedItem()).getCodigo(),
                    "",
                    "",
                    "",
                    "",
                    ( (MaestroCustom) cpEstadoCivil.getSelectedItem()).getCodigo(),
                    cpDireccionCodPostal.getText().toString(),
                    cpTelefonoArea.getText().toString(),
                    cpTelefonoNumero.getText().toString(),
                    cpEmail.getText().toString(),
                    Utilidades.getFechaFromString(cpFechaNac.getText().toString(),"dd/MM/yyyy"),
                    ( (MaestroCustom) cpSexo.getSelectedItem()).getCodigo(),
                    cpLocalidad.getText().toString()
            );

            // The caller receives the new Adherente under the "adherente" extra; this screen saves
            // nothing itself.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("adherente",adh);
            setResult(RESULT_OK,returnIntent);
            finish();
        }

    }
    /**
     * Checks run in order and stop at the first failure, showing exactly one toast; true means
     * every field passed.
     */
    public boolean validarDatosAdherente() {
        // The DNI is optional, but a typed one must have 7 or 8 characters: "1234567" passes,
        // while "123456" and "123456789" fail. Length is counted before trimming.
        if( cpNroDNI.getText().toString().length() > 0 && (cpNroDNI.getText().toString().length() <7 || cpNroDNI.getText().toString().length() > 8)){
            Toast.makeText(this.getApplicationContext(), "Debe completar un Nro. DNI válido", Toast.LENGTH_LONG).show();
            return false;
        }
        // An empty DNI is rejected only when the relationship code is "21", "22" or "30"; for any
        // other code the field may stay blank.
        if( cpNroDNI.getText().toString().length() == 0
                && (
                        ((MaestroCustom) cpParentezco.getSelectedItem()).getCodigo().equals("21") ||
                        ((MaestroCustom) cpParentezco.getSelectedItem()).getCodigo().equals("22") ||
                        ((MaestroCustom) cpParentezco.getSelectedItem()).getCodigo().equals("30")
                )
        ){
            Toast.makeText(this.getApplicationContext(), "Debe completar un Nro. DNI válido", Toast.LENGTH_LONG).show();
            return false;
        }
        // Name and surname need at least 4 characters each, so a 3-letter entry fails.
        if( cpNombre.getText().toString().length() < 4){
            Toast.makeText(this.getApplicationContext(), "Debe completar un Nombre válido", Toast.LENGTH_LONG).show();
            return false;
        }
        if( cpApellido.getText().toString().length() < 4){
            Toast.makeText(this.getApplicationContext(), "Debe completar un Apellido válido", Toast.LENGTH_LONG).show();
            return false;
        }
        if( ((MaestroCustom) cpParentezco.getSelectedItem()).getCodigo().equals("-1") ) {
            Toast.makeText(this.getApplicationContext(), "Debe seleccionar parentezco", Toast.LENGTH_LONG).show();
            return false;
        }
        // Only the length is checked here (at least 4 characters); the text is converted to a date
        // later, in agregarAdherente.
        if( cpFechaNac.getText().toString().length() < 4){
            Toast.makeText(this.getApplicationContext(), "Debe completar una Fecha de Nacimiento válida", Toast.LENGTH_LONG).show();
            return false;
        }
        if( ((MaestroCustom) cpSexo.getSelectedItem()).getCodigo().equals("-1")){
            Toast.makeText(this.getApplicationContext(), "Debe seleccionar sexo", Toast.LENGTH_LONG).show();
            return false;
        }
        if( ((MaestroCustom) cpEstadoCivil.getSelectedItem()).getCodigo().equals("-1")){
            Toast.makeText(this.getApplicationContext(), "Debe seleccionar Estado Civil", Toast.LENGTH_LONG).show();
            return false;
        }

        // Locality and postal code each need at least 3 characters.
        if( cpLocalidad.getText().toString().length() < 3  ){
            Toast.makeText(this.getApplicationContext(), "Debe seleccionar una localidad válida", Toast.LENGTH_LONG).show();
            return false;
        }
        // This is the same view as cpDireccionCodPostal, looked up again by id.
        if( ((TextView) findViewById(R.id.cpCodPostal)).getText().toString().length() < 3){
            Toast.makeText(this.getApplicationContext(), "Debe completar un Código Postal válido", Toast.LENGTH_LONG).show();
            return false;
        }
        // Email is optional; only a non-empty value is passed to Utilidades.isValidEmail.
        if( cpEmail.getText().toString().length() > 0){
            if( !Utilidades.isValidEmail( cpEmail.getText().toString() ) ){
                Toast.makeText(this.getApplicationContext(), "Debe completar un email válido", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // The last two checks use the trimmed DNI and skip a blank one. This one asks
        // AfiliadoService whether an adherente with this DNI already exists for the loaded
        // affiliate's id. The next one rejects the affiliate's own DNI.
        if( cpNroDNI.getText().toString() != null && !cpNroDNI.getText().toString().trim().equals("") && AfiliadoService.existeAdherente(ActivityPaso4AdherentesAdd.this,cpNroDNI.getText().toString().trim(),afiliado.getId())){
            Toast.makeText(this.getApplicationContext(), "El adherente ya está cargado", Toast.LENGTH_LONG).show();
            return false;
        }
        if( cpNroDNI.getText().toString() != null && !cpNroDNI.getText().toString().trim().equals("") && afiliado.getNro_dni().equals(cpNroDNI.getText().toString().trim()) ){
            Toast.makeText(this.getApplicationContext(), "El DNI cargado es del afiliado", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Shows the date picker fragment nested in ActivityPaso2DatosPersonales under the tag
     * "datePicker", through the framework fragment manager that android.app.DialogFragment uses.
     */
    public void showDatePickerDialog(View v) {
        DialogFragment newFragment = new ActivityPaso2DatosPersonales.DatePickerFragment();
        newFragment.show(getFragmentManager(), "datePicker");
    }

    /**
     * Finds cpFechaNac through its host activity, so it works only while hosted by an activity
     * whose layout has that view.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int mYear = 0;
            int mMonth = 0;
            int mDay = 0;
            EditText txtFechaNac = getActivity().findViewById(R.id.cpFechaNac);
            // An empty field opens the dialog on today's date.
            if( txtFechaNac.getText().length() == 0) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
            }else{
                String fechaText = txtFechaNac.getText().toString();
                // Splits on the first and last slash: "15/08/1990" gives year 1990, month 8 - 1 =
                // 7 and day 15. The month is lowered because DatePickerDialog counts months from
                // 0. Text not in day/month/year form makes substring or parseInt throw.
                mYear = Integer.parseInt( fechaText.substring( fechaText.lastIndexOf("/")+1));
                mMonth = Integer.parseInt( fechaText.substring( fechaText.indexOf("/")+1, fechaText.lastIndexOf("/") ) )-1;
                mDay = Integer.parseInt( fechaText.substring(0,  fechaText.indexOf("/")) );
            }

            return new DatePickerDialog(getActivity(), this,mYear, mMonth, mDay);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            EditText txtFechaNac = getActivity().findViewById(R.id.cpFechaNac);
            // Adds 1 back to the 0-based month and writes no leading zeros. Picking 15 August 1990
            // gives "15/8/1990", which onCreateDialog reads back the same way.
            txtFechaNac.setText(String.valueOf(day)+"/"+String.valueOf(month+1)+"/"+String.valueOf(year));
        }
    }
}
