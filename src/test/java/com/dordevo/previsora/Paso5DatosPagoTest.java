/*
 * Tests the payment step. A coverage type must be chosen first, then an agrupador from its master
 * list decides which field groups are visible and what Siguiente demands. Agrupador "2" shows the
 * CBU, "3" the card, "5" the receipt photo, and "99" the account number with its type. grupos
 * checks visibility, Pasos.rechaza checks refusals, and success is checked through the Paso6 or
 * Paso4 intent and the stored affiliate.
 */
package com.dordevo.previsora;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.dordevo.previsora.model.Afiliado;
import com.dordevo.previsora.model.MaestroCustom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Paso5DatosPagoTest {

    private long id;
    private ActivityPaso5DatosPago paso5;

    @Before
    public void iniciar() throws Exception {
        Entorno.maestros();
        id = Pasos.afiliado("30123456", "F", Afiliado.afiliado_estado_incompleto);
        paso5 = Pasos.abrir(ActivityPaso5DatosPago.class, id);
    }

    private void escribir(int campo, String texto) {
        ((EditText) paso5.findViewById(campo)).setText(texto);
    }

    /**
     * Expected visibilities are given in the order CBU, card, account number, account type,
     * receipt photo.
     */
    private void grupos(int cbu, int tarjeta, int cuenta, int tipoCuenta, int comprobante) {
        assertEquals(cbu, paso5.findViewById(R.id.linearCBU).getVisibility());
        assertEquals(tarjeta, paso5.findViewById(R.id.linearTarjeta).getVisibility());
        assertEquals(cuenta, paso5.findViewById(R.id.linearNroCuenta).getVisibility());
        assertEquals(tipoCuenta, paso5.findViewById(R.id.linearTipoCuenta).getVisibility());
        assertEquals(comprobante, paso5.findViewById(R.id.linearFotoComprobante).getVisibility());
    }

    @Test
    public void agrupadorDeCbuPideSuPrefijoYLargo() {
        // The coverage type is checked before the agrupador, so each refusal names the first
        // missing choice.
        Pasos.seleccionar(paso5, R.id.cpTipoCobertura, "-1");
        Pasos.rechaza(paso5, "Debe seleccionar Tipo de Cobertura");
        Pasos.seleccionar(paso5, R.id.cpTipoCobertura, "01");
        Pasos.rechaza(paso5, "Debe seleccionar Agrupador");

        // Agrupador "2" shows only the CBU group and prefills it with the prefix "011", which
        // alone is refused.
        Pasos.elegir(paso5, R.id.cpAgrupador, MaestroCustom.maestro_agrupadores, "2");
        grupos(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        assertEquals("011", ((EditText) paso5.findViewById(R.id.cpCBU)).getText().toString());
        Pasos.rechaza(paso5, "Debe completar un CBU válido");
        escribir(R.id.cpCBU, "011059952");
        // Length is checked before the prefix: 9 digits fail as an invalid CBU, while 22 digits
        // starting with "072" fail on the prefix.
        Pasos.rechaza(paso5, "Debe completar un CBU válido");
        escribir(R.id.cpCBU, "0720599520000001234567");
        Pasos.rechaza(paso5, "El CBU debe comenzar con 011");
        escribir(R.id.cpCBU, "0110599520000001234567");
        paso5.findViewById(R.id.btnSiguiente).performClick();
        // A 22-digit CBU starting with "011" passes, and both the CBU and the agrupador code are
        // saved.
        Pasos.siguientePaso(paso5, ActivityPaso6FinAfiliacion.class, id);
        assertEquals("0110599520000001234567", Pasos.leer(id).getCbu());
        assertEquals("2", Pasos.leer(id).getAgrupador_cobranza());
    }

    @Test
    public void tarjetaPideNumeroYVencimientoYReciboLaFoto() {
        Pasos.seleccionar(paso5, R.id.cpTipoCobertura, "01");
        Pasos.elegir(paso5, R.id.cpAgrupador, MaestroCustom.maestro_agrupadores, "3");
        grupos(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        // Four digits are refused as a card number. Sixteen digits pass that check, and the expiry
        // date is asked for next.
        escribir(R.id.cpNroTarjeta, "4509");
        Pasos.rechaza(paso5, "Debe completar un Nro. de Tarjeta válido");
        escribir(R.id.cpNroTarjeta, "4509953566233704");
        Pasos.rechaza(paso5, "Debe completar una Fecha de Vto. Tarjeta");

        // Switching to agrupador "5" hides the card group and requires the receipt photo instead.
        Pasos.elegir(paso5, R.id.cpAgrupador, MaestroCustom.maestro_agrupadores, "5");
        grupos(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        Pasos.rechaza(paso5, "Debe tomar la foto del comprobante");
    }

    @Test
    public void cuentaPideTipoYLargoYCalculaElCbu() {
        Pasos.seleccionar(paso5, R.id.cpTipoCobertura, "01");
        Pasos.elegir(paso5, R.id.cpAgrupador, MaestroCustom.maestro_agrupadores, "99");
        grupos(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
        // The account type is checked before the account number. Five digits are refused and
        // twelve are accepted.
        Pasos.rechaza(paso5, "Debe seleccionar Tipo de Cuenta");
        Pasos.seleccionar(paso5, R.id.cpTipoCuenta, "1");
        escribir(R.id.cpNroCuenta, "12345");
        Pasos.rechaza(paso5, "Debe completar un Nro. de Cuenta válido");
        escribir(R.id.cpNroCuenta, "123456789012");
        paso5.findViewById(R.id.btnSiguiente).performClick();
        Pasos.siguientePaso(paso5, ActivityPaso6FinAfiliacion.class, id);
        Afiliado afiliado = Pasos.leer(id);
        // From account number "123456789012" and type "1", the step saves this 22-digit CBU and
        // keeps the type in custom1.
        assertEquals("3860123501000067890120", afiliado.getCbu());
        assertEquals("1", afiliado.getCustom1());
    }

    @Test
    public void cuentaSinTipoSeGuardaAlVolver() {
        Pasos.seleccionar(paso5, R.id.cpTipoCobertura, "01");
        Pasos.elegir(paso5, R.id.cpAgrupador, MaestroCustom.maestro_agrupadores, "99");
        escribir(R.id.cpNroCuenta, "123456789012");
        // Anterior goes back to Paso4 without demanding the account type. It still saves the
        // account number and leaves the CBU empty.
        paso5.findViewById(R.id.btnAnterior).performClick();
        Pasos.siguientePaso(paso5, ActivityPaso4Adherentes.class, id);
        assertEquals("123456789012", Pasos.leer(id).getNro_cuenta());
        assertEquals("", Pasos.leer(id).getCbu());
    }
}
