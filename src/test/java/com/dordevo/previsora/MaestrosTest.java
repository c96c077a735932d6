package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dordevo.previsora.helpers.Utilidades;
import com.dordevo.previsora.model.Adherente;
import com.dordevo.previsora.model.Afiliado;
import com.dordevo.previsora.model.MaestroCustom;
import com.dordevo.previsora.service.AfiliadoService;
import com.dordevo.previsora.service.VariosService;

import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The master lists as the sync stores them (MaestroCustom.saveToDBfromJSON) and as the screens read
 * them through VariosService; the dependants of an afiliado with their relationship description.
 */
@RunWith(RobolectricTestRunner.class)
public class MaestrosTest {

    @Before
    public void iniciar() throws Exception {
        Entorno.maestros();
    }

    private static String descripciones(Cursor cursor) {
        StringBuilder sb = new StringBuilder();
        while (cursor.moveToNext()) {
            sb.append(cursor.getString(cursor.getColumnIndexOrThrow("descripcion"))).append(";");
        }
        cursor.close();
        return sb.toString();
    }

    @Test
    public void spinnerOrdenadoConSeleccioneAlFinalYSuIndice() {
        ArrayAdapter<MaestroCustom> adapter = VariosService.getMaestroCustom(Entorno.contexto(), MaestroCustom.maestro_sexo, "Sexo");
        assertEquals(3, adapter.getCount());
        assertEquals("Femenino", adapter.getItem(0).toString());
        assertEquals("M", adapter.getItem(1).getCodigo());
        assertEquals("Seleccione Sexo", adapter.getItem(2).toString());
        assertEquals("-1", adapter.getItem(2).getCodigo());
        assertEquals(2, VariosService.getMaestroCustom(Entorno.contexto(), MaestroCustom.maestro_sexo, null).getCount());

        Spinner spinner = new Spinner(Entorno.contexto());
        spinner.setAdapter(adapter);
        assertEquals(1, Utilidades.getSpinnerMaestroIndex(spinner, "m"));
        assertEquals(2, Utilidades.getSpinnerMaestroIndex(spinner, ""));
        assertEquals(0, Utilidades.getSpinnerMaestroIndex(spinner, "X"));
    }

    @Test
    public void busquedaYFiltrosCustomDelSelector() {
        Integer nivel4 = MaestroCustom.maestro_lugar_trabajo3;
        assertEquals("Administracion;Dispensarios;Enfermeria;Nivel Primario;Pediatria;",
                descripciones(VariosService.getAllMaestroCustomFromDB(Entorno.contexto(), nivel4, "descripcion ASC", "", null)));
        assertEquals("Administracion;Enfermeria;",
                descripciones(VariosService.getAllMaestroCustomFromDB(Entorno.contexto(), nivel4, "descripcion ASC", "", "01|10|101")));
        assertEquals("Enfermeria;Pediatria;",
                descripciones(VariosService.getAllMaestroCustomFromDB(Entorno.contexto(), nivel4, "descripcion ASC", "0001", "01|10")));
        assertEquals("Ministerio de Salud;",
                descripciones(VariosService.getAllMaestroCustomFromDB(Entorno.contexto(), MaestroCustom.maestro_lugar_trabajo1, "descripcion ASC", "salud", "01")));
    }

    @Test
    public void buscaPorCaminoDeCodigosYPorId() {
        assertEquals("Pediatria", VariosService.getMaestroCustomFromDB(Entorno.contexto(),
                MaestroCustom.maestro_lugar_trabajo3, 0L, "01|10|102|0001").getDescripcion());
        MaestroCustom agrupador = VariosService.getMaestroCustomFromDB(Entorno.contexto(), MaestroCustom.maestro_agrupadores, 0L, "99");
        assertEquals("Debito en Cuenta Bancaria", agrupador.getDescripcion());
        assertEquals("S", agrupador.getCustom6());
        assertEquals("0", VariosService.getMaestroCustomFromDB(Entorno.contexto(), MaestroCustom.maestro_barrios, 0L, "99").getCodigo());

        Cursor cursor = VariosService.getAllMaestroCustomFromDB(Entorno.contexto(), MaestroCustom.maestro_barrios, "codigo ASC", "Alberdi", null);
        cursor.moveToFirst();
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        cursor.close();
        assertEquals("003", VariosService.getMaestroCustomFromDB(Entorno.contexto(), MaestroCustom.maestro_barrios, id, "").getCodigo());
        assertEquals("0", VariosService.getMaestroCustomFromDB(Entorno.contexto(), MaestroCustom.maestro_sexo, id, "").getCodigo());
    }

    @Test
    public void unaSincronizacionReemplazaLasFilasYUnaFilaMalaNoBorraNada() throws Exception {
        JSONArray filas = new JSONArray()
                .put(new JSONObject().put("_id", 1).put("id_maestro", MaestroCustom.maestro_motivos).put("codigo", "09").put("descripcion", "Sin fechas"))
                .put(new JSONObject().put("_id", 2).put("id_maestro", MaestroCustom.maestro_motivos).put("codigo", "10").put("descripcion", "Con fecha")
                        .put("custom_fecha_1", "15/03/2024").put("custom_fecha_2", "16/03/2024"));
        new MaestroCustom().saveToDBfromJSON(Entorno.contexto(), filas, "100");

        assertEquals(0, VariosService.getMaestroCustom(Entorno.contexto(), MaestroCustom.maestro_sexo, null).getCount());
        ArrayAdapter<MaestroCustom> motivos = VariosService.getMaestroCustom(Entorno.contexto(), MaestroCustom.maestro_motivos, null);
        assertEquals("Con fecha", motivos.getItem(0).getDescripcion());
        assertEquals("Sin fechas", motivos.getItem(1).getDescripcion());

        try {
            new MaestroCustom().saveToDBfromJSON(Entorno.contexto(), new JSONArray().put(new JSONObject().put("codigo", "11")), "100");
            fail("una fila sin id_maestro no se guarda");
        } catch (JSONException e) {
            assertEquals(2, VariosService.getMaestroCustom(Entorno.contexto(), MaestroCustom.maestro_motivos, null).getCount());
        }
    }

    @Test
    public void adherenteGuardadoSeLeeConSuParentezco() {
        Afiliado afiliado = new Afiliado(0, UUID.randomUUID().toString(), new Date(), "30111222", "Ana", "Gomez", null, null, 0.00, 0.00, null, null, null, "", "", "", "", "",
                null, "03", "", "", "", "", null, "", null, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0, 0, false, "", "", "", "");
        afiliado.saveAfiliadoToDB(Entorno.contexto());
        Adherente hijo = new Adherente(0, "45111222", "Luis", "Gomez", "22", "", "", "", "", "S", "5000", "351",
                "4441111", "", Utilidades.getFechaFromString("02/05/2010", "dd/MM/yyyy"), "M", "Cordoba");
        afiliado.addAdherente(hijo);
        afiliado.saveAdherenteToDB(Entorno.contexto(), hijo);

        Cursor cursor = AfiliadoService.getAdherentesFromDB(Entorno.contexto(), afiliado.getId());
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("45111222", cursor.getString(cursor.getColumnIndexOrThrow("nro_dni")));
        assertEquals("Hijo/a", cursor.getString(cursor.getColumnIndexOrThrow("parentezco_desc")));
        assertEquals("02/05/2010", cursor.getString(cursor.getColumnIndexOrThrow("fecha_nac")));
        cursor.close();
        assertTrue(afiliado.getAdherentes().containsKey("45111222"));
        assertTrue(AfiliadoService.existeAdherente(Entorno.contexto(), "45111222", afiliado.getId()));
        assertFalse(AfiliadoService.existeAdherente(Entorno.contexto(), "45111222", afiliado.getId() + 1));
    }
}
