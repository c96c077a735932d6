/*
 * Tests adding and deleting adherents of an affiliate. Setup stores an affiliate with DNI 30123456
 * and one adherent with DNI 40111222, so the duplicate and own-DNI rules have something to hit.
 * The add form (ActivityPaso4AdherentesAdd) refuses by toast and stays open. On success it
 * finishes with RESULT_OK and the adherent in the "adherente" extra. The list step
 * (ActivityPaso4Adherentes) deletes only after a confirmation dialog, which is checked against
 * both the database and the list adapter.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dordevo.previsora.model.Adherente;
import com.dordevo.previsora.model.Afiliado;
import com.dordevo.previsora.model.MaestroCustom;
import com.dordevo.previsora.service.AfiliadoService;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Paso4AdherentesTest {

    private long id;

    @Before
    public void iniciar() throws Exception {
        Entorno.maestros();
        id = Pasos.afiliado("30123456", "F", Afiliado.afiliado_estado_incompleto);
        Afiliado afiliado = Pasos.leer(id);
        // This single stored adherent, GOMEZ LUCAS with DNI 40111222, is what the duplicate-DNI
        // case and the deletion test depend on.
        afiliado.saveAdherenteToDB(Entorno.contexto(), new Adherente(0, "40111222", "LUCAS", "GOMEZ", "22", "", "", "", "",
                "S", "5000", "", "", "", new Date(0), "M", "Cordoba"));
    }

    @Test
    public void rechazaCadaAdherenteInvalido() {
        // The form starts valid without any DNI, because parentezco "40" does not require one; the
        // first DNI rows below fill the field only to break it.
        ActivityPaso4AdherentesAdd alta = Pasos.abrir(ActivityPaso4AdherentesAdd.class, id);
        ((TextView) alta.findViewById(R.id.cpNombre)).setText("SOFIA");
        ((TextView) alta.findViewById(R.id.cpApellido)).setText("GOMEZ");
        Pasos.seleccionar(alta, R.id.cpParentezco, "40");
        ((TextView) alta.findViewById(R.id.cpFechaNac)).setText("1/2/1950");
        Pasos.seleccionar(alta, R.id.cpSexo, "F");
        Pasos.seleccionar(alta, R.id.cpEstadoCivil, "V");
        // Picking postal code 5152 from the master list also fills the postal code field and the
        // locality, as the returned adherent shows at the end.
        Pasos.elegir(alta, R.id.cpLocalidad, MaestroCustom.maestro_cod_postales, "5152");

        // A DNI of 6 or 9 digits is refused. 40111222 belongs to the stored adherent and 30123456
        // to the affiliate, and each has its own message. An empty postal code is refused
        // separately from the locality.
        Object[][] casos = {
                {R.id.cpNroDNI, "123456", "Debe completar un Nro. DNI válido"},
                {R.id.cpNroDNI, "123456789", "Debe completar un Nro. DNI válido"},
                {R.id.cpNroDNI, "40111222", "El adherente ya está cargado"},
                {R.id.cpNroDNI, "30123456", "El DNI cargado es del afiliado"},
                {R.id.cpNombre, "S", "Debe completar un Nombre válido"},
                {R.id.cpApellido, "G", "Debe completar un Apellido válido"},
                {R.id.cpFechaNac, "", "Debe completar una Fecha de Nacimiento válida"},
                {R.id.cpLocalidad, "", "Debe seleccionar una localidad válida"},
                {R.id.cpCodPostal, "", "Debe completar un Código Postal válido"},
                {R.id.cpEmail, "sofia@", "Debe completar un email válido"},
        };
        for (Object[] caso : casos) {
            TextView campo = alta.findViewById((Integer) caso[0]);
            String valido = campo.getText().toString();
            campo.setText((String) caso[1]);
            // The add form uses btnAgregarAdherente instead of Siguiente. Pasos.rechaza does not
            // fit here, so a refusal means the toast plus the activity not finishing.
            alta.findViewById(R.id.btnAgregarAdherente).performClick();
            assertEquals(caso[2], ShadowToast.getTextOfLatestToast());
            assertFalse(alta.isFinishing());
            campo.setText(valido);
        }
        Object[][] listas = {
                {R.id.cpParentezco, "Debe seleccionar parentezco"},
                {R.id.cpSexo, "Debe seleccionar sexo"},
                {R.id.cpEstadoCivil, "Debe seleccionar Estado Civil"},
        };
        for (Object[] lista : listas) {
            Spinner spinner = alta.findViewById((Integer) lista[0]);
            // The current code is saved so the spinner can be restored after the no-choice case.
            String elegido = ((MaestroCustom) spinner.getSelectedItem()).getCodigo();
            Pasos.seleccionar(alta, spinner.getId(), "-1");
            alta.findViewById(R.id.btnAgregarAdherente).performClick();
            assertEquals(lista[1], ShadowToast.getTextOfLatestToast());
            Pasos.seleccionar(alta, spinner.getId(), elegido);
        }

        // A spouse, child or partner needs a DNI; a parent may go without one.
        Pasos.seleccionar(alta, R.id.cpParentezco, "21");
        // With parentezco 21 and no DNI the form refuses, while switching back to 40 with the same
        // empty DNI is accepted.
        alta.findViewById(R.id.btnAgregarAdherente).performClick();
        assertEquals("Debe completar un Nro. DNI válido", ShadowToast.getTextOfLatestToast());
        Pasos.seleccionar(alta, R.id.cpParentezco, "40");
        alta.findViewById(R.id.btnAgregarAdherente).performClick();
        assertTrue(alta.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(alta).getResultCode());
        // The new adherent comes back in the result intent; the list step that started the form
        // receives it there.
        Adherente adherente = (Adherente) shadowOf(alta).getResultIntent().getSerializableExtra("adherente");
        assertEquals("5152", adherente.getCod_postal());
        // The locality name comes from postal code row 5152, not from anything typed.
        assertEquals("Villa Carlos Paz", adherente.getLocalidad());
    }

    @Test
    public void borraConConfirmacion() {
        ActivityPaso4Adherentes paso4 = Pasos.abrir(ActivityPaso4Adherentes.class, id);
        ListView lista = paso4.findViewById(R.id.listaAdherentes);
        // The first row is built directly from the adapter and then reused for both delete taps.
        View fila = lista.getAdapter().getView(0, null, lista);
        assertEquals("40111222", ((TextView) fila.findViewById(R.id.lineaDNI)).getText().toString());

        fila.findViewById(R.id.delete_adherente_img).performClick();
        // Answering no, after idling the looper, leaves the one adherent in the database.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AfiliadoService.getAdherentesFromDB(Entorno.contexto(), (int) id).getCount());

        fila.findViewById(R.id.delete_adherente_img).performClick();
        AlertDialog confirmar = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation names the adherent surname first, then the first name.
        assertEquals("Confirma la eliminación definitiva de GOMEZ LUCAS ?", shadowOf(confirmar).getMessage().toString());
        confirmar.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AfiliadoService.getAdherentesFromDB(Entorno.contexto(), (int) id).getCount());
        // After deletion the list on screen is refreshed as well, so its adapter is empty.
        assertEquals(0, ((ListView) paso4.findViewById(R.id.listaAdherentes)).getAdapter().getCount());
    }
}
