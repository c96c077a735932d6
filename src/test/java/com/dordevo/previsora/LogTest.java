/*
 * Tests the sync log. Sincronizador.saveSincToDB stores one row per table sync: id, start, end,
 * table, record count and result. ActivityLogList shows these rows in a RecyclerView, and tapping
 * a row opens ActivityLogDetail for a result. When that result comes back, the list reloads. The
 * second test checks that a newer entry survives a long history.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.previsora.helpers.Sincronizador;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @Before
    public void iniciar() throws Exception {
        Entorno.sesion();
    }

    private static TextView texto(RecyclerView lista, int fila, int id) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out. That
        // is not a problem here, since the list holds only two or three rows.
        return lista.findViewHolderForAdapterPosition(fila).itemView.findViewById(id);
    }

    @Test
    public void logListaLasSincronizacionesYAbreElDetalle() throws Exception {
        Sincronizador sincronizador = new Sincronizador();
        Date inicio = new Date();
        // Start and end are 3000 ms apart, which shows up as "3 segundos". The error row has equal
        // start and end.
        sincronizador.saveSincToDB(Entorno.contexto(), "sinc-ok", inicio, new Date(inicio.getTime() + 3000), "MAESTRO_CUSTOM", 57, "OK");
        sincronizador.saveSincToDB(Entorno.contexto(), "sinc-error", inicio, inicio, "MAESTRO_CUSTOM", 0, "ERROR: 401");

        ActivityLogList log = Robolectric.buildActivity(ActivityLogList.class).setup().get();
        RecyclerView lista = log.findViewById(R.id.log_list);
        assertEquals(2, lista.getAdapter().getItemCount());
        // la más reciente primero
        assertEquals("sinc-error", texto(lista, 0, R.id.sincId).getText().toString());
        // The row whose result begins with ERROR gets a red date, while the OK row gets black.
        assertEquals(Color.RED, texto(lista, 0, R.id.fecha).getCurrentTextColor());
        assertEquals("sinc-ok", texto(lista, 1, R.id.sincId).getText().toString());
        assertEquals("57 registros", texto(lista, 1, R.id.cantidad).getText().toString());
        assertEquals("3 segundos", texto(lista, 1, R.id.duracion).getText().toString());
        assertEquals(Color.BLACK, texto(lista, 1, R.id.fecha).getCurrentTextColor());

        lista.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult abierto = shadowOf(log).getNextStartedActivityForResult();
        assertEquals("sinc-ok", abierto.intent.getStringExtra("sinc_id"));

        ActivityLogDetail detalle = Robolectric.buildActivity(ActivityLogDetail.class, abierto.intent).setup().get();
        String tablas = ((TextView) detalle.findViewById(R.id.log_detail)).getText().toString();
        // The detail screen prints one block per table, with the duration written as "3
        // segundo/s".
        assertTrue(tablas, tablas.contains("Tabla: MAESTRO_CUSTOM\nResultado: OK\nDuración: 3 segundo/s\nRegistros: 57"));

        detalle.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detalle.isFinishing());
        // Back finishes the detail screen with RESULT_OK, which is the result the list reacts to.
        assertEquals(Activity.RESULT_OK, shadowOf(detalle).getResultCode());

        sincronizador.saveSincToDB(Entorno.contexto(), "sinc-nueva", inicio, inicio, "AFILIADO", 1, "OK");
        // A row saved before the result arrives appears once the list receives RESULT_OK, bringing
        // the count to 3.
        shadowOf(log).receiveResult(abierto.intent, Activity.RESULT_OK, new Intent());
        assertEquals(3, lista.getAdapter().getItemCount());
    }

    @Test
    public void elHistorialConservaLasSincronizacionesMasRecientes() throws Exception {
        Sincronizador sincronizador = new Sincronizador();
        Date diciembre = new SimpleDateFormat("dd/MM/yyyy").parse("31/12/2023");
        // Saves 200 older entries and then one with a later start. The later one must still be
        // returned by getLogsFromDB.
        for (int i = 0; i < 200; i++) {
            sincronizador.saveSincToDB(Entorno.contexto(), "sinc-" + i, diciembre, diciembre, "MAESTRO_CUSTOM", 1, "OK");
        }
        Date enero = new SimpleDateFormat("dd/MM/yyyy").parse("02/01/2024");
        sincronizador.saveSincToDB(Entorno.contexto(), "sinc-enero", enero, enero, "AFILIADO", 1, "OK");
        assertTrue(Sincronizador.getLogsFromDB(Entorno.contexto()).containsKey("sinc-enero"));
    }
}
