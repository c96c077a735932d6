/*
 * Carries the seller's account data between UserService and the login screen. The constructor sets
 * all eleven values, and only username, password, seller code, seller name and api_token can be
 * read back.
 */
package com.dordevo.previsora.model;

/**
 * The logged-in seller, as stored in the user table by UserService.
 */
public class User {

    /**
     * id, email and custom1..custom4 have no getters, so they are held but never read through this
     * class.
     */
    private Integer id;
    private String username;
    private String contrasenia;
    private String codigo_vendedor;
    private String nombre_vendedor;
    private String email;
    private String api_token;
    private String custom1,custom2,custom3,custom4;

    /**
     * Positional, in field order; contrasenia is the String right after username.
     */
    public User(Integer id, String username, String contrasenia, String codigo_vendedor, String nombre_vendedor,
                String email, String api_token, String custom1, String custom2, String custom3, String custom4) {
        this.id = id;
        this.username = username;
        this.contrasenia = contrasenia;
        this.codigo_vendedor = codigo_vendedor;
        this.nombre_vendedor = nombre_vendedor;
        this.email = email;
        this.api_token = api_token;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.custom3 = custom3;
        this.custom4 = custom4;
    }

    public String getUsername() {
        return username;
    }

    public String getContrasenia() {
        return contrasenia;
    }

    public String getCodigo_vendedor() {
        return codigo_vendedor;
    }

    public String getNombre_vendedor() {
        return nombre_vendedor;
    }

    public String getApi_token() {
        return api_token;
    }
}
