/*
 * Static helpers for the SQLite table maestro_custom and for picked images. Three query methods
 * read the same eighteen columns for one id_maestro. One fills a dropdown adapter, one returns a
 * filtered, sorted cursor for the caller to read and close, and one loads a single row either by
 * _id or by code plus up to three custom values. Two image helpers shrink an encoded image below a
 * byte cap and turn a bitmap upright from its EXIF orientation tag. Nothing is kept between calls,
 * and each query gets its database from
 * FeedReaderDbHelper.getInstance(context).getReadableDatabase().
 */
package com.dordevo.previsora.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.widget.ArrayAdapter;

import com.dordevo.previsora.helpers.FeedReaderDbHelper;
import com.dordevo.previsora.model.MaestroCustom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class VariosService
{
    /**
     * Loads every row of the given id_maestro, ordered by descripcion, into an ArrayAdapter that
     * uses the platform's simple spinner dropdown layout. When elijaMaestro is non-null, a prompt
     * item with codigo "-1" is added. ArrayAdapter.add appends, so the prompt comes after the
     * sorted rows: elijaMaestro "zona" ends the list with "Seleccione zona". An empty result still
     * gives an adapter, holding only the prompt or nothing.
     */
    public static ArrayAdapter<MaestroCustom> getMaestroCustom(Context context, Integer idMaestro, String elijaMaestro)
    {
        SQLiteDatabase db = FeedReaderDbHelper.getInstance(context).getReadableDatabase();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("maestro_custom");

        String[] projection = {
                "_id",
                "id_maestro",
                "codigo",
                "descripcion",
                "custom1",
                "custom2",
                "custom3",
                "custom4",
                "custom5",
                "custom6",
                "custom7",
                "custom8",
                "custom9",
                "custom10",
                "custom_num_1",
                "custom_num_2",
                "custom_fecha_1",
                "custom_fecha_2",
        };
        String selection = "id_maestro = ?";

        String[] selectionArgs = {idMaestro.toString()};

        String sortOrder = "descripcion ASC";

        Cursor cursor = queryBuilder.query(
                db,
                projection, // The array of columns to return
                selection, // The columns for the WHERE clause
                selectionArgs, // The values for the WHERE clause
                null, // don't group the rows
                null, // don't filter by row groups
                sortOrder // The sort order
        );

        List<MaestroCustom> list= new ArrayList<>();

        // Dates are stored as day/month/year text, so "05/03/2020" parses to 5 March 2020. The
        // format is lenient by default, so "31/02/2020" rolls over to 2 March instead of failing.
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        while(cursor.moveToNext()){

            Date fecha1, fecha2;
            // If either column fails to parse, both dates take the fallback below, even one that
            // did parse.
            try
            {
                fecha1 = myFormat.parse(cursor.getString(cursor.getColumnIndexOrThrow("custom_fecha_1")));
                fecha2 = myFormat.parse(cursor.getString(cursor.getColumnIndexOrThrow("custom_fecha_2")));
            }
            catch (ParseException e)
            {
                fecha1 = new Date(978307200000L); //1ro de enero 2001
                fecha2 = new Date(978307200000L); //1ro de enero 2001
            }

            MaestroCustom custom = new MaestroCustom(
                    cursor.getString(cursor.getColumnIndexOrThrow("codigo")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("id_maestro")),
                    cursor.getString(cursor.getColumnIndexOrThrow("descripcion")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom1")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom2")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom3")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom4")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom5")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom6")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom7")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom8")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom9")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom10")),
                    fecha1,
                    fecha2,
                    cursor.getDouble(cursor.getColumnIndexOrThrow("custom_num_1")),
                    cursor.getDouble(cursor.getColumnIndexOrThrow("custom_num_2"))
            );
            list.add(custom);
        }
        // Each row is already copied into a MaestroCustom, so the adapter does not depend on the
        // closed cursor.
        cursor.close();

        ArrayAdapter<MaestroCustom> arrElementos = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, list);

        if(elijaMaestro != null)
        {
            MaestroCustom custElijaMaestro = new MaestroCustom();
            custElijaMaestro.setCodigo("-1");
            custElijaMaestro.setDescripcion("Seleccione " + elijaMaestro);

            arrElementos.add(custElijaMaestro);
        }

        return arrElementos;
    }

    /**
     * Returns a cursor over one id_maestro, and the caller owns it and must close it. search must
     * be non-null. An empty search adds no text filter; otherwise codigo or descripcion must
     * contain it, so "ab" adds the argument "%ab%" twice. sortOrder goes straight into ORDER BY.
     */
    public static Cursor getAllMaestroCustomFromDB(Context context, Integer idMaestro, String sortOrder, String search, String strWhereExtra)
    {
        SQLiteDatabase db = FeedReaderDbHelper.getInstance(context).getReadableDatabase();

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("maestro_custom");
        String[] projection = {
                "_id",
                "id_maestro",
                "codigo",
                "descripcion",
                "custom1",
                "custom2",
                "custom3",
                "custom4",
                "custom5",
                "custom6",
                "custom7",
                "custom8",
                "custom9",
                "custom10",
                "custom_num_1",
                "custom_num_2",
                "custom_fecha_1",
                "custom_fecha_2"
        };

        String strSelection = "id_maestro = ?";
        String[] arrSelection = {idMaestro.toString()};

        if(!search.equals(""))
        {
            strSelection += " AND (codigo like ? OR descripcion like ?)";

            arrSelection = new String[]{idMaestro.toString(), "%" + search + "%", "%" + search + "%"};
        }

        // Arguments must stay in placeholder order: id_maestro, then the two search patterns if
        // present, then the extra custom values appended below.
        List<String> listSelection = new ArrayList<>(Arrays.asList(arrSelection));

        String strWhereExtraAndArm = "";
        if(strWhereExtra != null)
        {
            // Extra filters come as "custom1|custom2|custom3"
            String[] arrCustomsWhere = strWhereExtra.split("\\|");

            // Only the first three pieces are matched, against custom1 to custom3 in turn, and
            // further pieces are ignored. String.split drops trailing empty pieces, so "A||"
            // filters only custom1 = A.
            if(arrCustomsWhere.length > 0)
            {
                strWhereExtraAndArm += " AND custom1 = ?";
                listSelection.add(arrCustomsWhere[0]);
            }

            if(arrCustomsWhere.length > 1)
            {
                strWhereExtraAndArm += " AND custom2 = ?";
                listSelection.add(arrCustomsWhere[1]);
            }

            if(arrCustomsWhere.length > 2)
            {
                strWhereExtraAndArm += " AND custom3 = ?";
                listSelection.add(arrCustomsWhere[2]);
            }
        }

        Cursor cursor = qb.query(
                db,
                projection, // The array of columns to return
                strSelection + strWhereExtraAndArm, // The columns for the WHERE clause
                listSelection.toArray(new String[0]), // The values for the WHERE clause
                null, // don't group the rows
                null, // don't filter by row groups
                sortOrder// The sort order
        );

        return cursor;
    }

    /**
     * Returns one row of the given id_maestro. It looks up by primary key when idRegistro is
     * non-zero, otherwise by the pipe-separated control string. idRegistro is unboxed for the
     * comparison, so it must be non-null. Only the first match is read. With no match, the result
     * is a placeholder with codigo "0", id_maestro 0, empty texts, null dates and zero numbers,
     * never null.
     */
    public static MaestroCustom getMaestroCustomFromDB(Context context, Integer idMaestro, Long idRegistro, String control)
    {
        SQLiteDatabase db = FeedReaderDbHelper.getInstance(context).getReadableDatabase();

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("maestro_custom");

        String[] projection = {
                "_id",
                "id_maestro",
                "codigo",
                "descripcion",
                "custom1",
                "custom2",
                "custom3",
                "custom4",
                "custom5",
                "custom6",
                "custom7",
                "custom8",
                "custom9",
                "custom10",
                "custom_num_1",
                "custom_num_2",
                "custom_fecha_1",
                "custom_fecha_2"
        };

        String strWhere;
        List<String> listArgs = new ArrayList<>();
        // With control "A|B|C" the filter is codigo = C AND custom1 = A AND custom2 = B. For
        // "A|B|C|D|E" the code is E, custom1 to custom3 take A, B and C, and D is ignored.
        if (idRegistro == 0) //Busca por código
        {
            // Format: "custom1|custom2|custom3|codigo", the code always last
            String[] arrCampos = control.split("\\|");

            strWhere = "codigo = ?";
            listArgs.add(arrCampos[arrCampos.length - 1]);

            if(arrCampos.length > 1)
            {
                strWhere += " AND custom1 = ?";
                listArgs.add(arrCampos[0]);
            }

            if(arrCampos.length > 2)
            {
                strWhere += " AND custom2 = ?";
                listArgs.add(arrCampos[1]);
            }

            if(arrCampos.length > 3)
            {
                strWhere += " AND custom3 = ?";
                listArgs.add(arrCampos[2]);
            }
        }
        else
        {
            strWhere = "_id = " + idRegistro.toString();
        }

        // id_maestro is added last in both branches to match this trailing placeholder. In the _id
        // branch it is the only argument, because the key is written into the text.
        strWhere += " AND id_maestro = ? ";
        listArgs.add(idMaestro.toString());

        Cursor cursor = qb.query(
                db,
                projection, // The array of columns to return
                strWhere, // The columns for the WHERE clause
                listArgs.toArray(new String[0]), // The values for the WHERE clause
                null, // don't group the rows
                null, // don't filter by row groups
                null// The sort order
        );

        MaestroCustom custom = new MaestroCustom("0",0,"","","","","","","","","","","",null,null,0.0,0.0);
        if(cursor.moveToFirst())
        {
            // Uses the same parsing as getMaestroCustom: both dates fall back together if either
            // fails.
            SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");

            Date fecha1, fecha2;
            try
            {
                fecha1 = myFormat.parse(cursor.getString(cursor.getColumnIndexOrThrow("custom_fecha_1")));
                fecha2 = myFormat.parse(cursor.getString(cursor.getColumnIndexOrThrow("custom_fecha_2")));
            }
            catch (ParseException e)
            {
                fecha1 = new Date(978307200000L); //1ro de enero 2001
                fecha2 = new Date(978307200000L); //1ro de enero 2001
            }

            custom = new MaestroCustom(
                    cursor.getString(cursor.getColumnIndexOrThrow("codigo")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("id_maestro")),
                    cursor.getString(cursor.getColumnIndexOrThrow("descripcion")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom1")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom2")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom3")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom4")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom5")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom6")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom7")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom8")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom9")),
                    cursor.getString(cursor.getColumnIndexOrThrow("custom10")),
                    fecha1,
                    fecha2,
                    cursor.getDouble(cursor.getColumnIndexOrThrow("custom_num_1")),
                    cursor.getDouble(cursor.getColumnIndexOrThrow("custom_num_2"))
            );
        }
        cursor.close();

        return custom;
    }

    /**
     * Input already at most 200000 bytes is returned unchanged. Otherwise each pass decodes the
     * current bytes, scales both sides to 80% (truncated) and re-encodes as JPEG at quality 80, so
     * 1000x800 becomes 800x640, then 640x512, until the byte count fits. Each pass starts from the
     * previous JPEG, so quality loss builds up.
     */
    public static byte[] imagenTratada(byte[] arrImagen)
    {
        // Shrink to 80% repeatedly until the encoded image is at most 200000 bytes
        while(arrImagen.length > 200000)
        {
            Bitmap bmp = BitmapFactory.decodeByteArray(arrImagen,0,arrImagen.length);
            Bitmap resized = Bitmap.createScaledBitmap(bmp, (int)(bmp.getWidth()*0.80), (int)(bmp.getHeight()*0.80), true);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            resized.compress(Bitmap.CompressFormat.JPEG,80,stream);
            arrImagen = stream.toByteArray();
        }

        return arrImagen;
    }

    /**
     * Reads the EXIF orientation of the image behind selectedImage and rotates img by 90, 180 or
     * 270 degrees to match. Any other tag, or none, returns img itself. After a rotation, img has
     * been recycled, so callers must use only the returned bitmap. Throws IOException when the
     * stream or the EXIF data cannot be read.
     */
    public static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException
    {
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface ei;
        // Above Android M the tags come from the opened stream; on M and older they are read from
        // the Uri's path. The stream is closed in both cases.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
            ei = new ExifInterface(input);
        else
            ei = new ExifInterface(selectedImage.getPath());
        input.close();

        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation)
        {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);
            default:
                return img;
        }
    }

    /**
     * Builds a new filtered bitmap rotated by degree. createBitmap fits the rotated bounds, so a
     * 90-degree turn of a 400x300 image gives 300x400. The source is recycled and must not be used
     * afterwards.
     */
    private static Bitmap rotateImage(Bitmap img, int degree){
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();

        return rotatedImg;
    }
}
