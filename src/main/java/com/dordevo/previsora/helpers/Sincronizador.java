/*
 * Posts sync requests to the server's PHP scripts, using credentials read from the default shared
 * preferences, and records each outcome as a row in the local sincronizacion table.
 * sincronizarTabla fetches one table's rows, saves them through the given Modelo and updates the
 * progress views of an ActivitySincronizar, using the grupos counter to tell when the last table
 * of a group has answered. sincronizarAfiliados uploads afiliados read from SQLite by
 * AfiliadoService, then hands each accepted one's images to sincronizarImagen and marks it synced
 * when the image reply starts with "1". getLogsFromDB and getLogItemsDeUnaSincFromDB read the
 * stored rows back as LogItem maps, and limpiarSincronizaciones clears them.
 */
package com.dordevo.previsora.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dordevo.previsora.ActivitySincronizar;
import com.dordevo.previsora.BuildConfig;
import com.dordevo.previsora.model.Modelo;
import com.dordevo.previsora.service.AfiliadoService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sincronizador {
    /**
     * Each request method reloads this from the codigo_vendedor preference; when it is null the
     * method returns before posting anything, and no callback is called at that point.
     */
    String usuarioLogeado;

    /**
     * Counts, per group name, the tables of that group still waiting for an answer. It lives as
     * long as this instance, so every sincronizarTabla call of one group has to go through the
     * same Sincronizador. Entries are never removed, so later calls with the same name keep
     * counting down from the current value.
     */
    private Map<String, Integer> grupos = new HashMap<String, Integer>();

    /**
     * @param context absolutamente necesario para todo
     * @param tabla clase para almacenar los datos recibidos del servidor
     * @param urlPHP ruta del script que se agrega a la URL del servidor
     * @param nombreGrupo nombre para asignar a una transaccion de sincronizacion
     * @param nombreTabla nombre para asignar a un log de sincronizacion
     * @param params parametros del request
     * @param idProgressBar id del progressbar que circula en pantalla
     * @param idTextView id del texto descriptivo de la sincronizacion en ejecucion
     * @param idImgCheck id del icono final de la sincronizada exitosa
     * @param totalTablas cantidad de tablas del grupo
     * @param appVersion version de la aplicacion
     * @param sincId id de la sincronizacion
     */
    public void sincronizarTabla(final Context context, final Modelo tabla, final String urlPHP, final String nombreGrupo, final String nombreTabla, RequestParams params, final int idProgressBar, final int idTextView, final int idImgCheck, final Integer totalTablas, final long appVersion, final String sincId) {
        // Taken before the request is sent, so the logged duration covers the network round trip
        // and the saving of the rows.
        final Date hora_inicio = new Date();
        // The context has to be an ActivitySincronizar, or this cast throws ClassCastException;
        // the three view ids must exist in its layout.
        final ActivitySincronizar sincActivity = (ActivitySincronizar) context;

        // The row is made fully visible before the request, whatever state it was left in; if the
        // user check below returns early, these views stay as they are.
        sincActivity.findViewById(idTextView).setAlpha(1.0f);
        sincActivity.findViewById(idTextView).setVisibility(View.VISIBLE);
        sincActivity.findViewById(idProgressBar).setVisibility(View.VISIBLE);

        // Joins manufacturer, model and release with the name of the VERSION_CODES field found at
        // position SDK_INT in the array returned by reflection.
        String dispositivo = Build.MANUFACTURER
                + " " + Build.MODEL + " " + Build.VERSION.RELEASE
                + " " + Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();

        // Username, password and vendor code come from the default preferences and are sent as
        // form fields with every request built here.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.usuarioLogeado = preferences.getString("codigo_vendedor", null);
        final String user = preferences.getString("username", null);
        final String pass = preferences.getString("contrasenia", null);

        if (this.usuarioLogeado == null) return;

        // A new client per call, with ports 80 and 443 for HTTP and HTTPS.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        // These fields are added to the caller's RequestParams object itself; empresa_id falls
        // back to "1" when the preference is missing.
        params.put("empresa_id",    preferences.getString("empresa_id", "1"));
        params.put("empresa_pass",  preferences.getString("empresa_pass", ""));
        params.put("usuario",       user);
        params.put("passusuario",   pass);
        params.put("codigo_vendedor", this.usuarioLogeado);
        params.put("app_version", appVersion);
        params.put("sinc_id", sincId);
        params.put("dispositivo", dispositivo);
        params.put("android_id", Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));

        // No separator is added between the base URL and urlPHP; the fixed scripts further down
        // are appended as "/name.php".
        String url = Utilidades.getServerURL(context);
        String url_final = url+urlPHP;
        // 1000*200 ms gives 200 seconds for the overall, connect and response timeouts.
        client.setTimeout(1000*200);
        client.setConnectTimeout(1000*200);
        client.setResponseTimeout(1000*200);

        // The library calls onSuccess for 2xx answers and onFailure otherwise; the view updates
        // inside expect the callbacks to arrive on the main thread, where the library delivers
        // them when post is called from it.
        client.post(url_final, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] respuestaPHP) {
                // If decoding fails, respuesta stays empty, the JSON parse below fails, and the
                // error branch handles it.
                String respuesta = "";
                try{
                    respuesta = new String(respuestaPHP,"UTF-8");
                }catch (UnsupportedEncodingException uee){
                    uee.printStackTrace();
                }
                boolean seTerminoGrupo = true; // cuando es true, puede significar que se termino el grupo de tabla
                // With totalTablas 3, the group's first answer stores 2, the second 1 and the
                // third 0; only that third answer, successful or not, switches the views to the
                // finished state, in whatever order the tables reply.
                if (grupos.get(nombreGrupo) != null) {   // si existe el item, entonces restar 1 a la cantidad de tablas del grupo
                    grupos.put(nombreGrupo, (grupos.get(nombreGrupo)-1));
                } else {                                // sino lo crea con la cant de tablas del grupo restandole 1
                    grupos.put(nombreGrupo, (totalTablas-1));
                }

                if (grupos.get(nombreGrupo) != 0) { // si aun no es cero es porque aun hay tablas por terminar
                    seTerminoGrupo = false;         // no tachar el progreso aun
                }
                try {
                    // The body must be a JSON array; a plain code body such as "401" fails here
                    // and ends in the catch block.
                    JSONArray jArray = new JSONArray(respuesta);

           /////////////////////////////////////////////// GUARDAR JSON EN LA BASE
                    tabla.saveToDBfromJSON(context, jArray, usuarioLogeado); //guarda todos los jsons
           ////////////////////////////////////////////////
                    saveSincToDB(context, sincId, hora_inicio, new Date(), nombreTabla, jArray.length(), "OK");
                    // Only the group's last answer changes the views, so they show the outcome of
                    // that answer alone, while every table's result is still written to the log.
                    if (seTerminoGrupo) {
                        ((ActivitySincronizar) context).findViewById(idProgressBar).setVisibility(View.INVISIBLE);
                        ((TextView) ((ActivitySincronizar) context).findViewById(idTextView)).setText(nombreGrupo + " Sincronizados");
                        ((TextView) ((ActivitySincronizar) context).findViewById(idTextView)).setTextColor(Color.BLUE);
                        ((ActivitySincronizar) context).findViewById(idImgCheck).setVisibility(View.VISIBLE);
                    }

                } catch (final JSONException e) {
                    // Logs the failed table with 0 records and the parser's message; the red text
                    // below names the table, not the group.
                    saveSincToDB(context, sincId, hora_inicio, new Date(), nombreTabla, 0,"ERROR: "+e.getMessage());
                    e.printStackTrace();
                    if (seTerminoGrupo) {
                        ((ActivitySincronizar) context).findViewById(idProgressBar).setVisibility(View.INVISIBLE);
                        ((TextView) ((ActivitySincronizar) context).findViewById(idTextView)).setText(nombreTabla + " NO sincronizados (Ver)");
                        ((TextView) ((ActivitySincronizar) context).findViewById(idTextView)).setTextColor(Color.RED);
                        // The raw body is matched against the codes the server sends instead of
                        // JSON; each branch only sets a click listener, so the toast appears when
                        // the user taps the red text.
                        if (respuesta.equals("401")) {
                            ((ActivitySincronizar) context).findViewById(idTextView).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(context, "Sincronización " + nombreGrupo + ": No se pudo validar el Usuario/Contraseña/Empresa. Cierre sesión y realice el login nuevamente.", Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (respuesta.equals("222")) {
                            ((ActivitySincronizar) context).findViewById(idTextView).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(context, "Sincronización " + nombreGrupo + ": No se pudo sincronizar en este momento, el servidor esta ocupado, aguarde unos instantes y reintente!", Toast.LENGTH_LONG).show();

                                }
                            });
                        } else {
                            ((ActivitySincronizar) context).findViewById(idTextView).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(context, "Sincronización " + nombreGrupo + ": Ocurrió un error!", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) { //si el statusCode es 404, error en el server o la url
                // Same countdown as in onSuccess, so a failed table also counts toward finishing
                // its group.
                boolean ultimaSinc = false;
                if (grupos.get(nombreGrupo) != null) {
                    grupos.put(nombreGrupo, (grupos.get(nombreGrupo)-1));
                } else {
                    grupos.put(nombreGrupo, (totalTablas-1));
                }

                if (grupos.get(nombreGrupo) == 0) {
                    ultimaSinc = true;
                }
                // Only the last answer turns the text red and hides the progress bar; the check
                // icon stays hidden. The log row and click listener below are set on every
                // failure, not only the last.
                if (ultimaSinc) {
                    ((TextView) ((ActivitySincronizar) context).findViewById(idTextView)).setText(nombreTabla + " NO sincronizados (Ver)");
                    ((TextView) ((ActivitySincronizar) context).findViewById(idTextView)).setTextColor(Color.RED);
                    ((ActivitySincronizar) context).findViewById(idProgressBar).setVisibility(View.INVISIBLE);
                }
                // 404 and 500 get their own log text; any other status is logged and shown as a
                // connection error.
                if (statusCode == 404) {
                    saveSincToDB(context, sincId, hora_inicio, new Date(), nombreTabla, 0, "ERROR: statusCode = " + statusCode + " - Recurso no encontrado");
                    ((ActivitySincronizar) context).findViewById(idTextView).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, "Sincronización " + nombreGrupo + ": Recurso no encontrado", Toast.LENGTH_LONG).show();
                        }
                    });
                } else if (statusCode == 500) {
                    saveSincToDB(context, sincId, hora_inicio, new Date(), nombreTabla, 0, "ERROR: statusCode = " + statusCode + " - Algo falló del lado del servidor");
                    ((ActivitySincronizar) context).findViewById(idTextView).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, "Sincronización " + nombreGrupo + ": Algo falló del lado del servidor", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    saveSincToDB(context, sincId, hora_inicio, new Date(), nombreTabla, 0, "ERROR: statusCode = " + statusCode + " - Error de comunicación! VERIFIQUE SU CONEXIÓN A INTERNET");
                    ((ActivitySincronizar) context).findViewById(idTextView).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, "Sincronización " + nombreGrupo + ": Error de comunicación! VERIFIQUE SU CONEXIÓN A INTERNET.", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Inserts one row per call. The duration is stored in whole seconds, truncated: 2,999 ms
     * between start and end store 2.
     */
    public void saveSincToDB(Context context, String sincId, Date horaInicio, Date horaFin, String tabla, Integer cantRegistros, String resultado) {
        ContentValues cValues = new ContentValues();
        FeedReaderDbHelper mDbHelper =  FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        long diferencia = horaFin.getTime() - horaInicio.getTime();
        long segundosDiferencia = TimeUnit.MILLISECONDS.toSeconds(diferencia);
        // Times are stored as dd/MM/yyyy text, so sorting by them is text order, not time order:
        // "02/01/2024" sorts before "31/12/2023"; getLogsFromDB reorders the parts to sort.
        cValues.put("hora_inicio", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(horaInicio));
        cValues.put("hora_fin", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(horaFin));
        cValues.put("tabla", tabla);
        cValues.put("cant_registros", cantRegistros);
        cValues.put("resultado", resultado);
        cValues.put("duracion", segundosDiferencia);
        cValues.put("sinc_id", sincId);
        db.insert("sincronizacion", null, cValues);
    }

    /**
     * Clears the sincronizacion log inside a transaction; an SQLException is swallowed, and
     * endTransaction in finally rolls back unless setTransactionSuccessful was reached.
     */
    public static void limpiarSincronizaciones(Context context) {
        FeedReaderDbHelper mDbHelper =  FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            db.delete("sincronizacion", "", null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {

        } finally {
            db.endTransaction();
        }
    }

    /**
     * Summarises each synchronization as one LogItem whose tabla and resultado are empty strings,
     * since those differ between the rows being grouped.
     */
    public static TreeMap<String, LogItem> getLogsFromDB(Context context) {
        FeedReaderDbHelper mDbHelper =  FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("sincronizacion");
        // Rows are grouped by sinc_id, giving one line per synchronization with records and
        // seconds summed over its tables; _id and the times come from whichever row SQLite picks
        // for the group. At most 200 groups are read, the latest first: the day-first text is
        // ordered as yyyy/MM/dd HH:mm:ss.
        Cursor cursor = qb.query(
                db,
                new String[] { "_id", "sinc_id", "hora_inicio", "hora_fin", "sum(cant_registros) as cant", "sum(duracion) as dur" },
                null,
                null,
                "sinc_id",
                null,
                "substr(hora_inicio,7,4)||substr(hora_inicio,4,2)||substr(hora_inicio,1,2)||substr(hora_inicio,11) DESC",
                "200"
        );
        // Keyed by sinc_id, so the map iterates in the string order of the ids and the date order
        // produced by the query is lost.
        TreeMap<String, LogItem> logitems = new TreeMap<String, LogItem>();
        while (cursor.moveToNext()) {
            LogItem log = new LogItem(
                    cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("sinc_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("hora_inicio")),
                    cursor.getString(cursor.getColumnIndexOrThrow("hora_fin")),
                    "",
                    cursor.getInt(cursor.getColumnIndexOrThrow("cant")), // total de registros de la sincronizacion
                    "",
                    cursor.getLong(cursor.getColumnIndexOrThrow("dur")) // duracion total de la sincronizacion en segundos
            );
            logitems.put(log.getSinc_id(), log);
        }
        cursor.close();
        return logitems;
    }

    /**
     * Returns every row of one synchronization, one LogItem per table request, in no particular
     * query order.
     */
    public static TreeMap<String, LogItem> getLogItemsDeUnaSincFromDB(Context context, String sinc_id) {
        FeedReaderDbHelper mDbHelper =  FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("sincronizacion");
        Cursor cursor = qb.query(
                db,
                new String[] { "_id", "sinc_id", "tabla", "cant_registros", "grupo", "hora_inicio", "hora_fin", "resultado", "duracion" },
                "sinc_id = ?",
                new String[] { sinc_id },
                null,
                null,
                null
        );
        // Keyed by the _id text, so ordering is textual: "10" sorts before "9".
        TreeMap<String, LogItem> logitems = new TreeMap<String, LogItem>();
        while (cursor.moveToNext()) {
            LogItem log = new LogItem(
                    cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("sinc_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("hora_inicio")),
                    cursor.getString(cursor.getColumnIndexOrThrow("hora_fin")),
                    cursor.getString(cursor.getColumnIndexOrThrow("tabla")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("cant_registros")),
                    cursor.getString(cursor.getColumnIndexOrThrow("resultado")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("duracion"))
            );
            logitems.put(log.get_id().toString(), log);
        }
        cursor.close();
        return logitems;
    }

    /**
     * Sends one position to the server as a JSON array of two strings; latitud and longitud must
     * be non-null, since toString is called on them.
     */
    public void enviarCoordendasGPSservidor(final Context context, Double latitud, Double longitud){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.usuarioLogeado = preferences.getString("codigo_vendedor", null);
        final String user = preferences.getString("username", null);
        final String pass = preferences.getString("contrasenia", null);

        if(this.usuarioLogeado == null) return;

        Date hora_inicio = new Date();
        // No timeouts are set on this client, so the library defaults apply; nothing is written to
        // the sincronizacion log for this request.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        RequestParams params = new RequestParams();
        List<String> lista_final = new ArrayList<String>();
        lista_final.add(latitud.toString());
        lista_final.add(longitud.toString());
        Gson gson = new GsonBuilder().create();
        // For latitud -34.6 and longitud -58.4 this gives ["-34.6","-58.4"].
        String gpsJson = gson.toJson(lista_final);
        params.put("coordenadasJSON", gpsJson);

        params.put("empresa_id",    preferences.getString("empresa_id", "1"));
        params.put("empresa_pass",  preferences.getString("empresa_pass", ""));
        params.put("usuario",       user);
        params.put("passusuario",   pass);


        String url = Utilidades.getServerURL(context);
        String url_final = url+"/grabarcoordenadas.php";

        client.post(url_final, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] respuestaPHP) {
                String respuesta = "";
                try{
                    respuesta = new String(respuestaPHP,"UTF-8");
                }catch (UnsupportedEncodingException uee){
                    uee.printStackTrace();
                }
                // The reply is only checked for JSON form; a bad reply prints a stack trace, and
                // nothing is passed back to the caller.
                try {
                    JSONArray jArray = new JSONArray(respuesta);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) { //si el statusCode es 404, error en el server o la url
                e.printStackTrace();
            }
        });
    }

    /**
     * Reports through callback; success with a null array and a message means there was nothing to
     * send.
     */
    public void sincronizarAfiliados(final Context context,final String sincId, final OnJSONResponseCallback callback){

        // Both this count check and the empty JSON check below end with success=true and the same
        // message, without contacting the server.
        if(AfiliadoService.dbSyncCount(context,0L)==0){
            callback.onJSONResponse(true, null, "No hay Afiliados para sincronizar!");
            return;
        }

        Long appVersion = BuildConfig.VERSION_CODE;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String dispositivo = Build.MANUFACTURER
                + " " + Build.MODEL + " " + Build.VERSION.RELEASE
                + " " + Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();

        this.usuarioLogeado = preferences.getString("codigo_vendedor", null);
        final String user = preferences.getString("username", null);
        final String pass = preferences.getString("contrasenia", null);

        // On this path the callback is never called, so a caller waiting on it gets no answer.
        if(this.usuarioLogeado == null) return;

        final Date hora_inicio = new Date();

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        // 1000*60 ms gives 60 seconds for each timeout.
        client.setTimeout(1000*60);
        client.setConnectTimeout(1000*60);
        client.setResponseTimeout(1000*60);

        RequestParams params = new RequestParams();

        String jsonAfiliados = AfiliadoService.composeJSONfromSQLite(context, 0L,usuarioLogeado);

        if(jsonAfiliados.isEmpty()){
            callback.onJSONResponse(true, null, "No hay Afiliados para sincronizar!");
            return;
        }
        params.put("afiliadosJSON", jsonAfiliados);


        params.put("empresa_id",    preferences.getString("empresa_id", "1"));
        params.put("usuario",       user);
        params.put("passusuario",   pass);
        params.put("app_version",   appVersion);
        params.put("sinc_id",       sincId);
        params.put("dispositivo",   dispositivo);
        params.put("codigo_vendedor",   usuarioLogeado);
        params.put("android_id", Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));


        String url = Utilidades.getServerURL(context);
        String url_final = url+"/insertafiliados.php";
        client.post(url_final, params, new AsyncHttpResponseHandler() {
            // Kept on the handler instance; it is set only when the reply can't be decoded as
            // UTF-8.
            String mensajeError = "";
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] respuestaPHP) {
                String respuesta = "";
                try{
                    respuesta = new String(respuestaPHP,"UTF-8");
                }catch (UnsupportedEncodingException uee){
                    mensajeError = "ERROR SICRONIZANDO AFILIADO:"+uee.getMessage();
                    saveSincToDB(context, sincId, hora_inicio, new Date(), "AFILIADO", 0, mensajeError);
                    callback.onJSONResponse(false, null, mensajeError);
                    uee.printStackTrace();
                    return;
                }
                try {
                    // Each entry is expected to carry status, id, dni and afiliado. An empty array
                    // starts no upload, so neither the callback nor saveSincToDB runs.
                    final JSONArray jArray = new JSONArray(respuesta);
                    // Success is reported once the number of "1" image replies reaches this count;
                    // with 3 entries, the third such reply, in any order of arrival, reports it.
                    final int cantidadAfiliadosInsertados = jArray.length();
                    // Afiliados whose images the server took; success is reported once, at the last.
                    final int[] cantidadImagenesInsertadas = {0};

                    // Each entry starts its own image upload without waiting for the previous one,
                    // so the replies can come back in any order.
                    for (int i=0; i < jArray.length(); i++) {
                        JSONObject oneObject = (JSONObject) jArray.get(i);
                        String statusString = oneObject.get("status").toString();
                        // The first entry whose status is not "yes" reports failure and returns,
                        // so entries after it are neither uploaded nor marked as synced, while
                        // image uploads already started for earlier entries still run and mark
                        // theirs synced, but success is no longer reported.
                        if (!statusString.equals("yes")) {
                            callback.onJSONResponse(false, jArray, "No se pudo sincronizar");
                            return;
                        }
                        // The server's id for the entry is the key used both to find the local
                        // images and to update the sync status.
                        final Integer afiliadoId = Integer.valueOf(oneObject.get("id").toString());
                        // subida de las imagenes del afiliado guardadas en el dispositivo

                        final Sincronizador sincro = new Sincronizador();

                        // The map of field name to file is read for this id only; an entry must
                        // exist for every id the server returns, as the result is used directly.
                        HashMap<String,File> filesPorAfiliado = AfiliadoService.getFilesImagenesAfiliados(context, afiliadoId.longValue()).get(afiliadoId.longValue());

                        // The slot each field takes follows the HashMap's iteration order, not a
                        // fixed field order; nombres carries each slot's field name so the two
                        // arrays stay paired.
                        Set<String> setNombresDeCampos = filesPorAfiliado.keySet();
                        Iterator<String> iterKey = setNombresDeCampos.iterator();
                        int sizeListaArchivosPorAfiliado = setNombresDeCampos.size();
                        int archivosEnviadosPorAfiliado = 0;
                        int cantidadImagenesDelAfiliado = 0;

                        File currentFileAfiliado;
                        // Room for four images: sincronizarImagen sends slots 0 to 3 as foto1 to
                        // foto4 and nombre1 to nombre4, with unused slots left null. A fifth
                        // existing file would go past the array end.
                        File[] archivoimagenesafiliado = new File[4];
                        String[] nombrearchivoImagenAfiliado = new String[4];

                        String nombreCampo;

                        while (iterKey.hasNext()) {
                            nombreCampo = iterKey.next();
                            currentFileAfiliado = filesPorAfiliado.get(nombreCampo);
                            if (currentFileAfiliado.exists()) {
                                // Found files are packed forward, so a missing file leaves no
                                // null gap before later images. Example: fields A, B, C with B
                                // missing fill slots 0 and 1, and cantidadImagenesDelAfiliado ends
                                // at 2.
                                archivoimagenesafiliado[cantidadImagenesDelAfiliado] = currentFileAfiliado;
                                nombrearchivoImagenAfiliado[cantidadImagenesDelAfiliado] = nombreCampo;
                                cantidadImagenesDelAfiliado++;
                            }
                            archivosEnviadosPorAfiliado++;

                        }
                        // dni and afiliado must arrive as JSON strings; the cast throws
                        // ClassCastException otherwise.
                        String dni = (String) oneObject.get("dni");
                        String afiliado = (String) oneObject.get("afiliado");

                        // The reply handled here belongs to this entry alone; afiliadoId is
                        // captured so that only this afiliado is marked synced.
                        sincro.sincronizarImagen(context, afiliado, dni, cantidadImagenesDelAfiliado, archivoimagenesafiliado, nombrearchivoImagenAfiliado, new OnJSONResponseCallback() {
                            @Override
                            public void onJSONResponse(boolean success, JSONArray response, String mensaje) {
                                if (success) {
                                    // The upload reply is read as "code-message"; only code "1"
                                    // marks the afiliado synced. A reply without "-" that is not
                                    // "1" is passed on whole.
                                    String[] respuesta = mensaje.split("-");
                                    if (respuesta[0].equals("1")) {
                                        AfiliadoService.updateSyncStatus(afiliadoId, 1, context);
                                        // unica instancia de retorno correcto a la sincronizacion
                                        if (++cantidadImagenesInsertadas[0] == cantidadAfiliadosInsertados) {
                                            // Writes one OK row whose result text includes the
                                            // whole reply array, then reports success with that
                                            // array.
                                            saveSincToDB(context, sincId, hora_inicio, new Date(), "AFILIADO", jArray.length(), "OK" + " - " + jArray.toString());
                                            callback.onJSONResponse(true, jArray, "");
                                        }
                                    } else {
                                        callback.onJSONResponse(false, null, respuesta.length > 1 ? respuesta[1] : mensaje);
                                    }
                                } else {
                                    // Upload failures are passed on directly, so the callback can
                                    // be called several times in one run, once per failing upload
                                    // and possibly once more for the final success.
                                    callback.onJSONResponse(false, null, mensaje);
                                }
                            }
                        });

                    }

                } catch (final JSONException e) {
                    // Non-JSON bodies land here; the raw body is appended to the message, so a
                    // body of "401" ends as "...login nuevamente.: 401".
                    String error = "Sincronización Afiliados: Ocurrió un error de Json";
                    if (respuesta.equals("401")) {
                        error = "Sincronización Afiliados: No se pudo validar el Usuario/Contraseña/Empresa. Cierre sesión y realice el login nuevamente.";
                    }
                    if (respuesta.equals("222")) {
                        error = "Sincronización Afiliados: No se pudo sincronizar en este momento, aguarde unos minutos y reintente!";
                    }
                    error = error + ": " + respuesta;
                    saveSincToDB(context, sincId, hora_inicio, new Date(), "AFILIADO", 0, error);
                    callback.onJSONResponse(false, null, error);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) { //si el statusCode es 404, error en el server o la url
                // With a 404 and an exception message "Not Found", the text becomes "ERROR:
                // Sincronización Afiliados: Recurso no encontrado. Not Found"; a null message is
                // appended as "null".
                String error = "ERROR: statusCode="+statusCode+" - Error de comunicación! VERIFIQUE SU CONEXIÓN A INTERNET. ";
                if (statusCode == 404) {
                    error = "ERROR: Sincronización Afiliados: Recurso no encontrado.";
                }
                if (statusCode == 500) {
                    error = "Sincronización Afiliados: Algo falló del lado del servidor.";
                }
                error = error+" "+e.getMessage();
                saveSincToDB(context, sincId, hora_inicio, new Date(), "AFILIADO", 0, error);
                callback.onJSONResponse(false, null, error);
                e.printStackTrace();
            }
        });
    }

    /**
     * Uploads a single file as foto for one afiliado and returns the raw reply through callback.
     * No timeouts are set here, so the library defaults apply.
     */
    public void sincronizarImagen(final Context context, Long afiliadoId, File imagen, String afiliado, final OnJSONResponseCallback callback) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.usuarioLogeado = preferences.getString("codigo_vendedor", null);
        final String user = preferences.getString("username", null);
        final String pass = preferences.getString("contrasenia", null);

        if(this.usuarioLogeado == null) return;

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        RequestParams params = new RequestParams();
        params.put("afiliadoId", afiliadoId);
        params.put("nombre", afiliado);
        params.put("empresa_id",    preferences.getString("empresa_id", "1"));
        params.put("empresa_pass",  preferences.getString("empresa_pass", ""));
        params.put("usuario",       user);
        params.put("passusuario",   pass);
        try {
            // A missing file only prints the exception; the post still goes out without the foto
            // part.
            params.put("foto", imagen, "multipart/form-data");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        String url = Utilidades.getServerURL(context);
        String urlFinal = url+"/insertaimagenafiliado.php";
        client.post(urlFinal, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] respuestaPHP) {
                String respuesta = "";
                try{
                    respuesta = new String(respuestaPHP,"UTF-8");
                    callback.onJSONResponse(true, null, respuesta);
                } catch (UnsupportedEncodingException uee){
                    uee.printStackTrace();
                    callback.onJSONResponse(false, null, uee.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) { //si el statusCode es 404, error en el server o la url
                e.printStackTrace();
                callback.onJSONResponse(false, null, e.getMessage());
            }
        });

    }

    /**
     * Uploads up to four images in one post; imagenes and nombres must each have at least four
     * slots, since indexes 0 to 3 are read.
     */
    public void sincronizarImagen(final Context context, String afiliadoId, String nroDni, int cantidadImgs, File[] imagenes, String[] nombres, final OnJSONResponseCallback callback) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.usuarioLogeado = preferences.getString("codigo_vendedor", null);
        final String user = preferences.getString("username", null);
        final String pass = preferences.getString("contrasenia", null);

        if(this.usuarioLogeado == null) return;

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setTimeout(1000*60);
        client.setConnectTimeout(1000*60);
        client.setResponseTimeout(1000*60);
        RequestParams params = new RequestParams();

        params.put("afiliadoId", afiliadoId);
        params.put("nroDni", nroDni);
        params.put("nombre1", nombres[0]);
        params.put("nombre2", nombres[1]);
        params.put("nombre3", nombres[2]);
        params.put("nombre4", nombres[3]);
        // Tells the server how many of the four slots actually hold an image.
        params.put("cantImagenes", cantidadImgs);
        params.put("empresa_id",    preferences.getString("empresa_id", "1"));
        params.put("empresa_pass",  preferences.getString("empresa_pass", ""));
        params.put("usuario",       user);
        params.put("passusuario",   pass);

        // The four puts share one try block, so the first null or missing file stops the rest.
        // With the packed arrays from sincronizarAfiliados holding 2 images, foto1 and foto2 are
        // attached and the null in slot 2 ends the block.
        try {
            params.put("foto1", imagenes[0], "multipart/form-data");
            params.put("foto2", imagenes[1], "multipart/form-data");
            params.put("foto3", imagenes[2], "multipart/form-data");
            params.put("foto4", imagenes[3], "multipart/form-data");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        String url = Utilidades.getServerURL(context);
        String urlFinal = url+"/insertaimagenafiliado.php";
        client.post(urlFinal, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] respuestaPHP) {
                // As in the single-image overload, the decoded body goes to the caller as the
                // message with success=true.
                String respuesta = "";
                try{
                    respuesta = new String(respuestaPHP,"UTF-8");
                    callback.onJSONResponse(true, null, respuesta);
                } catch (UnsupportedEncodingException uee){
                    uee.printStackTrace();
                    callback.onJSONResponse(false, null, uee.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) { //si el statusCode es 404, error en el server o la url
                error.printStackTrace();
                callback.onJSONResponse(false, null, error.getMessage());
            }
        });

    }

    /**
     * Holds either one sincronizacion row or, from getLogsFromDB, a whole synchronization's
     * summary, with empty tabla and resultado and summed records and seconds.
     */
    public static class LogItem implements Comparable<LogItem>, Serializable {

        private Integer _id;
        private String sinc_id;
        private String horaInicio;
        private String horaFin;
        private String tabla;
        private Integer cant_registros;
        private String resultado;
        private long duracion;

        public LogItem(Integer _id, String sinc_id, String horaInicio, String horaFin, String tabla, Integer cant_registros, String resultado, long duracion) {
            this._id = _id;
            this.sinc_id = sinc_id;
            this.horaInicio = horaInicio;
            this.horaFin = horaFin;
            this.tabla = tabla;
            this.cant_registros = cant_registros;
            this.resultado = resultado;
            this.duracion = duracion;
        }

        public Integer get_id() {
            return _id;
        }

        public void set_id(Integer _id) {
            this._id = _id;
        }

        public String getSinc_id() {
            return sinc_id;
        }

        public void setSinc_id(String sinc_id) {
            this.sinc_id = sinc_id;
        }

        public String getHoraInicio() {
            return horaInicio;
        }

        public void setHoraInicio(String horaInicio) {
            this.horaInicio = horaInicio;
        }

        public String getHoraFin() {
            return horaFin;
        }

        public void setHoraFin(String horaFin) {
            this.horaFin = horaFin;
        }

        public String getTabla() {
            return tabla;
        }

        public void setTabla(String tabla) {
            this.tabla = tabla;
        }

        public Integer getCant_registros() {
            return cant_registros;
        }

        public void setCant_registros(Integer cant_registros) {
            this.cant_registros = cant_registros;
        }

        public String getResultado() {
            return resultado;
        }

        public void setResultado(String resultado) {
            this.resultado = resultado;
        }

        public long getDuracion() {
            return duracion;
        }

        public void setDuracion(long duracion) {
            this.duracion = duracion;
        }

        /**
         * Puts larger _id first: with this 5 and o 7 it returns 1, placing 7 before 5; equal ids
         * give -1.
         */
        @Override
        public int compareTo(LogItem o) {
            if (o.get_id() > this.get_id()) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * success tells whether the step worked; response carries the afiliados reply array on full
     * success or on a rejected entry, and is null elsewhere; mensaje holds the error text or the
     * raw upload reply.
     */
    public interface OnJSONResponseCallback {
        public void onJSONResponse(boolean success, JSONArray response, String mensaje);
    }

}
