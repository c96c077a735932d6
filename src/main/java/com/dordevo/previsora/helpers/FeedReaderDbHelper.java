/*
 * Keeps the app's records in a local SQLite database with six tables: configuration, users,
 * affiliates, their adherents, sync runs and custom master data. Every lifecycle path that reaches
 * onCreate drops all six tables and then recreates them, whether it is a fresh install, an upgrade
 * or a downgrade, so a schema change wipes stored rows. Callers share one helper through
 * getInstance. getData runs an arbitrary SQL string and returns the result rows plus a status
 * cursor, so a caller can show either data or an error message.
 */
package com.dordevo.previsora.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper opens the file lazily on the first getWritableDatabase call and then chooses
 * onCreate, onUpgrade or onDowngrade by comparing the stored version with DATABASE_VERSION.
 */
public class FeedReaderDbHelper extends SQLiteOpenHelper {

    /**
     * Obtained once per helper instance; only the two catch blocks of getData use it, to report
     * failures.
     */
    private FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    /**
     * A lower stored version triggers onUpgrade and a higher one triggers onDowngrade; both end up
     * rebuilding the schema.
     */
    public static final int DATABASE_VERSION = 1015;
    public static final String DATABASE_NAME = "previsora.db";


    /**
     * Passing null as the cursor factory makes queries return the platform's default cursor type.
     */
    public FeedReaderDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Set lazily by getInstance and kept for the life of the process; it holds only the
     * application context.
     */
    private static FeedReaderDbHelper sInstance;

    /**
     * Stores suggested and supported versions, each as a numeric code paired with a display
     * string.
     */
    private static final String SQL_CREA_CONFIGURACION =
            "CREATE TABLE configuracion (_id INTEGER PRIMARY KEY, " +
                    "version_sugerida_cod   INTEGER, " +
                    "version_sugerida       TEXT, " +
                    "version_soportada_cod  INTEGER, " +
                    "version_soportada      TEXT)";

    /**
     * _id INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert without an _id gets the next
     * integer automatically; the same holds for every table here.
     */
    private static final String SQL_CREA_USERS =
            "CREATE TABLE user (_id     INTEGER PRIMARY KEY, " +
                    "username               TEXT," +
                    "contrasenia            TEXT," +
                    "api_token              TEXT," +
                    "codigo_vendedor        TEXT," +
                    "nombre_vendedor        TEXT," +
                    "custom1                TEXT," +
                    "custom2                TEXT," +
                    "custom3                TEXT," +
                    "custom4                TEXT," +
                    "email                  TEXT)";
    
    /**
     * DATE is not an SQLite storage class, so such columns get NUMERIC affinity: text dates stay
     * text unless they look like numbers.
     */
    private static final String SQL_CREA_MAESTRO_CUSTOM=
            "CREATE TABLE maestro_custom (_id INTEGER PRIMARY KEY, " +
                    "id_maestro             INTEGER," +
                    "codigo                 TEXT," +
                    "descripcion            TEXT," +
                    "custom1                TEXT," +
                    "custom2                TEXT," +
                    "custom3                TEXT," +
                    "custom4                TEXT," +
                    "custom5                TEXT," +
                    "custom6                TEXT," +
                    "custom7                TEXT," +
                    "custom8                TEXT," +
                    "custom9                TEXT," +
                    "custom10               TEXT," +
                    "custom_num_1           REAL," +
                    "custom_num_2           REAL," +
                    "custom_fecha_1         DATE," +
                    "custom_fecha_2         DATE)";



    /**
     * Widest table: personal, contact, payment and address columns, four foto_ BLOB columns stored
     * inside the row itself, a REAL latitud/longitud pair and an integer estado.
     */
    private static final String SQL_CREA_AFILIADOS =
            "CREATE TABLE afiliado (_id   INTEGER PRIMARY KEY, " +
                    "numero_afiliado        TEXT, " +
                    "fecha_afiliacion       DATE, " +
                    "fecha_nac              DATE, " +
                    "nro_dni                TEXT, " +
                    "nombre                 TEXT, " +
                    "apellido               TEXT, " +
                    "sexo                   TEXT, " +
                    "estado_civil           TEXT, " +
                    "cod_postal             TEXT, " +
                    "cod_telefono           TEXT, " +
                    "nro_telefono           TEXT, " +
                    "email                  TEXT, " +
                    "tipo_cobertura         TEXT, " +
                    "agrupador_cobranza     TEXT, " +
                    "nro_cuenta             TEXT, " +
                    "cbu                    TEXT, " +
                    "nro_tarjeta            TEXT, " +
                    "vto_tarjeta            DATE, " +
                    "legajo                 TEXT, " +
                    "foto_comprobante       BLOB, " +
                    "foto_dni_frente        BLOB, " +
                    "foto_dni_dorso         BLOB, " +
                    "foto_solicitud         BLOB, " +
                    "direccion_calle        TEXT, " +
                    "direccion_numero       TEXT, " +
                    "direccion_depto        TEXT, " +
                    "direccion_vivienda     TEXT, " +
                    "direccion_sector       TEXT, " +
                    "direccion_manzana      TEXT, " +
                    "direccion_casa         TEXT, " +
                    "direccion_piso         TEXT, " +
                    "direccion_monoblock    TEXT, " +
                    "direccion_unidad_funcional     TEXT, " +
                    "direccion_quinta       TEXT, "+
                    "direccion_chacra       TEXT, "+
                    "direccion_lote         TEXT, "+
                    "direccion_parcela      TEXT, "+
                    "localidad              TEXT, "+
                    "barrio                 TEXT, "+
                    "lugar_trabajo          TEXT, "+
                    "ubicacion_afiliacion   TEXT, "+
                    "motivo_rechazo         TEXT, "+
                    "latitud                REAL, "+
                    "longitud               REAL, "+
                    "lecturaQR              INTEGER, "+
                    "custom1                TEXT,"+
                    "custom2                TEXT,"+
                    "custom3                TEXT,"+
                    "custom4                TEXT,"+
                    "estado                 INTEGER) ";

    /**
     * Rows point to their afiliado through id_afiliado, but no foreign key is declared, so SQLite
     * neither checks the link nor removes adherents along with their affiliate.
     */
    private static final String SQL_CREA_ADHERENTE =
            "CREATE TABLE adherente (_id  INTEGER PRIMARY KEY , " +
                    "id_afiliado            INTEGER, " +
                    "nro_dni                TEXT, " +
                    "nombre                 TEXT, " +
                    "apellido               TEXT, " +
                    "custom1                TEXT,"+
                    "custom2                TEXT,"+
                    "custom3                TEXT,"+
                    "custom4                TEXT,"+
                    "fecha_nac              DATE, " +
                    "sexo                   TEXT, " +
                    "estado_civil           TEXT, " +
                    "cod_postal             TEXT, " +
                    "cod_telefono           TEXT, " +
                    "nro_telefono           TEXT, " +
                    "email                  TEXT, " +
                    "localidad              TEXT, "+
                    "parentezco             TEXT)";

    /**
     * One row per synced table and run, with record count, start and end times, result text and
     * duration.
     */
    private static final String SQL_CREA_SINCRONIZACION=
            "CREATE TABLE sincronizacion (_id INTEGER PRIMARY KEY, " +
                    "sinc_id                TEXT, " +
                    "tabla                  TEXT, " +
                    "cant_registros         INTEGER, " +
                    "grupo                  TEXT, " +
                    "hora_inicio            DATE, " +
                    "hora_fin               DATE, " +
                    "resultado              TEXT, "+
                    "duracion               INTEGER)";

    /**
     * Each drop uses IF EXISTS, so it succeeds on a fresh file where the table was never created.
     */
    private static final String SQL_DELETE_AFILIADOS=
            "DROP TABLE IF EXISTS afiliado";

    private static final String SQL_DELETE_ADHERENTES=
            "DROP TABLE IF EXISTS adherente";

    private static final String SQL_DELETE_CONFIGURACION =
            "DROP TABLE IF EXISTS configuracion";

    private static final String SQL_DELETE_USERS =
            "DROP TABLE IF EXISTS user";

    private static final String SQL_DELETE_SINCRONIZACION =
            "DROP TABLE IF EXISTS sincronizacion";

    private static final String SQL_DELETE_MAESTRO_CUSTOM =
            "DROP TABLE IF EXISTS maestro_custom";
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The drops come first so that onUpgrade and onDowngrade can reuse this method as a full
        // reset; without them, CREATE TABLE would fail on a table that already exists.
        db.execSQL(SQL_DELETE_AFILIADOS);
        db.execSQL(SQL_DELETE_ADHERENTES);
        db.execSQL(SQL_DELETE_SINCRONIZACION);
        db.execSQL(SQL_DELETE_CONFIGURACION);
        db.execSQL(SQL_DELETE_USERS);
        db.execSQL(SQL_DELETE_MAESTRO_CUSTOM);
        // Creation order does not matter, because no table references another through a
        // constraint.
        db.execSQL(SQL_CREA_USERS);
        db.execSQL(SQL_CREA_AFILIADOS);
        db.execSQL(SQL_CREA_ADHERENTE);
        db.execSQL(SQL_CREA_SINCRONIZACION);
        db.execSQL(SQL_CREA_CONFIGURACION);
        db.execSQL(SQL_CREA_MAESTRO_CUSTOM);
    }

    /**
     * synchronized makes concurrent first calls create only one instance; later calls return the
     * cached helper and ignore the context passed in.
     */
    public static synchronized FeedReaderDbHelper getInstance(Context context) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            sInstance = new FeedReaderDbHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any oldVersion up to 1015 takes the full rebuild, which drops every stored row; only an
        // oldVersion above 1015 rebuilds maestro_custom alone.
        if(oldVersion<=DATABASE_VERSION){
            onCreate(db);
        }else{
            db.execSQL(SQL_DELETE_MAESTRO_CUSTOM);
            db.execSQL(SQL_CREA_MAESTRO_CUSTOM);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion,
                            int newVersion) {
        // A database file written with a higher version is wiped and recreated here, instead of
        // the default behaviour of throwing on downgrade.
        onCreate(db);
    }


    @SuppressLint("Recycle")
    public ArrayList<Cursor> getData(String Query){
        // The first call may create or migrate the file, so this can trigger onCreate or
        // onUpgrade.
        SQLiteDatabase sqlDB = this.getWritableDatabase();
        String[] columns = { "message" };
        // Index 0 receives the query rows and index 1 the status; both start as null so that set()
        // can fill fixed positions.
        ArrayList<Cursor> alc = new ArrayList<>(2);
        MatrixCursor Cursor2= new MatrixCursor(columns);
        alc.add(null);
        alc.add(null);
        try{
            // The string runs exactly as given, with no bound arguments, and the returned cursor
            // is left open for the caller.
            @SuppressLint("Recycle") Cursor Cursor1 = sqlDB.rawQuery(Query, null);
            Cursor2.addRow(new Object[] { "Success" });

            alc.set(1,Cursor2);
            // An empty result leaves index 0 null, so a query that matches zero rows yields [null,
            // cursor holding "Success"]; its cursor is closed here.
            if (null != Cursor1 && Cursor1.getCount() > 0) {

                alc.set(0,Cursor1);
                // The cursor is positioned on the first row, so the caller can read it without
                // moving it first.
                Cursor1.moveToFirst();
            } else if (null != Cursor1) {
                Cursor1.close();
            }
            return alc ;
        } catch(SQLException sqlEx){
            crashlytics.recordException(sqlEx);
            Log.d("printing exception", sqlEx.getMessage());
            // Concatenating with an empty string turns a null message into the text "null" rather
            // than a null cell.
            Cursor2.addRow(new Object[] { ""+sqlEx.getMessage() });
            alc.set(1,Cursor2);
            return alc;
        } catch(Exception ex){

            crashlytics.recordException(ex);
            Log.d("printing exception", ex.getMessage());
            Cursor2.addRow(new Object[] { ""+ex.getMessage() });
            alc.set(1,Cursor2);
            return alc;
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
    }
}
