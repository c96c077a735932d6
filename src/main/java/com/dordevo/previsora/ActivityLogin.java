/*
 * Signs a seller in. The company, user and password typed are posted to the server's login.php; a
 * JSON object in reply is stored through UserService.importarDeJSON and in the session preferences
 * that Utilidades.logout clears, and Home opens with its logo splash. "401" in reply means wrong
 * credentials. When the server can't be reached, a user already stored on this device signs in
 * against the stored password through UserService.loginLocal.
 */
package com.dordevo.previsora;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dordevo.previsora.helpers.Utilidades;
import com.dordevo.previsora.model.User;
import com.dordevo.previsora.service.UserService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three fields are bound in onCreate to the layout's input, cpUsuario and input2 views.
 * ingresar reads them on each tap, so it relies on onCreate having run first.
 */
public class ActivityLogin extends AppCompatActivity {

    private EditText cpEmpresa;
    private EditText cpUsuario;
    private EditText cpContrasenia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Utilidades.logUser(this, this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        cpEmpresa = findViewById(R.id.input);
        cpUsuario = findViewById(R.id.cpUsuario);
        cpContrasenia = findViewById(R.id.input2);
    }

    /**
     * Its public void (View) form is the one an android:onClick attribute calls. It checks the
     * three fields and then posts them. The reply arrives later in one of the two callbacks, and
     * each ends either in a Toast or in iniciarSesion.
     */
    public void ingresar(View view) {
        // Company and user are trimmed but the password is not, so " ana " is sent as "ana" while
        // spaces in a password are kept. A field of only spaces counts as empty for the first two,
        // but not for the password.
        final String empresa = cpEmpresa.getText().toString().trim();
        final String usuario = cpUsuario.getText().toString().trim();
        final String contrasenia = cpContrasenia.getText().toString();
        if (empresa.equals("") || usuario.equals("") || contrasenia.equals("")) {
            Toast.makeText(this, "Complete la Empresa, el Usuario y la Contraseña!", Toast.LENGTH_LONG).show();
            return;
        }

        // These parameter names are the form fields that login.php receives.
        RequestParams params = new RequestParams();
        params.put("usuario", usuario);
        params.put("passusuario", contrasenia);
        params.put("nombre_empresa", empresa);

        // A new client is made on every tap, with the default ports: 80 for http and 443 for
        // https.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(Utilidades.getServerURL(this) + "/login.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] respuestaPHP) {
                String respuesta = new String(respuestaPHP, StandardCharsets.UTF_8);
                try {
                    // Any body that parses as a JSON object counts as a successful login. The
                    // typed user and password are passed along, so they are stored with the seller
                    // data from the reply.
                    User user = UserService.importarDeJSON(ActivityLogin.this, new JSONObject(respuesta), usuario, contrasenia);
                    iniciarSesion(user, empresa);
                } catch (JSONException e) {
                    // The body must be exactly "401". With a trailing newline or spaces it falls
                    // through to the generic error.
                    if (respuesta.equals("401")) {
                        Toast.makeText(ActivityLogin.this, "Usuario, Contraseña o Empresa incorrectos!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ActivityLogin.this, "Ocurrió un error!", Toast.LENGTH_LONG).show();
                    }
                }
            }

            // This runs for a failed connection and also for any non-2xx status, so in both cases
            // the stored user is tried before giving up.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Sin servidor, se valida contra el usuario guardado en el dispositivo.
                if (!UserService.existeUsuarioLocal(ActivityLogin.this, usuario)) {
                    Toast.makeText(ActivityLogin.this, "No se pudo conectar con el servidor!", Toast.LENGTH_LONG).show();
                    return;
                }
                User user = UserService.loginLocal(ActivityLogin.this, usuario, contrasenia);
                // loginLocal gives null when the stored user's password does not match.
                if (user == null) {
                    Toast.makeText(ActivityLogin.this, "Usuario o Contraseña incorrectos!", Toast.LENGTH_LONG).show();
                } else {
                    iniciarSesion(user, empresa);
                }
            }
        });
    }

    /**
     * Both the online and the offline path end here. commit writes the session keys before it
     * returns, so they are stored before Home starts.
     */
    private void iniciarSesion(User user, String empresa) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("username", user.getUsername());
        editor.putString("contrasenia", user.getContrasenia());
        editor.putString("codigo_vendedor", user.getCodigo_vendedor());
        editor.putString("nombre_vendedor", user.getNombre_vendedor());
        // The company comes from the typed field, not from the user. Offline it is stored exactly
        // as typed, since loginLocal is given only the user and the password.
        editor.putString("nombre_empresa", empresa);
        editor.putString("api_token", user.getApi_token());
        editor.commit();

        Intent intent = new Intent(this, ActivityHome.class);
        intent.putExtra("vienedelogin", true);
        startActivity(intent);
        // Finishing the login screen means Back from Home does not return to it.
        finish();
    }
}
