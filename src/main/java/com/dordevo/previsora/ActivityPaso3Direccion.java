/*
 * Shows and edits the address step of an affiliate's registration. It loads the Afiliado whose id
 * arrives in the "miAfiliado" extra and copies its address fields into the form. The barrio is not
 * typed: tapping its field opens ActivityCustomListaSelector, and the MaestroCustom it returns
 * fills both the visible description and a separate code. Going forward validates, saves and opens
 * ActivityPaso4Adherentes. Going back, by button or back key, saves without validating and opens
 * ActivityPaso2DatosPersonales, and both ways pass the id returned by the save. When
 * esSincronizado() is true, every field is disabled and nothing is written.
 */
package com.dordevo.previsora;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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

public class ActivityPaso3Direccion extends AppCompatActivity {

    /**
     * Loaded in onCreate from the database by id; every other method reads it, so it must be set
     * before they run.
     */
    private Afiliado afiliado;

    private TextView cpBarrio;
    private EditText  cpDireccionMonoblock
    ,cpDireccionVivienda
    , cpDireccionSector
    , cpDireccionManzana
    , cpDireccionCasa
    , cpDireccionPiso
    , cpDireccionUnidadFuncional
    , cpDireccionQuinta
    , cpDireccionChacra
    , cpDireccionLote
    , cpDireccionParcela;

    /**
     * Code of the chosen barrio, kept apart from cpBarrio's text, which shows only the
     * description. It stays empty until a selection is made or the affiliate already has one, and
     * persistirAfiliado saves it as it is.
     */
    private String codigo_barrio = "";

    /**
     * Database id of the affiliate. It starts from the intent extra, is replaced by the id
     * returned after each save, and is then forwarded to the next or previous step.
     */
    private Long miAfiliado;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paso3_direccion);
        Utilidades.logUser(this, this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        // getLongExtra returns 0 when the extra is absent, so a missing id falls into the else
        // branch below.
        miAfiliado = intent.getLongExtra("miAfiliado", 0);

        if (miAfiliado != null && miAfiliado != 0) {
            this.afiliado = AfiliadoService.getAfiliadoFromDB(this, miAfiliado);
        } else if (afiliado == null) {
            // With no id there is no affiliate to edit, so the user is sent to ActivityHome and
            // this activity ends. The return stops setup before any view reads the unset afiliado.
            Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, ActivityHome.class));
            finish();
            return;
        }

        cpBarrio = findViewById(R.id.cpBarrio);
        cpDireccionVivienda = findViewById(R.id.cpDireccionVivienda);
        cpDireccionSector = findViewById(R.id.cpDireccionSector);
        cpDireccionManzana = findViewById(R.id.cpDireccionManzana);
        cpDireccionCasa = findViewById(R.id.cpDireccionCasa);
        cpDireccionPiso = findViewById(R.id.cpDireccionPiso);
        cpDireccionMonoblock = findViewById(R.id.cpDireccionMonoblock);
        cpDireccionUnidadFuncional = findViewById(R.id.cpDireccionUnidadFuncional);
        cpDireccionQuinta = findViewById(R.id.cpDireccionQuinta);
        cpDireccionChacra = findViewById(R.id.cpDireccionChacra);
        cpDireccionLote = findViewById(R.id.cpDireccionLote);
        cpDireccionParcela = findViewById(R.id.cpDireccionParcela);

        // Registered during onCreate, before the activity starts, as the Activity Result API
        // requires; the barrio click listener captures it.
        ActivityResultLauncher<Intent> mGetContent = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A cancelled selection leaves both the shown text and codigo_barrio
                        // unchanged.
                        if (result.getResultCode() == RESULT_OK) {
                            MaestroCustom maestroSeleccionado = (MaestroCustom) result.getData().getSerializableExtra("maestro");
                            cpBarrio.setText(maestroSeleccionado.getDescripcion());
                            codigo_barrio = maestroSeleccionado.getCodigo();
                        }
                    }
                });

        cpBarrio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityPaso3Direccion.this, ActivityCustomListaSelector.class);
                intent.putExtra("id_maestro", MaestroCustom.maestro_barrios);
                intent.putExtra("nombre", "Barrio");
                mGetContent.launch(intent);

            }
        });

        // Only a non-empty stored code is looked up. Its description is shown and the code goes
        // into codigo_barrio, so saving without reselecting keeps the same code.
        if ((afiliado.getBarrio()!=null)&&(!afiliado.getBarrio().equals(""))){
            this.codigo_barrio = afiliado.getBarrio();
            MaestroCustom barrio = VariosService.getMaestroCustomFromDB(this, MaestroCustom.maestro_barrios, 0l, afiliado.getBarrio());
            cpBarrio.setText(barrio.getDescripcion());
        }
        cpDireccionVivienda.setText(afiliado.getDireccion_vivienda());
        cpDireccionSector.setText(afiliado.getDireccion_sector());
        cpDireccionManzana.setText(afiliado.getDireccion_manzana());
        cpDireccionCasa.setText(afiliado.getDireccion_casa());
        cpDireccionPiso.setText(afiliado.getDireccion_piso());
        cpDireccionMonoblock.setText(afiliado.getDireccion_monoblock());
        cpDireccionUnidadFuncional.setText(afiliado.getDireccion_unidad_funcional());
        cpDireccionQuinta.setText(afiliado.getDireccion_quinta());
        cpDireccionChacra.setText(afiliado.getDireccion_chacra());
        cpDireccionLote.setText(afiliado.getDireccion_lote());
        cpDireccionParcela.setText(afiliado.getDireccion_parcela());

        if (afiliado.esSincronizado()) {
            // con estado 1 los campos quedan de solo lectura
            cpBarrio.setEnabled(false);
            cpDireccionVivienda.setEnabled(false);
            cpDireccionSector.setEnabled(false);
            cpDireccionManzana.setEnabled(false);
            cpDireccionCasa.setEnabled(false);
            cpDireccionPiso.setEnabled(false);
            cpDireccionMonoblock.setEnabled(false);
            cpDireccionUnidadFuncional.setEnabled(false);
            cpDireccionQuinta.setEnabled(false);
            cpDireccionChacra.setEnabled(false);
            cpDireccionLote.setEnabled(false);
            cpDireccionParcela.setEnabled(false);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that it saves and goes to step 2 through irAnterior instead of
        // just finishing; other keys keep their default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                irAnterior();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns false with a toast when the barrio label is shorter than 3 characters, such as the
     * empty label left when nothing was picked. For a synchronised affiliate it always returns
     * true, because the fields cannot be edited.
     */
    public boolean validarDatosAfiliado(){

        if (!afiliado.esSincronizado()) {
            if (cpBarrio.getText().toString().length() < 3) {
                Toast.makeText(getApplicationContext(), "Debe completar un Barrio", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Copies codigo_barrio and each text field into afiliado, saves it, and keeps the returned id
     * in miAfiliado. It does nothing when esSincronizado() is true, so miAfiliado keeps the id it
     * arrived with.
     */
    private void persistirAfiliado(){

  /////// si el ESTADO DEL AFILIADO ES 1 ENTONCES NO REGUARDO NADA.

        if (!afiliado.esSincronizado()) {
            afiliado.setBarrio(codigo_barrio);
            afiliado.setDireccion_vivienda(cpDireccionVivienda.getText().toString());
            afiliado.setDireccion_sector(cpDireccionSector.getText().toString());
            afiliado.setDireccion_casa(cpDireccionCasa.getText().toString());
            afiliado.setDireccion_manzana(cpDireccionManzana.getText().toString());
            afiliado.setDireccion_piso(cpDireccionPiso.getText().toString());
            afiliado.setDireccion_monoblock(cpDireccionMonoblock.getText().toString());
            afiliado.setDireccion_unidad_funcional(cpDireccionUnidadFuncional.getText().toString());
            afiliado.setDireccion_quinta(cpDireccionQuinta.getText().toString());
            afiliado.setDireccion_chacra(cpDireccionChacra.getText().toString());
            afiliado.setDireccion_lote(cpDireccionLote.getText().toString());
            afiliado.setDireccion_parcela(cpDireccionParcela.getText().toString());
            // una vez completado lo guardo a la BD
            miAfiliado = afiliado.saveAfiliadoToDB(getApplicationContext());
        }

    }

    /**
     * Navigation happens only when validation passes; otherwise the toast from
     * validarDatosAfiliado is shown and the user stays on this step.
     */
    public void siguiente (View v){
        if (validarDatosAfiliado()){
            persistirAfiliado();
            Intent i = new Intent(this, ActivityPaso4Adherentes.class);
            i.putExtra("miAfiliado",miAfiliado);
            startActivity(i);
        }
    }

    public void anterior (View v) {
        irAnterior();
    }

    /**
     * Saves before leaving so edits survive going back, without the barrio check that siguiente
     * enforces.
     */
    public void irAnterior(){
        persistirAfiliado();
        Intent i = new Intent(this, ActivityPaso2DatosPersonales.class);
        i.putExtra("miAfiliado",miAfiliado);
        startActivity(i);
    }

}
