/*
 * Tests the validation rules of Paso2 (personal data). Setup stores an incomplete affiliate with
 * an empty DNI and sex, opens Paso2 for it, and fills every field with valid values through
 * Pasos.completarPaso2, so each check breaks exactly one field. Refusals are checked with
 * Pasos.rechaza, meaning a toast and no started activity. Acceptance is checked through the Paso3
 * intent carrying the same id and through the values saved in the database.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.dordevo.previsora.model.Afiliado;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Paso2ValidacionTest {

    private long id;
    private ActivityPaso2DatosPersonales paso2;

    @Before
    public void iniciar() throws Exception {
        Entorno.maestros();
        // The DNI and sex are stored empty, so any value read back later can only have been saved
        // by Paso2.
        id = Pasos.afiliado("", "", Afiliado.afiliado_estado_incompleto);
        paso2 = Pasos.abrir(ActivityPaso2DatosPersonales.class, id);
        Pasos.completarPaso2(paso2);
    }

    @Test
    public void rechazaCadaDatoInvalido() {
        // Each row holds the field id, the invalid text and the expected toast. A DNI of 6 or 10
        // digits is refused, while the valid one has 8. A name or surname of one letter is
        // refused. A workplace of only three codes is refused.
        Object[][] casos = {
                {R.id.cpNroDNI, "123456", "Debe completar un Nro. DNI válido"},
                {R.id.cpNroDNI, "1234567890", "Debe completar un Nro. DNI válido"},
                {R.id.cpNombre, "A", "Debe completar un Nombre válido"},
                {R.id.cpApellido, "G", "Debe completar un Apellido válido"},
                {R.id.cpFechaNac, "", "Debe completar una Fecha de Nacimiento válida"},
                {R.id.cpFechaNac, "1/1/2100", "Debe completar una Fecha de Nacimiento anterior a la fecha actual"},
                {R.id.cpLocalidad, "", "Debe seleccionar una localidad válida"},
                {R.id.cpLugarTrabajo, "01|10|101", "Debe seleccionar un Lugar de Trabajo"},
                {R.id.cpTelefonoArea, "", "Debe completar un área de teléfono válido"},
                {R.id.cpTelefonoNumero, "45678", "Debe completar un número de teléfono válido"},
                {R.id.cpEmail, "maria@", "Debe completar un email válido"},
        };
        for (Object[] caso : casos) {
            TextView campo = paso2.findViewById((Integer) caso[0]);
            String valido = campo.getText().toString();
            campo.setText((String) caso[1]);
            Pasos.rechaza(paso2, (String) caso[2]);
            // Restoring the valid text keeps the next case down to one invalid field, so the toast
            // can name only that field.
            campo.setText(valido);
        }
        // Spinners are not TextViews, so they are checked apart from the table; "-1" selects the
        // no-choice row.
        Pasos.seleccionar(paso2, R.id.cpSexo, "-1");
        Pasos.rechaza(paso2, "Debe seleccionar sexo");
        Pasos.seleccionar(paso2, R.id.cpSexo, "F");
        Pasos.seleccionar(paso2, R.id.cpEstadoCivil, "-1");
        Pasos.rechaza(paso2, "Debe seleccionar Estado Civil");
        Pasos.seleccionar(paso2, R.id.cpEstadoCivil, "S");

        ((TextView) paso2.findViewById(R.id.cpEmail)).setText("");
        paso2.findViewById(R.id.btnSiguiente).performClick();
        // siguientePaso idles the main looper before reading the started intent, then checks that
        // it opens Paso3 with this affiliate.
        Pasos.siguientePaso(paso2, ActivityPaso3Direccion.class, id);
        // The DNI typed in Paso2 replaces the empty one stored in setup.
        assertEquals("30123456", Pasos.leer(id).getNro_dni());
    }

    @Test
    public void apellidoCortoPideConfirmacion() {
        ((TextView) paso2.findViewById(R.id.cpApellido)).setText("PAZ");
        paso2.findViewById(R.id.btnSiguiente).performClick();
        AlertDialog confirmar = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirma el apellido con  3 caracteres ?", shadowOf(confirmar).getMessage().toString());
        // Answering no, then idling the looper, leaves the step in place with nothing started.
        confirmar.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(paso2).getNextStartedActivity());

        // A second try answered yes advances to Paso3 and saves the short surname.
        paso2.findViewById(R.id.btnSiguiente).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Pasos.siguientePaso(paso2, ActivityPaso3Direccion.class, id);
        assertEquals("PAZ", Pasos.leer(id).getApellido());
    }
}
