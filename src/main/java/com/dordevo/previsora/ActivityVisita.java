/*
 * Edits one visit record (an Afiliado) with a DNI, first name, last name and a reason chosen from
 * a master list, and tags it with the device location. onCreate either loads the record whose id
 * arrives in the "miAfiliado" extra or builds a blank one, then fills the fields and locks them
 * when the record's estado is 1. Geolocalizador is asked for a fix whenever the record has no
 * coordinates, and it is stopped on pause and destroy. siguiente validates the fields, writes them
 * into the record, saves it and returns to ActivityAfiliadosLista.
 */
package com.dordevo.previsora;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dordevo.previsora.helpers.Geolocalizador;
import com.dordevo.previsora.helpers.Utilidades;
import com.dordevo.previsora.model.Afiliado;
import com.dordevo.previsora.model.MaestroCustom;
import com.dordevo.previsora.service.AfiliadoService;
import com.dordevo.previsora.service.VariosService;

import java.util.Date;
import java.util.UUID;

public class ActivityVisita  extends AppCompatActivity {

    private Afiliado afiliado;
    /**
     * Id of the record being edited; 0 means a new record, and it is replaced by the value the
     * save returns.
     */
    private  Long miAfiliado;

    private EditText cpNroDNI;
    private EditText cpNombre;
    private EditText cpApellido;
    private Spinner cpMotivo;

    private Geolocalizador geo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visita);
        Utilidades.logUser(this, this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();

        // getLongExtra returns 0 when the extra is missing, and autoboxing into Long means the
        // null test below never matches here.
        miAfiliado = intent.getLongExtra("miAfiliado", 0);
        if(miAfiliado == null || miAfiliado == 0){
            afiliado = new Afiliado(0, UUID.randomUUID().toString(), new Date(), "", "", "", null, null, 0.00, 0.00, null, null, null, "", "", "", "", "",
                    null, "03", "", "", "", "", null, "", null, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0, 2, false, "", "", "", "");
        }else{
            afiliado = AfiliadoService.getAfiliadoFromDB(this, miAfiliado);
        }
        cpNroDNI = findViewById(R.id.cpNroDNI);
        cpNombre = findViewById(R.id.cpNombre);
        cpApellido = findViewById(R.id.cpApellido);
        cpMotivo = findViewById(R.id.cpMotivo);
        this.cargarMotivos();

        cpNroDNI.setText(afiliado.getNro_dni());
        cpNombre.setText(afiliado.getNombre());
        cpApellido.setText(afiliado.getApellido());

        if(afiliado.getMotivo_rechazo() != null && !afiliado.getMotivo_rechazo().equals("")) {
            cpMotivo.setSelection(Utilidades.getSpinnerMaestroIndex(cpMotivo, afiliado.getMotivo_rechazo()));
        }

        geo = new Geolocalizador();
        this.capturarGPS();

        // estado 1 marks a record whose fields cannot be edited; validarDatosAfiliado and
        // persistirAfiliado also skip their work for it.
        if(afiliado.esSincronizado()){
            cpNroDNI.setEnabled(false);
            cpNombre.setEnabled(false);
            cpApellido.setEnabled(false);
            cpMotivo.setEnabled(false);
        }
    }

    private void capturarGPS(){
        // Coordinates are written only when the record lacks one of them (null or 0.0) and the new
        // latitude and longitude are both non-zero. Updates stop after the first response, whether
        // or not a fix was found.
        geo.inicializoGPS(this, this, new Geolocalizador.OnResponseCallback(){
            @Override
            public void onResponse(boolean localizado, Double latitude, Double longitude){
                if (localizado) {
                    Double dZero = new Double(0);
                    if (((afiliado.getLongitud() == null || dZero.equals(afiliado.getLongitud())) || (afiliado.getLatitud() == null || dZero.equals(afiliado.getLatitud())))) {
                        if (dZero.equals(latitude) == false && dZero.equals(longitude) == false) {
                            afiliado.setLatitud(latitude);
                            afiliado.setLongitud(longitude);
                        }
                    }
                    geo.stopLocationUpdates();
                } else {
                    geo.stopLocationUpdates();
                }
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                this.irAnterior();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void cargarMotivos(){
        ArrayAdapter<MaestroCustom> dataAdapterMotivos = VariosService.getMaestroCustom(this, MaestroCustom.maestro_motivos, "Motivo");
        cpMotivo.setAdapter(dataAdapterMotivos);
        // Preselects the adapter's last entry; validation rejects a selected item whose code is
        // "-1".
        cpMotivo.setSelection(dataAdapterMotivos.getCount() - 1);
    }

    public boolean validarDatosAfiliado(){
        if(afiliado.esSincronizado()){
            return true;
        }
        // Names shorter than two characters are rejected, so "A" fails and "Ana" passes; only
        // the first failing check shows its toast.
        if(cpNombre.getText().toString().length() < 2){
            Toast.makeText(getApplicationContext(), "Debe completar un Nombre válido", Toast.LENGTH_LONG).show();
            return false;
        }
        if(cpApellido.getText().toString().length() < 2){
            Toast.makeText(getApplicationContext(), "Debe completar un Apellido válido", Toast.LENGTH_LONG).show();
            return false;
        }
        if(((MaestroCustom) cpMotivo.getSelectedItem()).getCodigo().equals("-1")){
            Toast.makeText(getApplicationContext(), "Debe seleccionar Motivo", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void persistirAfiliado(){
        if(afiliado.esSincronizado()){
            return;
        }
        afiliado.setNro_dni(cpNroDNI.getText().toString());
        afiliado.setNombre(cpNombre.getText().toString());
        afiliado.setApellido(cpApellido.getText().toString());
        // Only the code of the selected MaestroCustom is stored, not its text.
        afiliado.setMotivo_rechazo(((MaestroCustom) cpMotivo.getSelectedItem()).getCodigo());
        afiliado.setCustom2("1");
        miAfiliado = afiliado.saveAfiliadoToDB(getApplicationContext());
   }

    public void siguiente(View view) {
        if(!this.validarDatosAfiliado()){
            return;
        }
        // estado is set to 0 (pending) before saving, except on a record loaded with estado 1,
        // which stays locked and is not saved by persistirAfiliado.
        if(!afiliado.esSincronizado()){
            afiliado.setEstado(Afiliado.afiliado_estado_pendiente_sincro);
        }
        this.persistirAfiliado();
        Intent myIntent = new Intent(this, ActivityAfiliadosLista.class);
        startActivity(myIntent);
    }

    public void anterior(View view) {
        this.irAnterior();
    }

    public void irAnterior() {
        Intent myIntent = new Intent(this, ActivityAfiliadosLista.class);
        startActivity(myIntent);
    }

    @Override
    protected void onDestroy() {
        geo.stopLocationUpdates();
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        geo.stopLocationUpdates();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // On a first start onCreate has already asked for a fix, and this call asks again while
        // the coordinates are still null or zero. After a pause, where updates were stopped, it
        // restarts them only if no location was stored.
        Double dZero = new Double(0);
        if (((afiliado.getLongitud() == null || dZero.equals(afiliado.getLongitud())) || (afiliado.getLatitud() == null || dZero.equals(afiliado.getLatitud())))) {
            this.capturarGPS();
        }
        super.onResume();
    }
}
