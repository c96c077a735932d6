package com.dordevo.previsora.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dordevo.previsora.helpers.FeedReaderDbHelper;
import com.dordevo.previsora.helpers.Utilidades;
import com.dordevo.previsora.model.User;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserService {

    public static User loginLocal(Context context, String username, String contrasenia) {

        User mUser = null;
        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                "_id",
                "username",
                "contrasenia",
                "codigo_vendedor",
                "nombre_vendedor",
                "email",
                "api_token",
                "custom1",
                "custom2",
                "custom3",
                "custom4"
        };

        String selection = "username = ? AND contrasenia = ?";
        String[] selectionArgs = {username, hashContrasenia(contrasenia)};

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "username DESC";

        Cursor cursor = db.query(
                "user",                 // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );

        if(cursor.moveToNext()) {
            mUser = new User(
                    cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                    username,
                    contrasenia,
                    cursor.getString(cursor.getColumnIndexOrThrow("codigo_vendedor")),
                    cursor.getString(cursor.getColumnIndexOrThrow("nombre_vendedor")),
                    cursor.getString(cursor.getColumnIndexOrThrow("email")),
                    cursor.getString(cursor.getColumnIndexOrThrow("api_token")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom1")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom2")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom3")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom4")));
        }
        cursor.close();

        return mUser;
    }

    public static User getUser(Context context) {

        User mUser = null;
        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                "_id",
                "username",
                "contrasenia",
                "codigo_vendedor",
                "nombre_vendedor",
                "email",
                "api_token",
                "custom1",
                "custom2",
                "custom3",
                "custom4"
        };

        String selection = null;
        String[] selectionArgs = null;

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "username DESC";

        Cursor cursor = db.query(
                "user",                 // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );

        if(cursor.moveToNext()) {
            mUser = new User(
                    cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("username")),
                    cursor.getString(cursor.getColumnIndexOrThrow("contrasenia")),
                    cursor.getString(cursor.getColumnIndexOrThrow("codigo_vendedor")),
                    cursor.getString(cursor.getColumnIndexOrThrow("nombre_vendedor")),
                    cursor.getString(cursor.getColumnIndexOrThrow("email")),
                    cursor.getString(cursor.getColumnIndexOrThrow("api_token")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom1")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom2")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom3")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom4")));
        }
        cursor.close();

        return mUser;
    }

    public static boolean existeUsuarioLocal(Context context, String username) {

        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                "username"
        };

        String selection = "username = ?";
        String[] selectionArgs = {username};

        Cursor cursor = db.query(
                "user",                 // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );

        boolean existe = cursor.moveToNext();

        cursor.close();

        return existe;
    }

    public static User importarDeJSON(Context context, JSONObject response, String username, String contrasenia) throws JSONException {

        FeedReaderDbHelper mDbHelper = FeedReaderDbHelper.getInstance(context);
        // Gets the data repository in write mode
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        User user = null;
        String idVendedor=response.getString("_id");
        if( idVendedor!= null){

            user = new User(
                    Integer.parseInt(response.get("_id").toString()),
                    username,
                    contrasenia,
                    response.get("codigo_vendedor").toString(),
                    response.get("nombre_vendedor").toString(),
                    response.get("email").toString(),
                    response.get("api_token").toString(),
                    response.get("custom1").toString(),
                    response.get("custom2").toString(),
                    response.get("custom3").toString(),
                    response.get("custom4").toString());


            try {
                db.beginTransaction();

                db.delete("user", "", null );

                values.put("_id", Integer.valueOf(response.get("_id").toString()));
                values.put("username", username);
                values.put("contrasenia", hashContrasenia(contrasenia));
                values.put("codigo_vendedor", response.get("codigo_vendedor").toString());
                values.put("nombre_vendedor", response.get("nombre_vendedor").toString());
                values.put("email", response.get("email").toString());
                values.put("api_token", response.get("api_token").toString());
                values.put("custom1", response.get("custom1").toString());
                values.put("custom2", response.get("custom2").toString());
                values.put("custom3", response.get("custom3").toString());
                values.put("custom4", response.get("custom4").toString());
                // Insert into sqlite
                db.insert("user", null, values);

                db.setTransactionSuccessful();
            } catch (SQLException e) {
                // the transaction is rolled back and the stored user is kept
            }finally {
                db.endTransaction();
            }
        }
        return user;
    }

    /** The user table keeps only the SHA-1 of the password; loginLocal compares against it. */
    private static String hashContrasenia(String contrasenia) {
        try {
            return Utilidades.AeSimpleSHA1.SHA1(contrasenia);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
