/*
 * Shows the entries of one sync run. onCreate reads the "sinc_id" extra, loads that run's log
 * items through Sincronizador and hands them to a FragmentLogDetail under the argument key
 * "item_obj". Both back and Up finish with RESULT_OK, which ActivityLogList checks in
 * onActivityResult to rebuild its list.
 */
package com.dordevo.previsora;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dordevo.previsora.helpers.Sincronizador;
import com.dordevo.previsora.helpers.Utilidades;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ActivityLogDetail extends AppCompatActivity {
    /**
     * Seller code from preferences; null means no session, and then the login screen is started.
     */
    private String usuarioLogeado;
    private FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilidades.logUser(this,this);
        setContentView(R.layout.activity_log_detail);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        usuarioLogeado = preferences.getString("codigo_vendedor", null);
        if (usuarioLogeado == null) {
            Toast.makeText(this, "Debe iniciar sesión!", Toast.LENGTH_LONG).show();
            Intent intencion = new Intent(this, ActivityLogin.class);
            startActivity(intencion);
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        toolbar.setTitle("Log de Sincronización");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Runs only on first creation; after a recreation the fragment manager restores the
        // existing fragment, and adding another would put a second copy in the container.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            FragmentLogDetail fragment = new FragmentLogDetail();

            // The sync id set by the row the user tapped in ActivityLogList.
            String sinc_id = getIntent().getStringExtra("sinc_id");
            arguments.putSerializable("item_obj", Sincronizador.getLogItemsDeUnaSincFromDB(this.getApplicationContext(), sinc_id));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.log_detail_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // listen for the return button
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The result intent carries no extras; only the RESULT_OK code matters to the caller.
            setResult(Activity.RESULT_OK, new Intent(this, ActivityLogList.class));
            finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up behaves like back, returning RESULT_OK before finishing.
        if (id == android.R.id.home) {
            setResult(Activity.RESULT_OK, new Intent(this, ActivityLogList.class));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
