/*
 * Keeps the rows of the config_empresa table in a static map keyed by config_id, so that any
 * caller can read a setting without querying the database again. The map is built on the first
 * lookup and stays shared until limpiarConfig or a successful saveToDBfromJSON sets it back to
 * null, after which the next lookup reads the table again. saveToDBfromJSON replaces every stored
 * row with the rows of a JSON array inside one transaction. getConfigValor and getConfigValorSiNo
 * build on the same map and return a default when an id has no row.
 */
package com.dordevo.previsora.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dordevo.previsora.helpers.FeedReaderDbHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigEmpresa extends Modelo {


    /**
     * Keys for the static lookups; each must equal a config_id value stored in the config_empresa
     * table.
     */
    public static final Integer usa_maestro_custom_1_pedidos = 1004;
    public static final Integer muestra_mensaje_pedido_revision = 1005;
    public static final Integer muestra_boton_copiar_pedido = 1008;

    /**
     * Null means not loaded yet or just cleared; getConfigs fills it and the other static methods
     * only read it through getConfigs.
     */
    private static HashMap<Integer, ConfigEmpresa> configs_empresa;

    private String usuario;
    private Integer config_id;
    private String valor;
    private String custom1;
    private String custom2;
    private String custom3;

    public ConfigEmpresa() {

    }

    public ConfigEmpresa(String usuario, Integer config_id, String valor, String custom1, String custom2, String custom3) {
        this.usuario = usuario;
        this.config_id = config_id;
        this.valor = valor;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.custom3 = custom3;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public Integer getConfig_id() {
        return config_id;
    }

    public void setConfig_id(Integer config_id) {
        this.config_id = config_id;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getCustom1() {
        return custom1;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public String getCustom2() {
        return custom2;
    }

    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    public String getCustom3() {
        return custom3;
    }

    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

    /**
     * Loads the saved config_empresa rows into the map on first use. Returns null when the id is
     * absent.
     */
    public static ConfigEmpresa getConfig(Context context, Integer config_id) {
        return getConfigs(context).get(config_id);
    }

    /**
     * A missing row and a row whose valor is an empty string both give "", so callers cannot tell
     * the two apart.
     */
    public static String getConfigValor(Context context, Integer config_id) {
        if (getConfigs(context).get(config_id) == null) {
            return "";
        } else {
            return getConfigs(context).get(config_id).getValor();
        }
    }

    /**
     * Gives true only when valor is exactly "1"; a missing row, "0", " 1" or "true" all give
     * false.
     */
    public static boolean getConfigValorSiNo(Context context, Integer config_id) {
        if (getConfigs(context).get(config_id) == null) {
            return false;
        } else {
            return "1".equals(getConfigs(context).get(config_id).getValor());
        }
    }

    /**
     * Reads every row in one query and keys each entry by the config_id column; if two rows share
     * a config_id, the row the cursor returns later replaces the earlier one.
     */
    private static HashMap<Integer, ConfigEmpresa> getConfigs(Context context) {
        if (configs_empresa == null) {
            HashMap<Integer, ConfigEmpresa> configs = new HashMap<>();
            Cursor cursor = FeedReaderDbHelper.getInstance(context).getReadableDatabase().query("config_empresa",
                    new String[]{"usuario", "config_id", "valor", "custom1", "custom2", "custom3"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                // The cursor indexes follow the projection order above: 0 usuario, 1 config_id, 2
                // valor, 3 to 5 the three custom columns.
                configs.put(cursor.getInt(1), new ConfigEmpresa(cursor.getString(0), cursor.getInt(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            }
            cursor.close();
            // The field is set only after the whole cursor has been read, so a lookup never gets a
            // half-filled map from this method.
            configs_empresa = configs;
        }
        return configs_empresa;
    }

    /**
     * After this call the lookups above load the map again from the config_empresa table.
     */
    public static void limpiarConfig() {
        configs_empresa = null;
    }

    @Override
    public void saveToDBfromJSON(Context context, JSONArray results, String username) throws JSONException {
        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // One ContentValues is reused for every row; each row puts all six keys, so nothing is
        // carried over from the row before.
        ContentValues values = new ContentValues();
        try {
            db.beginTransaction();
            // An empty where clause deletes all rows, and because this runs inside the
            // transaction, the old rows come back if any later step fails.
            db.delete("config_empresa", "", null);
            for (int i = 0; i < results.length(); i++) {
                JSONObject row = (JSONObject) results.get(i);
                // Values are stored as text through toString, so a number 1004 becomes "1004" and
                // JSONObject.NULL becomes "null"; a missing key makes get throw JSONException,
                // which skips setTransactionSuccessful and rolls back.
                values.put("config_id", row.get("config_id").toString());
                values.put("usuario", row.get("usuario").toString());
                values.put("valor", row.get("valor").toString());
                values.put("custom1", row.get("custom1").toString());
                values.put("custom2", row.get("custom2").toString());
                values.put("custom3", row.get("custom3").toString());
                db.insertOrThrow("config_empresa", null, values);
            }
            db.setTransactionSuccessful();
            // The cache is cleared only on success, so after a failed save the lookups keep the
            // values they already loaded.
            configs_empresa = null;
        } catch (SQLException e) {
            // Database errors are turned into JSONException so callers handle a single exception
            // type; the finally block still ends the transaction without success, undoing the
            // delete.
            throw new JSONException(e.toString());
        } finally {
            db.endTransaction();
        }
    }
}
