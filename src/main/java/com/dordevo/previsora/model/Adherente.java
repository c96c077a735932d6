/*
 * Holds one adherente's identity, contact and address details. They are set once through the
 * constructor and read back only through getters, since the class has no setters.
 */
package com.dordevo.previsora.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A dependant of an afiliado. It is built by ActivityPaso4AdherentesAdd, kept in the afiliado's
 * map and written to the adherente table by Afiliado.saveAdherenteToDB.
 */
public class Adherente implements Serializable {

    /**
     * id and custom1..custom4 are kept but have no getters, so nothing outside the class reads
     * them.
     */
    private Integer id;
    private String nro_dni, nombre, apellido, parentezco;
    private String custom1, custom2, custom3, custom4;
    private String estado_civil, cod_postal, cod_telefono, nro_telefono, email;
    /**
     * fecha_nac is a java.util.Date, which, like String and Integer, is Serializable. Every field
     * must be Serializable for an Adherente to serialize.
     */
    private Date fecha_nac;
    private String sexo, localidad;

    /**
     * Takes all seventeen values by position, in field order. Many of them are Strings that sit
     * next to each other, so a swapped pair still compiles.
     */
    public Adherente(Integer id, String nro_dni, String nombre, String apellido, String parentezco,
                     String custom1, String custom2, String custom3, String custom4,
                     String estado_civil, String cod_postal, String cod_telefono, String nro_telefono,
                     String email, Date fecha_nac, String sexo, String localidad) {
        this.id = id;
        this.nro_dni = nro_dni;
        this.nombre = nombre;
        this.apellido = apellido;
        this.parentezco = parentezco;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.custom3 = custom3;
        this.custom4 = custom4;
        this.estado_civil = estado_civil;
        this.cod_postal = cod_postal;
        this.cod_telefono = cod_telefono;
        this.nro_telefono = nro_telefono;
        this.email = email;
        this.fecha_nac = fecha_nac;
        this.sexo = sexo;
        this.localidad = localidad;
    }

    public String getNro_dni() {
        return nro_dni;
    }

    public String getNombre() {
        return nombre;
    }

    public String getApellido() {
        return apellido;
    }

    public String getParentezco() {
        return parentezco;
    }

    public String getEstado_civil() {
        return estado_civil;
    }

    public String getCod_postal() {
        return cod_postal;
    }

    public String getCod_telefono() {
        return cod_telefono;
    }

    public String getNro_telefono() {
        return nro_telefono;
    }

    public String getEmail() {
        return email;
    }

    public Date getFecha_nac() {
        return fecha_nac;
    }

    public String getSexo() {
        return sexo;
    }

    public String getLocalidad() {
        return localidad;
    }
}
