/*
 * Tests ActivityCustomListaSelector, which is opened with id_maestro, nombre and an optional
 * filtro_previo extra. It lists the MaestroCustom rows loaded by Entorno.maestros(). filas returns
 * the "codigo descripcion" text of every adapter row. The tests cover a filtered chained level,
 * returning the tapped row, search and sort from the toolbar, cancelling with back, and closing
 * each cursor the list replaces.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dordevo.previsora.model.MaestroCustom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ListaSelectorTest {

    @Before
    public void iniciar() throws Exception {
        Entorno.sesion();
        Entorno.maestros();
    }

    private ActivityCustomListaSelector abrir(Integer idMaestro, String filtro) {
        Intent intent = new Intent(Entorno.contexto(), ActivityCustomListaSelector.class)
                .putExtra("id_maestro", idMaestro).putExtra("nombre", "Lugar de Trabajo");
        // filtro_previo is added only when it is given, so passing null exercises the unfiltered
        // path.
        if (filtro != null) {
            intent.putExtra("filtro_previo", filtro);
        }
        // The toolbar title is built from nombre, as the first test shows.
        return Robolectric.buildActivity(ActivityCustomListaSelector.class, intent).setup().get();
    }

    private static List<String> filas(Activity selector) {
        ListView lista = selector.findViewById(R.id.listaMaestros);
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            filas.add(((TextView) lista.getAdapter().getView(i, null, lista).findViewById(R.id.lineaMaestro)).getText().toString());
        }
        return filas;
    }

    @Test
    public void cadenaFiltradaListaPorCodigoYDevuelveLaFilaTocada() {
        // último nivel de la cadena de lugar de trabajo: solo las filas de 01 > 10 > 101
        ActivityCustomListaSelector selector = abrir(MaestroCustom.maestro_lugar_trabajo3, "01|10|101");
        assertEquals("Seleccione Lugar de Trabajo", ((Toolbar) selector.findViewById(R.id.toolbarTitulo)).getTitle().toString());
        assertEquals(Arrays.asList("0001 Enfermeria", "0002 Administracion"), filas(selector));

        ListView lista = selector.findViewById(R.id.listaMaestros);
        // Position 1 is the second row, "0002 Administracion". The returned MaestroCustom carries
        // custom2 "10", the middle code of the filter path.
        lista.performItemClick(null, 1, lista.getAdapter().getItemId(1));
        ShadowActivity sombra = shadowOf(selector);
        assertEquals(Activity.RESULT_OK, sombra.getResultCode());
        MaestroCustom elegido = (MaestroCustom) sombra.getResultIntent().getSerializableExtra("maestro");
        assertEquals("0002", elegido.getCodigo());
        assertEquals("Administracion", elegido.getDescripcion());
        assertEquals("10", elegido.getCustom2());
    }

    @Test
    public void buscaOrdenaYAtrasCancela() {
        ActivityCustomListaSelector selector = abrir(MaestroCustom.maestro_cod_postales, null);
        // The default order is by description, which is why 5800 comes before 5152. Sorting by
        // code then swaps those two.
        assertEquals(Arrays.asList("5000 Cordoba", "5800 Rio Cuarto", "5152 Villa Carlos Paz", "5900 Villa Maria"), filas(selector));

        Toolbar toolbar = selector.findViewById(R.id.toolbar);
        selector.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_ordenar_codigo));
        assertEquals(Arrays.asList("5000 Cordoba", "5152 Villa Carlos Paz", "5800 Rio Cuarto", "5900 Villa Maria"), filas(selector));

        SearchView buscador = (SearchView) toolbar.getMenu().findItem(R.id.action_buscar).getActionView();
        // Search matches both the description ("villa") and the code ("58"). It filters on query
        // text with submit false, so no submit is needed.
        buscador.setQuery("villa", false);
        assertEquals(Arrays.asList("5152 Villa Carlos Paz", "5900 Villa Maria"), filas(selector));
        buscador.setQuery("58", false);
        assertEquals(Arrays.asList("5800 Rio Cuarto"), filas(selector));
        // cambiar el orden conserva la búsqueda
        buscador.setQuery("villa", false);
        selector.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_ordenar_codigo));
        assertEquals(Arrays.asList("5152 Villa Carlos Paz", "5900 Villa Maria"), filas(selector));

        // Back sets RESULT_CANCELED and finishes without returning a row.
        selector.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(selector).getResultCode());
        assertEquals(true, selector.isFinishing());
    }

    @Test
    public void cierraElCursorAnteriorYElUltimo() {
        ActivityController<ActivityCustomListaSelector> control = Robolectric.buildActivity(ActivityCustomListaSelector.class,
                new Intent(Entorno.contexto(), ActivityCustomListaSelector.class).putExtra("id_maestro", MaestroCustom.maestro_cod_postales)).setup();
        ListView lista = control.get().findViewById(R.id.listaMaestros);
        Cursor anterior = ((CursorAdapter) lista.getAdapter()).getCursor();
        // Reloading with an order and a search text swaps the adapter's cursor, and the old one
        // must end up closed.
        control.get().popularListaOrdenada("codigo ASC", "villa");
        assertTrue(anterior.isClosed());
        Cursor ultimo = ((CursorAdapter) lista.getAdapter()).getCursor();
        // Pausing, stopping and destroying the activity must close the last cursor too.
        control.pause().stop().destroy();
        assertTrue(ultimo.isClosed());
    }
}
