/*
 * Walks the six-step afiliación wizard, ActivityPaso1EscaneaDNI through
 * ActivityPaso6FinAfiliacion, with master tables loaded before each test. Every step gets the
 * afiliado's id in the "miAfiliado" extra, and each test moves on by reading the intent the
 * previous step started. The end-to-end test fills every step, photos included, and checks the row
 * it leaves pending, with the files named after numero_afiliado. The other tests cover going back
 * a step, which saves, read-only opening of a synchronized record, the final step's checks, steps
 * opened with no afiliado, and photos handed to a recreated step.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dordevo.previsora.model.Afiliado;
import com.dordevo.previsora.model.MaestroCustom;
import com.dordevo.previsora.service.AfiliadoService;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WizardTest {

    @Before
    public void iniciar() throws Exception {
        Entorno.maestros();
    }

    /**
     * Builds the step with the given intent and runs it to the resumed state through setup.
     */
    private static <T extends Activity> T abrir(Class<T> paso, Intent intent) {
        return Robolectric.buildActivity(paso, intent).setup().get();
    }

    /** The GPS provider on and its permission granted. */
    private static void gps() {
        shadowOf((LocationManager) Entorno.contexto().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Fixes the position at -31.4201, -64.1888 with the current time, then idles the main looper
     * so the activity receives it before the next action.
     */
    private static void fijarPosicion() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-31.4201);
        fix.setLongitude(-64.1888);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) Entorno.contexto().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the shown text of any TextView, EditText included.
     */
    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void afiliacionCompletaQuedaPendiente() throws Exception {
        // Step 1 opens with an empty intent, so the wizard starts a new afiliado.
        ActivityPaso1EscaneaDNI paso1 = abrir(ActivityPaso1EscaneaDNI.class, new Intent());
        Pasos.fotografiar(paso1, R.id.btnFrente, Pasos.foto());
        Pasos.fotografiar(paso1, R.id.btnDorso, Pasos.foto());
        // Siguiente shows a confirmation dialog, and only its positive button moves on; idling
        // then runs the start of step 2.
        paso1.findViewById(R.id.btnSiguiente).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity; the new
        // afiliado's id comes from its "miAfiliado" extra.
        long id = shadowOf(paso1).peekNextStartedActivity().getLongExtra("miAfiliado", 0);

        ActivityPaso2DatosPersonales paso2 = abrir(ActivityPaso2DatosPersonales.class, Pasos.siguientePaso(paso1, ActivityPaso2DatosPersonales.class, id));
        Pasos.completarPaso2(paso2);
        paso2.findViewById(R.id.btnSiguiente).performClick();

        ActivityPaso3Direccion paso3 = abrir(ActivityPaso3Direccion.class, Pasos.siguientePaso(paso2, ActivityPaso3Direccion.class, id));
        Pasos.elegir(paso3, R.id.cpBarrio, MaestroCustom.maestro_barrios, "002");
        ((EditText) paso3.findViewById(R.id.cpDireccionManzana)).setText("B");
        paso3.findViewById(R.id.btnSiguiente).performClick();

        ActivityPaso4Adherentes paso4 = abrir(ActivityPaso4Adherentes.class, Pasos.siguientePaso(paso3, ActivityPaso4Adherentes.class, id));
        paso4.findViewById(R.id.fabAgregarAdherente).performClick();
        // The add button starts the adherent form for a result; the queued intent is what this
        // test opens.
        Intent alta = shadowOf(paso4).getNextStartedActivityForResult().intent;
        ActivityPaso4AdherentesAdd agregar = abrir(ActivityPaso4AdherentesAdd.class, alta);
        ((EditText) agregar.findViewById(R.id.cpNroDNI)).setText("40111222");
        ((EditText) agregar.findViewById(R.id.cpNombre)).setText("LUCAS");
        ((EditText) agregar.findViewById(R.id.cpApellido)).setText("GOMEZ");
        // Parentezco "22" is the code later shown in the list as "Hijo/a".
        Pasos.seleccionar(agregar, R.id.cpParentezco, "22");
        ((EditText) agregar.findViewById(R.id.cpFechaNac)).setText("1/2/2010");
        Pasos.seleccionar(agregar, R.id.cpSexo, "M");
        Pasos.seleccionar(agregar, R.id.cpEstadoCivil, "S");
        Pasos.elegir(agregar, R.id.cpLocalidad, MaestroCustom.maestro_cod_postales, "5000");
        agregar.findViewById(R.id.btnAgregarAdherente).performClick();
        assertTrue(agregar.isFinishing());
        // The result is handed back by hand, since these are separately built activities and
        // nothing passes the form's result to step 4 otherwise.
        shadowOf(paso4).receiveResult(alta, shadowOf(agregar).getResultCode(), shadowOf(agregar).getResultIntent());
        ListView lista = paso4.findViewById(R.id.listaAdherentes);
        assertEquals(1, lista.getAdapter().getCount());
        View fila = lista.getAdapter().getView(0, null, lista);
        // The list row shows the surname before the name.
        assertEquals("GOMEZ LUCAS", ((TextView) fila.findViewById(R.id.lineaNombre)).getText().toString());
        assertEquals("Parentezco: Hijo/a", ((TextView) fila.findViewById(R.id.lineaParentezco)).getText().toString());
        paso4.findViewById(R.id.btnSiguiente).performClick();

        ActivityPaso5DatosPago paso5 = abrir(ActivityPaso5DatosPago.class, Pasos.siguientePaso(paso4, ActivityPaso5DatosPago.class, id));
        Pasos.seleccionar(paso5, R.id.cpTipoCobertura, "03");
        Pasos.elegir(paso5, R.id.cpAgrupador, MaestroCustom.maestro_agrupadores, "5");
        Pasos.fotografiar(paso5, R.id.btnFotoComprobante, Pasos.foto());
        paso5.findViewById(R.id.btnSiguiente).performClick();

        // The provider and permission go on before step 6 is built, and the position is set after
        // it has started.
        gps();
        ActivityPaso6FinAfiliacion paso6 = abrir(ActivityPaso6FinAfiliacion.class, Pasos.siguientePaso(paso5, ActivityPaso6FinAfiliacion.class, id));
        fijarPosicion();
        Pasos.seleccionar(paso6, R.id.cpUbicacion, "1");
        Pasos.fotografiar(paso6, R.id.btnFotoSolicitud, Pasos.foto());
        paso6.findViewById(R.id.btnSiguiente).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing step 6 leads to the list of afiliados.
        assertEquals(ActivityAfiliadosLista.class.getName(), shadowOf(paso6).getNextStartedActivity().getComponent().getClassName());

        Afiliado afiliado = Pasos.leer(id);
        assertEquals(Afiliado.afiliado_estado_pendiente_sincro, afiliado.getEstado().intValue());
        // The afiliación date must lie within 5 × 60 × 1000 = 300000 ms of now, which a date saved
        // without its time of day would usually fail.
        assertTrue("la fecha de afiliación guarda su hora", System.currentTimeMillis() - afiliado.getFecha_afiliacion().getTime() < 5 * 60 * 1000);
        assertEquals("30123456", afiliado.getNro_dni());
        assertEquals("05/03/1990", afiliado.getFechaNacFormateada());
        assertEquals("F", afiliado.getSexo());
        assertEquals("5000", afiliado.getCod_postal());
        assertEquals("Cordoba", afiliado.getLocalidad());
        assertEquals("01|10|101|0001", afiliado.getLugar_trabajo());
        assertEquals("351", afiliado.getCod_telefono());
        assertEquals("002", afiliado.getBarrio());
        assertEquals("B", afiliado.getDireccion_manzana());
        assertEquals("03", afiliado.getTipo_cobertura());
        assertEquals("5", afiliado.getAgrupador_cobranza());
        // "27301234568" matches the CUIL form of DNI 30123456 for sex F: prefix 27, then the DNI.
        // The weights 5,4,3,2,7,6,5,4,3,2 give 124, 124 mod 11 is 3, and 11 − 3 gives 8.
        assertEquals("27301234568", afiliado.getLegajo());
        assertEquals(-31.4201, afiliado.getLatitud(), 1e-6);
        assertEquals(-64.1888, afiliado.getLongitud(), 1e-6);
        assertEquals("1", afiliado.getUbicacion_afiliacion());
        assertEquals(1, AfiliadoService.getAdherentesFromDB(Entorno.contexto(), afiliado.getId()).getCount());
        // Each of the four photos must exist as numero_afiliado plus its suffix and ".jpg" in the
        // app's files directory.
        for (String foto : new String[]{"_frente", "_dorso", "_comprobante", "_solicitud"}) {
            assertTrue(foto, new File(Entorno.contexto().getFilesDir(), afiliado.getNumero_afiliado() + foto + ".jpg").exists());
        }

        // Reopened from the list, the steps show what was saved.
        paso2 = Pasos.abrir(ActivityPaso2DatosPersonales.class, id);
        // Fields chosen from master tables come back with their display text: the town name, the
        // work code with its description, and the agrupador as code plus description.
        assertEquals("Cordoba", texto(paso2, R.id.cpLocalidad));
        assertEquals("01|10|101|0001 Enfermeria", texto(paso2, R.id.cpLugarTrabajo));
        assertEquals("F", ((MaestroCustom) ((Spinner) paso2.findViewById(R.id.cpSexo)).getSelectedItem()).getCodigo());
        paso5 = Pasos.abrir(ActivityPaso5DatosPago.class, id);
        assertEquals("5 - Descuento por Recibo de Haberes", texto(paso5, R.id.cpAgrupador));
        // With a comprobante photo saved, its layout is visible again on reopening.
        assertEquals(View.VISIBLE, paso5.findViewById(R.id.linearFotoComprobante).getVisibility());
    }

    private static void atras(Activity activity) {
        // Sends the back key straight to onKeyDown, the path the steps handle for going back.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void atrasGuardaYVuelveUnPaso() throws Exception {
        // Each step below opens the same incomplete afiliado, changes one field, goes back, and
        // checks that the field was saved.
        long id = Pasos.afiliado("30123456", "F", Afiliado.afiliado_estado_incompleto);

        ActivityPaso6FinAfiliacion paso6 = Pasos.abrir(ActivityPaso6FinAfiliacion.class, id);
        Pasos.seleccionar(paso6, R.id.cpUbicacion, "2");
        atras(paso6);
        // Going back from step 6 must start step 5.
        Pasos.siguientePaso(paso6, ActivityPaso5DatosPago.class, id);
        assertEquals("2", Pasos.leer(id).getUbicacion_afiliacion());

        ActivityPaso5DatosPago paso5 = Pasos.abrir(ActivityPaso5DatosPago.class, id);
        Pasos.seleccionar(paso5, R.id.cpTipoCobertura, "01");
        atras(paso5);
        Pasos.siguientePaso(paso5, ActivityPaso4Adherentes.class, id);
        assertEquals("01", Pasos.leer(id).getTipo_cobertura());

        ActivityPaso4Adherentes paso4 = Pasos.abrir(ActivityPaso4Adherentes.class, id);
        // Step 4 has no field to change here; its Anterior button must lead to step 3.
        paso4.findViewById(R.id.btnAnterior).performClick();
        Pasos.siguientePaso(paso4, ActivityPaso3Direccion.class, id);

        ActivityPaso3Direccion paso3 = Pasos.abrir(ActivityPaso3Direccion.class, id);
        ((EditText) paso3.findViewById(R.id.cpDireccionLote)).setText("7");
        atras(paso3);
        Pasos.siguientePaso(paso3, ActivityPaso2DatosPersonales.class, id);
        assertEquals("7", Pasos.leer(id).getDireccion_lote());

        ActivityPaso2DatosPersonales paso2 = Pasos.abrir(ActivityPaso2DatosPersonales.class, id);
        ((EditText) paso2.findViewById(R.id.cpTelefonoNumero)).setText("4567890");
        atras(paso2);
        Pasos.siguientePaso(paso2, ActivityPaso1EscaneaDNI.class, id);
        assertEquals("4567890", Pasos.leer(id).getNro_telefono());

        ActivityPaso1EscaneaDNI paso1 = Pasos.abrir(ActivityPaso1EscaneaDNI.class, id);
        Pasos.fotografiar(paso1, R.id.btnFrente, Pasos.foto());
        atras(paso1);
        // Back from step 1 leaves the wizard for the list, and the new front photo is still saved
        // under numero_afiliado.
        assertEquals(ActivityAfiliadosLista.class.getName(), shadowOf(paso1).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new File(Entorno.contexto().getFilesDir(), Pasos.leer(id).getNumero_afiliado() + "_frente.jpg").exists());
    }

    @Test
    public void sincronizadoSeAbreSoloLectura() throws Exception {
        // A synchronized afiliado: every step must open without its photo buttons and with its
        // fields disabled.
        long id = Pasos.afiliado("30123456", "F", Afiliado.afiliado_estado_sincronizado);

        ActivityPaso1EscaneaDNI paso1 = Pasos.abrir(ActivityPaso1EscaneaDNI.class, id);
        assertEquals(View.GONE, paso1.findViewById(R.id.btnFrente).getVisibility());
        ActivityPaso2DatosPersonales paso2 = Pasos.abrir(ActivityPaso2DatosPersonales.class, id);
        assertFalse(paso2.findViewById(R.id.cpEmail).isEnabled());
        // Siguiente still moves through the steps of a read-only record.
        paso2.findViewById(R.id.btnSiguiente).performClick();
        Pasos.siguientePaso(paso2, ActivityPaso3Direccion.class, id);
        ActivityPaso3Direccion paso3 = Pasos.abrir(ActivityPaso3Direccion.class, id);
        assertFalse(paso3.findViewById(R.id.cpBarrio).isEnabled());
        ActivityPaso4Adherentes paso4 = Pasos.abrir(ActivityPaso4Adherentes.class, id);
        assertEquals(View.GONE, paso4.findViewById(R.id.fabAgregarAdherente).getVisibility());
        ActivityPaso5DatosPago paso5 = Pasos.abrir(ActivityPaso5DatosPago.class, id);
        assertFalse(paso5.findViewById(R.id.cpCBU).isEnabled());
        assertEquals(View.GONE, paso5.findViewById(R.id.btnFotoComprobante).getVisibility());

        ActivityPaso6FinAfiliacion paso6 = Pasos.abrir(ActivityPaso6FinAfiliacion.class, id);
        // On a read-only record the last button reads SALIR; it leaves for the list and keeps the
        // state unchanged.
        assertEquals("SALIR", ((Button) paso6.findViewById(R.id.btnSiguiente)).getText().toString());
        paso6.findViewById(R.id.btnSiguiente).performClick();
        assertEquals(ActivityAfiliadosLista.class.getName(), shadowOf(paso6).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Afiliado.afiliado_estado_sincronizado, Pasos.leer(id).getEstado().intValue());
    }

    @Test
    public void finPideGpsUbicacionYFoto() throws Exception {
        long id = Pasos.afiliado("30123456", "F", Afiliado.afiliado_estado_incompleto);
        gps();
        ActivityPaso6FinAfiliacion paso6 = Pasos.abrir(ActivityPaso6FinAfiliacion.class, id);
        // The checks run in this order: GPS fix, then ubicación, then the solicitud photo. Each is
        // met in turn to reach the next message, and the state stays incompleto.
        Pasos.rechaza(paso6, "Debe tomar las coordenadas GPS. Verifique que el GPS esta encendido");
        fijarPosicion();
        Pasos.rechaza(paso6, "Debe seleccionar Ubicación Solicitud");
        Pasos.seleccionar(paso6, R.id.cpUbicacion, "3");
        Pasos.rechaza(paso6, "Debe tomar la foto de la Solicitud");
        assertEquals(Afiliado.afiliado_estado_incompleto, Pasos.leer(id).getEstado().intValue());
    }

    @Test
    public void sinAfiliadoVuelveAlInicio() {
        // Built without the "miAfiliado" extra and only created, each of these three steps
        // finishes and starts ActivityHome. destroy then ends each controller before the next
        // class.
        for (Class<? extends Activity> paso : Arrays.asList(ActivityPaso4AdherentesAdd.class, ActivityPaso5DatosPago.class, ActivityPaso6FinAfiliacion.class)) {
            ActivityController<? extends Activity> controlador = Robolectric.buildActivity(paso).create();
            assertTrue(paso.getName(), controlador.get().isFinishing());
            assertEquals(ActivityHome.class.getName(), shadowOf(controlador.get()).getNextStartedActivity().getComponent().getClassName());
            controlador.destroy();
        }
    }

    @Test
    public void fotoRecibidaTrasRecrearSeCarga() throws Exception {
        long id = Pasos.afiliado("30123456", "F", Afiliado.afiliado_estado_incompleto);
        // Pairs of step class and photo button; the unchecked casts below rely on this layout.
        Object[][] pasos = {{ActivityPaso5DatosPago.class, R.id.btnFotoComprobante}, {ActivityPaso6FinAfiliacion.class, R.id.btnFotoSolicitud}};
        for (Object[] paso : pasos) {
            Class<? extends Activity> clase = (Class<? extends Activity>) paso[0];
            ActivityController<? extends Activity> controlador = Robolectric.buildActivity(clase, new Intent(Entorno.contexto(), clase).putExtra("miAfiliado", id)).setup();
            // The controller is passed along with the activity, so the photo goes through the
            // overload that receives it. The check is that the last toast is not the image-loading
            // failure.
            Pasos.fotografiar(controlador.get(), (Integer) paso[1], Pasos.foto(), controlador);
            assertNotEquals(clase.getName(), "Fallo al cargar la imagen", ShadowToast.getTextOfLatestToast());
        }
    }
}
