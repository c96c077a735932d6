/*
 * Holds one row of the sucursal table and writes whole sets of such rows to the database from
 * JSON. The getters and setters only carry the seven text fields, and toString builds the text
 * shown for a row. saveToDBfromJSON clears the table and inserts each JSON object in one
 * transaction, so a failure part way leaves the old rows in place. Unlike ConfigEmpresa, nothing
 * is cached here; readers query the table themselves.
 */
package com.dordevo.previsora.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dordevo.previsora.helpers.FeedReaderDbHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sucursal extends Modelo {

    private String codigo_cliente;
    private String codigo_sucursal;
    private String razon_social;
    private String direccion;
    private String localidad;
    private String telefono;
    private String cuit;

    public Sucursal() {

    }

    public Sucursal(String codigo_cliente, String codigo_sucursal, String razon_social, String direccion, String localidad, String telefono, String cuit) {
        this.codigo_cliente = codigo_cliente;
        this.codigo_sucursal = codigo_sucursal;
        this.razon_social = razon_social;
        this.direccion = direccion;
        this.localidad = localidad;
        this.telefono = telefono;
        this.cuit = cuit;
    }

    public String getCodigo_cliente() {
        return codigo_cliente;
    }

    public void setCodigo_cliente(String codigo_cliente) {
        this.codigo_cliente = codigo_cliente;
    }

    public String getCodigo_sucursal() {
        return codigo_sucursal;
    }

    public void setCodigo_sucursal(String codigo_sucursal) {
        this.codigo_sucursal = codigo_sucursal;
    }

    public String getRazon_social() {
        return razon_social;
    }

    public void setRazon_social(String razon_social) {
        this.razon_social = razon_social;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public String getCuit() {
        return cuit;
    }

    public void setCuit(String cuit) {
        this.cuit = cuit;
    }

    @Override
    public String toString() {
        // A codigo_sucursal of "0" shows only the razon_social; any other code is put in front, so
        // "12" with "Norte SA" gives "12 Norte SA", and a null code gives "null Norte SA".
        if ("0".equals(codigo_sucursal)) {
            return razon_social;
        } else {
            return codigo_sucursal + " " + razon_social;
        }
    }


    @Override
    public void saveToDBfromJSON(Context context, JSONArray results, String username) throws JSONException {
        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Reused for each row; every row puts all seven keys, so no value is left over from the
        // row before.
        ContentValues values = new ContentValues();
        try {
            db.beginTransaction();
            // An empty where clause removes every row; the delete is undone if the transaction
            // does not reach setTransactionSuccessful.
            db.delete("sucursal", "", null);
            for (int i = 0; i < results.length(); i++) {
                JSONObject row = (JSONObject) results.get(i);
                // Each value is stored as text through toString, so a number 5 becomes "5"; a
                // missing key makes get throw JSONException, which leaves the transaction
                // unsuccessful and rolls it back.
                values.put("codigo_cliente", row.get("codigo_cliente").toString());
                values.put("codigo_sucursal", row.get("codigo_sucursal").toString());
                values.put("direccion", row.get("direccion").toString());
                values.put("razon_social", row.get("razon_social").toString());
                values.put("localidad", row.get("localidad").toString());
                values.put("cuit", row.get("cuit").toString());
                values.put("telefono", row.get("telefono").toString());
                db.insertOrThrow("sucursal", null, values);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // Insert errors are rethrown as JSONException so callers handle one exception type,
            // and the finally block ends the transaction without success.
            throw new JSONException(e.toString());
        } finally {
            db.endTransaction();
        }
    }

}
