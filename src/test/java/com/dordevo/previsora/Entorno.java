package com.dordevo.previsora;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dordevo.previsora.helpers.FeedReaderDbHelper;
import com.dordevo.previsora.model.MaestroCustom;
import com.dordevo.previsora.servidor.ServidorEmpresa;
import com.dordevo.previsora.service.UserService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: the server stand-in, a stored session and the master lists, as the app holds them
 * after a login and a sync. The session is the server's user demo / demo123, seller 100.
 */
final class Entorno {

    static Context contexto() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences preferencias() {
        return PreferenceManager.getDefaultSharedPreferences(contexto());
    }

    /** The application whose test last got a new database. */
    private static Context aplicacion;

    /**
     * FeedReaderDbHelper keeps its instance in a static field, which outlives Robolectric's
     * application from one test to the next: each test (each application) starts on a new
     * database, once, whichever of the calls below comes first.
     */
    private static void baseNueva() throws Exception {
        if (aplicacion == contexto()) {
            return;
        }
        aplicacion = contexto();
        Field instancia = FeedReaderDbHelper.class.getDeclaredField("sInstance");
        instancia.setAccessible(true);
        instancia.set(null, null);
    }

    /** Starts the server stand-in on a free port and points the app's "url_servidor" at it. */
    static ServidorEmpresa servidor() throws Exception {
        baseNueva();
        ServidorEmpresa servidor = new ServidorEmpresa();
        servidor.start(0);
        preferencias().edit().putString("url_servidor", servidor.getUrl()).commit();
        return servidor;
    }

    /** Stores the user and the session preferences the way ActivityLogin leaves them. */
    static void sesion() throws Exception {
        baseNueva();
        JSONObject usuario = new JSONObject().put("_id", 1).put("codigo_vendedor", "100")
                .put("nombre_vendedor", "Vendedor Demo").put("email", "demo@empresa.example")
                .put("api_token", "token").put("custom1", "").put("custom2", "").put("custom3", "").put("custom4", "");
        UserService.importarDeJSON(contexto(), usuario, "demo", "demo123");
        preferencias().edit().putString("username", "demo").putString("contrasenia", "demo123")
                .putString("codigo_vendedor", "100").putString("nombre_vendedor", "Vendedor Demo")
                .putString("nombre_empresa", "previsora").putString("api_token", "token").commit();
    }

    /** Downloads the master lists from a server stand-in of its own into maestro_custom. */
    static void maestros() throws Exception {
        baseNueva();
        ServidorEmpresa servidor = new ServidorEmpresa();
        servidor.start(0);
        HttpURLConnection conexion = (HttpURLConnection) new URL(servidor.getUrl() + "/getmaestrocustom.php").openConnection();
        conexion.setDoOutput(true);
        try (OutputStream salida = conexion.getOutputStream()) {
            salida.write("usuario=demo&passusuario=demo123".getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream respuesta = new ByteArrayOutputStream();
        try (InputStream entrada = conexion.getInputStream()) {
            entrada.transferTo(respuesta);
        }
        servidor.stop();
        new MaestroCustom().saveToDBfromJSON(contexto(), new JSONArray(respuesta.toString("UTF-8")), "100");
    }

    /** Runs the main looper, where AsyncHttpClient posts its callbacks, until the condition holds. */
    static void esperar(BooleanSupplier condicion) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("no llegó la respuesta esperada");
    }
}
