/*
 * Declares no fields or methods, so its instances carry no state or behaviour.
 */
package com.dordevo.previsora.helpers;

public class ServicioMensajes {
}
