/*
 * Reads, exports and updates afiliado rows and their adherente rows in the local SQLite database
 * through static methods, all of which except getMapaFromCursor obtain a database via
 * FeedReaderDbHelper.getInstance. The export path selects rows whose estado equals
 * Afiliado.afiliado_estado_pendiente_sincro: dbSyncCount counts them, and composeJSONfromSQLite
 * turns each into a sorted string map with getMapaFromCursor and attaches the adherentes built by
 * getJSONAdherentes. Photos are fetched separately, either as File handles from
 * getFilesImagenesAfiliados or as blobs from getImagenesBlobfromSQLite, keyed by afiliado _id.
 * updateSyncStatus writes a new estado for a single row. getAllFromDB and getAdherentesFromDB hand
 * back open cursors that the caller must close.
 */
package com.dordevo.previsora.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.dordevo.previsora.helpers.FeedReaderDbHelper;
import com.dordevo.previsora.helpers.Utilidades;
import com.dordevo.previsora.model.Afiliado;
import com.dordevo.previsora.model.MaestroCustom;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds no fields, so every call works only from its arguments and the database, and calls can be
 * made in any order.
 */
public class AfiliadoService {

    /**
     * Loads one afiliado by primary key and returns null when no row matches. id_afiliado must not
     * be null, because toString is called on it to build the bound argument.
     */
    public static Afiliado getAfiliadoFromDB(Context context, Long id_afiliado) {
        Afiliado mAfiliado = null;
        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                "_id",
                "numero_afiliado",
                "fecha_afiliacion",
                "fecha_nac",
                "nro_dni",
                "nombre",
                "apellido",
                "sexo",
                "estado_civil",
                "cod_postal",
                "cod_telefono",
                "nro_telefono",
                "email",
                "tipo_cobertura",
                "agrupador_cobranza",
                "nro_cuenta",
                "cbu",
                "nro_tarjeta",
                "vto_tarjeta",
                "legajo",
                "foto_comprobante",
                "foto_dni_frente",
                "foto_dni_dorso",
                "foto_solicitud",
                "direccion_calle",
                "direccion_numero",
                "direccion_depto",
                "direccion_vivienda",
                "direccion_sector",
                "direccion_manzana",
                "direccion_casa",
                "direccion_piso",
                "direccion_monoblock",
                "direccion_unidad_funcional",
                "direccion_quinta",
                "direccion_chacra",
                "direccion_lote",
                "direccion_parcela",
                "localidad",
                "barrio",
                "lugar_trabajo",
                "ubicacion_afiliacion",
                "motivo_rechazo",
                "latitud",
                "longitud",
                "lecturaQR",
                "custom1",
                "custom2",
                "custom3",
                "custom4",
                "estado"
        };

        // The id is bound as a parameter rather than concatenated into the SQL, so its text is
        // never parsed as SQL.
        String selection = "_id = ?";
        String[] selectionArgs = {id_afiliado.toString()};

        Cursor cursor = db.query(
                "afiliado",             // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );

        // A new cursor sits before the first row, so this single moveToNext lands on the first
        // match; any further rows are ignored, and _id is expected to be unique anyway.
        if (cursor.moveToNext()) {
            // Arguments are positional and must follow the Afiliado constructor's order exactly.
            // The three date columns are parsed by Utilidades.getFechaFromString, with a time part
            // only for fecha_afiliacion, and the four photo columns are passed as raw blobs.
            mAfiliado = new Afiliado(
                    cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("numero_afiliado")),
                    Utilidades.getFechaFromString(cursor.getString(cursor.getColumnIndexOrThrow("fecha_afiliacion")), "dd/MM/yyyy HH:mm"),
                    cursor.getString(cursor.getColumnIndexOrThrow("nro_dni")),
                    cursor.getString(cursor.getColumnIndexOrThrow("nombre")),
                    cursor.getString(cursor.getColumnIndexOrThrow("apellido")),
                    Utilidades.getFechaFromString(cursor.getString(cursor.getColumnIndexOrThrow("fecha_nac")), "dd/MM/yyyy"),
                    cursor.getString(cursor.getColumnIndexOrThrow("sexo")),
                    cursor.getDouble(cursor.getColumnIndexOrThrow("latitud")),
                    cursor.getDouble(cursor.getColumnIndexOrThrow("longitud")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("foto_dni_frente")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("foto_dni_dorso")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("foto_solicitud")),
                    cursor.getString(cursor.getColumnIndexOrThrow("estado_civil")),
                    cursor.getString(cursor.getColumnIndexOrThrow("cod_postal")),
                    cursor.getString(cursor.getColumnIndexOrThrow("cod_telefono")),
                    cursor.getString(cursor.getColumnIndexOrThrow("nro_telefono")),
                    cursor.getString(cursor.getColumnIndexOrThrow("email")),
                    null,
                    cursor.getString(cursor.getColumnIndexOrThrow("tipo_cobertura")),
                    cursor.getString(cursor.getColumnIndexOrThrow("agrupador_cobranza")),
                    cursor.getString(cursor.getColumnIndexOrThrow("nro_cuenta")),
                    cursor.getString(cursor.getColumnIndexOrThrow("cbu")),
                    cursor.getString(cursor.getColumnIndexOrThrow("nro_tarjeta")),
                    Utilidades.getFechaFromString(cursor.getString(cursor.getColumnIndexOrThrow("vto_tarjeta")), "dd/MM/yyyy"),
                    cursor.getString(cursor.getColumnIndexOrThrow("legajo")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("foto_comprobante")),
                    cursor.getString(cursor.getColumnIndexOrThrow("direccion_calle")),
                    cursor.getString(cursor.getColumnIndexOrThrow("direccion_numero")),
                    cursor.getString(cursor.getColumnIndexOrThrow("direccion_depto")),
                    cursor.getString(cursor.getColumnIndexOrThrow("direccion_vivienda")),
                    cursor.getString(cursor.getColumnIndexOrThrow("direccion_sector")),
                    cursor.getString(cursor.getColumnIndexOrThrow("direccion_manzana")),
                    cursor.getString(cursor.getColumnIndexOrThrow("direccion_casa")),
                    cursor.getString(cursor.getColumnIndexOrThrow("direccion_piso")),
                    cursor.getString(cursor.getColumnIndexOrThrow("direccion_monoblock")),
                    cursor.getString(cursor.getColumnIndexOrThrow("direccion_unidad_funcional")),
                    cursor.getString(cursor.getColumnIndexOrThrow("direccion_quinta")),
                    cursor.getString(cursor.getColumnIndexOrThrow("direccion_chacra")),
                    cursor.getString(cursor.getColumnIndexOrThrow("direccion_lote")),
                    cursor.getString(cursor.getColumnIndexOrThrow("direccion_parcela")),
                    cursor.getString(cursor.getColumnIndexOrThrow("localidad")),
                    cursor.getString(cursor.getColumnIndexOrThrow("barrio")),
                    cursor.getString(cursor.getColumnIndexOrThrow("lugar_trabajo")),
                    cursor.getString(cursor.getColumnIndexOrThrow("ubicacion_afiliacion")),
                    cursor.getString(cursor.getColumnIndexOrThrow("motivo_rechazo")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("lecturaQR")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("estado")),
                    true,
                    cursor.getString(cursor.getColumnIndexOrThrow("custom1")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom2")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom3")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom4"))
            );
        }

        // The cursor is closed on both paths, whether or not a row was found, before the possibly
        // null result is returned.
        cursor.close();
        return mAfiliado;
    }

    /**
     * Returns an open cursor for a list view, capped at 500 rows, and the caller must close it.
     * filter must not be null, because equals is called on it, while order may be null, which
     * leaves the rows unsorted.
     */
    public static Cursor getAllFromDB(Context context, boolean withStatus, String filter, String order){
        // read from sqlite
        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("afiliado");

        String selection = null;
        String[] selectionArgs = null;

        // withStatus hides rows whose estado is 1. The value "1" is bound as text, and SQLite
        // still compares it against an integer column by type affinity.
        if(withStatus){
            selection = "estado != ? ";
            selectionArgs = new String[]{"1"};
        }

        // An empty filter keeps the status-only selection (or no WHERE at all). A non-empty one
        // replaces the selection entirely, which is why the withStatus branch has to repeat the
        // estado clause.
        if(!filter.equals("")){
            if(!withStatus) {
                selection =
                        "afiliado.nombre like ? OR "
                                + "afiliado.apellido like ? OR "
                                + "afiliado.nro_dni like ?";

                // The same value is wrapped in % on both sides for each of the three columns. For
                // example, filter "Per" binds "%Per%" three times and matches "Pereyra" in
                // apellido or "Pedro Pérez" in nombre.
                selectionArgs = new String[]{"%" + filter + "%","%" + filter + "%","%" + filter + "%"};
            }else{
                // Parentheses keep the OR group together, so estado != 1 applies to every name or
                // DNI match. The four arguments bind in order: "1", then three copies of
                // "%filter%".
                selection = "estado != ? AND (" +
                        "afiliado.nombre like ? OR "
                        + "afiliado.apellido like ? OR "
                        + "afiliado.nro_dni like ?)";

                selectionArgs = new String[]{"1","%" + filter + "%","%" + filter + "%","%" + filter + "%"};
            }
        }

        String[] projection = {
                "_id",
                "numero_afiliado",
                "fecha_afiliacion",
                "nro_dni",
                "nombre",
                "apellido",
                "sexo",
                "ubicacion_afiliacion",
                "motivo_rechazo",
                "latitud",
                "longitud",
                "lecturaQR",
                "estado",
        };

        // Grouping by afiliado._id collapses any duplicate _id rows into one, and the limit is
        // passed as the string "500", which SQLiteQueryBuilder appends as LIMIT 500.
        Cursor c = queryBuilder.query(
                db,
                projection,                               // select
                selection,                                // where c.
                selectionArgs,                            // where args
                "afiliado._id",                           // group by
                null,                                  // having
                order,                                    // order by
                "500"                                     // limit
        );

        return c;
    }

    /**
     * Returns an open cursor over at most 50 adherentes of one afiliado, newest _id first, each
     * carrying its relationship description; the caller must close it.
     */
    public static Cursor getAdherentesFromDB(Context context, Integer idAfiliado) {

        SQLiteDatabase db = FeedReaderDbHelper.getInstance(context).getReadableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // A LEFT JOIN keeps adherentes whose parentezco code has no maestro_custom entry, and for
        // those parentezco_desc comes back null. The id_maestro filter sits inside the ON clause,
        // so it narrows the joined rows without dropping any adherente.
        queryBuilder.setTables("adherente left join maestro_custom"
                + " on maestro_custom.codigo=adherente.parentezco"
                + " and maestro_custom.id_maestro='" + MaestroCustom.maestro_parentezco.toString()+"'");

        String selection = "id_afiliado = ?";
        String[] selectionArgs = {idAfiliado.toString()};

        String[] projection = {
                "adherente._id",
                "adherente.id_afiliado",
                "adherente.nro_dni",
                "adherente.nombre",
                "adherente.apellido",
                "adherente.parentezco",
                "adherente.sexo",
                "adherente.fecha_nac",
                "adherente.estado_civil",
                "adherente.cod_postal",
                "adherente.cod_telefono",
                "adherente.nro_telefono",
                "adherente.email",
                "adherente.localidad",
                "adherente.custom1",
                "adherente.custom2",
                "adherente.custom3",
                "adherente.custom4",
                "maestro_custom.descripcion as parentezco_desc",
        };

        // Ordering by _id descending shows the most recently inserted adherentes first, and with
        // the 50-row limit these are the ones kept.
        String sortOrder = "adherente._id desc";

        Cursor cursor = queryBuilder.query(
                db,
                projection,                               // select
                selection,                                // where c.
                selectionArgs,                            // where args
                null,                           // group by
                null,                                  // having
                sortOrder,                                    // order by
                "50"                                     // limit
        );

        return cursor;
    }

    /**
     * Counts afiliado rows waiting to be sent, meaning estado equals the pending constant and
     * custom2 is not 1. A NULL custom2 makes the <> comparison NULL in SQL, so those rows are not
     * counted.
     */
    public static int dbSyncCount(Context context, Long idAfiliado){

        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        String condicionIdAfiliado = " and _id = ";
        String selectQuery_afiliados = "SELECT * FROM afiliado where custom2 <> 1 and estado = " + Afiliado.afiliado_estado_pendiente_sincro;
        // An idAfiliado of 0 counts every pending row. Any other value narrows to that row; for
        // example, 7 appends " and _id = 7", giving a count of 0 or 1. A null idAfiliado throws at
        // equals.
        if (!idAfiliado.equals(new Long(0)) ){
            selectQuery_afiliados+= condicionIdAfiliado + idAfiliado.toString();
        }
        Cursor cursor = db.rawQuery(selectQuery_afiliados, null);

        int cantidad = cursor.getCount();
        cursor.close();
        return cantidad;
    }

    /**
     * Deletes the adherentes first and then the afiliado itself. Following this order leaves no
     * adherente rows pointing at an _id that no longer exists, even if the second delete fails.
     */
    public static void deleteAfiliadoFromDB(Context context, Integer id_afiliado) {
        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        getAfiliadoFromDB(context, new Long(id_afiliado));

        db.delete("adherente", "id_afiliado=" + id_afiliado, null);
        db.delete("afiliado", "_id=" + id_afiliado, null);

    }

    /**
     * Builds the upload payload: a JSON array with one object per pending afiliado, or only the
     * given one when idAfiliado is not 0. It returns "[]" when nothing matches.
     */
    public static String composeJSONfromSQLite(Context context, Long idAfiliado, String usuario_cod_vendedor){
        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String condicionIdAfiliado = " and  _id = ";

        // Here custom2 is compared with the text '1', and a NULL custom2 again fails the <> test,
        // so such rows are left out.
        String selectQuery_afiliados = "SELECT * FROM afiliado where custom2 <> '1' and estado = " + Afiliado.afiliado_estado_pendiente_sincro;
        if (!idAfiliado.equals(new Long(0)) ){
            selectQuery_afiliados+= condicionIdAfiliado + idAfiliado.toString();
        }


        ArrayList<Map<String, String>> mapaAfiliados = new ArrayList<>();
        Cursor cursor_afiliados = db.rawQuery(selectQuery_afiliados, null);

        if (cursor_afiliados.moveToFirst()) {
            do {
                // Every non-blob column becomes a string entry. codigo_vendedor is then set from
                // the caller's argument, and adherentes holds the output of getJSONAdherentes.
                Map<String, String> mapaAfiliado = getMapaFromCursor(cursor_afiliados);
                mapaAfiliado.put("codigo_vendedor", usuario_cod_vendedor);
                Long afiliado_id = cursor_afiliados.getLong(cursor_afiliados.getColumnIndexOrThrow("_id"));
                String json_adherentes = getJSONAdherentes(context, afiliado_id);
                // The adherentes value is already JSON text, so Gson writes it as an escaped
                // string field, for example "adherentes":"[{\"_id\":\"3\",...}]", rather than as a
                // nested array; the receiver has to parse it a second time.
                mapaAfiliado.put("adherentes", json_adherentes);
                mapaAfiliados.add(mapaAfiliado);
            } while (cursor_afiliados.moveToNext());
        }
        cursor_afiliados.close();

        Gson gson = new GsonBuilder().create();

        //Use GSON to serialize Array List to JSON
        return gson.toJson(mapaAfiliados);
    }

    /**
     * Returns the adherentes of one afiliado as a JSON array string, newest _id first, or "[]"
     * when there are none. Every value is a string, and each map is a TreeMap, so keys come out in
     * alphabetical order.
     */
    public static String getJSONAdherentes(Context context, Long afiliado_id){
        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        String projection[] = {"*"};

        Cursor cursor = db.query("adherente", projection,
                "id_afiliado = ?",
                new String[]{String.valueOf(afiliado_id)}, null, null, "_id DESC");

        ArrayList<Map<String, String>> mapadherentes = new ArrayList<>();
        while (cursor.moveToNext()) {
            Map<String, String> mapadherente = new TreeMap<>();

            mapadherente.put("_id", String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("_id"))));
            // The column id_afiliado is exported under the key afiliado_id, so the receiving side
            // sees a different name than the table uses.
            mapadherente.put("afiliado_id", String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("id_afiliado"))));
            mapadherente.put("nro_dni", cursor.getString(cursor.getColumnIndexOrThrow("nro_dni")));
            mapadherente.put("nombre", cursor.getString(cursor.getColumnIndexOrThrow("nombre")));
            mapadherente.put("apellido", cursor.getString(cursor.getColumnIndexOrThrow("apellido")));
            mapadherente.put("parentezco", cursor.getString(cursor.getColumnIndexOrThrow("parentezco")));
            mapadherente.put("fecha_nac", cursor.getString(cursor.getColumnIndexOrThrow("fecha_nac")));
            mapadherente.put("sexo", cursor.getString(cursor.getColumnIndexOrThrow("sexo")));
            mapadherente.put("estado_civil", cursor.getString(cursor.getColumnIndexOrThrow("estado_civil")));
            mapadherente.put("cod_postal", cursor.getString(cursor.getColumnIndexOrThrow("cod_postal")));
            mapadherente.put("cod_telefono", cursor.getString(cursor.getColumnIndexOrThrow("cod_telefono")));
            mapadherente.put("nro_telefono", cursor.getString(cursor.getColumnIndexOrThrow("nro_telefono")));
            mapadherente.put("email", cursor.getString(cursor.getColumnIndexOrThrow("email")));
            mapadherente.put("localidad", cursor.getString(cursor.getColumnIndexOrThrow("localidad")));
            // The custom columns pass through String.valueOf(Object), so a SQL NULL turns into the
            // four-letter text "null", while the other columns keep a real null.
            mapadherente.put("custom1", String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("custom1"))));
            mapadherente.put("custom2", String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("custom2"))));
            mapadherente.put("custom3", String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("custom3"))));
            mapadherente.put("custom4", String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("custom4"))));

            mapadherentes.add(mapadherente);
        }
        cursor.close();


        Gson gson = new GsonBuilder().create();

        return gson.toJson(mapadherentes);
    }

    /**
     * For each pending afiliado, or just the given one when idAfiliado is not 0, maps its _id to
     * four photo Files named after numero_afiliado in the app's internal files directory. For
     * example, numero_afiliado "123" gives 123_frente.jpg, 123_dorso.jpg, 123_comprobante.jpg and
     * 123_solicitud.jpg.
     */
    public static TreeMap<Long, HashMap<String, File>>getFilesImagenesAfiliados(Context context, Long idAfiliado) {
        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        String selectQuery_afiliados = "SELECT * FROM afiliado" +
                " where estado = " + Afiliado.afiliado_estado_pendiente_sincro;

        if (!idAfiliado.equals(new Long(0))) {
            selectQuery_afiliados += " and _id = " + idAfiliado.toString();
        }
        
        TreeMap<Long, HashMap<String, File>> imgs = new TreeMap<>();
        Cursor cursor_afiliados = db.rawQuery(selectQuery_afiliados, null);

        if (cursor_afiliados.moveToFirst()) {
            do {
                String numero_afiliado = cursor_afiliados.getString(cursor_afiliados.getColumnIndexOrThrow("numero_afiliado"));
                HashMap<String, File> imgsAfiliado = new HashMap<>();
                File frente=null,dorso=null,comprobante=null,solicitud=null;
                try {
                    // Creating a File only builds a path; it neither opens nor checks the file, so
                    // callers must test exists() before reading.
                    frente = new File(context.getFilesDir(),numero_afiliado + "_frente.jpg");
                    dorso = new File(context.getFilesDir(),numero_afiliado + "_dorso.jpg");
                    comprobante = new File(context.getFilesDir(),numero_afiliado + "_comprobante.jpg");
                    solicitud = new File(context.getFilesDir(),numero_afiliado + "_solicitud.jpg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The keys frente, dorso, comprobante and solicitud are how callers look up each
                // image. If construction threw, the entries that were not yet built stay null.
                imgsAfiliado.put("frente",frente);
                imgsAfiliado.put("dorso",dorso);
                imgsAfiliado.put("comprobante",comprobante);
                imgsAfiliado.put("solicitud",solicitud);
                // The outer TreeMap is keyed by _id, so iteration runs in ascending id order
                // whatever order the query returned.
                imgs.put(cursor_afiliados.getLong(cursor_afiliados.getColumnIndexOrThrow("_id")),imgsAfiliado);
            } while (cursor_afiliados.moveToNext());
        }
        cursor_afiliados.close();
        return imgs;
    }
    /**
     * Unlike the export queries, this one has no estado filter, so an idAfiliado of 0 returns the
     * photos of every afiliado in the table.
     */
    public static TreeMap<Long,List<byte[]>> getImagenesBlobfromSQLite(Context context, Long idAfiliado){
        List<byte[]> listaFotos=null;
        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String condicionIdAfiliado = " where  _id = ";
        String selectQuery_imagenes = "SELECT _id,foto_dni_frente, foto_dni_dorso, foto_solicitud, foto_comprobante FROM afiliado ";
        if (!idAfiliado.equals(new Long(0))){
            selectQuery_imagenes+= condicionIdAfiliado + idAfiliado.toString();
        }
        TreeMap<Long,List<byte[]>> mapa = new TreeMap<>();
        Cursor cursor_img = db.rawQuery(selectQuery_imagenes, null);

        if (cursor_img.moveToFirst()) {
            do {
                listaFotos = new ArrayList<>();

                // List positions are fixed: 0 frente, 1 dorso, 2 comprobante and 3 solicitud. This
                // differs from the column order in the SELECT, so callers index by the add order
                // here.
                listaFotos.add(cursor_img.getBlob(cursor_img.getColumnIndexOrThrow("foto_dni_frente")));
                listaFotos.add(cursor_img.getBlob(cursor_img.getColumnIndexOrThrow("foto_dni_dorso")));
                listaFotos.add(cursor_img.getBlob(cursor_img.getColumnIndexOrThrow("foto_comprobante")));
                listaFotos.add(cursor_img.getBlob(cursor_img.getColumnIndexOrThrow("foto_solicitud")));

                mapa.put(cursor_img.getLong(cursor_img.getColumnIndexOrThrow("_id")),listaFotos);
            } while (cursor_img.moveToNext());
        }
        cursor_img.close();
        return  mapa;
    }

    /**
     * Returns the front DNI photo blob of one afiliado, or null when no row has that _id.
     * idAfiliado is required here, since 0 is not treated as meaning all rows.
     */
    public static byte[] getImagenFrente(Context context, Long idAfiliado){
        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String condicionIdAfiliado = " where  _id = ";
        String selectQuery_imagenes = "SELECT _id,foto_dni_frente, foto_dni_dorso, foto_solicitud, foto_comprobante FROM afiliado";
        selectQuery_imagenes+= condicionIdAfiliado + idAfiliado.toString();

        Cursor cursor_img = db.rawQuery(selectQuery_imagenes, null);

        byte[] imagen = null;
        if (cursor_img.moveToFirst()) {
            imagen = cursor_img.getBlob(cursor_img.getColumnIndexOrThrow("foto_dni_frente"));
        }
        cursor_img.close();
        return imagen;
    }

    /**
     * Converts the current cursor row into a TreeMap of column name to text, so the keys serialize
     * in alphabetical order. The cursor must already be positioned on a row.
     */
    public static TreeMap<String, String> getMapaFromCursor (Cursor cursor){
        TreeMap<String, String> mapa = new TreeMap<>();
        String nombresColumnas[] = cursor.getColumnNames();

        for (int i=0;i<nombresColumnas.length;i++){
            int colType = cursor.getType(cursor.getColumnIndexOrThrow(nombresColumnas[i]));

            // The four type checks are independent ifs, and any column whose type is none of them,
            // such as the photo blobs, is left out of the map entirely, which keeps image bytes
            // out of the JSON.
            if (colType == Cursor.FIELD_TYPE_INTEGER) {
                // Integers are read as long so large ids are not truncated; for example, an _id of
                // 42 is stored as "42".
                mapa.put(nombresColumnas[i], String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(nombresColumnas[i]))));
            }
            // A NULL column is sent empty, as cargarValores in Afiliado stores a null from the server.
            if (colType == Cursor.FIELD_TYPE_NULL) {
                mapa.put(nombresColumnas[i], "");
            }
            if (colType == Cursor.FIELD_TYPE_STRING) {
                mapa.put(nombresColumnas[i], cursor.getString(cursor.getColumnIndexOrThrow(nombresColumnas[i])));
            }
            if (colType == Cursor.FIELD_TYPE_FLOAT) {
                // Floats are written by String.valueOf(double), so a latitud of -34.6 becomes
                // "-34.6" and a whole value of 5 becomes "5.0".
                mapa.put(nombresColumnas[i], String.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow(nombresColumnas[i]))));
            }
        }
        return mapa;
    }

    /**
     * Sets estado for one afiliado by _id. Setting it to the pending constant puts the row back
     * into the set that dbSyncCount and composeJSONfromSQLite pick up, and any other value takes
     * it out.
     */
    public static void updateSyncStatus(Integer idAfiliado, Integer estado, Context context){
        // Actualiza Afiliados
        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        String updateQuery = "Update afiliado set estado = " + estado.toString() + " where _id=" + idAfiliado;
        Log.d("query",updateQuery);
        database.execSQL(updateQuery);
    }

    /**
     * Marks every afiliado row as pending sync at once, with no WHERE clause, so the next export
     * resends all rows whose custom2 passes the filter.
     */
    public static void updateSyncStatusAPendienteParaDebug(Context context) {
        // Actualiza Afiliados
        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        String updateQuery = "Update afiliado set estado = " + Afiliado.afiliado_estado_pendiente_sincro;
        Log.d("query", updateQuery);
        database.execSQL(updateQuery);
    }

    /**
     * Reports whether the afiliado already has an adherente with this DNI, and is true when at
     * least one row matches. The DNI is bound as a parameter, and a null nroDni becomes the text
     * "null" through String.valueOf.
     */
    public static boolean existeAdherente(Context context, String nroDni, Integer idAfiliado) {
        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        String selectQuery = "SELECT nro_dni as nroDni" +
                " FROM adherente WHERE id_afiliado = " + idAfiliado +
                " and nro_dni = ?" ;

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(nroDni)});

       boolean existe = !(cursor.getCount()==0);
       cursor.close();
       return existe;
    }
}
