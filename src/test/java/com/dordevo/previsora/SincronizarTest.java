/*
 * Drives ActivitySincronizar against a server object started fresh for each test, and checks both
 * the AUXILIARES row it shows and the sincronizacion table it writes. Each run goes through
 * sincronizarHasta, which builds a new activity and waits for the row text to reach a final state.
 * The tests then read the database through the FeedReaderDbHelper instance. One test covers a
 * successful download and the log menu. The other runs a refused password and then an unreachable
 * server, one after the other.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dordevo.previsora.helpers.FeedReaderDbHelper;
import com.dordevo.previsora.servidor.ServidorEmpresa;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SincronizarTest {

    /**
     * Created in iniciar and stopped in detener, so each test gets its own server and none
     * outlives its test.
     */
    private ServidorEmpresa servidor;
    /**
     * Set by the latest sincronizarHasta call; the menu check in the first test opens its options
     * from this instance.
     */
    private ActivitySincronizar activity;

    @Before
    public void iniciar() throws Exception {
        servidor = Entorno.servidor();
        Entorno.sesion();
    }

    @After
    public void detener() {
        servidor.stop();
    }

    /**
     * Each call builds and fully sets up a new activity, so one test can run the synchronization
     * twice with different preferences. The condition handed to Entorno.esperar is that the row
     * text ends with fin, such as " Sincronizados" or "NO sincronizados (Ver)".
     */
    private TextView sincronizarHasta(String fin) throws InterruptedException {
        activity = Robolectric.buildActivity(ActivitySincronizar.class).setup().get();
        TextView fila = activity.findViewById(R.id.tvClientes);
        Entorno.esperar(() -> fila.getText().toString().endsWith(fin));
        return fila;
    }

    private String ultimoResultado(SQLiteDatabase db) {
        // Sorting by _id descending puts the newest log row first, which matters once a test has
        // logged two runs. On an empty table moveToFirst finds no row and getString throws.
        try (Cursor c = db.rawQuery("SELECT resultado FROM sincronizacion ORDER BY _id DESC", null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void sincronizarBajaLosMaestrosYRegistraElLog() throws Exception {
        TextView fila = sincronizarHasta(" Sincronizados");
        assertEquals("AUXILIARES Sincronizados", fila.getText().toString());
        assertEquals(Color.BLUE, fila.getCurrentTextColor());
        assertEquals(View.VISIBLE, ((View) fila.getParent()).findViewById(R.id.chkClientes).getVisibility());

        SQLiteDatabase db = FeedReaderDbHelper.getInstance(Entorno.contexto()).getReadableDatabase();
        // queryNumEntries counts every stored row; the log check below must report this same
        // number.
        long filas = DatabaseUtils.queryNumEntries(db, "maestro_custom");
        assertTrue(filas > 0);
        try (Cursor log = db.rawQuery("SELECT tabla, cant_registros, resultado FROM sincronizacion", null)) {
            assertEquals(1, log.getCount());
            log.moveToFirst();
            assertEquals("MAESTRO_CUSTOM", log.getString(0));
            assertEquals(filas, log.getLong(1));
            assertEquals("OK", log.getString(2));
        }

        // The log menu item must start ActivityLogList; getNextStartedActivity reads the intent
        // the click queued.
        shadowOf(activity).clickMenuItem(R.id.action_ver_log);
        assertEquals(ActivityLogList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void claveRechazadaYServidorCaidoMarcanLaFilaEnRojo() throws Exception {
        SQLiteDatabase db = FeedReaderDbHelper.getInstance(Entorno.contexto()).getReadableDatabase();

        // The changed password is committed before the activity is built, so the run reads it and
        // the server refuses it.
        Entorno.preferencias().edit().putString("contrasenia", "otra").commit();
        TextView fila = sincronizarHasta("NO sincronizados (Ver)");
        assertEquals(Color.RED, fila.getCurrentTextColor());
        // Clicking a failed row shows its error as a toast, prefixed with the group name.
        fila.performClick();
        assertEquals("Sincronización AUXILIARES: No se pudo validar el Usuario/Contraseña/Empresa. Cierre sesión y realice el login nuevamente.",
                ShadowToast.getTextOfLatestToast());
        assertTrue(ultimoResultado(db).startsWith("ERROR: "));

        // Port 1 on loopback makes the connection itself fail, so this run logs the communication
        // error rather than the credentials one.
        Entorno.preferencias().edit().putString("url_servidor", "http://127.0.0.1:1").commit();
        fila = sincronizarHasta("NO sincronizados (Ver)");
        fila.performClick();
        assertEquals("Sincronización AUXILIARES: Error de comunicación! VERIFIQUE SU CONEXIÓN A INTERNET.", ShadowToast.getTextOfLatestToast());
        assertTrue(ultimoResultado(db).contains("Error de comunicación!"));
    }
}
