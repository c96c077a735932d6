/*
 * Lists past synchronisation runs. setupRecyclerView reads them from Sincronizador.getLogsFromDB,
 * sorts them by LogItem's own ordering and binds them to SimpleItemRecyclerViewAdapter. Tapping a
 * row opens ActivityLogDetail with request code 1, and when that screen returns RESULT_OK,
 * onActivityResult rebuilds the list from the database. The Cerrar button, the back key and the Up
 * button all start ActivityHome instead of finishing this screen.
 */
package com.dordevo.previsora;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.previsora.helpers.Sincronizador;
import com.dordevo.previsora.helpers.Utilidades;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityLogList extends AppCompatActivity {
    private String usuarioLogeado;
    private FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilidades.logUser(this, this);
        setContentView(R.layout.activity_log_list);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        usuarioLogeado = preferences.getString("codigo_vendedor", null);
        if (usuarioLogeado == null) {
            Toast.makeText(this, "Debe iniciar sesión!", Toast.LENGTH_LONG).show();
            Intent intencion = new Intent(this, ActivityLogin.class);
            startActivity(intencion);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getTitle());

        Button botonCerrar = findViewById(R.id.btnCerrar);
        botonCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent = new Intent(getApplicationContext(), ActivityHome.class);
                startActivity(intent);
            }
        });

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setupRecyclerView(findViewById(R.id.log_list));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in the adapter; a fresh adapter
        // picks up any change in the stored logs.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setupRecyclerView(findViewById(R.id.log_list));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // listen for the return button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens ActivityHome instead of finishing, and returning true stops the default
            // back handling.
            startActivity(new Intent(this, ActivityHome.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up does the same as back.
            startActivity(new Intent(this, ActivityHome.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void setupRecyclerView(@NonNull RecyclerView recyclerView) {
        // This title replaces the one set from getTitle in onCreate, because it runs later; it
        // needs the support action bar to be set beforehand.
        getSupportActionBar().setTitle("Log de Sincronizaciones");
        // The map's values are copied into a list because Collections.sort needs a List; the order
        // comes from LogItem's compareTo.
        List<Sincronizador.LogItem> arrayLogItem = new ArrayList<>(Sincronizador.getLogsFromDB(this.getApplicationContext()).values());
        Collections.sort(arrayLogItem);

        recyclerView.setAdapter(new SimpleItemRecyclerViewAdapter(arrayLogItem));
    }

    public class SimpleItemRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder> {

        /**
         * Held as passed in; both getItemCount and binding read this list.
         */
        private final List<Sincronizador.LogItem> mValues;

        public SimpleItemRecyclerViewAdapter(List<Sincronizador.LogItem> items) {
            mValues = items;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.log_list_content, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            List<Sincronizador.LogItem> copiaValues = new ArrayList<Sincronizador.LogItem>(mValues);

            // Storing the item on the holder lets the click listener read the entry that is
            // currently bound, since holders are reused for other positions.
            holder.mItem = copiaValues.get(position);
            holder.mFechaView.setText(holder.mItem.getHoraInicio());
            holder.mSincIdView.setText(holder.mItem.getSinc_id());
            // Labels append their units, e.g. 12 records and 3 seconds show "12 registros" and "3
            // segundos".
            holder.mCantidadView.setText(holder.mItem.getCant_registros() + " registros");
            holder.mDuracionView.setText(holder.mItem.getDuracion() + " segundos");
            // A run with zero records shows its date in red. The explicit black in the other
            // branch is needed because a recycled row may still carry red from an earlier binding.
            if (holder.mItem.getCant_registros() == 0) {
                holder.mFechaView.setTextColor(android.graphics.Color.RED);
            } else {
                holder.mFechaView.setTextColor(android.graphics.Color.BLACK);
            }

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, ActivityLogDetail.class);
                    // The sync id is the key ActivityLogDetail uses to load that run's entries.
                    intent.putExtra("sinc_id", holder.mItem.getSinc_id());

                    // Started for a result so this list can be rebuilt when the detail screen
                    // returns.
                    startActivityForResult(intent, 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        /**
         * Looks up the four text views once per inflated row, so binding only sets text and
         * colour.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView mFechaView;
            public final TextView mSincIdView;
            public final TextView mCantidadView;
            public final TextView mDuracionView;
            public Sincronizador.LogItem mItem;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                mSincIdView = view.findViewById(R.id.sincId);
                mCantidadView = view.findViewById(R.id.cantidad);
                mFechaView = view.findViewById(R.id.fecha);
                mDuracionView = view.findViewById(R.id.duracion);
            }

            @Override
            public String toString() {
                return super.toString() + " '" + mFechaView.getText() + "'";
            }
        }
    }
}
