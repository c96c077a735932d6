/*
 * Tests ActivityLogin against a server taken from Entorno.servidor() and stopped after each test.
 * ingresar fills the company, user and password fields and taps Ingresar. Each test then waits for
 * a toast or for navigation before checking the stored preferences. The cases are a successful
 * login, an empty field, a wrong password, and a login with the server unreachable.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordevo.previsora.servidor.ServidorEmpresa;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ServidorEmpresa servidor;

    @Before
    public void iniciar() throws Exception {
        servidor = Entorno.servidor();
    }

    @After
    public void detener() {
        servidor.stop();
    }

    private ActivityLogin ingresar(String empresa, String usuario, String clave) {
        // The fields are filled in the order input, cpUsuario, input2, which hold the company,
        // user and password.
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.input)).setText(empresa);
        ((EditText) login.findViewById(R.id.cpUsuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.input2)).setText(clave);
        login.findViewById(R.id.btnIngresar).performClick();
        return login;
    }

    @Test
    public void loginGuardaLaSesionYAbreHomeConElLogo() throws Exception {
        ActivityLogin login = ingresar("previsora", "demo", "demo123");
        // Either a started activity or the login finishing counts as proof that the login
        // completed.
        Entorno.esperar(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
        assertEquals("100", Entorno.preferencias().getString("codigo_vendedor", null));
        assertEquals("previsora", Entorno.preferencias().getString("nombre_empresa", null));

        // Robolectric does not launch the next activity by itself, so Home is built by hand with
        // the vienedelogin extra. That extra is what shows the ERP logo.
        Intent home = new Intent(login, ActivityHome.class).putExtra("vienedelogin", true);
        ActivityHome activity = Robolectric.buildActivity(ActivityHome.class, home).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageLogoERP).getVisibility());
        assertEquals("100 demo", ((TextView) activity.findViewById(R.id.txtvendedor)).getText().toString());
    }

    @Test
    public void camposVaciosYClaveErroneaNoAbrenSesion() throws Exception {
        ingresar("previsora", "demo", "");
        // The empty-field check happens before any request is made, so the toast is asserted
        // without waiting.
        assertEquals("Complete la Empresa, el Usuario y la Contraseña!", ShadowToast.getTextOfLatestToast());

        ingresar("previsora", "demo", "otra");
        Entorno.esperar(() -> "Usuario, Contraseña o Empresa incorrectos!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Entorno.preferencias().getString("codigo_vendedor", null));
    }

    @Test
    public void sinServidorEntraConElUsuarioGuardado() throws Exception {
        Entorno.sesion();
        // codigo_vendedor is removed, and url_servidor points at a local port where the server
        // cannot be reached.
        Entorno.preferencias().edit().remove("codigo_vendedor").putString("url_servidor", "http://127.0.0.1:1").commit();

        ingresar("previsora", "demo", "mala");
        // With the server unreachable, a wrong password for the saved user is rejected and no
        // session is stored.
        Entorno.esperar(() -> "Usuario o Contraseña incorrectos!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Entorno.preferencias().getString("codigo_vendedor", null));

        // With the server unreachable, the saved user's correct password still opens Home and
        // restores codigo_vendedor.
        ActivityLogin login = ingresar("previsora", "demo", "demo123");
        Entorno.esperar(() -> login.isFinishing());
        assertEquals(ActivityHome.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("100", Entorno.preferencias().getString("codigo_vendedor", null));

        // An unknown user with the server unreachable only gets the connection error toast.
        ingresar("previsora", "nadie", "x");
        Entorno.esperar(() -> "No se pudo conectar con el servidor!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
