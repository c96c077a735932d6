/*
 * Lists the adherents attached to an affiliate, loaded by the id in the "miAfiliado" extra, and
 * lets them be added or deleted while the affiliate is not synchronised. Adding goes through
 * ActivityPaso4AdherentesAdd: its returned Adherente is added to the model, saved, and the list is
 * rebuilt. Deleting asks for confirmation, removes the row from the database and from the model,
 * then rebuilds too. Each rebuild runs popularListaOrdenada, which swaps in a new cursor adapter,
 * and onDestroy closes the last cursor. The next and previous buttons move to steps 5 and 3 with
 * the same id and save nothing here. A nested fragment picks a day/month/year date into a
 * cpFechaNac field.
 */
package com.dordevo.previsora;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.dordevo.previsora.service.AfiliadoService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;

public class ActivityPaso4Adherentes extends AppCompatActivity {

    /**
     * Kept alongside the database: adds and deletes update both, so the model's adherent list
     * matches the rows shown.
     */
    private Afiliado afiliado;
    private Long miAfiliado;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paso4_adherentes);
        Utilidades.logUser(this,this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        Intent intent = getIntent();
        // A missing extra yields 0, which leads to the redirect to ActivityHome below.
        miAfiliado = intent.getLongExtra("miAfiliado",0);

        if (miAfiliado!=null && miAfiliado!=0){
            afiliado = AfiliadoService.getAfiliadoFromDB(this,miAfiliado);
        } else
        if (afiliado==null){
            Toast.makeText(this, "No tiene permiso", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, ActivityHome.class));
            finish();
            return;
        }

        // Registered in onCreate before the activity starts; the add button's listener captures
        // it.
        ActivityResultLauncher<Intent> mGetContent = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {

                            Adherente adherente = (Adherente) result.getData().getSerializableExtra("adherente");

                            // The adherent goes into both the in-memory affiliate and the
                            // database, then the list is rebuilt from the database so the new row
                            // appears.
                            afiliado.addAdherente(adherente);
                            afiliado.saveAdherenteToDB(ActivityPaso4Adherentes.this,adherente);
                            Toast.makeText(getApplicationContext(), "Adherente Agregado!", Toast.LENGTH_LONG).show();
                            popularListaOrdenada();
                        }
                    }
                });


        // agrego el boton flotante
        FloatingActionButton fabAdd = findViewById(R.id.fabAgregarAdherente);
        // A synchronised affiliate gets no add button, so the launcher above is never launched for
        // it.
        if (afiliado.esSincronizado()) {
            fabAdd.setVisibility(View.GONE);
        } else {
            fabAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ActivityPaso4Adherentes.this, ActivityPaso4AdherentesAdd.class);
                    i.putExtra("miAfiliado", miAfiliado);
                    mGetContent.launch(i);
                }
            });
        }

        // Initial fill; afiliado must already be loaded, because its id selects the rows.
        popularListaOrdenada();

    }


        /**
         * Builds a fresh cursor adapter on each call, so the list always reflects the database
         * after an add or delete. The previous adapter's cursor is closed.
         */
        public void popularListaOrdenada(){

        // The new cursor is handed to the adapter built below and is closed on the next rebuild or
        // in onDestroy.
        Cursor cursor = AfiliadoService.getAdherentesFromDB(getApplicationContext(),this.afiliado.getId());
        ListView listView = findViewById(R.id.listaAdherentes);
        // The first call finds no adapter; later calls close the cursor of the adapter being
        // replaced.
        if (listView.getAdapter() != null) {
            ((CursorAdapter) listView.getAdapter()).getCursor().close();
        }
        listView.setAdapter(null);
        listView.setAdapter(new AdherentesCursorAdapter(this, cursor));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });

    }
    /**
     * Passing 0 as flags registers no content observer and no auto-requery, so the list changes
     * only when popularListaOrdenada builds a new adapter.
     */
    public class AdherentesCursorAdapter extends CursorAdapter {

        public AdherentesCursorAdapter(Context context, Cursor cursor){
            super(context, cursor,0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent ){
            return LayoutInflater.from(context).inflate(R.layout.activity_adherentes_lista_item, parent,false);
        }

        // las filas se arman en getView; bindView no se usa
        @Override
        public void bindView(View view, Context context, Cursor cursor){ }

        @Override
        public View getView(int position, View view, ViewGroup parent ){

            // Reuses a recycled row view when the list offers one and inflates the item layout
            // only otherwise.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.activity_adherentes_lista_item, parent,false);
            }

            ListView lista = findViewById(R.id.listaAdherentes);
            // getItemAtPosition returns the adapter's cursor moved to this position, so the reads
            // below come from the row being drawn.
            Cursor cur = (Cursor) lista.getItemAtPosition(position);


            // The _id value is captured for the delete listener. The shown name is the surname, a
            // space, then the given name.
            final Integer currentId = cur.getInt(cur.getColumnIndexOrThrow("_id"));
            final String nombre = cur.getString(cur.getColumnIndexOrThrow("apellido")) + " " +
                    cur.getString(cur.getColumnIndexOrThrow("nombre"));
            final String dni = cur.getString(cur.getColumnIndexOrThrow("nro_dni"));
            cur.getString(cur.getColumnIndexOrThrow("parentezco"));
            final String parentezco = cur.getString(cur.getColumnIndexOrThrow("parentezco_desc"));

            ImageView imgDelete = view.findViewById(R.id.delete_adherente_img);
            TextView tvNombre = view.findViewById(R.id.lineaNombre);
            TextView tvDni = view.findViewById(R.id.lineaDNI);
            TextView tvParentezco = view.findViewById(R.id.lineaParentezco);

            tvNombre.setText(nombre);
            tvDni.setText(dni);
            tvParentezco.setText("Parentezco: " + parentezco);

            // si el afiliado tiene estado 1 oculto el boton del tacho
            if (afiliado.esSincronizado()) {
                imgDelete.setVisibility(View.GONE);
            }
            // The listener is set even when the icon is hidden, since a gone view cannot be
            // tapped.
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ActivityPaso4Adherentes.this).create();
                    alertDialog.setTitle("Eliminar Adherente ?");
                    alertDialog.setMessage("Confirma la eliminación definitiva de " + nombre + " ?");
                    alertDialog.setIcon(android.R.drawable.ic_menu_delete);

                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Sí", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Deletes by row id in the database but removes from the model by dni,
                            // then rebuilds the list so the row disappears.
                            afiliado.deleteAdherenteFromDB(ActivityPaso4Adherentes.this, currentId);
                            afiliado.removeAdherente(dni);
                            popularListaOrdenada();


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


            return view;

        }


    }


    /**
     * Moves on without validating or saving, since adherents are already stored as they are added
     * or deleted.
     */
    public void siguiente (View v){
        Intent i = new Intent(this, ActivityPaso5DatosPago.class);
        i.putExtra("miAfiliado",miAfiliado);
        startActivity(i);
    }

    public void anterior (View v) {
        irAnterior();
    }

    public void irAnterior(){
        Intent i = new Intent(this, ActivityPaso3Direccion.class);
        i.putExtra("miAfiliado",miAfiliado);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the redirect case, where onCreate returned before any adapter was
        // set.
        ListView listView = findViewById(R.id.listaAdherentes);
        if (listView.getAdapter() != null) {
            ((CursorAdapter) listView.getAdapter()).getCursor().close();
        }
        super.onDestroy();
    }



    /**
     * Shows the DatePickerFragment defined in ActivityPaso2DatosPersonales, not the nested class
     * below.
     */
    public void showDatePickerDialog(View v) {
        DialogFragment newFragment = new ActivityPaso2DatosPersonales.DatePickerFragment();
        newFragment.show(getFragmentManager(), "datePicker");
    }

    /**
     * Picker bound to a cpFechaNac EditText in the hosting activity; it reads and writes the date
     * as day/month/year.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int year;
            int month;
            int day;

            EditText text = getActivity().findViewById(R.id.cpFechaNac);

            // An empty field opens the picker on today's date.
            if (text.getText().length()==0) {
                // Use the current date as the default date in the picker
                final Calendar c = Calendar.getInstance();

                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

            } else {
                String fecha = text.getText().toString();
                // Parses d/m/yyyy. For "5/3/1990" the year is 1990, month 3 becomes 2 because
                // Calendar months start at 0, and the day is 5.
                year = Integer.parseInt(fecha.substring(fecha.lastIndexOf("/")+1));
                month = Integer.parseInt(fecha.substring(fecha.indexOf("/")+1, fecha.lastIndexOf("/")))-1;
                day = Integer.parseInt(fecha.substring(0, fecha.indexOf("/")));
            }

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            EditText text = getActivity().findViewById(R.id.cpFechaNac);

            // Converts the picker's zero-based month back, so day 5, month 2, year 1990 gives
            // "5/3/1990" with no zero padding.
            int Mes = month + 1;

            String SMes = day + "/" +  Mes + "/" + year ;

            text.setText(SMes);

        }
    }



}
