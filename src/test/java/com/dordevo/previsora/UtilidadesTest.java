/*
 * Checks Utilidades' number and date formats under a foreign locale, padding and cutting, the CUIT
 * and email checks, SHA-1, the decimal input filters, the import of the version row and the
 * support mail intent.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.text.InputFilter;
import android.text.SpannedString;
import android.widget.EditText;

import com.dordevo.previsora.helpers.Utilidades;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the helpers in Utilidades, as their comments state them.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilidadesTest {

    @Test
    public void formatosDeNumerosYFechasNoDependenDelIdioma() {
        // The default locale is saved and put back in finally, so the es-AR default set here
        // cannot leak into later tests even when an assertion fails.
        Locale idioma = Locale.getDefault();
        // es-AR writes decimals with a comma, so output with a point shows that the formatters
        // ignore the default locale.
        Locale.setDefault(new Locale("es", "AR"));
        try {
            assertEquals("1234567.50", Utilidades.formateado(1234567.5));
            assertEquals("1,234.50", Utilidades.formateadoSeparadores(1234.5));
            // A zero integer part prints nothing before the point.
            assertEquals(".50", Utilidades.formateadoSeparadores(0.5));
            assertEquals("2", Utilidades.formateadoCantidades(2.0));
            // Quantities round to two decimals and drop an empty fraction: 2.0 gives "2", 3.456
            // gives "3.46".
            assertEquals("3.46", Utilidades.formateadoCantidades(3.456));
        } finally {
            Locale.setDefault(idioma);
        }
        assertEquals("", Utilidades.formateadoFecha(null));
        assertEquals("02/05/2010", Utilidades.formateadoFecha(Utilidades.getFechaFromString("02/05/2010", "dd/MM/yyyy")));
        assertEquals("02/05/2010 14:30", Utilidades.getFechaConHora(Utilidades.getFechaFromString("2010-05-02 14:30", "yyyy-MM-dd HH:mm")));
        // Text that does not fit the pattern returns null instead of throwing.
        assertNull(Utilidades.getFechaFromString("2010", "dd/MM/yyyy"));
    }

    @Test
    public void rellenosYCortes() {
        assertEquals("00007", Utilidades.leftPadString("7", "0", 5));
        // Text longer than the width keeps width minus one characters plus one pad character:
        // "abcdef" at 4 gives "0abc" here and "abc." on the right.
        assertEquals("0abc", Utilidades.leftPadString("abcdef", "0", 4));
        // The prefix stays in front and the value is padded to fill the total of 5: "AB" + "00" +
        // "7".
        assertEquals("AB007", Utilidades.leftPadStringCompleto("AB", "7", "0", 5));
        assertEquals("ab..", Utilidades.rightPadString("ab", ".", 4));
        assertEquals("abc.", Utilidades.rightPadString("abcdef", ".", 4));
        // The same cut applies: longer than 4 keeps 3 characters, exactly 4 comes back whole,
        // while truncate keeps all 4.
        assertEquals("abc", Utilidades.subStringChequeando("abcdef", 4));
        assertEquals("abcd", Utilidades.subStringChequeando("abcd", 4));
        assertEquals("abcd", Utilidades.truncate("abcdef", 4));
    }

    @Test
    public void cuitEmailYSha1() throws Exception {
        // With the usual CUIT weights 5,4,3,2,7,6,5,4,3,2, the digits 2012345678 sum to 148. 148
        // mod 11 is 5, and 11 − 5 gives 6, so only 6 passes, with or without dashes.
        assertTrue(Utilidades.isValidCUITCUIL("20-12345678-6"));
        assertTrue(Utilidades.isValidCUITCUIL("20123456786"));
        assertFalse(Utilidades.isValidCUITCUIL("20-12345678-5"));
        // Ten digits instead of eleven are rejected.
        assertFalse(Utilidades.isValidCUITCUIL("20-1234567-6"));
        // 2012345676 weighs 10 modulo 11: no check digit matches
        for (int digito = 0; digito <= 9; digito++) {
            assertFalse(Utilidades.isValidCUITCUIL("2012345676" + digito));
        }

        assertTrue(Utilidades.isValidEmail("ana.gomez@empresa.example"));
        assertFalse(Utilidades.isValidEmail("ana.gomez@"));
        assertFalse(Utilidades.isValidEmail(""));
        assertFalse(Utilidades.isValidEmail(null));

        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Utilidades.AeSimpleSHA1.SHA1("abc"));
        assertEquals("cbdbe4936ce8be63184d9f2e13fc249234371b9a", Utilidades.AeSimpleSHA1.SHA1("demo123"));
    }

    @Test
    public void filtrosDeDecimales() {
        EditText importe = new EditText(Entorno.contexto());
        importe.setFilters(new InputFilter[]{new Utilidades.DecimalDigitsInputFilter(5, 2)});
        // Characters are appended one by one so the filter judges each keystroke. It refuses the
        // third decimal and the sixth integer digit.
        for (char c : "1234.5678".toCharArray()) {
            importe.append(String.valueOf(c));
        }
        assertEquals("1234.56", importe.getText().toString());
        importe.setText("");
        for (char c : "1234567".toCharArray()) {
            importe.append(String.valueOf(c));
        }
        assertEquals("12345", importe.getText().toString());

        // A null return keeps the typed text, and "" refuses it. A second decimal after "12.3" is
        // kept, a third after "12.34" is refused, and any digit after non-numeric "1a" is refused.
        assertNull(Utilidades.filter("4", 0, 1, new SpannedString("12.3"), 4, 4));
        assertEquals("", Utilidades.filter("4", 0, 1, new SpannedString("12.34"), 5, 5));
        assertEquals("", Utilidades.filter("4", 0, 1, new SpannedString("1a"), 2, 2));
    }

    @Test
    public void configuracionImportadaReemplazaLaAnterior() throws Exception {
        Utilidades.importarConfigDeJSON(Entorno.contexto(), new JSONObject().put("version_sugerida_cod", 101)
                .put("version_sugerida", "1.01").put("version_soportada_cod", 100).put("version_soportada", "1.00"));
        // The second import must replace the first, so afterwards a single row holds 103 and 102.
        Utilidades.importarConfigDeJSON(Entorno.contexto(), new JSONObject().put("version_sugerida_cod", 103)
                .put("version_sugerida", "1.03").put("version_soportada_cod", 102).put("version_soportada", "1.02"));
        try {
            // A config with only one of the four version keys throws JSONException before anything
            // is written.
            Utilidades.importarConfigDeJSON(Entorno.contexto(), new JSONObject().put("version_sugerida_cod", 104));
            fail("sin todas las versiones no se importa");
        } catch (JSONException e) {
            // the stored row stays
        }

        Cursor versiones = Utilidades.obtenerVersiones(Entorno.contexto());
        assertEquals(1, versiones.getCount());
        versiones.moveToFirst();
        assertEquals(103, versiones.getInt(versiones.getColumnIndexOrThrow("version_sugerida_cod")));
        assertEquals(102, versiones.getInt(versiones.getColumnIndexOrThrow("version_soportada_cod")));
        versiones.close();
    }

    @Test
    public void correoDeSoporteLlevaDireccionYAsunto() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is read from the activity's queue of started activities; its data is the
        // mailto URI with subject, body and recipient as query parameters.
        Utilidades.sendmailPDF(activity);
        assertEquals("mailto:?subject=Hola!&body=Necesito ayuda con ...&to=soporte@empresa.example",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
