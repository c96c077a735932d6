/*
 * Shows a sync screen that starts a table sync as soon as it opens and lets the user leave for the
 * home or log screens. onCreate binds the status widgets of two rows (clients and orders), reads
 * the logged-in seller from the default shared preferences, wires the bottom navigation and then
 * calls Sincronizar. Sincronizar resets the row widgets and hands one table download to
 * Sincronizador, passing the client row's widget ids so that row can report progress. The back
 * key, the toolbar home button and the volver button all start ActivityHome instead of simply
 * closing this screen.
 */
package com.dordevo.previsora;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dordevo.previsora.helpers.Sincronizador;
import com.dordevo.previsora.helpers.Utilidades;
import com.dordevo.previsora.model.MaestroCustom;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.RequestParams;

import java.util.UUID;

public class ActivitySincronizar extends AppCompatActivity {

    private TextView tvPedidos;
    private ImageView chkPedidos;
    private ProgressBar pbPedidos;
    private TextView tvClientes;
    private ImageView chkClientes;
    private ProgressBar pbClientes;

    /**
     * Seller code read from the default shared preferences under "codigo_vendedor"; null means no
     * seller has logged in.
     */
    private String usuarioLogeado;
    private Activity activity;
    private FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilidades.logUser(this, this);
        setContentView(R.layout.activity_sincronizar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tvClientes = findViewById(R.id.tvClientes);
        tvPedidos = findViewById(R.id.tvPedidos);
        pbClientes = findViewById(R.id.pbClientes);
        pbPedidos = findViewById(R.id.pbPedidos);
        chkClientes = findViewById(R.id.chkClientes);
        chkPedidos = findViewById(R.id.chkPedidos);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        usuarioLogeado = preferences.getString("codigo_vendedor", null);
        String usuarioLogeadoName = preferences.getString("nombre_vendedor", null);
        // Without a seller the login screen is started and this screen finishes before the rest
        // of the setup and the sync below.
        if (usuarioLogeado == null){
            Toast.makeText(ActivitySincronizar.this,"Debe iniciar sesión!", Toast.LENGTH_LONG).show();
            startActivity(new Intent(ActivitySincronizar.this, ActivityLogin.class));
            finish();
            return;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Kept so the anonymous navigation listener, which is not itself a Context, can start
        // activities.
        this.activity = this;
        final BottomNavigationView navigation = findViewById(R.id.navigation);
        // The tab is selected before the listener is attached, so this selection does not fire the
        // listener, which for this tab would start another sync screen.
        navigation.setSelectedItemId(R.id.navigation_sync);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Sincronizar makes the orders row visible, so these three lines must follow it to hide
        // that row again; only the client row stays on screen.
        this.Sincronizar();
        tvPedidos.setVisibility(View.GONE);
        chkPedidos.setVisibility(View.GONE);
        pbPedidos.setVisibility(View.GONE);



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sincronizador, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_ver_log) {
            Intent myIntent = new Intent(ActivitySincronizar.this, ActivityLogList.class);
            startActivity(myIntent);
            return true;
        }
        if (id == android.R.id.home) {
            Intent myIntent = new Intent(ActivitySincronizar.this, ActivityHome.class);
            startActivity(myIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both items start a new activity, even the sync tab that is already shown, and a new
     * ActivitySincronizar runs a fresh sync from its onCreate. Any other item returns false, so
     * the bottom bar does not mark it as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    Intent myIntent = new Intent(activity, ActivityHome.class);
                    activity.startActivity(myIntent);
                    return true;
                case R.id.navigation_sync:
                    myIntent = new Intent(activity, ActivitySincronizar.class);
                    activity.startActivity(myIntent);
                    return true;
            }
            return false;
        }
    };

    public void Sincronizar(){
        // A new random id is made on every call and passed to the sync as its log id, so each run
        // gets its own id.
        String log_id = UUID.randomUUID().toString();

        Toast.makeText(ActivitySincronizar.this,"Sincronizando, por favor espere ...", Toast.LENGTH_LONG).show();

        // Both labels are dimmed and both check icons hidden before the sync starts; INVISIBLE
        // rather than GONE keeps their space in the layout.
        tvClientes.setAlpha(.1f);
        tvPedidos.setAlpha(.1f);
        chkClientes.setVisibility( View.INVISIBLE);
        chkPedidos.setVisibility( View.INVISIBLE);
        Sincronizador sincronizador = new Sincronizador();

        tvPedidos.setAlpha(1f);
        tvPedidos.setVisibility(View.VISIBLE);
        pbPedidos.setVisibility(View.VISIBLE);

        RequestParams params = new RequestParams();
        // Only the MAESTRO_CUSTOM table is synced, using empty request params. The client row's
        // widgets are passed as resource ids rather than view objects, together with the build's
        // version code.
        sincronizador.sincronizarTabla(ActivitySincronizar.this,new MaestroCustom(),"/getmaestrocustom.php", "AUXILIARES", "MAESTRO_CUSTOM", params, R.id.pbClientes, R.id.tvClientes, R.id.chkClientes, 1, BuildConfig.VERSION_CODE, log_id);
    }

    public void volver(View view) {
        Intent myIntent = new Intent(ActivitySincronizar.this, ActivityHome.class);
        startActivity(myIntent);
    }

    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(ActivitySincronizar.this, ActivityHome.class);
        startActivity(myIntent);
    }

    /**
     * The back key is consumed here and opens ActivityHome; returning true stops the default
     * handling, so onBackPressed is not reached through this key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                Intent myIntent = new Intent(ActivitySincronizar.this, ActivityHome.class);
                startActivity(myIntent);
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
