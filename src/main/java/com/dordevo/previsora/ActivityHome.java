/*
 * Builds the main menu screen. It checks that a seller code is stored, shows the seller and app
 * version, and can show a logo splash for 3.5 seconds. It then lays out a grid of menu cells from
 * a list of BotonMenu entries. Tapping a cell sends its id through ejecutarBoton to the screen it
 * opens. The bottom navigation, the toolbar menu and the back key lead to sync, logout, about, the
 * sync log and exit. The field activity holds this instance so the anonymous listeners can start
 * activities and build dialogs.
 */
package com.dordevo.previsora;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dordevo.previsora.helpers.Utilidades;
import com.dordevo.previsora.model.User;
import com.dordevo.previsora.service.UserService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

public class ActivityHome extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Seller code read from the default shared preferences under "codigo_vendedor"; null means no
     * session is stored.
     */
    private String usuarioLogeado;
    /**
     * Same object as this, kept so the anonymous listeners and dialog builders below can reach the
     * activity.
     */
    private Activity activity;
    private FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    private TextView txtVendedor;
    private TextView txtVersionApp;
    /**
     * True only when the launching intent carried "vienedelogin" as true; it decides whether the
     * logo splash runs.
     */
    private Boolean vieneDeLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilidades.logUser(this,this);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        this.activity = this;
        final BottomNavigationView navigation = findViewById(R.id.navigation);
        // Home is selected before the listener is attached, so this call fires no callback and
        // does not start another ActivityHome.
        navigation.setSelectedItemId(R.id.navigation_home);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Si se viene del login, se muestra el logo unos segundos antes de la barra y la navegación
        vieneDeLogin = (Boolean) getIntent().getSerializableExtra("vienedelogin");
        // The extra is absent when this screen is started from the bottom navigation, so
        // getSerializableExtra yields null, which counts as no splash.
        if (vieneDeLogin == null) {
            vieneDeLogin = false;
        }
        if (vieneDeLogin) {
            final ImageView imageLogoERP = findViewById(R.id.imageLogoERP);
            imageLogoERP.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
            navigation.setVisibility(View.GONE);
            // Only onFinish matters here: after 3500 ms the logo is hidden and the toolbar and
            // navigation come back; the 1000 ms ticks do nothing.
            new CountDownTimer(3500, 1000) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    imageLogoERP.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    navigation.setVisibility(View.VISIBLE);
                }
            }.start();
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        usuarioLogeado = preferences.getString("codigo_vendedor", null);
        // With no stored seller code, a toast asks the user to sign in and the login screen is
        // started.
        if (usuarioLogeado == null) {
            Toast.makeText(this, "Debe iniciar sesión!", Toast.LENGTH_LONG).show();
            Intent intencion = new Intent(this, ActivityLogin.class);
            startActivity(intencion);
        }
        String nombreVendedor = preferences.getString("username", null);
        User user = UserService.getUser(this);

        txtVendedor = findViewById(R.id.txtvendedor);
        txtVersionApp = findViewById(R.id.txtversionapp);
        // The label joins the seller code from the User returned by UserService with the username
        // from preferences, e.g. code 123 and name ana give "123 ana".
        txtVendedor.setText(user.getCodigo_vendedor()+" "+nombreVendedor);
        // The version label is fixed text and is not read from the package.
        txtVersionApp.setText("Afiliaciones v.1.02");

        mostrarBotones();
    }

    /**
     * Menu entry: idBoton is both the view id of its cell and the key that ejecutarBoton switches
     * on; icono is a drawable resource id.
     */
    private class BotonMenu {
        Integer idBoton;
        String titulo;
        Integer icono;

        public BotonMenu(Integer idBoton, String titulo, Integer icono) {
            this.idBoton = idBoton;
            this.titulo = titulo;
            this.icono = icono;
        }
    }

    /**
     * Collects the entries in display order and hands them to armarMenuBotonera. "Registrar
     * Visita" (id 2) is added only when the stored username equals "demo", and calling equals on
     * the literal keeps a missing username from throwing. A demo user gets three cells; anyone
     * else gets ids 1 and 3.
     */
    private void mostrarBotones() {
        ArrayList<BotonMenu> arrayListBotones = new ArrayList<BotonMenu>();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        String nombreVendedor = preferences.getString("username", null);

        arrayListBotones.add(new BotonMenu(1, "Afiliar", R.drawable.icons8_document));
        if("demo".equals(nombreVendedor)){
            arrayListBotones.add(new BotonMenu(2, "Registrar Visita", R.drawable.icons8_customer));
        }
        arrayListBotones.add(new BotonMenu(3, "Listado Afiliaciones", R.drawable.icons8purchaseorder100));
        
        armarMenuBotonera(arrayListBotones);
    }

    /**
     * Fills lnBotonera with horizontal rows of up to two cells, then adds a 60-pixel spacer at the
     * bottom. With three entries, the first row takes entries 0 and 1 and the second row takes
     * entry 2, while its second pass adds nothing. Each cell has weight 1 against a weight sum of
     * 2, so that lone cell spans half the row, and the row's centre gravity keeps it centred.
     */
    private void armarMenuBotonera(final ArrayList<BotonMenu> arrayListMenuPrincipal) {
        LinearLayout layoutPadreGeneral = findViewById(R.id.lnBotonera);

        // Cada fila contiene hasta dos botones; el índice avanza al agregar cada botón
        for (int indice = 0; indice < arrayListMenuPrincipal.size(); ) {
            LinearLayout linearfila = new LinearLayout(this);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.setMargins(5, 5, 5, 0);
            linearfila.setLayoutParams(params2);
            linearfila.setWeightSum(2f);
            linearfila.setGravity(Gravity.CENTER_HORIZONTAL);
            linearfila.setOrientation(LinearLayout.HORIZONTAL);

            for (int indice2 = 0; indice2 < 2; indice2++) {
                if (indice < arrayListMenuPrincipal.size()) {
                    // Declared final so the click listener below can capture it; each cell calls
                    // ejecutarBoton with its own id.
                    final Integer idBoton = arrayListMenuPrincipal.get(indice).idBoton;

                    RelativeLayout grupolayout = new RelativeLayout(this);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params3.weight = 1;
                    grupolayout.setLayoutParams(params3);

                    final LinearLayout linearcelda = new LinearLayout(this);
                    // Every cell has a fixed height of 230 pixels and fills the width that its
                    // weighted wrapper gives it.
                    LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 230);
                    params4.setMargins(5, 5, 5, 0);

                    // Ids below 99 get the regular background and ids of 99 or more get the softer
                    // one; entries 1 to 3 all take the regular one.
                    if (idBoton < 99) {
                        linearcelda.setBackground(ContextCompat.getDrawable(this, R.drawable.layout_bg));
                    } else {
                        linearcelda.setBackground(ContextCompat.getDrawable(this, R.drawable.layout_bg_suave));
                    }
                    linearcelda.setLayoutParams(params4);
                    linearcelda.setGravity(Gravity.CENTER_HORIZONTAL);
                    linearcelda.setOrientation(LinearLayout.VERTICAL);
                    linearcelda.setClickable(true);
                    // The cell takes the button id so that the badge's ALIGN_RIGHT rule, which
                    // names that id, can find it as a sibling in the same RelativeLayout.
                    linearcelda.setId(idBoton);
                    linearcelda.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ejecutarBoton(idBoton);
                        }
                    });
                    grupolayout.addView(linearcelda);

                    ImageView imagen = new ImageView(this);
                    LinearLayout.LayoutParams layoutimagen = new LinearLayout.LayoutParams(96, 96);
                    layoutimagen.weight = 1;
                    imagen.setLayoutParams(layoutimagen);
                    imagen.setImageResource(arrayListMenuPrincipal.get(indice).icono);
                    linearcelda.addView(imagen);

                    TextView txtBoton = new TextView(this);
                    LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params5.weight = 1;
                    txtBoton.setLayoutParams(params5);
                    txtBoton.setGravity(Gravity.CENTER_HORIZONTAL);
                    txtBoton.setText(arrayListMenuPrincipal.get(indice).titulo);
                    linearcelda.addView(txtBoton);

                    // The badge starts with the title text; mostrarBadgeNotificacion then either
                    // replaces it with a count or hides it.
                    final TextView textBadge = new TextView(this);
                    RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params6.addRule(RelativeLayout.ALIGN_RIGHT, idBoton);
                    params6.setMargins(0, 10, 10, 0);
                    textBadge.setLayoutParams(params6);
                    textBadge.setText(arrayListMenuPrincipal.get(indice).titulo);
                    textBadge.setBackground(ContextCompat.getDrawable(this, R.drawable.badge_circle));
                    textBadge.setTextColor(Color.WHITE);
                    textBadge.setTextSize(16.0f);
                    textBadge.setTypeface(textBadge.getTypeface(), Typeface.BOLD);
                    mostrarBadgeNotificacion(textBadge, idBoton);
                    grupolayout.addView(textBadge);

                    linearfila.addView(grupolayout);
                    // The only increment of the outer loop's index, made after a cell is placed,
                    // so no entry is skipped or repeated across rows.
                    indice++;
                }
            }
            layoutPadreGeneral.addView(linearfila);
        }
        // Espacio final
        LinearLayout linearceldavacia = new LinearLayout(this);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60);
        linearceldavacia.setLayoutParams(params6);
        layoutPadreGeneral.addView(linearceldavacia);
    }

    /**
     * Shows a count above zero padded with one space on each side, e.g. 4 becomes " 4 ". Otherwise
     * it sets the badge to GONE so the badge takes no room in the cell.
     */
    private void mostrarBadgeNotificacion(final TextView textBadge, Integer idBoton) {
        Integer cantidad = 0;
        if (cantidad > 0) {
            textBadge.setText(" " + cantidad.toString() + " ");
        } else {
            textBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a cell id to its screen: 1 opens the affiliation flow, 2 the visit screen and 3 the
     * affiliates list; other ids do nothing. The content root view is looked up only to fill the
     * View parameter of those methods, which they do not read.
     */
    private void ejecutarBoton(Integer idBoton) {
        switch (idBoton) {
            case 1:
                View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
                afiliacion(rootView);
                break;
            case 2:
                View rootView01 = getWindow().getDecorView().findViewById(android.R.id.content);
                visita(rootView01);
                break;
            case 3:
                View rootView5 = getWindow().getDecorView().findViewById(android.R.id.content);
                listaAfiliados(rootView5);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // listen for the return button
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back finishes this activity, removes its task and finishes the activities of its
            // affinity, then ends the process with System.exit, so the app closes rather than
            // returning to an earlier screen.
            finish();
            finishAndRemoveTask();
            finishAffinity();
            System.exit(0);
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bottom navigation handler. Sync opens ActivitySincronizar, and home starts a fresh
     * ActivityHome without the "vienedelogin" extra, so no splash runs. Returning true marks the
     * item as selected; unknown items return false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Intent intent;
            switch (item.getItemId()) {
                case R.id.navigation_sync:
                    intent = new Intent(activity, ActivitySincronizar.class);
                    activity.startActivity(intent);
                    return true;
                case R.id.navigation_home:
                    intent = new Intent(activity, ActivityHome.class);
                    activity.startActivity(intent);
                    return true;
                default:
                    return false;
            }
        }
    };

    /**
     * Required by NavigationView.OnNavigationItemSelectedListener; it takes no action and reports
     * every item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Starts the affiliation flow at ActivityPaso1EscaneaDNI; the view argument is not read.
     */
    public void afiliacion(View view) {
        Intent intent = new Intent(activity, ActivityPaso1EscaneaDNI.class);
        activity.startActivity(intent);
    }

    /**
     * Opens ActivityAfiliadosLista; the view argument is not read.
     */
    public void listaAfiliados(View view) {
        Intent intent = new Intent(activity, ActivityAfiliadosLista.class);
        activity.startActivity(intent);
    }

    /**
     * Opens ActivityVisita; the view argument is not read.
     */
    public void visita(View view) {
        Intent intent = new Intent(activity, ActivityVisita.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled toolbar item returns true; any other id falls through to the default
        // handling at the end.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_contactenos:
                // The contact action passes the content root view and this activity to
                // Utilidades.sendmail.
                View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                Utilidades.sendmail(rootView, activity);
                return true;
            case R.id.action_logout:
                // Logout asks for confirmation first. "Sí" clears the session through
                // Utilidades.logout and then opens the login screen, while "No" only closes the
                // dialog.
                AlertDialog alertDialog1 = new AlertDialog.Builder(activity).create();
                alertDialog1.setTitle("Logout / Salir");
                alertDialog1.setMessage("Confirma que desea cerrar la sesión del usuario ?");

                alertDialog1.setButton(AlertDialog.BUTTON_POSITIVE, "Sí",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Utilidades.logout(activity.getApplicationContext());
                                Intent intent = new Intent(activity, ActivityLogin.class);
                                activity.startActivity(intent);
                                dialog.dismiss();
                            }
                        });

                alertDialog1.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog1.show();
                return true;
            case R.id.action_politica:
                // Opens the privacy policy page with ACTION_VIEW, so another app on the device
                // displays it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://app.example/privacy_policy.html")));
                return true;
            case R.id.action_acerca:
                // About dialog: the title is the app name and the message is the version, both
                // read through Utilidades.
                AlertDialog alertDialog8 = new AlertDialog.Builder(activity).create();
                alertDialog8.setTitle(Utilidades.getNombreApp(activity));
                alertDialog8.setMessage("Versión " + Utilidades.getVersionAplicacion(activity));
                alertDialog8.setButton(AlertDialog.BUTTON_NEUTRAL, "Aceptar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog8.show();
                return true;
            case R.id.action_sinc_log:
                // Opens the list of past synchronisation runs.
                Intent i = new Intent(activity, ActivityLogList.class);
                activity.startActivity(i);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
