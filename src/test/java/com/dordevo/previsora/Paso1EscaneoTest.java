/*
 * Tests the first wizard step, which reads the DNI front's PDF417 barcode, takes a photo of the
 * back and then opens Paso2. Each test builds ActivityPaso1EscaneaDNI with Robolectric and feeds
 * it generated bitmaps through Pasos.fotografiar, which grants the requested permissions and
 * answers the camera intent. The tests then check the scan label, the toast or dialog shown, and
 * the next started intent. The affiliate id travels between steps in the "miAfiliado" extra and is
 * read back from the database with Pasos.leer.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevo.previsora.model.Afiliado;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Paso1EscaneoTest {

    @Before
    public void iniciar() throws Exception {
        Entorno.maestros();
    }

    /**
     * Drives a full successful scan for one barcode content. It checks the decoded DNI, both
     * photos in the app's files folder named after numero_afiliado, and the fields Paso2 fills in
     * from the code.
     */
    private void escanear(String codigo, String dni, String apellido, String nombre, String fechaNac) throws Exception {
        ActivityPaso1EscaneaDNI paso1 = Robolectric.buildActivity(ActivityPaso1EscaneaDNI.class).setup().get();
        Pasos.fotografiar(paso1, R.id.btnFrente, Pasos.pdf417(codigo));
        // After a good front scan the label shows only the DNI number, so a decoding or parsing
        // failure makes this assertion fail.
        assertEquals("Nro. DNI escaneado: " + dni, ((TextView) paso1.findViewById(R.id.scan_results)).getText().toString());
        Pasos.fotografiar(paso1, R.id.btnDorso, Pasos.foto());
        paso1.findViewById(R.id.btnSiguiente).performClick();

        // The first activity started after Siguiente must be Paso2, and it must carry the
        // affiliate id that the photos are named after.
        Intent intent = shadowOf(paso1).getNextStartedActivity();
        assertEquals(ActivityPaso2DatosPersonales.class.getName(), intent.getComponent().getClassName());
        Afiliado afiliado = Pasos.leer(intent.getLongExtra("miAfiliado", 0));
        assertTrue(new File(paso1.getFilesDir(), afiliado.getNumero_afiliado() + "_frente.jpg").exists());
        assertTrue(new File(paso1.getFilesDir(), afiliado.getNumero_afiliado() + "_dorso.jpg").exists());
        // The front photo must not be written to the root of external storage as well.
        assertFalse(new File(Environment.getExternalStorageDirectory(), afiliado.getNumero_afiliado() + "_frente.jpg").exists());

        ActivityPaso2DatosPersonales paso2 = Robolectric.buildActivity(ActivityPaso2DatosPersonales.class, intent).setup().get();
        EditText cpNroDNI = paso2.findViewById(R.id.cpNroDNI);
        assertEquals(dni, cpNroDNI.getText().toString());
        // The scanned DNI arrives locked, so the field holds the value but is disabled.
        assertFalse(cpNroDNI.isEnabled());
        assertEquals(apellido, ((EditText) paso2.findViewById(R.id.cpApellido)).getText().toString());
        assertEquals(nombre, ((EditText) paso2.findViewById(R.id.cpNombre)).getText().toString());
        assertEquals(fechaNac, ((EditText) paso2.findViewById(R.id.cpFechaNac)).getText().toString());
    }

    @Test
    public void leeElCodigoDeAmbosFormatosYLoLlevaAlPaso2() throws Exception {
        // Two barcode layouts are covered. In the first, split on '@', the surname is field 1, the
        // names field 2, the DNI field 4 and the birth date field 6. The second starts with '@'
        // and pads the DNI with spaces in field 1, which must come out as "25123456", with the
        // surname at 4, the names at 5 and the date at 7.
        escanear("00512345678@GOMEZ@MARIA LAURA@F@30123456@A@05/03/1990@10/10/2015@239",
                "30123456", "GOMEZ", "MARIA LAURA", "05/03/1990");
        escanear("@25123456    @A@1@PEREZ@JUAN CARLOS@ARGENTINA@17/08/1976@M@12/02/2009@00043512345@7046 @12/02/2024@390@0@ILR:2.01 C:090212.01@UNIDAD #23 || S/N: 0040>2008>>0006@",
                "25123456", "PEREZ", "JUAN CARLOS", "17/08/1976");
    }

    @Test
    public void sinAmbasFotosNoAvanza() throws Exception {
        ActivityPaso1EscaneaDNI paso1 = Robolectric.buildActivity(ActivityPaso1EscaneaDNI.class).setup().get();
        // A plain photo with no barcode leaves the label on its failure text, and without the back
        // photo Siguiente refuses by toast.
        Pasos.fotografiar(paso1, R.id.btnFrente, Pasos.foto());
        assertEquals("No se pudieron recuperar datos del QR", ((TextView) paso1.findViewById(R.id.scan_results)).getText().toString());
        Pasos.rechaza(paso1, "Debe tomar las fotos de frente y dorso del DNI");
    }

    @Test
    public void codigoSinDatosDelDniPideConfirmar() throws Exception {
        ActivityPaso1EscaneaDNI paso1 = Robolectric.buildActivity(ActivityPaso1EscaneaDNI.class).setup().get();
        // A readable PDF417 whose content does not match either DNI layout yields no data, just
        // like a photo with no code.
        Pasos.fotografiar(paso1, R.id.btnFrente, Pasos.pdf417("CODIGO DE OTRA TARJETA"));
        assertEquals("No se pudieron recuperar datos del QR", ((TextView) paso1.findViewById(R.id.scan_results)).getText().toString());
        Pasos.fotografiar(paso1, R.id.btnDorso, Pasos.foto());
        paso1.findViewById(R.id.btnSiguiente).performClick();
        // With both photos taken but no DNI data, Siguiente shows a dialog with this title and
        // starts nothing; the dialog is left unanswered.
        assertEquals("No se pudo leer el QR del DNI", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(paso1).getNextStartedActivity());
    }

    @Test
    public void recreadoConservaElLadoFotografiado() throws Exception {
        Robolectric.buildActivity(ActivityPaso1EscaneaDNI.class).setup().recreate();
        long id = Pasos.afiliado("30123456", "F", Afiliado.afiliado_estado_incompleto);
        // Opens the step for an affiliate already stored, passed in the "miAfiliado" extra.
        ActivityController<ActivityPaso1EscaneaDNI> controlador = Robolectric.buildActivity(ActivityPaso1EscaneaDNI.class,
                new Intent(Entorno.contexto(), ActivityPaso1EscaneaDNI.class).putExtra("miAfiliado", id)).setup();
        // Passing the controller makes fotografiar recreate the activity while the camera is out,
        // then deliver RESULT_OK to the new instance's onActivityResult.
        Pasos.fotografiar(controlador.get(), R.id.btnDorso, Pasos.foto(), controlador);
        // The recreated instance still shows the back photo. The front stays empty because it was
        // never photographed.
        assertNotNull(((ImageView) controlador.get().findViewById(R.id.imgDNIDorso)).getDrawable());
        assertNull(((ImageView) controlador.get().findViewById(R.id.imgDNIFrente)).getDrawable());
    }
}
