/*
 * Drives ActivityAfiliadosLista under Robolectric over four afiliados saved straight into a fresh
 * database. The tests check order, row contents, search, sorting, the hide-synced filter, opening
 * a row, deleting with confirmation, and how rows and cursors are recycled. Each test builds its
 * own activity on the data from @Before, reads rows by asking the adapter for views, and runs menu
 * actions by calling onOptionsItemSelected directly. Clicks that post work are followed by idling
 * the main looper before the list is read.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dordevo.previsora.helpers.FeedReaderDbHelper;
import com.dordevo.previsora.helpers.Utilidades;
import com.dordevo.previsora.model.Afiliado;
import com.dordevo.previsora.service.AfiliadoService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AfiliadosListaTest {

    /**
     * Row ids returned by saveAfiliadoToDB. They are compared with the "miAfiliado" extra of the
     * screens a row opens.
     */
    private long gomez, perez, alvarez, diaz;

    /** Guarda un afiliado con el código de la app, como lo dejan el asistente o la visita. */
    private static long guardar(String fecha, String dni, String nombre, String apellido, int estado, String motivo) {
        // A random UUID on each call keeps the four rows distinct, and the date string must match
        // dd/MM/yyyy HH:mm. A non-empty motivo also sets a later argument to "1", and such a row
        // is listed and opened as a visit, as Alvarez shows.
        Afiliado afiliado = new Afiliado(0, UUID.randomUUID().toString(), Utilidades.getFechaFromString(fecha, "dd/MM/yyyy HH:mm"),
                dni, nombre, apellido, null, null, 0.00, 0.00, null, null, null, "", "", "", "", "",
                null, "03", "", "", "", "", null, "", null, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", motivo, 0, estado, false, "", motivo.equals("") ? "" : "1", "", "");
        return afiliado.saveAfiliadoToDB(Entorno.contexto());
    }

    @Before
    public void iniciar() throws Exception {
        Entorno.sesion();
        // The hide-synced filter is a static flag that outlives an activity, as the second test
        // shows, so every test starts with it off.
        Utilidades.ocultarAfiliadosEnviados = false;
        // The rows are saved in date order Gomez, Perez, Alvarez, Diaz, one day apart. By DNI the
        // order is Perez, Alvarez, Gomez, Diaz.
        gomez = guardar("05/03/2024 10:15", "30111222", "Ana", "Gomez", Afiliado.afiliado_estado_pendiente_sincro, "");
        perez = guardar("06/03/2024 11:00", "20333444", "Luis", "Perez", Afiliado.afiliado_estado_sincronizado, "");
        alvarez = guardar("07/03/2024 12:30", "25555666", "Juan", "Alvarez", Afiliado.afiliado_estado_pendiente_sincro, "02");
        diaz = guardar("08/03/2024 09:45", "40777888", "Eva", "Diaz", Afiliado.afiliado_estado_incompleto, "");
    }

    private static View fila(ListView lista, int posicion) {
        // A null convertView makes the adapter inflate a new row, so each call sees a fresh view.
        return lista.getAdapter().getView(posicion, null, lista);
    }

    private static String texto(View fila, int id) {
        return ((TextView) fila.findViewById(id)).getText().toString();
    }

    private static List<String> apellidos(ActivityAfiliadosLista activity) {
        ListView lista = activity.findViewById(R.id.listaAfiliados);
        List<String> apellidos = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // The name line reads "Apellido Nombre", so its first word is the surname.
            apellidos.add(texto(fila(lista, i), R.id.lineaAfiliado).split(" ")[0]);
        }
        return apellidos;
    }

    private static void elegir(ActivityAfiliadosLista activity, int idMenu) {
        activity.onOptionsItemSelected(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(idMenu));
    }

    @Test
    public void muestraFechaNombreDniYEstadoDelMasRecienteAlMasViejo() {
        ActivityAfiliadosLista activity = Robolectric.buildActivity(ActivityAfiliadosLista.class).setup().get();
        assertEquals(Arrays.asList("Diaz", "Alvarez", "Perez", "Gomez"), apellidos(activity));

        ListView lista = activity.findViewById(R.id.listaAfiliados);
        // The list is newest first, so index 3 is the oldest row, Gomez. Its 05/03/2024 10:15 is
        // split over three views as "05", "MAR" and "10:15".
        View pendiente = fila(lista, 3);
        assertEquals("05 MAR 10:15", texto(pendiente, R.id.lineaFecha1) + " " + texto(pendiente, R.id.lineaFecha2) + " " + texto(pendiente, R.id.lineaFecha3));
        assertEquals("Gomez Ana", texto(pendiente, R.id.lineaAfiliado));
        assertEquals("30111222", texto(pendiente, R.id.lineaDNI));
        assertEquals("PENDIENTE", texto(pendiente, R.id.lineaEstado));
        // lineaOtros is shown only for a visit row, such as Alvarez at index 1.
        assertEquals(View.GONE, pendiente.findViewById(R.id.lineaOtros).getVisibility());

        View sincronizado = fila(lista, 2);
        assertEquals("SINCRONIZADO", texto(sincronizado, R.id.lineaEstado));
        // A synced row cannot be deleted: its icon is INVISIBLE, so it keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, sincronizado.findViewById(R.id.delete_afiliado_img).getVisibility());
        assertEquals("PENDIENTE", texto(fila(lista, 1), R.id.lineaEstado));
        assertEquals("SIN AFILIACIÓN -REGISTRO DE VISITA!", texto(fila(lista, 1), R.id.lineaOtros));
        assertEquals("INCOMPLETO", texto(fila(lista, 0), R.id.lineaEstado));
    }

    @Test
    public void buscaPorNombreODniOrdenaInvierteYOcultaSincronizados() {
        ActivityAfiliadosLista activity = Robolectric.buildActivity(ActivityAfiliadosLista.class).setup().get();
        SearchView buscador = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_buscar).getActionView();
        // "gom" finds Gomez regardless of case, and "20333" finds Perez by part of his DNI.
        buscador.setQuery("gom", false);
        assertEquals(Arrays.asList("Gomez"), apellidos(activity));
        buscador.setQuery("20333", false);
        assertEquals(Arrays.asList("Perez"), apellidos(activity));

        elegir(activity, R.id.action_ocultar_cerrados);
        // With synced rows hidden, Perez drops out, so searching for his DNI "203334" then shows
        // nothing.
        assertEquals(Arrays.asList("Diaz", "Alvarez", "Gomez"), apellidos(activity));
        buscador.setQuery("203334", false);
        assertEquals(Arrays.asList(), apellidos(activity));
        buscador.setQuery("", false);

        elegir(activity, R.id.action_ordenar_dni);
        // A new sort keeps the descending direction: DNIs 40777888, 30111222, 25555666.
        assertEquals(Arrays.asList("Diaz", "Gomez", "Alvarez"), apellidos(activity));
        elegir(activity, R.id.action_sentido_orden);
        // Inverting gives ascending order, which the name sort and the date sort then keep:
        // surnames A, D, G, then dates 05, 07 and 08 March.
        assertEquals(Arrays.asList("Alvarez", "Gomez", "Diaz"), apellidos(activity));
        elegir(activity, R.id.action_ordenar_nombre);
        assertEquals(Arrays.asList("Alvarez", "Diaz", "Gomez"), apellidos(activity));
        elegir(activity, R.id.action_ordenar_fecha);
        assertEquals(Arrays.asList("Gomez", "Alvarez", "Diaz"), apellidos(activity));

        // el filtro sigue puesto en la próxima apertura de la lista
        ActivityAfiliadosLista otra = Robolectric.buildActivity(ActivityAfiliadosLista.class).setup().get();
        assertEquals(true, ((Toolbar) otra.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_ocultar_cerrados).isChecked());
        assertEquals(Arrays.asList("Diaz", "Alvarez", "Gomez"), apellidos(otra));
    }

    @Test
    public void borraConConfirmacionYAbreAsistenteOVisita() {
        ContentValues adherente = new ContentValues();
        // An adherente linked to Gomez, to check that deleting the afiliado also removes its
        // adherentes.
        adherente.put("id_afiliado", gomez);
        FeedReaderDbHelper.getInstance(Entorno.contexto()).getWritableDatabase().insert("adherente", null, adherente);
        ActivityAfiliadosLista activity = Robolectric.buildActivity(ActivityAfiliadosLista.class).setup().get();
        ListView lista = activity.findViewById(R.id.listaAfiliados);

        // Index 3 is Gomez, an affiliation, so it opens the first step of the wizard. Index 1,
        // Alvarez, has a motivo and opens the visit screen.
        lista.performItemClick(null, 3, lista.getAdapter().getItemId(3));
        Intent asistente = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPaso1EscaneaDNI.class.getName(), asistente.getComponent().getClassName());
        assertEquals(gomez, asistente.getLongExtra("miAfiliado", 0));
        lista.performItemClick(null, 1, lista.getAdapter().getItemId(1));
        Intent visita = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityVisita.class.getName(), visita.getComponent().getClassName());
        assertEquals(alvarez, visita.getLongExtra("miAfiliado", 0));

        fila(lista, 3).findViewById(R.id.delete_afiliado_img).performClick();
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancelling must leave all four rows.
        dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs whatever the dialog posted before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Diaz", "Alvarez", "Perez", "Gomez"), apellidos(activity));

        fila(lista, 3).findViewById(R.id.delete_afiliado_img).performClick();
        dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Confirma la eliminación definitiva de Gomez Ana ?  - ATENCIÓN: TODOS LOS DATOS SE PERDERÁN!!", shadowOf(dialogo).getMessage().toString());
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Diaz", "Alvarez", "Perez"), apellidos(activity));
        // Both the afiliado row and its adherente are gone from the database.
        assertNull(AfiliadoService.getAfiliadoFromDB(Entorno.contexto(), gomez));
        assertEquals(0, AfiliadoService.getAdherentesFromDB(Entorno.contexto(), (int) gomez).getCount());
    }

    @Test
    public void filaReusadaMuestraElEstadoPropioYLosCursoresSeCierran() {
        // The controller is kept so the activity can be taken through pause, stop and destroy at
        // the end.
        ActivityController<ActivityAfiliadosLista> control = Robolectric.buildActivity(ActivityAfiliadosLista.class).setup();
        ListView lista = control.get().findViewById(R.id.listaAfiliados);
        // la vista de la fila sincronizada (Perez) y la de la visita (Alvarez), reusadas para Gomez, pendiente
        View reusada = lista.getAdapter().getView(3, lista.getAdapter().getView(2, null, lista), lista);
        // The reused view came from the synced row, whose delete icon was INVISIBLE. Binding Gomez
        // must make the icon VISIBLE again and leave no photo background behind.
        assertEquals(View.VISIBLE, reusada.findViewById(R.id.delete_afiliado_img).getVisibility());
        assertNull(reusada.findViewById(R.id.cajaFoto).getBackground());
        reusada = lista.getAdapter().getView(3, lista.getAdapter().getView(1, null, lista), lista);
        // The view from the visit row showed lineaOtros, so for Gomez it must be GONE again.
        assertEquals(View.GONE, reusada.findViewById(R.id.lineaOtros).getVisibility());

        Cursor anterior = ((CursorAdapter) lista.getAdapter()).getCursor();
        elegir(control.get(), R.id.action_ordenar_dni);
        // Changing the sort replaces the adapter's cursor and closes the old one.
        assertTrue(anterior.isClosed());
        Cursor ultimo = ((CursorAdapter) lista.getAdapter()).getCursor();
        control.pause().stop().destroy();
        // Destroying the activity closes the cursor that is still in use.
        assertTrue(ultimo.isClosed());
    }
}
