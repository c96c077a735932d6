/*
 * Models an affiliate record, with its dependents (adherentes), and moves it between memory and
 * the local SQLite tables "afiliado" and "adherente". An instance is built in full through the
 * constructor, changed through plain accessors, and written out with saveAfiliadoToDB, which
 * inserts on the first call and updates the same row after that. Dependents live in an in-memory
 * map keyed by DNI and are written one at a time with saveAdherenteToDB. saveToDBfromJSON runs the
 * other direction: it bulk-loads server JSON into both tables in a single transaction, and
 * cargarValores turns each JSON object into column values.
 */
package com.dordevo.previsora.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dordevo.previsora.helpers.FeedReaderDbHelper;
import com.dordevo.previsora.helpers.Utilidades;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Afiliado extends Modelo implements Serializable {
    /**
     * Values for estado. A new instance defaults to 0, which is afiliado_estado_pendiente_sincro,
     * and esSincronizado tests against afiliado_estado_sincronizado.
     */
    public static final int afiliado_estado_pendiente_sincro = 0;
    public static final int afiliado_estado_sincronizado = 1;
    public static final int afiliado_estado_incompleto = 2;
    /**
     * Codes kept in sexo. The class stores the code as given and does not check it against these
     * constants.
     */
    public static final String afiliado_sexo_masculino = "M";
    public static final String afiliado_sexo_femenino = "f";
    public static final String afiliado_sexo_otro = "O";

    private Integer id;
    private String numero_afiliado,nro_dni, nombre,apellido;
    private Date fecha_nac,fecha_afiliacion;
    private String sexo;
    private Double latitud,longitud;
    private byte[] foto_dni_frente, foto_dni_dorso,foto_solicitud;
    private String estado_civil,cod_postal,cod_telefono,nro_telefono,email;
    /**
     * Dependents keyed by their DNI string, so iteration follows String order. For example,
     * "20111222" comes before "9000000" because the comparison goes character by character.
     */
    private TreeMap<String, Adherente> adherentes;
    private String tipo_cobertura,agrupador_cobranza,nro_cuenta,cbu,nro_tarjeta;
    private Date vto_tarjeta;    private String legajo;
    private byte[] foto_comprobante;
    private String direccion_calle,direccion_numero,direccion_depto;
    private String direccion_vivienda,direccion_sector,direccion_manzana,direccion_casa;
    private String direccion_piso,direccion_monoblock,direccion_unidad_funcional;
    private String direccion_quinta,direccion_chacra,direccion_lote,direccion_parcela;
    private String localidad,barrio;
    private String lugar_trabajo,ubicacion_afiliacion,motivo_rechazo;
    /**
     * Chooses between update and insert in saveAfiliadoToDB. It is Boolean, so a null value passed
     * through the constructor makes that method throw when it unboxes the flag.
     */
    private Boolean persistidoEnBD = false;
    /**
     * lecturaQR and estado start at 0 when the constructor is not the source, and both are written
     * as integer columns by saveAfiliadoToDB.
     */
    private Integer  lecturaQR = 0, estado= 0;
    private String custom1,custom2,custom3,custom4;

    /**
     * Assigns every argument directly, so the photo arrays and the adherentes map are shared with
     * the caller, not copied. Changes the caller makes to them afterwards show up in this
     * instance.
     */
    public Afiliado(Integer id, String numero_afiliado, Date fecha_afiliacion, String nro_dni, String nombre, String apellido,
                    Date fecha_nac, String sexo, Double latitud, Double longitud, byte[] foto_dni_frente,
                    byte[] foto_dni_dorso, byte[] foto_solicitud, String estado_civil, String cod_postal,
                    String cod_telefono, String nro_telefono, String email, TreeMap<String, Adherente> adherentes,
                    String tipo_cobertura, String agrupador_cobranza, String nro_cuenta, String cbu,
                    String nro_tarjeta, Date vto_tarjeta,String legajo, byte[] foto_comprobante,
                    String direccion_calle, String direccion_numero, String direccion_depto, String direccion_vivienda,
                    String direccion_sector, String direccion_manzana, String direccion_casa, String direccion_piso,
                    String direccion_monoblock, String direccion_unidad_funcional, String direccion_quinta,
                    String direccion_chacra, String direccion_lote, String direccion_parcela,
                    String localidad, String barrio, String lugar_trabajo, String ubicacion_afiliacion,
                    String motivo_rechazo, Integer lecturaQR, Integer estado, Boolean persistido,
                    String custom1,String custom2,String custom3,String custom4) {
        super();
        this.id = id;
        this.numero_afiliado=numero_afiliado;
        this.fecha_afiliacion=fecha_afiliacion;
        this.nro_dni = nro_dni;
        this.nombre = nombre;
        this.apellido = apellido;
        this.fecha_nac = fecha_nac;
        this.sexo = sexo;
        this.latitud = latitud;
        this.longitud = longitud;
        this.foto_dni_frente = foto_dni_frente;
        this.foto_dni_dorso = foto_dni_dorso;
        this.foto_solicitud = foto_solicitud;
        this.estado_civil = estado_civil;
        this.cod_postal = cod_postal;
        this.cod_telefono = cod_telefono;
        this.nro_telefono = nro_telefono;
        this.email = email;
        this.adherentes = adherentes;
        this.tipo_cobertura = tipo_cobertura;
        this.agrupador_cobranza = agrupador_cobranza;
        this.nro_cuenta = nro_cuenta;
        this.cbu = cbu;
        this.nro_tarjeta = nro_tarjeta;
        this.vto_tarjeta = vto_tarjeta;
        this.legajo=legajo;
        this.foto_comprobante = foto_comprobante;
        this.direccion_calle = direccion_calle;
        this.direccion_numero = direccion_numero;
        this.direccion_depto = direccion_depto;
        this.direccion_vivienda = direccion_vivienda;
        this.direccion_sector = direccion_sector;
        this.direccion_manzana = direccion_manzana;
        this.direccion_casa = direccion_casa;
        this.direccion_piso = direccion_piso;
        this.direccion_monoblock = direccion_monoblock;
        this.direccion_unidad_funcional = direccion_unidad_funcional;
        this.direccion_quinta = direccion_quinta;
        this.direccion_chacra = direccion_chacra;
        this.direccion_lote = direccion_lote;
        this.direccion_parcela = direccion_parcela;
        this.localidad = localidad;
        this.barrio = barrio;
        this.lugar_trabajo = lugar_trabajo;
        this.ubicacion_afiliacion = ubicacion_afiliacion;
        this.motivo_rechazo = motivo_rechazo;
        this.estado = estado;
        this.persistidoEnBD = persistido;
        this.lecturaQR = lecturaQR;
        this.custom1=custom1;
        this.custom2=custom2;
        this.custom3=custom3;
        this.custom4=custom4;
        // A null adherentes argument starts the instance with an empty map.
        if (this.adherentes == null)
            this.adherentes = new TreeMap<>();
    }

    /**
     * True once saveAfiliadoToDB or saveAdherenteToDB has run on this instance.
     */
    public Boolean getPersistidoEnBD() {
        return persistidoEnBD;
    }

    public void setPersistidoEnBD(Boolean persistidoEnBD) {
        this.persistidoEnBD = persistidoEnBD;
    }

    public Integer getLecturaQR() {
        return lecturaQR;
    }

    public void setLecturaQR(Integer lecturaQR) {
        this.lecturaQR = lecturaQR;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNumero_afiliado() {
        return numero_afiliado;
    }

    public void setNumero_afiliado(String numero_afiliado) {
        this.numero_afiliado = numero_afiliado;
    }

    public String getDireccion_vivienda() {
        return direccion_vivienda;
    }

    public void setDireccion_vivienda(String direccion_vivienda) {
        this.direccion_vivienda = direccion_vivienda;
    }

    public String getDireccion_sector() {
        return direccion_sector;
    }

    public void setDireccion_sector(String direccion_sector) {
        this.direccion_sector = direccion_sector;
    }

    public String getDireccion_manzana() {
        return direccion_manzana;
    }

    public void setDireccion_manzana(String direccion_manzana) {
        this.direccion_manzana = direccion_manzana;
    }

    public String getDireccion_casa() {
        return direccion_casa;
    }

    public void setDireccion_casa(String direccion_casa) {
        this.direccion_casa = direccion_casa;
    }

    public String getDireccion_piso() {
        return direccion_piso;
    }

    public void setDireccion_piso(String direccion_piso) {
        this.direccion_piso = direccion_piso;
    }

    public String getDireccion_monoblock() {
        return direccion_monoblock;
    }

    public void setDireccion_monoblock(String direccion_monoblock) {
        this.direccion_monoblock = direccion_monoblock;
    }

    public String getDireccion_unidad_funcional() {
        return direccion_unidad_funcional;
    }

    public void setDireccion_unidad_funcional(String direccion_unidad_funcional) {
        this.direccion_unidad_funcional = direccion_unidad_funcional;
    }

    public String getDireccion_quinta() {
        return direccion_quinta;
    }

    public void setDireccion_quinta(String direccion_quinta) {
        this.direccion_quinta = direccion_quinta;
    }

    public String getDireccion_chacra() {
        return direccion_chacra;
    }

    public void setDireccion_chacra(String direccion_chacra) {
        this.direccion_chacra = direccion_chacra;
    }

    public String getDireccion_lote() {
        return direccion_lote;
    }

    public void setDireccion_lote(String direccion_lote) {
        this.direccion_lote = direccion_lote;
    }

    public String getDireccion_parcela() {
        return direccion_parcela;
    }

    public void setDireccion_parcela(String direccion_parcela) {
        this.direccion_parcela = direccion_parcela;
    }

    public Date getFecha_afiliacion() {
        return fecha_afiliacion;
    }

    public void setFecha_afiliacion(Date fecha_afiliacion) {
        this.fecha_afiliacion = fecha_afiliacion;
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


    public String getCustom4() {
        return custom4;
    }

    public void setCustom4(String custom4) {
        this.custom4 = custom4;
    }

    public byte[] getFoto_solicitud() {
        return foto_solicitud;
    }

    public void setFoto_solicitud(byte[] foto_solicitud) {
        this.foto_solicitud = foto_solicitud;
    }

    public String getNro_dni() {
        return nro_dni;
    }

    public void setNro_dni(String nro_dni) {
        this.nro_dni = nro_dni;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApellido() {
        return apellido;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }

    public Date getFecha_nac() {
        return fecha_nac;
    }

    public void setFecha_nac(Date fecha_nac) {
        this.fecha_nac = fecha_nac;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public Double getLatitud() {
        return latitud;
    }

    public void setLatitud(Double latitud) {
        this.latitud = latitud;
    }

    public Double getLongitud() {
        return longitud;
    }

    public void setLongitud(Double longitud) {
        this.longitud = longitud;
    }

    public String getEstado_civil() {
        return estado_civil;
    }

    public void setEstado_civil(String estado_civil) {
        this.estado_civil = estado_civil;
    }

    public String getCod_postal() {
        return cod_postal;
    }

    public void setCod_postal(String cod_postal) {
        this.cod_postal = cod_postal;
    }

    public String getCod_telefono() {
        return cod_telefono;
    }

    public void setCod_telefono(String cod_telefono) {
        this.cod_telefono = cod_telefono;
    }

    public String getNro_telefono() {
        return nro_telefono;
    }

    public void setNro_telefono(String nro_telefono) {
        this.nro_telefono = nro_telefono;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the live map, so callers that change it change this affiliate's dependents directly.
     */
    public TreeMap<String, Adherente> getAdherentes() {
        return adherentes;
    }

    /**
     * If null is stored here, addAdherente and removeAdherente will throw, because the
     * constructor's empty-map default is not applied again.
     */
    public void setAdherentes(TreeMap<String, Adherente> adherentes) {
        this.adherentes = adherentes;
    }

    public String getTipo_cobertura() {
        return tipo_cobertura;
    }

    public void setTipo_cobertura(String tipo_cobertura) {
        this.tipo_cobertura = tipo_cobertura;
    }

    public String getAgrupador_cobranza() {
        return agrupador_cobranza;
    }

    public void setAgrupador_cobranza(String agrupador_cobranza) {
        this.agrupador_cobranza = agrupador_cobranza;
    }

    public String getNro_cuenta() {
        return nro_cuenta;
    }

    public void setNro_cuenta(String nro_cuenta) {
        this.nro_cuenta = nro_cuenta;
    }

    public String getCbu() {
        return cbu;
    }

    public void setCbu(String cbu) {
        this.cbu = cbu;
    }

    public String getNro_tarjeta() {
        return nro_tarjeta;
    }

    public void setNro_tarjeta(String nro_tarjeta) {
        this.nro_tarjeta = nro_tarjeta;
    }

    public byte[] getFoto_dni_frente() {
        return foto_dni_frente;
    }

    public void setFoto_dni_frente(byte[] foto_dni_frente) {
        this.foto_dni_frente = foto_dni_frente;
    }

    public byte[] getFoto_dni_dorso() {
        return foto_dni_dorso;
    }

    public void setFoto_dni_dorso(byte[] foto_dni_dorso) {
        this.foto_dni_dorso = foto_dni_dorso;
    }

    public Date getVto_tarjeta() {
        return vto_tarjeta;
    }

    public void setVto_tarjeta(Date vto_tarjeta) {
        this.vto_tarjeta = vto_tarjeta;
    }

    public byte[] getFoto_comprobante() {
        return foto_comprobante;
    }

    public void setFoto_comprobante(byte[] foto_comprobante) {
        this.foto_comprobante = foto_comprobante;
    }

    public String getDireccion_calle() {
        return direccion_calle;
    }

    public void setDireccion_calle(String direccion_calle) {
        this.direccion_calle = direccion_calle;
    }

    public String getDireccion_numero() {
        return direccion_numero;
    }

    public void setDireccion_numero(String direccion_numero) {
        this.direccion_numero = direccion_numero;
    }

    public String getDireccion_depto() {
        return direccion_depto;
    }

    public void setDireccion_depto(String direccion_depto) {
        this.direccion_depto = direccion_depto;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public String getBarrio() {
        return barrio;
    }

    public void setBarrio(String barrio) {
        this.barrio = barrio;
    }

    public String getLugar_trabajo() {
        return lugar_trabajo;
    }

    public void setLugar_trabajo(String lugar_trabajo) {
        this.lugar_trabajo = lugar_trabajo;
    }

    public String getUbicacion_afiliacion() {
        return ubicacion_afiliacion;
    }

    public void setUbicacion_afiliacion(String ubicacion_afiliacion) {
        this.ubicacion_afiliacion = ubicacion_afiliacion;
    }

    public String getMotivo_rechazo() {
        return motivo_rechazo;
    }

    public void setMotivo_rechazo(String motivo_rechazo) {
        this.motivo_rechazo = motivo_rechazo;
    }

    public Integer getEstado() {
        return estado;
    }

    public void setEstado(Integer estado) {
        this.estado = estado;
    }

    /**
     * estado is unboxed for the comparison, so a null estado throws NullPointerException. Both 0
     * (pending) and 2 (incomplete) give false.
     */
    public boolean esSincronizado() {
        return estado == afiliado_estado_sincronizado;
    }

    /**
     * Makes a new SimpleDateFormat on each call because that class is not thread-safe. Example: a
     * date of 5 March 1990 gives "05/03/1990". fecha_nac is expected to be set.
     */
    public String getFechaNacFormateada() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(fecha_nac);
    }

    /**
     * Uses the same dd/MM/yyyy pattern as getFechaNacFormateada, but on vto_tarjeta. For example,
     * a card expiring 31 December 2026 gives "31/12/2026".
     */
    public String getFechaVtoFormateada() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(vto_tarjeta);
    }

    public String getLegajo() {
        return legajo;
    }

    public void setLegajo(String legajo) {
        this.legajo = legajo;
    }

    /**
     * The dependent's DNI is the key, so adding a second dependent with the same DNI replaces the
     * first. A null DNI throws, because TreeMap's natural ordering rejects null keys.
     */
    public void addAdherente(Adherente adherente) {
        adherentes.put(adherente.getNro_dni(), adherente);
    }

    /**
     * Inserts a single dependent row linked to this affiliate through getId(). The affiliate
     * should be saved first so the id holds its row id. The item is not added to the in-memory
     * map.
     */
    public Integer saveAdherenteToDB(Context mainContext, Adherente item) {
        SQLiteDatabase db = FeedReaderDbHelper.getInstance(mainContext).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id_afiliado", getId());
        values.put("nro_dni", item.getNro_dni());
        values.put("nombre", item.getNombre());
        values.put("apellido", item.getApellido());
        values.put("parentezco", item.getParentezco());
        values.put("cod_postal", item.getCod_postal());
        values.put("sexo", item.getSexo());
        values.put("cod_telefono", item.getCod_telefono());
        values.put("nro_telefono", item.getNro_telefono());
        // Dates go through Utilidades.formateadoFecha, the same helper saveAfiliadoToDB uses for
        // fecha_nac, so both tables store birth dates in one format.
        values.put("fecha_nac", Utilidades.formateadoFecha(item.getFecha_nac()));
        values.put("email", item.getEmail());
        values.put("localidad", item.getLocalidad());
        values.put("estado_civil", item.getEstado_civil());
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so callers must check
        // for -1. The long row id is narrowed to int.
        int id = (int) db.insert("adherente", null, values);
        // Sets the flag on this affiliate, not on the dependent. As a result, a later
        // saveAfiliadoToDB takes the update branch.
        setPersistidoEnBD(true);
        return id;
    }

    /**
     * Deletes by the dependent's row id, not by DNI. A null id throws at id.toString().
     */
    public void deleteAdherenteFromDB(Context mainContext,Integer id) {
        SQLiteDatabase db = FeedReaderDbHelper.getInstance(mainContext).getWritableDatabase();

        // The where clause is built from an Integer's text, so it can only hold digits and a sign.
        db.delete("adherente","_id="+id.toString(), null);
    }

    /**
     * Writes every field as a column and returns the row id. The first call inserts and stores the
     * new id, and later calls update that same row. Example: the first call inserts, gets 7, and
     * calls setId(7); the next call runs an update with "_id=7".
     */
    public long saveAfiliadoToDB(Context mainContext) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = FeedReaderDbHelper.getInstance(mainContext).getWritableDatabase();
        // fecha_afiliacion goes through getFechaConHora, while fecha_nac and vto_tarjeta go
        // through formateadoFecha. The stored text of the affiliation date therefore comes from a
        // different helper.
        values.put("fecha_afiliacion",Utilidades.getFechaConHora(this.getFecha_afiliacion()));
        values.put("fecha_nac",Utilidades.formateadoFecha(this.getFecha_nac()));
        values.put("numero_afiliado",this.getNumero_afiliado());
        values.put("nro_dni", this.getNro_dni());
        values.put("apellido", this.getApellido());
        values.put("nombre", this.getNombre());
        values.put("sexo", this.getSexo());
        values.put("estado_civil", this.getEstado_civil());
        values.put("cod_postal", this.getCod_postal());
        values.put("cod_telefono", this.getCod_telefono());
        values.put("nro_telefono", this.getNro_telefono());
        values.put("email", this.getEmail());
        values.put("tipo_cobertura", this.getTipo_cobertura());
        values.put("agrupador_cobranza", this.getAgrupador_cobranza());
        values.put("nro_cuenta", this.getNro_cuenta());
        values.put("cbu", this.getCbu());
        values.put("legajo", this.getLegajo());
        values.put("nro_tarjeta", this.getNro_tarjeta());
        values.put("vto_tarjeta",Utilidades.formateadoFecha(this.getVto_tarjeta()));
        // Photos are stored as byte arrays in the row itself, so every save writes all four images
        // again.
        values.put("foto_comprobante", this.getFoto_comprobante());
        values.put("foto_dni_frente", this.getFoto_dni_frente());
        values.put("foto_dni_dorso", this.getFoto_dni_dorso());
        values.put("foto_solicitud", this.getFoto_solicitud() );
        values.put("direccion_calle", this.getDireccion_calle());
        values.put("direccion_numero", this.getDireccion_numero());
        values.put("direccion_depto", this.getDireccion_depto());
        values.put("direccion_vivienda", this.getDireccion_vivienda());
        values.put("direccion_sector", this.getDireccion_sector());
        values.put("direccion_manzana", this.getDireccion_manzana());
        values.put("direccion_casa", this.getDireccion_casa());
        values.put("direccion_piso", this.getDireccion_piso());
        values.put("direccion_monoblock", this.getDireccion_monoblock());
        values.put("direccion_unidad_funcional", this.getDireccion_unidad_funcional());
        values.put("direccion_quinta", this.getDireccion_quinta());
        values.put("direccion_chacra", this.getDireccion_chacra());
        values.put("direccion_lote", this.getDireccion_lote());
        values.put("direccion_parcela", this.getDireccion_parcela());
        values.put("localidad", this.getLocalidad());
        values.put("barrio", this.getBarrio());
        values.put("lugar_trabajo", this.getLugar_trabajo());
        values.put("ubicacion_afiliacion", this.getUbicacion_afiliacion());
        values.put("motivo_rechazo", this.getMotivo_rechazo() );
        values.put("latitud", this.getLatitud());
        values.put("longitud", this.getLongitud());
        values.put("estado", this.getEstado() );
        values.put("lecturaQR", this.getLecturaQR() );
        values.put("custom1", this.getCustom1() );
        values.put("custom2", this.getCustom2());
        values.put("custom3", this.getCustom3());
        values.put("custom4", this.getCustom4());

         // Holds the row id for both branches, so either path returns the id of the row that was
         // written.
         long id = 0;
        if(getPersistidoEnBD()) {
            // getId() is unboxed here, so a persisted instance must have a non-null id.
            id=this.getId().intValue();
            // The update does not check how many rows it changed. If no row matches the id,
            // nothing is written and the id is still returned.
            db.update("afiliado", values, "_id="+id,null);
        }
        else {
            // If the insert fails it returns -1, and the next line stores -1 as the id.
            id = db.insert("afiliado", null, values);
            // The id must be stored before the flag is set. Otherwise the next save would update a
            // row with the old id.
            setId((int) id);
        }
        // From here on every call takes the update branch, until setPersistidoEnBD(false) is
        // called.
        setPersistidoEnBD(true);
        return id;
    }



    /**
     * Removes the dependent from the in-memory map only. Its database row stays until
     * deleteAdherenteFromDB is called with its row id. A DNI that is not present is ignored.
     */
    public void removeAdherente(String nro_dni) {
        adherentes.remove(nro_dni);
    }

    @Override
    public String toString() {
        // The date comes from Date.toString in the default format, and the surname can print as
        // "null". The platform line separator and an explicit "\r\n" are both appended before the
        // DNI line, so two line breaks appear.
        return getFecha_afiliacion()+" | "+" "+getApellido()+ System.getProperty("line.separator")+"\r\n"+
                " DNI: "+getNro_dni();
    }

    /**
     * Imports a JSON array of affiliates. Each element must hold an "id" and an "adherentes"
     * array, and its other keys must match columns of the afiliado table. All inserts share one
     * transaction, so one bad element leaves both tables as they were.
     */
    @Override
    public void saveToDBfromJSON(Context mainContext, JSONArray array,String username) throws JSONException {
        SQLiteDatabase db = FeedReaderDbHelper.getInstance(mainContext).getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            // Opens the transaction before the loop, so all affiliate and dependent inserts commit
            // together or not at all.
            db.beginTransaction();
            for( int i=0;i<array.length();i++) {
                JSONObject item = (JSONObject) array.get(i);
                // Replaces the values object built above with a new one for each element, so no
                // columns carry over from the previous element.
                values = cargarValores(item);
                // The nested dependents array is not an afiliado column. It would reach the insert
                // as its JSON text, so it is removed and handled by insertarAdherentes.
                values.remove("adherentes");
                // insertOrThrow is used instead of insert, so a constraint failure stops the
                // batch. With insert, it would silently return -1 and the loop would go on.
                db.insertOrThrow("afiliado", null, values);

                // Throws if the key is missing, or ClassCastException if it is not an array. Both
                // fall into the catch below and roll back the batch.
                JSONArray adherentes = (JSONArray) item.get("adherentes");
                // The server's "id" from the JSON links the dependents to their affiliate, not a
                // local row id from an insert.
                insertarAdherentes(db,adherentes,item.get("id").toString());
            }
            // Marks the transaction as successful only after every element has been written. A
            // throw before this point leaves it unmarked.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            // Errors are printed and passed on to the caller, so a batch rolled back is not taken
            // as saved.
            ex.printStackTrace();
            // Any failure, SQL or JSON, is rethrown as JSONException, so callers handle a single
            // checked type.
            throw new JSONException(ex.toString());
        } finally {
            // Ends the transaction on every path. The work commits only if
            // setTransactionSuccessful was reached, and is otherwise rolled back.
            db.endTransaction();
        }
    }

    /**
     * Runs inside the caller's transaction, so its delete and inserts commit or roll back together
     * with the affiliate row.
     */
    private void insertarAdherentes(SQLiteDatabase db, JSONArray adherentes,String id_afiliado) throws Exception {
        // Clears the affiliate's existing dependents first, so importing the same affiliate again
        // replaces its list instead of duplicating it. The id is passed as a bound argument.
        db.delete("adherente","id_afiliado = ?",new String[]{id_afiliado});

        ContentValues values = new ContentValues();
        // An empty array leaves the affiliate with no dependents, because the delete above has
        // already run.
        for( int i=0;i<adherentes.length();i++) {
            JSONObject item = (JSONObject) adherentes.get(i);
            // Every key of the dependent's JSON object becomes a column, so the keys must match
            // the adherente table.
            values = cargarValores(item);
            db.insertOrThrow("adherente", null, values);
        }
    }

    /**
     * Turns each key of a JSON object into a column, with its value stored as text. Example:
     * {"nro_dni":20111222,"email":null,"activo":true} gives nro_dni="20111222", email="" and
     * activo="true". Nested objects and arrays become their JSON text.
     */
    private ContentValues cargarValores(JSONObject item) throws JSONException {
        ContentValues values = new ContentValues();
        // Keys are taken as they appear in the JSON. None are renamed or filtered, so an unknown
        // key makes the later insert fail.
        Iterator<String> campos =  item.keys();
        while (campos.hasNext()) {
            String field = campos.next();
            // A JSON null or the string "null" is stored as an empty string instead of the text
            // "null".
            if(item.isNull(field) || item.get(field).equals("null"))
                values.put(field,"");
            else
            values.put(field,item.get(field).toString());
        }
        // Values are always strings, so typing them is left to SQLite column affinity when the row
        // is inserted.
        return values;
    }
}
