/*
 * Shows the affiliates stored on the device in a list, and rebuilds it from a fresh database
 * cursor after every sort, filter, search, sync or delete. The sort column, the sort direction and
 * the hide-sent filter are static fields of Utilidades, so they are shared with every instance and
 * outlive this one. onCreate resets the two sort fields but leaves the filter as it was. Every
 * change goes through popularListaOrdenada, which queries AfiliadoService and installs a new
 * adapter whose getView fills each row straight from the cursor. Tapping a row opens either the
 * full affiliate flow or the visit screen, passing only the row id.
 */
package com.dordevo.previsora;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dordevo.previsora.helpers.Sincronizador;
import com.dordevo.previsora.helpers.Utilidades;
import com.dordevo.previsora.model.Afiliado;
import com.dordevo.previsora.service.AfiliadoService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;

public class ActivityAfiliadosLista extends AppCompatActivity {
    /**
     * Seller code read from the "codigo_vendedor" preference in onCreate. Null means no session
     * was found.
     */
    private String usuarioLogeado;
    private SearchView searchView;
    /**
     * Kept so onOptionsItemSelected can flip the check mark of the hide-sent item built in
     * onCreateOptionsMenu. It is null until the menu has been created.
     */
    private MenuItem ocultarEnviadosMenuItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilidades.logUser(this,ActivityAfiliadosLista.this);
        // Both static sort fields are reset on every creation, so each new instance starts from
        // this order even if another one was chosen before. popularListaOrdenada appends the
        // direction to the column string, giving "date(fecha_afiliacion),afiliado._id DESC" here.
        Utilidades.ordenDefaultAfiliados = "date(fecha_afiliacion),afiliado._id";// primero el mas reciente
        Utilidades.sentidoDefaultAfilados = " DESC";
        setContentView(R.layout.activity_afiliados_lista);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A null seller code starts ActivityLogin with a toast. The rest of onCreate still runs
        // after that.
        usuarioLogeado = prefs.getString("codigo_vendedor", null);
        String empresaLogeada = prefs.getString("nombre_empresa", null);
        if (usuarioLogeado == null) {
            Toast.makeText(ActivityAfiliadosLista.this, "Debe iniciar sesión!", Toast.LENGTH_LONG).show();
            startActivity(new Intent( ActivityAfiliadosLista.this, ActivityLogin.class));
        }

        Utilidades.logUser(this,ActivityAfiliadosLista.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Afiliados");
        setSupportActionBar(toolbar);

        // When the "sincroniza_al_guardar" preference is true, a sync starts as the screen opens.
        // Its callback reloads the list again once it reports back, after the local data from
        // popularListaOrdenada below is already on screen.
        Boolean sincronizaAlGuardar = prefs.getBoolean("sincroniza_al_guardar",false);
        if(sincronizaAlGuardar){
            sincronizarAfiliados();
        }

        // First load with empty search text. Every sort and filter action below also passes "", so
        // those actions drop any text typed into the search box.
        popularListaOrdenada("");
        // Floating Action Buttons

        FloatingActionButton fabSync = findViewById(R.id.fabSync2);
        // Sync needs confirmation through the Snackbar action. A tap on the button alone only
        // shows the bar for LENGTH_LONG and starts nothing unless "Aceptar" is pressed.
        fabSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                Snackbar snack =  Snackbar.make(view, "Sincronizar Afiliados!", Snackbar.LENGTH_LONG)
                        .setActionTextColor(Color.YELLOW)
                        .setAction("Aceptar", new View.OnClickListener() {
                            public void onClick(View v) {
                                sincronizarAfiliados();
                            }
                        });
                snack.show();
            }
        });

    }



    /**
     * Shows a progress dialog that cannot be cancelled, so the list can't be used until the
     * callback runs. It then hands the work to Sincronizador with a new log id. The callback shows
     * the success text or the error message it receives, dismisses the dialog and reloads the list
     * so the new estado values appear.
     */
    private void sincronizarAfiliados() {
        final ProgressDialog prgDialogo = new ProgressDialog(ActivityAfiliadosLista.this);
        prgDialogo.setMessage("Sincronizando Afiliados. Por favor espere ...");
        prgDialogo.setCancelable(false);
        prgDialogo.show();

        // A new random UUID is made for each call, so every sync run gets its own log id.
        String logId = UUID.randomUUID().toString();
        Sincronizador enviador = new Sincronizador();
        enviador.sincronizarAfiliados(getApplicationContext(), logId, new Sincronizador.OnJSONResponseCallback() {
            @Override
            public void onJSONResponse(boolean success, JSONArray jsonDetalle, String error_msj) {
                if(success){
                    Toast.makeText(getApplicationContext(), "Sincronización Afiliados completa!", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), error_msj, Toast.LENGTH_LONG).show();
                }
                // Runs on both outcomes, so the dialog is always dismissed and the list is always
                // reloaded, whatever the result.
                prgDialogo.dismiss();  popularListaOrdenada("");
            }
        });
    }

    //////////////////////////////////////////
    //EVENTOS

    //Detecta cuando se toca el boton de atrás, y manda para el Home
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always opens ActivityHome with a new intent and consumes the key, instead of
        // returning to the screen below. Every other key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            startActivity(new Intent( this, ActivityHome.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        ((CursorAdapter) ((ListView) findViewById(R.id.listaAfiliados)).getAdapter()).changeCursor(null);
        super.onDestroy();
    }

    //////////////////////////////////////////
    //FUNCIONES AUX

    public void popularListaOrdenada(String textoBuscado) {
        // The filter flag and the sort fields are read at call time, so callers must update the
        // static fields before calling this. Example: after "sort by name" with direction " DESC",
        // ordenFinal is "afiliado.apellido DESC".
        boolean ocultarAfiliadosEnviados = Utilidades.ocultarAfiliadosEnviados;
        String ordenFinal = Utilidades.ordenDefaultAfiliados + Utilidades.sentidoDefaultAfilados;

        Cursor todosLosAfiliados = AfiliadoService
                .getAllFromDB(this.getApplicationContext(), ocultarAfiliadosEnviados, textoBuscado, ordenFinal);
        ListView listaAfiliados = findViewById(R.id.listaAfiliados);
        // The previous adapter's cursor is closed, then clearing the adapter makes the ListView
        // drop its old rows before the new cursor's adapter is set.
        if (listaAfiliados.getAdapter() != null) {
            ((CursorAdapter) listaAfiliados.getAdapter()).changeCursor(null);
        }
        listaAfiliados.setAdapter(null);
        listaAfiliados.setAdapter(new AfiliadosCursorAdapter(ActivityAfiliadosLista.this, todosLosAfiliados));
        // Recupera el afiliado a abrir cuando se lo selecciona en el ListView
        listaAfiliados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int posicion, long id) {
                // The id handed in by the ListView is the cursor's _id column, which CursorAdapter
                // requires. It is used both to reload the affiliate for the routing choice and as
                // the extra for the next screen.
                Intent intent = null;

                // sin motivo de rechazo: afiliado completo; con motivo: solo registro de visita
                if (AfiliadoService.getAfiliadoFromDB(getApplicationContext(),id).getMotivo_rechazo().equals("")) {
                    intent = new Intent(ActivityAfiliadosLista.this, ActivityPaso1EscaneaDNI.class);
                } else {
                    intent = new Intent(ActivityAfiliadosLista.this, ActivityVisita.class);
                }
                intent.putExtra("miAfiliado", id);//mando el ID, no el cursor en si
                startActivity(intent);
            }
        });
    }

    //IMPLEMENT SEARCHABLE EN ACTION BAR
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The hide-sent item starts checked or unchecked from the static flag, so its mark matches
        // a filter chosen in an earlier instance.
        getMenuInflater().inflate(R.menu.menu_lista_afiliados, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        ocultarEnviadosMenuItem=menu.findItem(R.id.action_ocultar_cerrados);
        ocultarEnviadosMenuItem.setChecked(Utilidades.ocultarAfiliadosEnviados);

        MenuItem searchMenuItem = menu.findItem(R.id.action_buscar);
        // The action view is cast to the framework SearchView, so the menu item must declare that
        // class as its action view or this cast fails.
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        searchView.setSubmitButtonEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String textoBuscado) {
                // Each keystroke queries the database again with the current text, so search is
                // live. Submit returns false, which leaves the SearchView's default handling in
                // place.
                popularListaOrdenada(textoBuscado);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        return true;
    }

    //////////////////////////////////////////
    //BUSQUEDA & FILTROS & ORDENACION

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_home:
                startActivity(new Intent(this, ActivityHome.class));
                return true;
            case R.id.action_nuevo_afiliado:
                Intent intent = new Intent(this, ActivityPaso1EscaneaDNI.class);
                startActivity(intent);
                return true;
            // FILTROS
            case R.id.action_ocultar_cerrados:
                // The check mark is flipped first and then copied into the static flag, so the
                // menu item and Utilidades.ocultarAfiliadosEnviados agree before the list reloads.
                ocultarEnviadosMenuItem.setChecked(!ocultarEnviadosMenuItem.isChecked());
                Utilidades.ocultarAfiliadosEnviados=ocultarEnviadosMenuItem.isChecked();
                popularListaOrdenada("");
                return true;
            //ORDENAR POR:
            case R.id.action_ordenar_dni:
                // Sort choices replace only the column part. The direction in
                // sentidoDefaultAfilados is kept, so "sort by DNI" after choosing descending gives
                // "afiliado.nro_dni DESC".
                Utilidades.ordenDefaultAfiliados= "afiliado.nro_dni";
                popularListaOrdenada("");
                return true;
            case R.id.action_ordenar_nombre:
                Utilidades.ordenDefaultAfiliados= "afiliado.apellido";
                popularListaOrdenada("");
                return true;
            case R.id.action_ordenar_fecha:
                // The same string onCreate sets, so choosing date order brings back the start-up
                // column list.
                Utilidades.ordenDefaultAfiliados= "date(fecha_afiliacion),afiliado._id";
                popularListaOrdenada("");
                return true;
            case R.id.action_sentido_orden:
                // si esta en ascending pasar a descending
                if(Utilidades.sentidoDefaultAfilados.equals(" ASC")){
                    Utilidades.sentidoDefaultAfilados=" DESC";
                }   else {
                    Utilidades.sentidoDefaultAfilados=" ASC";
                }
                popularListaOrdenada("");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //////////////////////////////////////////
    //CLASES AUXILIARES
    //////////////////////////////////////////
    public class AfiliadosCursorAdapter extends CursorAdapter {
        /**
         * Flag 0 registers no content observer, so the list changes only when popularListaOrdenada
         * sets a new adapter.
         */
        public AfiliadosCursorAdapter(Context context, Cursor cursor) {
            super(context, cursor, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.activity_afiliados_lista_item, parent, false);
        }

        /**
         * Left empty because the overridden getView does all the binding itself and never calls
         * newView or bindView.
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Check if an existing view is being reused, otherwise inflate the view
            View listItemView = convertView;
            if (listItemView == null) {
                listItemView = getLayoutInflater().inflate(R.layout.activity_afiliados_lista_item, parent, false);
            }

            // The row cursor comes from the ListView. getItemAtPosition returns the adapter's
            // cursor moved to that position, so the reads below see this row.
            ListView listaAfiliados = findViewById(R.id.listaAfiliados);
            Cursor itemAfiliado = (Cursor) listaAfiliados.getItemAtPosition(position);
            Integer idAfiliado = itemAfiliado.getInt(itemAfiliado.getColumnIndexOrThrow("_id"));
            String nombreApellido = itemAfiliado.getString(itemAfiliado.getColumnIndexOrThrow("apellido")) + " "
                    + itemAfiliado.getString(itemAfiliado.getColumnIndexOrThrow("nombre"));

            String nroDNI = itemAfiliado.getString(itemAfiliado.getColumnIndexOrThrow("nro_dni"));

            // estado sets the row style: 1 is shown as synced, 2 as incomplete, and any other
            // value as pending.
            int estadoAfiliado = itemAfiliado.getInt(itemAfiliado.getColumnIndexOrThrow("estado"));

            // estado 1 = sincronizado
            boolean esSincronizado = estadoAfiliado == Afiliado.afiliado_estado_sincronizado;

            // The stored text is parsed with the pattern "dd/MM/yyyy HH:mm". The defaults "1", "1"
            // and "00:00" stay in place if any of the format calls throws.
            Date fechaCreado = Utilidades.getFechaFromString(itemAfiliado.getString(itemAfiliado.getColumnIndexOrThrow("fecha_afiliacion")), "dd/MM/yyyy HH:mm");
            String sFechaDia = "1";
            String sFechaMes = "1";
            String sFechaHora = "00:00";
            try {
                sFechaDia = (String) DateFormat.format("dd", fechaCreado);
                sFechaMes = (String) DateFormat.format("MMM", fechaCreado);
                sFechaHora = (String) DateFormat.format("HH:mm", fechaCreado);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The month abbreviation is upper-cased here and cut to three characters below, so a
            // longer form such as "SEPT." shows as "SEP".
            sFechaMes = sFechaMes.toUpperCase();

            ImageView botonBorrarAfiliado = listItemView.findViewById(R.id.delete_afiliado_img);

            LinearLayout cajaFoto = listItemView.findViewById(R.id.cajaFoto);
            RelativeLayout cajaAfiliado = listItemView.findViewById(R.id.cajaAfiliado);

            TextView lineaAfiliado = listItemView.findViewById(R.id.lineaAfiliado);

            TextView lineaFecha1 = listItemView.findViewById(R.id.lineaFecha1);
            TextView lineaFecha2 = listItemView.findViewById(R.id.lineaFecha2);
            TextView lineaFecha3 = listItemView.findViewById(R.id.lineaFecha3);
            TextView lineaEstado = listItemView.findViewById(R.id.lineaEstado);
            ImageView syncroImg = listItemView.findViewById(R.id.syncroImg);

            lineaFecha1.setText(sFechaDia);

            lineaFecha2.setText(sFechaMes);
            if (sFechaMes.length() > 3) {
                lineaFecha2.setText(sFechaMes.substring(0, 3));
            }
            lineaFecha3.setText(sFechaHora);

            TextView lineaOtros = listItemView.findViewById(R.id.lineaOtros);
            TextView lineaDNI = listItemView.findViewById(R.id.lineaDNI);
            lineaDNI.setText(nroDNI);

            // A non-empty motivo_rechazo marks a visit-only record. The same test in
            // popularListaOrdenada sends a tap on such a row to ActivityVisita.
            if (!(itemAfiliado.getString(itemAfiliado.getColumnIndexOrThrow("motivo_rechazo"))).equals("")) {
                lineaOtros.setVisibility(View.VISIBLE);
                lineaOtros.setText("SIN AFILIACIÓN -REGISTRO DE VISITA!");
            } else {
                lineaOtros.setVisibility(View.GONE);
            }

            lineaAfiliado.setText(nombreApellido);

            // Synced rows are greyed out and the delete icon is hidden. Only the other branch sets
            // a delete listener, and it undoes that styling on a row view reused from a synced one.
            if (esSincronizado) {
                cajaFoto.setBackground(getResources().getDrawable(R.drawable.layout_bg_gris));
                lineaFecha1.setTextColor(Color.LTGRAY);
                lineaFecha2.setTextColor(Color.LTGRAY);
                lineaFecha3.setTextColor(Color.LTGRAY);
                syncroImg.setBackgroundResource(R.drawable.icons8_cloudsync_40);
                botonBorrarAfiliado.setVisibility(View.INVISIBLE);// los sincronizados no se pueden borrar
                lineaEstado.setText("SINCRONIZADO");
            } else {
                cajaFoto.setBackground(null);
                lineaFecha1.setTextColor(lineaDNI.getTextColors());
                lineaFecha2.setTextColor(lineaDNI.getTextColors());
                lineaFecha3.setTextColor(lineaDNI.getTextColors());
                botonBorrarAfiliado.setVisibility(View.VISIBLE);

                // estado 2 = incompleto
                int estado = itemAfiliado.getInt(itemAfiliado.getColumnIndexOrThrow("estado"));
                if (estado == Afiliado.afiliado_estado_incompleto) {
                    syncroImg.setBackgroundResource(R.drawable.icons8_progress);
                    lineaEstado.setText("INCOMPLETO");
                } else {
                    syncroImg.setBackgroundResource(R.drawable.icons8_hourglass100);
                    lineaEstado.setText("PENDIENTE");
                }

                // Deletion asks for confirmation first. idAfiliado and nombreApellido are locals
                // captured by the listener, so each dialog names and deletes the row whose getView
                // call set it.
                botonBorrarAfiliado.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AlertDialog alertDialog = new AlertDialog.Builder(ActivityAfiliadosLista.this).create();
                        alertDialog.setTitle("Eliminar Afiliado ?");
                        alertDialog.setMessage("Confirma la eliminación definitiva de " + nombreApellido + " ?  - ATENCIÓN: TODOS LOS DATOS SE PERDERÁN!!");
                        alertDialog.setIcon(android.R.drawable.ic_menu_delete);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Sí", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes by id, then rebuilds the list so the removed row
                                // disappears at once.
                                AfiliadoService.deleteAfiliadoFromDB(ActivityAfiliadosLista.this, idAfiliado);
                                popularListaOrdenada("");
                            }
                        });
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                });


            }


            return listItemView;
        }
    }
}
