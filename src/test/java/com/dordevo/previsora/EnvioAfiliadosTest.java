/*
 * Tests how pending afiliados are sent to the server through Sincronizador, either from the list
 * screen's sync button or by calling sincronizarAfiliados directly. Before each test, iniciar
 * takes a server from Entorno.servidor() and opens a session. Each test stores afiliados with
 * guardar, which also writes their photo files. It then starts a send and waits with
 * Entorno.esperar for a toast or callback text. Finally it reads the stored estado back with
 * estado and the list row's text with estadoEnLaLista. The last test checks AfiliadoService's
 * cursor-to-map conversion on its own.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.MatrixCursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevo.previsora.helpers.Sincronizador;
import com.dordevo.previsora.helpers.Utilidades;
import com.dordevo.previsora.model.Afiliado;
import com.dordevo.previsora.service.AfiliadoService;
import com.dordevo.previsora.servidor.ServidorEmpresa;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnvioAfiliadosTest {

    /**
     * Server handle from Entorno.servidor(); detener stops it after each test, and iniciar takes a
     * new one before the next.
     */
    private ServidorEmpresa servidor;

    @Before
    public void iniciar() throws Exception {
        servidor = Entorno.servidor();
        Entorno.sesion();
        // This is a static flag, so it would carry over between tests in the same JVM. It is reset
        // to false so the first test can still find the synced row in the list.
        Utilidades.ocultarAfiliadosEnviados = false;
    }

    @After
    public void detener() {
        servidor.stop();
    }

    /** Guarda un afiliado pendiente (estado 0) como lo dejan el asistente o, con motivo, la visita. */
    private Afiliado guardar(String dni, String motivo) throws Exception {
        // motivo fills two constructor positions: the motivo itself and a flag that is "1" for any
        // non-empty motivo and "" otherwise. For example, guardar(dni, "1") stores "1" in both,
        // and guardar(dni, "") stores "" in both. motivo must not be null, because motivo.equals
        // is called on it.
        Afiliado afiliado = new Afiliado(0, UUID.randomUUID().toString(), new Date(), dni, "Juan", "Perez", new Date(), "M", 0.0, 0.0, null, null, null,
                "S", "5000", "351", "4123456", "", null, "03", "", "", "", "", null, "", null, "San Martin", "100", "", "", "", "", "", "", "", "", "", "", "", "",
                "Cordoba", "", "", "", motivo, 0, 0, false, "", motivo.equals("") ? "" : "1", "", "");
        afiliado.saveAfiliadoToDB(Entorno.contexto());
        // mkdirs makes sure the files directory exists before Files.write, which does not create
        // missing parent folders.
        File carpeta = Entorno.contexto().getFilesDir();
        carpeta.mkdirs();
        // Writes three 3-byte photo files named by numero_afiliado plus a suffix, so a send finds
        // the front, back and form images. One test later deletes the back image.
        for (String foto : new String[]{"_frente.jpg", "_dorso.jpg", "_solicitud.jpg"}) {
            Files.write(new File(carpeta, afiliado.getNumero_afiliado() + foto).toPath(), new byte[]{1, 2, 3});
        }
        return afiliado;
    }

    private int estado(Afiliado afiliado) {
        // Reloads the row from the database by id instead of trusting the in-memory object, so the
        // result shows what the sync wrote.
        return AfiliadoService.getAfiliadoFromDB(Entorno.contexto(), afiliado.getId().longValue()).getEstado();
    }

    private String estadoEnLaLista(ActivityAfiliadosLista activity, String dni) {
        ListView lista = activity.findViewById(R.id.listaAfiliados);
        for (int i = 0; i < lista.getCount(); i++) {
            // Asks the adapter for every row view instead of reading the ListView's child views.
            // It returns the estado text of the first row whose DNI matches, or null when no row
            // matches.
            View fila = lista.getAdapter().getView(i, null, lista);
            if (((TextView) fila.findViewById(R.id.lineaDNI)).getText().toString().equals(dni)) {
                return ((TextView) fila.findViewById(R.id.lineaEstado)).getText().toString();
            }
        }
        return null;
    }

    /** El botón de sincronizar y la acción "Aceptar" de su Snackbar. */
    private void enviarDesdeLaLista(ActivityAfiliadosLista activity) {
        activity.findViewById(R.id.fabSync2).performClick();
        // Idling the main looper lets the Snackbar appear before its action view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView aceptar = activity.findViewById(R.id.snackbar_action);
        // The assertion confirms the action found is the confirm action and not some other
        // Snackbar.
        assertEquals("Aceptar", aceptar.getText().toString());
        aceptar.performClick();
    }

    @Test
    public void enviarAfiliadosLosMarcaSincronizados() throws Exception {
        Afiliado afiliado = guardar("30111222", "");
        Afiliado visita = guardar("30999888", "1");
        ActivityAfiliadosLista activity = Robolectric.buildActivity(ActivityAfiliadosLista.class).setup().get();
        // setup() runs create, start and resume, so the list is already filled and the unsent
        // afiliado shows as pending.
        assertEquals("PENDIENTE", estadoEnLaLista(activity, "30111222"));

        enviarDesdeLaLista(activity);
        // The result is reported through a toast, so the test waits until the latest toast is the
        // completion text.
        Entorno.esperar(() -> "Sincronización Afiliados completa!".equals(ShadowToast.getTextOfLatestToast()));

        // Only the afiliado stored without motivo becomes synced. The one stored with motivo stays
        // pendiente_sincro after the list's send.
        assertEquals(Afiliado.afiliado_estado_sincronizado, estado(afiliado));
        assertEquals(Afiliado.afiliado_estado_pendiente_sincro, estado(visita));
        assertEquals("SINCRONIZADO", estadoEnLaLista(activity, "30111222"));
    }

    @Test
    public void sinPendientesClaveRechazadaOFotoRechazadaNoMarcanNada() throws Exception {
        Afiliado visita = guardar("30999888", "1");
        String[] mensaje = new String[1];
        // Only the afiliado with motivo exists at this point, so nothing is sent. The message is
        // read right after the call without waiting, which shows this answer comes back
        // synchronously.
        new Sincronizador().sincronizarAfiliados(Entorno.contexto(), "sinc", (exito, respuesta, texto) -> mensaje[0] = texto);
        assertEquals("No hay Afiliados para sincronizar!", mensaje[0]);

        Afiliado afiliado = guardar("30111222", "");
        // With a wrong password and sincroniza_al_guardar on, simply opening the list starts a
        // sync with no button press. The server's 401 comes back inside the toast text, and the
        // afiliado stays pending.
        Entorno.preferencias().edit().putString("contrasenia", "otra").putBoolean("sincroniza_al_guardar", true).commit();
        Robolectric.buildActivity(ActivityAfiliadosLista.class).setup();
        Entorno.esperar(() -> ("Sincronización Afiliados: No se pudo validar el Usuario/Contraseña/Empresa. Cierre sesión y realice el login nuevamente.: 401")
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Afiliado.afiliado_estado_pendiente_sincro, estado(afiliado));

        // el servidor que recibe las fotos no conoce al afiliado
        ServidorEmpresa otro = new ServidorEmpresa();
        // start(0) lets this second server take any free port. Its address is read back later with
        // getUrl().
        otro.start(0);
        Entorno.preferencias().edit().putString("contrasenia", "demo123").putBoolean("sincroniza_al_guardar", false).commit();
        enviarDesdeLaLista(Robolectric.buildActivity(ActivityAfiliadosLista.class).setup().get());
        // url_servidor is switched only after the click, so the requests made after that point go
        // to the second server. The toast then reports the afiliado as unknown, and both afiliados
        // stay pending.
        Entorno.preferencias().edit().putString("url_servidor", otro.getUrl()).commit();
        Entorno.esperar(() -> "Afiliado 10001 inexistente".equals(ShadowToast.getTextOfLatestToast()));
        otro.stop();
        assertEquals(Afiliado.afiliado_estado_pendiente_sincro, estado(afiliado));
        assertEquals(Afiliado.afiliado_estado_pendiente_sincro, estado(visita));
    }

    @Test
    public void sinElDorsoVanLasOtrasFotosYUnaRespuestaSinGuionSeInforma() throws Exception {
        Afiliado afiliado = guardar("30111222", "");
        new File(Entorno.contexto().getFilesDir(), afiliado.getNumero_afiliado() + "_dorso.jpg").delete();
        String[] mensaje = new String[1];
        // The callback records exito and texto. "true " therefore means a successful send with an
        // empty text.
        Sincronizador.OnJSONResponseCallback respuesta = (exito, detalle, texto) -> mensaje[0] = exito + " " + texto;
        new Sincronizador().sincronizarAfiliados(Entorno.contexto(), "sinc", respuesta);
        Entorno.esperar(() -> mensaje[0] != null);
        assertEquals("true ", mensaje[0]);
        // Reflection reads ServidorEmpresa's private fotos map, which maps a key to photo kind and
        // then to bytes. Only frente and solicitud are expected under key 10001, because the back
        // photo file was deleted before the send.
        Field fotos = ServidorEmpresa.class.getDeclaredField("fotos");
        fotos.setAccessible(true);
        assertEquals(Set.of("frente", "solicitud"), ((Map<String, Map<String, byte[]>>) fotos.get(servidor)).get("10001").keySet());

        // la subida de fotos contesta "401": la clave cambió después de enviar el afiliado
        Afiliado otro = guardar("30111333", "");
        mensaje[0] = null;
        new Sincronizador().sincronizarAfiliados(Entorno.contexto(), "sinc-2", respuesta);
        // The password is changed after the send starts but before the wait. Per the comment
        // above, the afiliado data goes through, the photo upload gets 401, the callback reports
        // false with 401, and the afiliado stays pending.
        Entorno.preferencias().edit().putString("contrasenia", "otra").commit();
        Entorno.esperar(() -> mensaje[0] != null);
        assertEquals("false 401", mensaje[0]);
        assertEquals(Afiliado.afiliado_estado_pendiente_sincro, estado(otro));
    }

    @Test
    public void columnaNulaVaVaciaYEnteroGrandeEntero() {
        MatrixCursor fila = new MatrixCursor(new String[]{"email", "lecturaQR"});
        // 3000000000 is larger than Integer.MAX_VALUE (2147483647). The map must hold the full
        // long as text and turn the null column into an empty string.
        fila.addRow(new Object[]{null, 3000000000L});
        fila.moveToFirst();
        Map<String, String> mapa = AfiliadoService.getMapaFromCursor(fila);
        assertEquals("", mapa.get("email"));
        assertEquals("3000000000", mapa.get("lecturaQR"));
    }
}
