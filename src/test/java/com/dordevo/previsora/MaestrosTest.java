/*
 * Checks how master lists are stored and read. Each test starts from the data loaded by
 * Entorno.maestros(). descripciones joins the descripcion column with ';' and closes the cursor.
 * Further tests cover adherentes and their relationship text, afiliado custom fields, batch
 * errors, company config and how photos are shrunk and rotated.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dordevo.previsora.helpers.FeedReaderDbHelper;
import com.dordevo.previsora.helpers.Utilidades;
import com.dordevo.previsora.model.Adherente;
import com.dordevo.previsora.model.Afiliado;
import com.dordevo.previsora.model.ConfigEmpresa;
import com.dordevo.previsora.model.MaestroCustom;
import com.dordevo.previsora.service.AfiliadoService;
import com.dordevo.previsora.service.VariosService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.Random;
import java.util.TreeMap;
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
        // Reading starts from the cursor's current position, which is before the first row for a
        // new cursor. The cursor is closed here, so callers must not use it again.
        while (cursor.moveToNext()) {
            sb.append(cursor.getString(cursor.getColumnIndexOrThrow("descripcion"))).append(";");
        }
        cursor.close();
        return sb.toString();
    }

    @Test
    public void spinnerOrdenadoConSeleccioneAlFinalYSuIndice() {
        // With a title, the adapter holds the two rows sorted by description followed by a
        // "Seleccione Sexo" item with code "-1". With a null title, only the two rows are
        // returned.
        ArrayAdapter<MaestroCustom> adapter = VariosService.getMaestroCustom(Entorno.contexto(), MaestroCustom.maestro_sexo, "Sexo");
        assertEquals(3, adapter.getCount());
        assertEquals("Femenino", adapter.getItem(0).toString());
        assertEquals("M", adapter.getItem(1).getCodigo());
        assertEquals("Seleccione Sexo", adapter.getItem(2).toString());
        assertEquals("-1", adapter.getItem(2).getCodigo());
        assertEquals(2, VariosService.getMaestroCustom(Entorno.contexto(), MaestroCustom.maestro_sexo, null).getCount());

        Spinner spinner = new Spinner(Entorno.contexto());
        spinner.setAdapter(adapter);
        // The lookup ignores case, since "m" finds code M at index 1. An empty string finds the
        // placeholder at index 2, and an unknown code falls back to index 0.
        assertEquals(1, Utilidades.getSpinnerMaestroIndex(spinner, "m"));
        assertEquals(2, Utilidades.getSpinnerMaestroIndex(spinner, ""));
        assertEquals(0, Utilidades.getSpinnerMaestroIndex(spinner, "X"));
    }

    @Test
    public void busquedaYFiltrosCustomDelSelector() {
        Integer nivel4 = MaestroCustom.maestro_lugar_trabajo3;
        // The arguments are the maestro id, the order, the search text and a '|'-separated path of
        // parent codes. The path "01|10|101" narrows the five rows to two.
        assertEquals("Administracion;Dispensarios;Enfermeria;Nivel Primario;Pediatria;",
                descripciones(VariosService.getAllMaestroCustomFromDB(Entorno.contexto(), nivel4, "descripcion ASC", "", null)));
        assertEquals("Administracion;Enfermeria;",
                descripciones(VariosService.getAllMaestroCustomFromDB(Entorno.contexto(), nivel4, "descripcion ASC", "", "01|10|101")));
        // With the shorter path "01|10", the search "0001" matches one row under each of two
        // third-level parents.
        assertEquals("Enfermeria;Pediatria;",
                descripciones(VariosService.getAllMaestroCustomFromDB(Entorno.contexto(), nivel4, "descripcion ASC", "0001", "01|10")));
        // The search "salud" matches "Salud" in a different case.
        assertEquals("Ministerio de Salud;",
                descripciones(VariosService.getAllMaestroCustomFromDB(Entorno.contexto(), MaestroCustom.maestro_lugar_trabajo1, "descripcion ASC", "salud", "01")));
    }

    @Test
    public void buscaPorCaminoDeCodigosYPorId() {
        // An id of 0 means the lookup goes by path. The path ends with the row's own code, "0001".
        assertEquals("Pediatria", VariosService.getMaestroCustomFromDB(Entorno.contexto(),
                MaestroCustom.maestro_lugar_trabajo3, 0L, "01|10|102|0001").getDescripcion());
        MaestroCustom agrupador = VariosService.getMaestroCustomFromDB(Entorno.contexto(), MaestroCustom.maestro_agrupadores, 0L, "99");
        assertEquals("Debito en Cuenta Bancaria", agrupador.getDescripcion());
        assertEquals("S", agrupador.getCustom6());
        // When the code is not found, the result is a MaestroCustom with codigo "0", not null.
        assertEquals("0", VariosService.getMaestroCustomFromDB(Entorno.contexto(), MaestroCustom.maestro_barrios, 0L, "99").getCodigo());

        Cursor cursor = VariosService.getAllMaestroCustomFromDB(Entorno.contexto(), MaestroCustom.maestro_barrios, "codigo ASC", "Alberdi", null);
        cursor.moveToFirst();
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        cursor.close();
        // Looking up by _id with an empty path finds the row. The same id under another maestro
        // gives codigo "0", so id lookups are limited to one maestro.
        assertEquals("003", VariosService.getMaestroCustomFromDB(Entorno.contexto(), MaestroCustom.maestro_barrios, id, "").getCodigo());
        assertEquals("0", VariosService.getMaestroCustomFromDB(Entorno.contexto(), MaestroCustom.maestro_sexo, id, "").getCodigo());
    }

    @Test
    public void unaSincronizacionReemplazaLasFilasYUnaFilaMalaNoBorraNada() throws Exception {
        JSONArray filas = new JSONArray()
                .put(new JSONObject().put("_id", 1).put("id_maestro", MaestroCustom.maestro_motivos).put("codigo", "09").put("descripcion", "Sin fechas"))
                .put(new JSONObject().put("_id", 2).put("id_maestro", MaestroCustom.maestro_motivos).put("codigo", "10").put("descripcion", "Con fecha")
                        .put("custom_fecha_1", "15/03/2024").put("custom_fecha_2", "16/03/2024"));
        // Saving a batch replaces the stored rows. Afterwards the sexo rows are gone and only the
        // two motivos remain, sorted by description.
        new MaestroCustom().saveToDBfromJSON(Entorno.contexto(), filas, "100");

        assertEquals(0, VariosService.getMaestroCustom(Entorno.contexto(), MaestroCustom.maestro_sexo, null).getCount());
        ArrayAdapter<MaestroCustom> motivos = VariosService.getMaestroCustom(Entorno.contexto(), MaestroCustom.maestro_motivos, null);
        assertEquals("Con fecha", motivos.getItem(0).getDescripcion());
        assertEquals("Sin fechas", motivos.getItem(1).getDescripcion());

        try {
            // A row without id_maestro throws JSONException and leaves the two earlier motivos in
            // place.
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
        // The afiliado is saved first, so getId() has a value when the adherente is stored and
        // looked up.
        afiliado.saveAfiliadoToDB(Entorno.contexto());
        Adherente hijo = new Adherente(0, "45111222", "Luis", "Gomez", "22", "", "", "", "", "S", "5000", "351",
                "4441111", "", Utilidades.getFechaFromString("02/05/2010", "dd/MM/yyyy"), "M", "Cordoba");
        afiliado.addAdherente(hijo);
        afiliado.saveAdherenteToDB(Entorno.contexto(), hijo);

        Cursor cursor = AfiliadoService.getAdherentesFromDB(Entorno.contexto(), afiliado.getId());
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("45111222", cursor.getString(cursor.getColumnIndexOrThrow("nro_dni")));
        // The cursor turns the adherente's relationship code into the text "Hijo/a" and returns
        // fecha_nac in dd/MM/yyyy.
        assertEquals("Hijo/a", cursor.getString(cursor.getColumnIndexOrThrow("parentezco_desc")));
        assertEquals("02/05/2010", cursor.getString(cursor.getColumnIndexOrThrow("fecha_nac")));
        cursor.close();
        assertTrue(afiliado.getAdherentes().containsKey("45111222"));
        assertTrue(AfiliadoService.existeAdherente(Entorno.contexto(), "45111222", afiliado.getId()));
        // existeAdherente only checks adherentes of the given afiliado, so the same DNI under id +
        // 1 gives false.
        assertFalse(AfiliadoService.existeAdherente(Entorno.contexto(), "45111222", afiliado.getId() + 1));
    }

    private static Afiliado afiliado(TreeMap<String, Adherente> adherentes, String custom3, String custom4) {
        // Only adherentes, custom3 and custom4 vary between calls. Every other field is fixed.
        return new Afiliado(0, UUID.randomUUID().toString(), new Date(), "30111222", "Ana", "Gomez", null, null, 0.00, 0.00, null, null, null, "", "", "", "", "",
                adherentes, "03", "", "", "", "", null, "", null, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0, 0, false, "", "", custom3, custom4);
    }

    @Test
    public void afiliadoConservaSusAdherentesYGuardaSusCustoms() {
        TreeMap<String, Adherente> adherentes = new TreeMap<>();
        adherentes.put("45111222", new Adherente(0, "45111222", "Luis", "Gomez", "22", "", "", "", "", "S", "5000", "351", "4441111", "", null, "M", "Cordoba"));
        Afiliado afiliado = afiliado(adherentes, "c3", "c4");
        assertTrue(afiliado.getAdherentes().containsKey("45111222"));
        afiliado.saveAfiliadoToDB(Entorno.contexto());
        // custom3 and custom4 must survive a save and a fresh read by id.
        Afiliado leido = AfiliadoService.getAfiliadoFromDB(Entorno.contexto(), afiliado.getId().longValue());
        assertEquals("c3", leido.getCustom3());
        assertEquals("c4", leido.getCustom4());
    }

    @Test
    public void loteDeAfiliadosConClaveFaltanteOColumnaDesconocidaDaError() {
        for (String item : new String[]{"{nro_dni: '30111222'}", "{id: 8, nro_dni: '30111333', color: 'azul', adherentes: []}"}) {
            try {
                // Each batch must throw JSONException: the first item lacks id, and the second has
                // an unknown column. If a batch saves, fail throws an AssertionError, which the
                // JSONException catch does not swallow.
                afiliado(null, "", "").saveToDBfromJSON(Entorno.contexto(), new JSONArray("[" + item + "]"), "afiliado");
                fail("el lote no se guardó: " + item);
            } catch (JSONException e) {
                // esperado
            }
        }
    }

    @Test
    public void configDeEmpresaGuardadaSeLee() throws Exception {
        // The config_empresa table is created only if it does not exist yet. With IF NOT EXISTS,
        // an existing table is left as it is.
        FeedReaderDbHelper.getInstance(Entorno.contexto()).getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS config_empresa"
                + " (_id INTEGER PRIMARY KEY, usuario TEXT, config_id INTEGER, valor TEXT, custom1 TEXT, custom2 TEXT, custom3 TEXT)");
        new ConfigEmpresa().saveToDBfromJSON(Entorno.contexto(), new JSONArray().put(new JSONObject().put("config_id", 1005)
                .put("usuario", "100").put("valor", "1").put("custom1", "").put("custom2", "").put("custom3", "")), "100");
        // The stored valor "1" reads as true here. A config with no stored row reads as an empty
        // string.
        assertTrue(ConfigEmpresa.getConfigValorSiNo(Entorno.contexto(), ConfigEmpresa.muestra_mensaje_pedido_revision));
        assertEquals("", ConfigEmpresa.getConfigValor(Entorno.contexto(), ConfigEmpresa.muestra_boton_copiar_pedido));
    }

    @Test
    public void fotoGrandeSeAchicaEnJpegYSuFlujoSeCierra() throws Exception {
        int[] pixeles = new int[600 * 600];
        Random azar = new Random(1);
        for (int i = 0; i < pixeles.length; i++) {
            // The OR forces every pixel to be fully opaque, and the color bits are random. The
            // fixed seed 1 makes the same image every run.
            pixeles[i] = 0xFF000000 | azar.nextInt(0x1000000);
        }
        Bitmap foto = Bitmap.createBitmap(pixeles, 600, 600, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        foto.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The 600x600 PNG must come back as a JPEG of at most 200000 bytes, which starts with the
        // 0xFF 0xD8 marker.
        byte[] tratada = VariosService.imagenTratada(png.toByteArray());
        assertTrue(tratada.length <= 200000);
        assertEquals((byte) 0xFF, tratada[0]); // JPEG, no PNG
        assertEquals((byte) 0xD8, tratada[1]);

        boolean[] cerrado = {false};
        Uri uri = Uri.parse("content://com.dordevo.previsora.provider/foto.jpg");
        // The stream registered for the URI records when it is closed.
        shadowOf(Entorno.contexto().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(tratada) {
            @Override
            public void close() {
                cerrado[0] = true;
            }
        });
        // No rotation is expected here, so the same bitmap object comes back, and the stream must
        // have been closed.
        assertSame(foto, VariosService.rotateImageIfRequired(Entorno.contexto(), foto, uri));
        assertTrue(cerrado[0]);
    }
}
