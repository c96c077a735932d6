/*
 * Checks what each control of ActivityHome opens. iniciar opens a session through Entorno.sesion()
 * and builds a fresh ActivityHome. abierta returns the class name of the next intent the home
 * started. Other tests switch to another user through UserService.importarDeJSON, or run the
 * logout dialog and check the preferences it clears.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dordevo.previsora.service.UserService;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main menu: its cells, the bottom navigation and the toolbar menu. Back is never pressed here
 * (ActivityHome ends the process on back).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private ActivityHome home;

    @Before
    public void iniciar() throws Exception {
        Entorno.sesion();
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
    }

    private String abierta() {
        // getNextStartedActivity removes the intent from Robolectric's queue, so successive calls
        // return starts in the order they happened. If nothing was started, the result is null and
        // getComponent fails.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void celdasYNavegacionAbrenSusPantallas() {
        // The cells are looked up by the plain integer ids 1, 2 and 3, not by resource ids.
        home.findViewById(1).performClick();
        assertEquals(ActivityPaso1EscaneaDNI.class.getName(), abierta());
        home.findViewById(2).performClick();
        assertEquals(ActivityVisita.class.getName(), abierta());
        home.findViewById(3).performClick();
        assertEquals(ActivityAfiliadosLista.class.getName(), abierta());

        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_sync);
        assertEquals(ActivitySincronizar.class.getName(), abierta());
    }

    @Test
    public void otroVendedorNoTieneRegistrarVisita() throws Exception {
        // Imports a second user record with its own credentials, then points username and
        // codigo_vendedor at it. The home built next shows that user's code and username.
        UserService.importarDeJSON(Entorno.contexto(), new JSONObject().put("_id", 2).put("codigo_vendedor", "101")
                .put("nombre_vendedor", "Juan Perez").put("email", "jperez@empresa.example").put("api_token", "t")
                .put("custom1", "").put("custom2", "").put("custom3", "").put("custom4", ""), "jperez", "perez2024");
        Entorno.preferencias().edit().putString("username", "jperez").putString("codigo_vendedor", "101").commit();

        ActivityHome otro = Robolectric.buildActivity(ActivityHome.class).setup().get();
        assertEquals("101 jperez", ((TextView) otro.findViewById(R.id.txtvendedor)).getText().toString());
        // Cell 2 does not exist for this user, while cell 3 still opens the afiliado list.
        assertNull(otro.findViewById(2));
        otro.findViewById(3).performClick();
        assertEquals(ActivityAfiliadosLista.class.getName(), shadowOf(otro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuDeLaBarra() {
        shadowOf(home).clickMenuItem(R.id.action_contactenos);
        // The contact item starts a chooser. The wrapped ACTION_SEND intent is read back from its
        // EXTRA_INTENT.
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent enviar = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, enviar.getAction());
        assertEquals("contacto@empresa.example", enviar.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        shadowOf(home).clickMenuItem(R.id.action_politica);
        Intent politica = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, politica.getAction());
        assertEquals("https://app.example/privacy_policy.html", politica.getDataString());

        shadowOf(home).clickMenuItem(R.id.action_acerca);
        Dialog acerca = ShadowDialog.getLatestDialog();
        // The about dialog's title is found through appcompat's alertTitle view id.
        assertEquals("Previsora", ((TextView) acerca.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        shadowOf(home).clickMenuItem(R.id.action_sinc_log);
        assertEquals(ActivityLogList.class.getName(), abierta());
    }

    @Test
    public void logoutConfirmadoBorraLaSesionYVaAlLogin() {
        shadowOf(home).clickMenuItem(R.id.action_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100", Entorno.preferencias().getString("codigo_vendedor", null));

        shadowOf(home).clickMenuItem(R.id.action_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Entorno.preferencias().getString("codigo_vendedor", null));
        assertNull(Entorno.preferencias().getString("api_token", null));
        assertEquals(ActivityLogin.class.getName(), abierta());

        // A home built with no session shows a toast and redirects straight back to login.
        ActivityHome sinSesion = Robolectric.buildActivity(ActivityHome.class).setup().get();
        assertEquals("Debe iniciar sesión!", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityLogin.class.getName(), shadowOf(sinSesion).getNextStartedActivity().getComponent().getClassName());
    }
}
