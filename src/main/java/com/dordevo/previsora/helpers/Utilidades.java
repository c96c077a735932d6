/*
 * Static helpers shared across the app's screens, covering text padding and number and date
 * formatting, validation and input filters, one-row version settings in SQLite, login data in the
 * default SharedPreferences, Firebase user tagging, dialogs, email intents and short notification
 * tones. Most methods are stateless and take the Context or Activity they need from the caller.
 * The mutable static fields hold list ordering, the last search text and a location that any
 * screen can read or overwrite. playTone keeps a shared ToneGenerator and a count of pending
 * tones, released on the main thread once the last tone ends. logout clears the same preference
 * keys that logUser reads to tag Crashlytics and Analytics.
 */
package com.dordevo.previsora.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;

import com.dordevo.previsora.model.MaestroCustom;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Utilidades {

    /**
     * Process-wide settings with no locking: any screen may change them and every later reader
     * sees the change until the process dies.
     */
    public static boolean ocultarAfiliadosEnviados = true;
    public static String ordenDefaultAfiliados = "pedido._id";
    /**
     * The leading space lets this be appended straight after a column name, e.g. "pedido._id" + "
     * DESC".
     */
    public static String sentidoDefaultAfilados = " DESC";

    public static String ultimaBusqueda = "";

    /**
     * Boxed values that stay 0.0 until some caller stores a real position.
     */
    public static Double longitud = 0.0;
    public static Double latitud = 0.0;

    /**
     * From API 24 on, the two-argument overload is used with FROM_HTML_MODE_LEGACY; older devices
     * fall back to the single-argument form, which has no mode flag.
     */
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Keeps at most limit characters: ("abcdef", 3) gives "abc"; shorter strings come back
     * unchanged.
     */
    public static String truncate(String value, int limit) {
        if (value.length() > limit) {
            value = value.substring(0, limit);
        }

        return value;
    }

    /**
     * Pads on the left to limit positions. ("42", "0", 5) gives "00042". A longer value is first
     * cut to limit-1 characters and then padded once, so ("123456", "0", 5) gives "01234". A
     * multi-character padding is repeated once per missing position, so the result can be longer
     * than limit.
     */
    public static String leftPadString (String valor, String padding,Integer limit){

        StringBuilder sb = new StringBuilder();
        if (valor.length()>limit)
            valor = valor.substring(0, limit-1);

        for (Integer i = limit-valor.length();i>0;i--){
            sb.append(padding);
        }
        sb.append(valor);
        return sb.toString();
    }

    /**
     * Pads valor so that cabezal plus valor fill limite positions. With cabezal "Total:" (6
     * chars), valor "12.50", padding " " and limite 15, limit is 9 and four spaces go in, giving
     * "Total:    12.50".
     */
    public static String leftPadStringCompleto(String cabezal,String valor,String padding,Integer limite){
        StringBuilder sb = new StringBuilder();
        Integer limit = limite - cabezal.length();
        if (valor.length()>limit)
            valor = valor.substring(0, limit-1);

        for (Integer i = limit-valor.length();i>0;i--){
            sb.append(padding);
        }
        sb.append(valor);
        return cabezal+sb.toString();
    }

    /**
     * Mirror of leftPadString: ("123456", "0", 5) gives "01234" on the left but "12340" here, and
     * "42" becomes "42000".
     */
    public static String rightPadString (String valor, String padding,Integer limit){

        StringBuilder sb = new StringBuilder();
        if (valor.length()>limit)
            valor = valor.substring(0, limit-1);
        sb.append(valor);
        for (Integer i = limit-valor.length();i>0;i--){
            sb.append(padding);
        }
        return sb.toString();
    }
    /**
     * Unlike truncate, a longer string keeps only limit-1 characters: ("123456", 5) gives "1234",
     * while a string of exactly limit characters is unchanged.
     */
    public static String subStringChequeando(String valor,Integer limit){
        if (valor.length()>limit)
            valor = valor.substring(0, limit-1);
        return valor;
    }


    /**
     * US symbols fix the decimal point as '.' and grouping commas are then removed, so 1234.5
     * becomes "1234.50" with exactly two decimals.
     */
    public static String formateado(Double valor) {
        DecimalFormat formatoNumeros = new DecimalFormat( "#,##0.00", new DecimalFormatSymbols( new Locale("en","US") ) );
        // IMPORTANTISIMO la eliminacion de la comas
        return formatoNumeros.format(valor).replace(",", "");
    }

    /**
     * A null date yields "" instead of throwing; the pattern uses the device's default locale.
     */
    public static String formateadoFecha(Date valor) {
        if (valor==null)
            return "";
        else {
            SimpleDateFormat formatoFecha = new SimpleDateFormat( "dd/MM/yyyy");
            return  formatoFecha.format(valor);
        }
    }

    /**
     * Any failure, such as a null date, is logged and turned into "".
     */
    public static String getFechaConHora(Date valor) {
        SimpleDateFormat formatoFecha = null;
        try {
            formatoFecha = new SimpleDateFormat( "dd/MM/yyyy HH:mm");
            return formatoFecha.format(valor);
        } catch (Exception e) {
            Log.e("ERROR",e.getMessage());
            return "";
        }

    }

    /**
     * Returns null when the text does not fit formato, so callers must check for null before using
     * the result.
     */
    public static Date getFechaFromString(String fecha,String formato) {
        SimpleDateFormat formatoFecha = new SimpleDateFormat( formato);
        try {
            return formatoFecha.parse(fecha);
        } catch (ParseException e) {
            Log.e("ERROR",e.getMessage());
            return null;
        }
    }

    /**
     * n of zero or less gives ""; each pass builds a new String, so cost grows with n times the
     * output length.
     */
    public static String repeat(String s, int n) {
        String out = "";
        for (int i=0; i < n; i++) {
            out += s;
        }
        return out;
    }

    /**
     * Keeps grouping commas and always two decimals: 1234.5 gives "1,234.50".
     */
    public static  String formateadoSeparadores(Double valor) {
        DecimalFormatSymbols dfs = new DecimalFormatSymbols( new Locale("en","US"));
        dfs.setDecimalSeparator('.');
        dfs.setGroupingSeparator(',');
        return new DecimalFormat("#,###.00",dfs).format(valor);
    }

    /**
     * Up to two decimals with trailing zeros dropped: 2.0 gives "2" and 2.456 gives "2.46".
     */
    public static String formateadoCantidades(Double valor) {
        // IMPORTANTISIMO la eliminacion de la comas
        return new DecimalFormat( "#.##",new DecimalFormatSymbols( new Locale("en","US") )).format(valor).replace(",", "");
    }
    /**
     * Replaces the single configuration row inside one transaction. If any of the four keys is
     * missing, jo.get throws JSONException before setTransactionSuccessful, so endTransaction
     * rolls back the delete and the old row stays. Values are stored with toString, so numbers
     * land as text.
     */
    public static void importarConfigDeJSON(Context context, JSONObject jo) throws JSONException {

        SQLiteDatabase db = FeedReaderDbHelper.getInstance(context).getWritableDatabase();
        ContentValues valores = new ContentValues();

        try {
            db.beginTransaction();
            db.delete("configuracion", "",null);

            valores.put("version_sugerida_cod", jo.get("version_sugerida_cod").toString());
            valores.put("version_sugerida", jo.get("version_sugerida").toString());
            valores.put("version_soportada_cod", jo.get("version_soportada_cod").toString());
            valores.put("version_soportada", jo.get("version_soportada").toString());

            db.insert("configuracion", null, valores);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Returns an open cursor over every configuration row; the caller owns it and must close it.
     */
    public static Cursor obtenerVersiones(Context context) {
        SQLiteDatabase db = FeedReaderDbHelper.getInstance(context).getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("configuracion");
        String[] columnas = new String[] {"version_sugerida_cod","version_soportada_cod"};
        return qb.query(db, columnas, null, null, null, null, null);
    }

    /**
     * Opens whatever app handles a mailto URI with subject and body prefilled; startActivity
     * throws ActivityNotFoundException if none is installed.
     */
    public static void sendmailPDF(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse("mailto:?subject=" + "Hola!" + "&body=" + "Necesito ayuda con ..." + "&to=" + "soporte@empresa.example");
        intent.setData(data);

        activity.startActivity(intent);
    }

    /**
     * Writing null for each key removes it, so later getString(key, null) calls, such as those in
     * logUser, see no session. commit writes synchronously before returning.
     */
    public static void logout(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("username", null );
        editor.putString("codigo_vendedor", null );
        editor.putString("nombre_vendedor", null );
        editor.putString("nombre_empresa", null );
        editor.putString("api_token", null );
        editor.putString("contrasenia", null );
        editor.commit();
    }

    /**
     * A label resource id of 0 means the label was given as literal text, so nonLocalizedLabel is
     * used in that case.
     */
    public static String getNombreApp(Context context) {
        String label;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        label = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        return label;
    }

    /**
     * The year is read at call time and the context is not used.
     */
    public static String getVersionAplicacion(Context context) {
        return "1.02  @" + Calendar.getInstance().get(Calendar.YEAR) + "\n" +
                "soporte@empresa.example";
    }

    /**
     * The chooser lets the user pick any app that accepts the message/rfc822 type.
     */
    public static void sendmail(View view, Activity activity) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_SUBJECT, "Hola ERPMobile!");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"contacto@empresa.example"});
        i.putExtra(Intent.EXTRA_TEXT, "Los contacto porque ...");
        activity.startActivity(Intent.createChooser(i, "Enviar email ...."));
    }


    /**
     * Turns text into a lowercase hexadecimal SHA-1 digest.
     */
    public static class AeSimpleSHA1 {

        /**
         * Each byte is written as two hex digits, high nibble first. The do-while runs exactly
         * twice because two_halfs goes 0 then 1. For 0x3F the first pass writes '3' and the second
         * 'f'. A 20-byte digest gives 40 characters.
         */
        private static String convertToHex(byte[] data) {
            StringBuilder buf = new StringBuilder();
            for (byte b : data) {
                int halfbyte = (b >>> 4) & 0x0F;
                int two_halfs = 0;
                do {
                    buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                    halfbyte = b & 0x0F;
                } while (two_halfs++ < 1);
            }
            return buf.toString();
        }

        public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
            MessageDigest md;
            md = MessageDigest.getInstance("SHA-1");
            byte[] sha1hash;
            // Text is encoded as ISO-8859-1 before hashing, so characters outside that charset
            // become '?' and the hash depends on this choice.
            byte[] bytes = text.getBytes("iso-8859-1");
            md.update(bytes, 0, bytes.length);
            sha1hash = md.digest();
            return convertToHex(sha1hash);
        }
    }

    /**
     * Records the current screen and a "level_start" event named after the context's class. It
     * then labels Crashlytics with the company and user saved in preferences. Only when both are
     * present is the Analytics user property set; otherwise Crashlytics gets fixed placeholder
     * labels. Crash collection is switched on at every call.
     */
    public static void logUser(Context context, Activity activity) {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setCurrentScreen(activity, activity.getClass().getSimpleName(), null /* class override */);

        Bundle b = new Bundle();
        b.putString("method", context.getClass().getSimpleName() );
        mFirebaseAnalytics.logEvent("level_start",b);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String nombreEmpresaUsuario = sharedPreferences.getString("nombre_empresa",null);
        String nombreUsuario = sharedPreferences.getString("username",null);
        FirebaseCrashlytics crashtlytics = FirebaseCrashlytics.getInstance();

        if (nombreEmpresaUsuario != null && nombreUsuario != null ) {
            crashtlytics.setUserId(nombreEmpresaUsuario);
            crashtlytics.setCustomKey("NombreUsuario",nombreUsuario);
            mFirebaseAnalytics.setUserProperty("USUARIO_ID", nombreEmpresaUsuario + " - " + nombreUsuario);
        } else {
            crashtlytics.setUserId("empresa vacia");
            crashtlytics.setCustomKey("NombreUsuario","usuario vacio");
        }
        crashtlytics.log("Entrando a "+context.getClass().getSimpleName());
        crashtlytics.setCrashlyticsCollectionEnabled(true);
    }

    /**
     * These calls only ask the runtime to finalize and collect; nothing guarantees memory is freed
     * when they return.
     */
    public static void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * The button listener does nothing because AlertDialog closes itself on a button press. The
     * context must be able to show a window, such as an Activity.
     */
    public static void mensajeAceptar(Context context, String titulo, String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(mensaje).setTitle(titulo);
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private static ToneGenerator toneGenerator;
    private static int tonosSonando = 0;

    // El generador se libera al terminar el último tono pedido (y no antes de 200 ms)
    public static void playTone(Context context, int toneType, int durationMsec) {

        // Calls overlap on one shared generator. Each call adds one to tonosSonando and schedules
        // a decrement on the main thread after max(duration, 200) ms. For tones of 100 ms and 500
        // ms started together, the count goes 2, then 1 at 200 ms, then 0 at 500 ms, when the
        // generator is released and set to null so the next call builds a new one. If creating or
        // starting the tone throws, nothing is counted or scheduled.
        Log.d("Tonegenerator", "playTone");
        try {
            if( toneGenerator == null ){
                toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            }
            toneGenerator.startTone(toneType, durationMsec);
            tonosSonando++;

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if( --tonosSonando == 0 && toneGenerator != null ){
                        Log.d("Tonegenerator", "ToneGenerator released");
                        toneGenerator.release();
                        toneGenerator = null;
                    }
                }
            },Math.max(durationMsec, 200));
        } catch (Exception e) {
            Log.d("Tonegenerator", "Error en el ToneGenerator ... ver que pasaa" + e );
        }

    }

    /**
     * Treats null, "" and any text that trims to "null" or "NULL" as missing and returns "". Other
     * values, including whitespace-only ones, come back untouched.
     */
    public static String limpiaNull(String valor) {
        String retorno;
        {
            if (valor == null || valor.equals(null) || valor.isEmpty() || valor.trim().equals("null") || valor.trim().equals("NULL"))
                retorno = "";
            else
                retorno = valor;
        }

        return retorno;
    }

    /**
     * Uses the saved "url_servidor" preference and falls back to a fixed default address when it
     * is unset.
     */
    public static String getServerURL (Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("url_servidor", "https://servidor.example");
    }

    /**
     * Returns the same fixed address whatever nombreEmpresa is.
     */
    public static String getServerURLNoLogueado (String nombreEmpresa) {
        return "https://servidor.example";
    }

    /**
     * Null or empty input is rejected before the platform email pattern is applied.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * After removing dashes there must be 11 characters. The first ten are multiplied by the
     * weights 6,7,8,9,4,5,6,7,8,9, and the sum mod 11 must equal the last digit. For
     * "20-12345678-6" the sum is 270 and 270 mod 11 is 6, so it is valid. A remainder of 10 never
     * matches one digit. Non-digit characters make parseInt throw NumberFormatException.
     */
    public static boolean isValidCUITCUIL(String cuil) {
        String multiplo="6789456789";
        cuil = cuil.replace("-","");
        boolean resp=false;
        int total=0;
        if (cuil.length()==11) {
            int ultimoDigito= Character.getNumericValue(cuil.charAt(cuil.length()-1));
            for (int i = 0; i < 10; i++) {
                total +=Integer.parseInt(multiplo.substring(i,i+1))*Integer.parseInt(cuil.substring(i,i+1));
            }
            int resto=total % 11;
            resp= resto==ultimoDigito;
        } else
            resp=false;
        return resp;
    }

    /**
     * Input filter whose pattern allows up to digitsBeforeZero-1 integer digits and
     * digitsAfterZero-1 decimals. Because of the "||", an empty string or a lone "." also matches.
     */
    public static class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) {
            mPattern = Pattern.compile("[0-9]{0,"+(digitsBeforeZero-1)+"}+((\\.[0-9]{0,"+(digitsAfterZero-1)+"})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Matches dest, the field text before this edit, so a keystroke is refused (by
            // returning "") only when the existing text already fails the pattern. Returning null
            // keeps the typed source.
            Matcher matcher = mPattern.matcher(dest);
            if(!matcher.matches()){
                return "";
            }
            return null;
        }

    }

    /**
     * Same rule as DecimalDigitsInputFilter with fixed limits: up to 20 integer digits and one
     * decimal. The pattern is compiled on every call.
     */
    public static CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        Pattern mPattern = Pattern.compile("[0-9]{0,20}+((\\.[0-9]{0,1})?)||(\\.)?");

        Matcher matcher = mPattern.matcher(dest);
        if(!matcher.matches()){
            return "";
        }
        return null;
    }

    /**
     * A null or blank code selects the last position; with an empty spinner that is -1. Otherwise
     * the first item whose code matches, ignoring case, wins. No match gives 0. Every item must be
     * a MaestroCustom, or the cast throws ClassCastException.
     */
    public static int getSpinnerMaestroIndex(AdapterView spinner, String myString){
        if(myString == null || myString.trim().equals("")) {
            return spinner.getCount()-1;
        } else {
            int index = 0;

            for (int i=0;i<spinner.getCount();i++){
                if (((MaestroCustom)spinner.getItemAtPosition(i)).getCodigo().equalsIgnoreCase(myString)){
                    index = i;
                    break;
                }
            }
            return index;
        }
    }

    /**
     * Inner, non-static class, so each instance needs an enclosing Utilidades object. toString
     * returns only string, so anything that renders items through toString shows the text while
     * tag travels with it.
     */
    public class StringWithTag {
        public String string;
        public String tag;

        public StringWithTag(String string, String tag) {
            this.string = string;
            this.tag = tag;
        }

        @Override
        public String toString() {
            return string;
        }
    }

}
