package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import com.dordevo.previsora.helpers.Utilidades;
import com.dordevo.previsora.model.Afiliado;
import com.dordevo.previsora.model.MaestroCustom;
import com.dordevo.previsora.service.AfiliadoService;
import com.dordevo.previsora.service.VariosService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test helper for the affiliation wizard: the camera, the list picker and a stored affiliate, as
 * the steps meet them.
 */
final class Pasos {

    /** A DNI PDF417 as the camera would photograph it. */
    static Bitmap pdf417(String contenido) throws Exception {
        BitMatrix matriz = new PDF417Writer().encode(contenido, BarcodeFormat.PDF_417, 560, 220);
        Bitmap foto = Bitmap.createBitmap(matriz.getWidth(), matriz.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matriz.getWidth(); x++) {
            for (int y = 0; y < matriz.getHeight(); y++) {
                foto.setPixel(x, y, matriz.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return foto;
    }

    /** A photo without any code. */
    static Bitmap foto() {
        Bitmap foto = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        foto.eraseColor(Color.LTGRAY);
        return foto;
    }

    /**
     * Taps the photo button, grants the permissions the step asks for, and answers the camera
     * intent as a camera app does: the picture written to the EXTRA_OUTPUT uri, then RESULT_OK.
     */
    static void fotografiar(Activity activity, int boton, Bitmap foto) throws Exception {
        fotografiar(activity, boton, foto, null);
    }

    /** As above; with a controller, the step is recreated while the camera is in front. */
    static void fotografiar(Activity activity, int boton, Bitmap foto, ActivityController<?> recrear) throws Exception {
        // FileProvider keeps the roots it found first, and every test has its own storage folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        activity.findViewById(boton).performClick();
        ShadowActivity.PermissionsRequest pedido = shadowOf(activity).getLastRequestedPermission();
        int[] concedidos = new int[pedido.requestedPermissions.length];
        Arrays.fill(concedidos, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, concedidos);

        ShadowActivity.IntentForResult pedidoCamara = shadowOf(activity).getNextStartedActivityForResult();
        Intent camara = pedidoCamara.intent;
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request and the camera, both answered here
        }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camara.getAction());
        Uri destino = camara.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dordevo.previsora.provider", destino.getAuthority());
        try (OutputStream salida = activity.getContentResolver().openOutputStream(destino)) {
            foto.compress(Bitmap.CompressFormat.JPEG, 100, salida);
        }
        if (recrear != null) {
            recrear.recreate();
            ReflectionHelpers.callInstanceMethod(Activity.class, recrear.get(), "onActivityResult", ClassParameter.from(int.class, pedidoCamara.requestCode),
                    ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
            return;
        }
        shadowOf(activity).receiveResult(camara, Activity.RESULT_OK, null);
    }

    /**
     * Taps the view that opens ActivityCustomListaSelector (none for a picker the step opens by
     * itself), checks the list it asks for and returns the row given as "custom1|...|codigo".
     */
    static Intent elegir(Activity activity, int vista, Integer idMaestro, String fila) {
        if (vista != 0) {
            activity.findViewById(vista).performClick();
        }
        Intent selector = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityCustomListaSelector.class.getName(), selector.getComponent().getClassName());
        assertEquals(idMaestro.intValue(), selector.getIntExtra("id_maestro", 0));
        shadowOf(activity).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putExtra("maestro", VariosService.getMaestroCustomFromDB(activity, idMaestro, 0L, fila)));
        return selector;
    }

    /** Selects the spinner row with the given code. */
    static void seleccionar(Activity activity, int spinner, String codigo) {
        Spinner vista = activity.findViewById(spinner);
        vista.setSelection(Utilidades.getSpinnerMaestroIndex(vista, codigo));
    }

    /**
     * Fills Paso2 with valid data through its fields and pickers, the workplace through its chain
     * of lists, each filtered by the codes chosen before.
     */
    static void completarPaso2(ActivityPaso2DatosPersonales paso2) {
        ((EditText) paso2.findViewById(R.id.cpNroDNI)).setText("30123456");
        ((EditText) paso2.findViewById(R.id.cpNombre)).setText("MARIA");
        ((EditText) paso2.findViewById(R.id.cpApellido)).setText("GOMEZ");
        ((EditText) paso2.findViewById(R.id.cpFechaNac)).setText("5/3/1990");
        seleccionar(paso2, R.id.cpSexo, "F");
        seleccionar(paso2, R.id.cpEstadoCivil, "S");
        elegir(paso2, R.id.cpLocalidad, MaestroCustom.maestro_cod_postales, "5000");
        elegir(paso2, R.id.cpLugarTrabajo, MaestroCustom.maestro_lugar_trabajo, "01");
        assertEquals("01", elegir(paso2, 0, MaestroCustom.maestro_lugar_trabajo1, "01|10").getStringExtra("filtro_previo"));
        assertEquals("01|10", elegir(paso2, 0, MaestroCustom.maestro_lugar_trabajo2, "01|10|101").getStringExtra("filtro_previo"));
        assertEquals("01|10|101", elegir(paso2, 0, MaestroCustom.maestro_lugar_trabajo3, "01|10|101|0001").getStringExtra("filtro_previo"));
        elegir(paso2, R.id.cpTelefonoArea, MaestroCustom.maestro_cod_telefonicos, "351");
        ((EditText) paso2.findViewById(R.id.cpTelefonoNumero)).setText("4567890");
        ((EditText) paso2.findViewById(R.id.cpEmail)).setText("maria@correo.example");
    }

    /** The intent the step started last, checked to open the given step with the affiliate. */
    static Intent siguientePaso(Activity activity, Class<?> paso, long idAfiliado) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(paso.getName(), intent.getComponent().getClassName());
        assertEquals(idAfiliado, intent.getLongExtra("miAfiliado", 0));
        return intent;
    }

    /** Taps Siguiente and checks the step refuses with the message, opening no other step. */
    static void rechaza(Activity paso, String mensaje) {
        paso.findViewById(R.id.btnSiguiente).performClick();
        assertEquals(mensaje, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(paso).getNextStartedActivity());
    }

    /** Opens a step of the wizard for the stored affiliate. */
    static <T extends Activity> T abrir(Class<T> paso, long idAfiliado) {
        return Robolectric.buildActivity(paso, new Intent(Entorno.contexto(), paso).putExtra("miAfiliado", idAfiliado)).setup().get();
    }

    /** An affiliate stored with the DNI, sex and estado given, as Paso1 creates it. */
    static long afiliado(String dni, String sexo, int estado) {
        Afiliado afiliado = new Afiliado(0, UUID.randomUUID().toString(), new Date(), dni, "ANA", "GOMEZ", new Date(0), sexo, 0.0, 0.0, null, null, null, "", "", "", "", "", null, "03", "", "", "", "", null, "", null, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0, estado, false, "", "", "", "");
        return afiliado.saveAfiliadoToDB(Entorno.contexto());
    }

    static Afiliado leer(long idAfiliado) {
        return AfiliadoService.getAfiliadoFromDB(Entorno.contexto(), idAfiliado);
    }
}
