/*
 * Mirrors one maestro_custom row and refreshes the whole table from the server's JSON array.
 * saveToDBfromJSON overrides Modelo's method and replaces every row inside one transaction. A
 * failed download therefore leaves the previous lists in place. The constructors, getters and
 * setters carry single rows.
 */
package com.dordevo.previsora.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dordevo.previsora.helpers.FeedReaderDbHelper;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of a master list (table maestro_custom). id_maestro tells which list the row belongs
 * to; the meaning of custom1..custom10 depends on that list.
 */
public class MaestroCustom extends Modelo implements Serializable {

    /**
     * Values of id_maestro, one per master list.
     */
    public static final Integer maestro_sexo = 1;
    public static final Integer maestro_estado_civil = 2;
    public static final Integer maestro_cod_postales = 3;
    public static final Integer maestro_cod_telefonicos = 4;
    public static final Integer maestro_lugar_trabajo = 5;
    public static final Integer maestro_lugar_trabajo1 = 6;
    public static final Integer maestro_lugar_trabajo2 = 7;
    public static final Integer maestro_lugar_trabajo3 = 8;
    public static final Integer maestro_barrios = 9;
    public static final Integer maestro_agrupadores = 10;
    public static final Integer maestro_tipos_cobertura = 11;
    public static final Integer maestro_tipos_cuenta = 12;
    public static final Integer maestro_ubicaciones = 13;
    public static final Integer maestro_motivos = 14;
    public static final Integer maestro_parentezco = 15;

    /**
     * codigo and descripcion are the only fields with setters. Of the ten custom strings only
     * custom2..custom8 have getters, and the dates and numbers have none.
     */
    private String codigo;
    private Integer id_maestro;
    private String descripcion;
    private String custom1,custom2,custom3,custom4,custom5;
    private String custom6,custom7,custom8,custom9,custom10;
    private Date custom_fecha_1,custom_fecha_2;
    private Double custom_num_1,custom_num_2;

    /**
     * An empty instance, used as the receiver for saveToDBfromJSON, which reads no instance field.
     */
    public MaestroCustom() {

    }

    public MaestroCustom(String codigo, Integer id_maestro, String descripcion, String custom1, String custom2,
                         String custom3, String custom4, String custom5, String custom6, String custom7,
                         String custom8, String custom9, String custom10, Date custom_fecha_1,
                         Date custom_fecha_2, Double custom_num_1, Double custom_num_2) {
        this.codigo = codigo;
        this.id_maestro = id_maestro;
        this.descripcion = descripcion;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.custom3 = custom3;
        this.custom4 = custom4;
        this.custom5 = custom5;
        this.custom6 = custom6;
        this.custom7 = custom7;
        this.custom8 = custom8;
        this.custom9 = custom9;
        this.custom10 = custom10;
        this.custom_fecha_1 = custom_fecha_1;
        this.custom_fecha_2 = custom_fecha_2;
        this.custom_num_1 = custom_num_1;
        this.custom_num_2 = custom_num_2;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getCustom2() {
        return custom2;
    }

    public String getCustom3() {
        return custom3;
    }

    public String getCustom4() {
        return custom4;
    }

    public String getCustom5() {
        return custom5;
    }

    public String getCustom6() {
        return custom6;
    }

    public String getCustom7() {
        return custom7;
    }

    public String getCustom8() {
        return custom8;
    }

    /**
     * Spinners show the row through toString.
     */
    @Override
    public String toString() {
        return descripcion;
    }

    @Override
    public void saveToDBfromJSON(Context context, JSONArray results, String username) throws JSONException {
        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // One ContentValues serves every row. Each pass puts all seventeen columns again, so no
        // value carries over from the previous row.
        ContentValues values = new ContentValues();
        try {
            // The work up to setTransactionSuccessful is all-or-nothing: endTransaction in the
            // finally block commits only if that call was reached.
            db.beginTransaction();
            // Every list is sent whole, so the table is cleared and refilled; a JSONException
            // rolls back the delete too and keeps the previous rows.
            db.delete("maestro_custom", "", null);
            for (int i = 0; i < results.length(); i++) {
                // An element that is not an object throws ClassCastException, which no catch here
                // handles. The finally block still ends the transaction unmarked, so the delete is
                // rolled back.
                JSONObject row = (JSONObject) results.get(i);
                // id_maestro, codigo and descripcion are required: a missing key throws
                // JSONException and rolls back the whole download. getInt also accepts a numeric
                // string, so "3" is stored as 3.
                values.put("id_maestro", row.getInt("id_maestro"));
                // toString turns a JSON null into the text "null".
                values.put("codigo", row.get("codigo").toString());
                values.put("descripcion", row.get("descripcion").toString());
                for (int c = 1; c <= 10; c++) {
                    // The custom columns are optional, and a missing one is stored as an empty
                    // string.
                    values.put("custom" + c, row.optString("custom" + c));
                }
                // A missing or non-numeric value is stored as 0.
                values.put("custom_num_1", row.optDouble("custom_num_1", 0));
                values.put("custom_num_2", row.optDouble("custom_num_2", 0));
                // VariosService parses the dates as dd/MM/yyyy and cannot take a NULL; a missing
                // date is stored as "", which it reads as its fallback date.
                values.put("custom_fecha_1", row.optString("custom_fecha_1"));
                values.put("custom_fecha_2", row.optString("custom_fecha_2"));
                // insertOrThrow raises SQLException on a failed insert. The catch rethrows it as
                // the declared JSONException, after which the finally block rolls back.
                db.insertOrThrow("maestro_custom", null, values);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            throw new JSONException(e.toString());
        } finally {
            db.endTransaction();
        }
    }
}
