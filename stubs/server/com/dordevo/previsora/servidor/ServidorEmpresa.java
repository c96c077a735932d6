/*
 * Stand-in for the company server the app talks to (Utilidades.getServerURL, preference
 * "url_servidor"): an HTTP server on 127.0.0.1 doing the work of the five PHP scripts the app
 * posts its forms to. NanoHTTPD does the HTTP and form parsing (url-encoded and multipart); users
 * and master lists come from a data file (stubs/server/datos.json, relative to the project root,
 * or the path given); affiliates, dependants, photos and coordinates received are kept in memory.
 *
 *   /login.php              usuario, passusuario, nombre_empresa -> the user as a JSON object with
 *                           the keys UserService.importarDeJSON reads, or "401"
 *   /getmaestrocustom.php   -> every master-list row as a JSON array, every column of maestro_custom
 *   /insertafiliados.php    afiliadosJSON -> [{status "yes", id, dni, afiliado}] per affiliate
 *   /insertaimagenafiliado.php  afiliadoId, nroDni, nombre1..4, cantImagenes, foto1..4 -> "1-..."
 *                           or "0-<reason>" for an afiliado the server doesn't know
 *   /grabarcoordenadas.php  coordenadasJSON ["lat","lon"] -> JSON array with the kept entry
 * Every endpoint answers "401" when usuario/passusuario don't match a user of the data; login also
 * needs nombre_empresa to be the data's company. The data keeps only the SHA-1 of each password.
 *
 * Users of datos.json (company "previsora"): demo / demo123 (seller 100, Home shows the visit
 * button for "demo"), jperez / perez2024 (seller 101).
 *
 * Start alone: java -cp <test class path> com.dordevo.previsora.servidor.ServidorEmpresa <port> [data]
 * (port 0 = any free port); it prints its address, e.g. http://127.0.0.1:8080, and keeps serving.
 */
package com.dordevo.previsora.servidor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;

public class ServidorEmpresa {

    public static final String DATOS = "stubs/server/datos.json";
    private static final String JSON = "application/json; charset=UTF-8";
    private static final String TEXTO = "text/plain; charset=UTF-8";
    private static final Pattern FOTO = Pattern.compile("foto([1-4])\\d*");

    private final JsonObject datos;
    private NanoHTTPD http;

    // Lo recibido, por numero de afiliado que dio el servidor
    private final Map<String, JsonObject> afiliados = new HashMap<>();
    private final Map<String, String> numeroPorAfiliadoApp = new HashMap<>();
    private final Map<String, Map<String, byte[]>> fotos = new HashMap<>();
    private final List<JsonObject> coordenadas = new ArrayList<>();
    private int ultimoNumero = 10000;

    public ServidorEmpresa() throws IOException {
        this(DATOS);
    }

    public ServidorEmpresa(String rutaDatos) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(rutaDatos), StandardCharsets.UTF_8)) {
            datos = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public static void main(String[] args) throws IOException {
        ServidorEmpresa servidor = new ServidorEmpresa(args.length > 1 ? args[1] : DATOS);
        servidor.start(Integer.parseInt(args[0]), false);
        System.out.println(servidor.getUrl());
    }

    /** Starts listening on 127.0.0.1; port 0 takes any free port (see getUrl). */
    public void start(int puerto) throws IOException {
        start(puerto, true);
    }

    private void start(int puerto, boolean daemon) throws IOException {
        http = new NanoHTTPD("127.0.0.1", puerto) {
            @Override
            public Response serve(IHTTPSession session) {
                return atender(session);
            }

            @Override
            protected boolean useGzipWhenAccepted(Response r) {
                return false;
            }
        };
        http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, daemon);
    }

    public void stop() {
        http.stop();
    }

    /** The address to set as "url_servidor", with the port actually taken. */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getListeningPort();
    }

    private NanoHTTPD.Response atender(NanoHTTPD.IHTTPSession session) {
        Map<String, String> archivos = new HashMap<>();
        try {
            session.parseBody(archivos);
            Map<String, String> campos = leerCampos(session, archivos);
            JsonObject usuario = buscarUsuario(campos.get("usuario"), campos.get("passusuario"));
            switch (session.getUri()) {
                case "/login.php":
                    if (usuario == null || !datos.get("empresa").getAsString().equalsIgnoreCase(campos.get("nombre_empresa"))) {
                        return texto("401");
                    }
                    return json(login(usuario));
                case "/getmaestrocustom.php":
                    return usuario == null ? texto("401") : json(maestros());
                case "/insertafiliados.php":
                    return usuario == null ? texto("401") : json(insertarAfiliados(campos.get("afiliadosJSON"), usuario));
                case "/insertaimagenafiliado.php":
                    return usuario == null ? texto("401") : texto(insertarImagenes(campos, archivos));
                case "/grabarcoordenadas.php":
                    return usuario == null ? texto("401") : json(grabarCoordenadas(campos.get("coordenadasJSON"), usuario));
                default:
                    return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, TEXTO, "Recurso no encontrado");
            }
        } catch (Exception e) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, TEXTO, "ERROR: " + e);
        }
    }

    private static Map<String, String> leerCampos(NanoHTTPD.IHTTPSession session, Map<String, String> archivos) throws IOException {
        Map<String, String> campos = new HashMap<>();
        for (Map.Entry<String, List<String>> p : session.getParameters().entrySet()) {
            String valor = p.getValue().isEmpty() ? null : p.getValue().get(0);
            // NanoHTTPD 2.3.1 stores every multipart part that has a Content-Type in a temp file,
            // and AsyncHttpClient gives its text fields "text/plain; charset=UTF-8"; an empty part
            // gets "" as its path
            if (valor == null && archivos.containsKey(p.getKey())) {
                String ruta = archivos.get(p.getKey());
                valor = ruta.isEmpty() ? "" : new String(Files.readAllBytes(Paths.get(ruta)), StandardCharsets.UTF_8);
            }
            campos.put(p.getKey(), valor);
        }
        return campos;
    }

    private JsonObject buscarUsuario(String username, String clave) throws NoSuchAlgorithmException {
        if (username == null || clave == null) {
            return null;
        }
        for (JsonElement e : datos.getAsJsonArray("usuarios")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("username").getAsString().equals(username) && u.get("clave_sha1").getAsString().equals(sha1(clave))) {
                return u;
            }
        }
        return null;
    }

    private static String sha1(String texto) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(texto.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private synchronized JsonObject login(JsonObject usuario) {
        JsonObject respuesta = new JsonObject();
        respuesta.addProperty("_id", usuario.get("_id").getAsInt());
        for (String clave : new String[]{"codigo_vendedor", "nombre_vendedor", "email", "custom1", "custom2", "custom3", "custom4"}) {
            respuesta.addProperty(clave, usuario.has(clave) ? usuario.get(clave).getAsString() : "");
        }
        // Cada login entrega un token nuevo
        usuario.addProperty("api_token", UUID.randomUUID().toString());
        respuesta.addProperty("api_token", usuario.get("api_token").getAsString());
        return respuesta;
    }

    private JsonArray maestros() {
        String hoy = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        JsonArray filas = new JsonArray();
        int id = 0;
        for (JsonElement lista : datos.getAsJsonArray("maestros")) {
            for (JsonElement f : lista.getAsJsonObject().getAsJsonArray("filas")) {
                JsonObject origen = f.getAsJsonObject();
                JsonObject fila = new JsonObject();
                fila.addProperty("_id", ++id);
                fila.addProperty("id_maestro", lista.getAsJsonObject().get("id_maestro").getAsInt());
                fila.addProperty("codigo", origen.get("codigo").getAsString());
                fila.addProperty("descripcion", origen.get("descripcion").getAsString());
                for (int c = 1; c <= 10; c++) {
                    fila.addProperty("custom" + c, origen.has("custom" + c) ? origen.get("custom" + c).getAsString() : "");
                }
                fila.addProperty("custom_num_1", origen.has("custom_num_1") ? origen.get("custom_num_1").getAsDouble() : 0);
                fila.addProperty("custom_num_2", origen.has("custom_num_2") ? origen.get("custom_num_2").getAsDouble() : 0);
                fila.addProperty("custom_fecha_1", origen.has("custom_fecha_1") ? origen.get("custom_fecha_1").getAsString() : hoy);
                fila.addProperty("custom_fecha_2", origen.has("custom_fecha_2") ? origen.get("custom_fecha_2").getAsString() : hoy);
                filas.add(fila);
            }
        }
        return filas;
    }

    /**
     * afiliadosJSON is the array AfiliadoService.composeJSONfromSQLite writes: every afiliado column
     * as a string, plus codigo_vendedor and "adherentes", itself a JSON array written as a string.
     * An affiliate sent again (same numero_afiliado of the app) keeps its server number.
     */
    private synchronized JsonArray insertarAfiliados(String afiliadosJSON, JsonObject usuario) {
        JsonArray respuesta = new JsonArray();
        for (JsonElement e : JsonParser.parseString(afiliadosJSON).getAsJsonArray()) {
            JsonObject afiliado = e.getAsJsonObject().deepCopy();
            JsonElement adherentes = afiliado.get("adherentes");
            afiliado.add("adherentes", adherentes == null ? new JsonArray()
                    : adherentes.isJsonPrimitive() ? JsonParser.parseString(adherentes.getAsString()) : adherentes);
            afiliado.addProperty("usuario", usuario.get("username").getAsString());

            String claveApp = usuario.get("username").getAsString() + "/" + afiliado.get("numero_afiliado").getAsString();
            String numero = numeroPorAfiliadoApp.get(claveApp);
            if (numero == null) {
                numero = String.valueOf(++ultimoNumero);
                numeroPorAfiliadoApp.put(claveApp, numero);
            }
            afiliados.put(numero, afiliado);

            JsonObject r = new JsonObject();
            r.addProperty("status", "yes");
            r.addProperty("id", afiliado.get("_id").getAsString());
            r.addProperty("dni", afiliado.get("nro_dni").getAsString());
            r.addProperty("afiliado", numero);
            respuesta.add(r);
        }
        return respuesta;
    }

    private synchronized String insertarImagenes(Map<String, String> campos, Map<String, String> archivos) throws IOException {
        String numero = campos.get("afiliadoId");
        JsonObject afiliado = numero == null ? null : afiliados.get(numero);
        if (afiliado == null) {
            return "0-Afiliado " + numero + " inexistente";
        }
        Map<String, byte[]> fotosAfiliado = fotos.computeIfAbsent(numero, k -> new HashMap<>());
        int recibidas = 0;
        // NanoHTTPD 2.3.1 appends the count of earlier file parts to every later part's name
        // (foto1, foto21, foto32, ...), so the field is told by the digit right after "foto".
        for (Map.Entry<String, String> archivo : archivos.entrySet()) {
            Matcher m = FOTO.matcher(archivo.getKey());
            if (m.matches()) {
                String nombre = campos.get("nombre" + m.group(1));
                fotosAfiliado.put(nombre != null ? nombre : "foto" + m.group(1), Files.readAllBytes(Paths.get(archivo.getValue())));
                recibidas++;
            }
        }
        return "1-" + recibidas + " de " + campos.get("cantImagenes") + " imagenes recibidas del afiliado " + numero;
    }

    private synchronized JsonArray grabarCoordenadas(String coordenadasJSON, JsonObject usuario) {
        JsonArray latLon = JsonParser.parseString(coordenadasJSON).getAsJsonArray();
        JsonObject entrada = new JsonObject();
        entrada.addProperty("usuario", usuario.get("username").getAsString());
        entrada.addProperty("latitud", latLon.get(0).getAsString());
        entrada.addProperty("longitud", latLon.get(1).getAsString());
        entrada.addProperty("fecha", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        coordenadas.add(entrada);
        JsonArray respuesta = new JsonArray();
        respuesta.add(entrada);
        return respuesta;
    }

    private static NanoHTTPD.Response json(JsonElement cuerpo) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, JSON, new Gson().toJson(cuerpo));
    }

    private static NanoHTTPD.Response texto(String cuerpo) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, TEXTO, cuerpo);
    }
}
