/*
 * Exercises ActivityVisita, the screen that records a visit by DNI, name, surname and reason, with
 * a session and master tables set up before each test. The completar helper fills the form; each
 * test then either clicks Siguiente or calls siguiente directly, and reads back what
 * AfiliadoService stored. The tests cover a saved visit with GPS position and its reopening, the
 * validation messages that block saving, and a synchronized visit that stays locked.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.dordevo.previsora.model.Afiliado;
import com.dordevo.previsora.model.MaestroCustom;
import com.dordevo.previsora.service.AfiliadoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VisitaTest {

    @Before
    public void iniciar() throws Exception {
        Entorno.sesion();
        Entorno.maestros();
    }

    /**
     * The DNI is always "30111222"; only name, surname and reason vary. The caller decides whether
     * to submit the form.
     */
    private static ActivityVisita completar(Intent intent, String nombre, String apellido, String motivo) {
        ActivityVisita visita = Robolectric.buildActivity(ActivityVisita.class, intent).setup().get();
        ((EditText) visita.findViewById(R.id.cpNroDNI)).setText("30111222");
        ((EditText) visita.findViewById(R.id.cpNombre)).setText(nombre);
        ((EditText) visita.findViewById(R.id.cpApellido)).setText(apellido);
        Spinner motivos = visita.findViewById(R.id.cpMotivo);
        // The loop does not stop at the first match, so the last item with that code stays
        // selected. If no code matches, the spinner keeps its initial selection.
        for (int i = 0; i < motivos.getCount(); i++) {
            if (((MaestroCustom) motivos.getItemAtPosition(i)).getCodigo().equals(motivo)) {
                motivos.setSelection(i);
            }
        }
        return visita;
    }

    /**
     * The cursor the tests count and take the new row's id from, in column 0.
     */
    private static Cursor visitasGuardadas() {
        return AfiliadoService.getAllFromDB(Entorno.contexto(), false, "", "afiliado._id");
    }

    @Test
    public void registraLaVisitaConMotivoYUbicacion() {
        // The permission and the enabled provider are set before the activity is built, so it can
        // ask for location updates while it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) Entorno.contexto().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        ActivityVisita visita = completar(new Intent(Entorno.contexto(), ActivityVisita.class), "Juan", "Alvarez", "02");
        Location fijo = new Location(LocationManager.GPS_PROVIDER);
        fijo.setLatitude(-31.42);
        fijo.setLongitude(-64.18);
        // The fix is delivered after setup; idling the main looper runs the pending location
        // callback before Siguiente is clicked.
        shadowOf(gps).simulateLocation(fijo);
        shadowOf(Looper.getMainLooper()).idle();
        visita.findViewById(R.id.btnSiguiente).performClick();

        // Saving a visit leads to the list of afiliados.
        assertEquals(ActivityAfiliadosLista.class.getName(), shadowOf(visita).getNextStartedActivity().getComponent().getClassName());
        Cursor filas = visitasGuardadas();
        filas.moveToFirst();
        long id = filas.getLong(0);
        Afiliado guardado = AfiliadoService.getAfiliadoFromDB(Entorno.contexto(), id);
        assertEquals("30111222 Juan Alvarez", guardado.getNro_dni() + " " + guardado.getNombre() + " " + guardado.getApellido());
        assertEquals("02", guardado.getMotivo_rechazo());
        // A saved visit has custom2 "1" and estado 0, with the simulated coordinates compared to
        // within 1e-9.
        assertEquals("1", guardado.getCustom2());
        assertEquals(0, guardado.getEstado().intValue());
        assertEquals(-31.42, guardado.getLatitud(), 1e-9);
        assertEquals(-64.18, guardado.getLongitud(), 1e-9);

        // reabierta desde la lista, muestra lo guardado
        ActivityVisita reabierta = Robolectric.buildActivity(ActivityVisita.class,
                new Intent(Entorno.contexto(), ActivityVisita.class).putExtra("miAfiliado", id)).setup().get();
        assertEquals("Juan", ((EditText) reabierta.findViewById(R.id.cpNombre)).getText().toString());
        assertEquals("02", ((MaestroCustom) ((Spinner) reabierta.findViewById(R.id.cpMotivo)).getSelectedItem()).getCodigo());
    }

    @Test
    public void validaNombreApellidoYMotivoSinGuardar() {
        Intent intent = new Intent(Entorno.contexto(), ActivityVisita.class);
        // The single-letter name "A" and surname "P" are refused, and so is reason "-1". The same
        // intent is reused for three separate activities.
        completar(intent, "A", "Alvarez", "02").siguiente(null);
        assertEquals("Debe completar un Nombre válido", ShadowToast.getTextOfLatestToast());
        completar(intent, "Juan", "P", "02").siguiente(null);
        assertEquals("Debe completar un Apellido válido", ShadowToast.getTextOfLatestToast());
        completar(intent, "Juan", "Alvarez", "-1").siguiente(null);
        assertEquals("Debe seleccionar Motivo", ShadowToast.getTextOfLatestToast());
        // None of the three refused forms leaves a row behind.
        assertEquals(0, visitasGuardadas().getCount());
    }

    @Test
    public void guardaNombresDeTresLetrasYNoDesbloqueaLaVisitaSincronizada() {
        // Three-letter names pass the length check that rejected one letter above.
        completar(new Intent(Entorno.contexto(), ActivityVisita.class), "Ana", "Paz", "02").siguiente(null);
        Cursor filas = visitasGuardadas();
        assertEquals(1, filas.getCount());
        filas.moveToFirst();
        long id = filas.getLong(0);
        Afiliado guardado = AfiliadoService.getAfiliadoFromDB(Entorno.contexto(), id);
        assertEquals("Ana Paz", guardado.getNombre() + " " + guardado.getApellido());

        // una visita ya sincronizada (estado 1) se abre bloqueada y Siguiente no la reabre
        guardado.setEstado(Afiliado.afiliado_estado_sincronizado);
        // The state change is written straight to the database before the activity is opened, so
        // the screen starts from a synchronized row.
        guardado.saveAfiliadoToDB(Entorno.contexto());
        Robolectric.buildActivity(ActivityVisita.class, new Intent(Entorno.contexto(), ActivityVisita.class)
                .putExtra("miAfiliado", id)).setup().get().siguiente(null);
        assertEquals(1, AfiliadoService.getAfiliadoFromDB(Entorno.contexto(), id).getEstado().intValue());
    }
}
