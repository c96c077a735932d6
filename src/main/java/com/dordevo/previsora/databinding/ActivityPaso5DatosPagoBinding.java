/*
 * Makes the views of R.layout.activity_paso5_datos_pago reachable as typed final fields. inflate
 * builds the tree and passes it to bind, and bind can also wrap a tree inflated elsewhere. bind
 * searches the tree for every required id in a fixed order and constructs the binding only when
 * all twenty-one views are found. Otherwise it throws and names the first id it could not find. A
 * returned instance therefore never has a null field, and the root it exposes is the same
 * RelativeLayout bind was given.
 */
package com.dordevo.previsora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordevo.previsora.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityPaso5DatosPagoBinding implements ViewBinding {
    /**
     * The root of the bound tree, exposed through getRoot(). bind casts it to RelativeLayout, so
     * the layout's top element must be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnAnterior;

    @NonNull
    public final Button btnFotoComprobante;

    @NonNull
    public final Button btnSiguiente;

    /**
     * A plain TextView, not an EditText, so code using it gets setText and getText but no
     * EditText-only API.
     */
    @NonNull
    public final TextView cpAgrupador;

    @NonNull
    public final EditText cpCBU;

    @NonNull
    public final EditText cpFechaVtoTarjeta;

    @NonNull
    public final EditText cpNroCuenta;

    @NonNull
    public final EditText cpNroTarjeta;

    /**
     * The two Spinner fields hold a selected item rather than typed text. Adapters and listeners
     * for them are set by the caller.
     */
    @NonNull
    public final Spinner cpTipoCobertura;

    @NonNull
    public final Spinner cpTipoCuenta;

    /**
     * The ImageView into which caller code can put an image, for example after btnFotoComprobante
     * is used; no such wiring happens in this class.
     */
    @NonNull
    public final ImageView imgComprobante;

    @NonNull
    public final LinearLayout linearAgrupador;

    /**
     * Typed TextInputLayout despite the linear prefix, as are linearNroCuenta and
     * linearNroTarjeta. Only the other linear fields are LinearLayout, so code must not treat
     * these three as LinearLayout.
     */
    @NonNull
    public final TextInputLayout linearCBU;

    @NonNull
    public final LinearLayout linearCobertura;

    @NonNull
    public final LinearLayout linearFotoComprobante;

    @NonNull
    public final LinearLayout linearNavegar;

    @NonNull
    public final TextInputLayout linearNroCuenta;

    @NonNull
    public final TextInputLayout linearNroTarjeta;

    @NonNull
    public final LinearLayout linearTarjeta;

    @NonNull
    public final LinearLayout linearTipoCuenta;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so the only way in is bind, which has already null-checked every argument. The
     * constructor just stores them.
     */
    private ActivityPaso5DatosPagoBinding(@NonNull RelativeLayout rootView,
                                          @NonNull Button btnAnterior,
                                          @NonNull Button btnFotoComprobante,
                                          @NonNull Button btnSiguiente,
                                          @NonNull TextView cpAgrupador,
                                          @NonNull EditText cpCBU,
                                          @NonNull EditText cpFechaVtoTarjeta,
                                          @NonNull EditText cpNroCuenta,
                                          @NonNull EditText cpNroTarjeta,
                                          @NonNull Spinner cpTipoCobertura,
                                          @NonNull Spinner cpTipoCuenta,
                                          @NonNull ImageView imgComprobante,
                                          @NonNull LinearLayout linearAgrupador,
                                          @NonNull TextInputLayout linearCBU,
                                          @NonNull LinearLayout linearCobertura,
                                          @NonNull LinearLayout linearFotoComprobante,
                                          @NonNull LinearLayout linearNavegar,
                                          @NonNull TextInputLayout linearNroCuenta,
                                          @NonNull TextInputLayout linearNroTarjeta,
                                          @NonNull LinearLayout linearTarjeta,
                                          @NonNull LinearLayout linearTipoCuenta,
                                          @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.btnAnterior = btnAnterior;
        this.btnFotoComprobante = btnFotoComprobante;
        this.btnSiguiente = btnSiguiente;
        this.cpAgrupador = cpAgrupador;
        this.cpCBU = cpCBU;
        this.cpFechaVtoTarjeta = cpFechaVtoTarjeta;
        this.cpNroCuenta = cpNroCuenta;
        this.cpNroTarjeta = cpNroTarjeta;
        this.cpTipoCobertura = cpTipoCobertura;
        this.cpTipoCuenta = cpTipoCuenta;
        this.imgComprobante = imgComprobante;
        this.linearAgrupador = linearAgrupador;
        this.linearCBU = linearCBU;
        this.linearCobertura = linearCobertura;
        this.linearFotoComprobante = linearFotoComprobante;
        this.linearNavegar = linearNavegar;
        this.linearNroCuenta = linearNroCuenta;
        this.linearNroTarjeta = linearNroTarjeta;
        this.linearTarjeta = linearTarjeta;
        this.linearTipoCuenta = linearTipoCuenta;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPaso5DatosPagoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no LayoutParams from a container. This suits a caller that
        // installs the root as the whole screen.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPaso5DatosPagoBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // attachToRoot is false so that the returned View is the layout root, which bind needs,
        // not the parent. Attaching happens afterwards through addView, and attachToParent true
        // with a null parent throws there.
        View root = inflater.inflate(R.layout.activity_paso5_datos_pago, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPaso5DatosPagoBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block and assigned before every lookup, so after a break it
        // still holds the id that was not found.
        int id;
        // Any failed lookup breaks out to the throw below, skipping the constructor. Lookups run
        // in field-name order, so with several ids absent only the first in this order is named.
        missingId:
        {
            id = R.id.btnAnterior;
            // findChildViewById searches beneath rootView, not rootView itself, and returns null
            // when nothing matches. A view of a different class under the id throws
            // ClassCastException at this assignment instead.
            Button btnAnterior = ViewBindings.findChildViewById(rootView, id);
            if (btnAnterior == null) {
                break missingId;
            }

            id = R.id.btnFotoComprobante;
            Button btnFotoComprobante = ViewBindings.findChildViewById(rootView, id);
            if (btnFotoComprobante == null) {
                break missingId;
            }

            id = R.id.btnSiguiente;
            Button btnSiguiente = ViewBindings.findChildViewById(rootView, id);
            if (btnSiguiente == null) {
                break missingId;
            }

            id = R.id.cpAgrupador;
            TextView cpAgrupador = ViewBindings.findChildViewById(rootView, id);
            if (cpAgrupador == null) {
                break missingId;
            }

            id = R.id.cpCBU;
            EditText cpCBU = ViewBindings.findChildViewById(rootView, id);
            if (cpCBU == null) {
                break missingId;
            }

            id = R.id.cpFechaVtoTarjeta;
            EditText cpFechaVtoTarjeta = ViewBindings.findChildViewById(rootView, id);
            if (cpFechaVtoTarjeta == null) {
                break missingId;
            }

            id = R.id.cpNroCuenta;
            EditText cpNroCuenta = ViewBindings.findChildViewById(rootView, id);
            if (cpNroCuenta == null) {
                break missingId;
            }

            id = R.id.cpNroTarjeta;
            EditText cpNroTarjeta = ViewBindings.findChildViewById(rootView, id);
            if (cpNroTarjeta == null) {
                break missingId;
            }

            id = R.id.cpTipoCobertura;
            Spinner cpTipoCobertura = ViewBindings.findChildViewById(rootView, id);
            if (cpTipoCobertura == null) {
                break missingId;
            }

            id = R.id.cpTipoCuenta;
            Spinner cpTipoCuenta = ViewBindings.findChildViewById(rootView, id);
            if (cpTipoCuenta == null) {
                break missingId;
            }

            id = R.id.imgComprobante;
            ImageView imgComprobante = ViewBindings.findChildViewById(rootView, id);
            if (imgComprobante == null) {
                break missingId;
            }

            id = R.id.linearAgrupador;
            LinearLayout linearAgrupador = ViewBindings.findChildViewById(rootView, id);
            if (linearAgrupador == null) {
                break missingId;
            }

            id = R.id.linearCBU;
            // The declared type must match the layout. Bound as TextInputLayout, this lookup
            // throws ClassCastException if the layout holds a LinearLayout under linearCBU.
            TextInputLayout linearCBU = ViewBindings.findChildViewById(rootView, id);
            if (linearCBU == null) {
                break missingId;
            }

            id = R.id.linearCobertura;
            LinearLayout linearCobertura = ViewBindings.findChildViewById(rootView, id);
            if (linearCobertura == null) {
                break missingId;
            }

            id = R.id.linearFotoComprobante;
            LinearLayout linearFotoComprobante = ViewBindings.findChildViewById(rootView, id);
            if (linearFotoComprobante == null) {
                break missingId;
            }

            id = R.id.linearNavegar;
            LinearLayout linearNavegar = ViewBindings.findChildViewById(rootView, id);
            if (linearNavegar == null) {
                break missingId;
            }

            id = R.id.linearNroCuenta;
            TextInputLayout linearNroCuenta = ViewBindings.findChildViewById(rootView, id);
            if (linearNroCuenta == null) {
                break missingId;
            }

            id = R.id.linearNroTarjeta;
            TextInputLayout linearNroTarjeta = ViewBindings.findChildViewById(rootView, id);
            if (linearNroTarjeta == null) {
                break missingId;
            }

            id = R.id.linearTarjeta;
            LinearLayout linearTarjeta = ViewBindings.findChildViewById(rootView, id);
            if (linearTarjeta == null) {
                break missingId;
            }

            id = R.id.linearTipoCuenta;
            LinearLayout linearTipoCuenta = ViewBindings.findChildViewById(rootView, id);
            if (linearTipoCuenta == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups succeeded. The cast throws
            // ClassCastException if the root is not a RelativeLayout. The arguments must keep the
            // constructor's order: several EditText, LinearLayout and TextInputLayout values sit
            // next to each other, and a swap would compile but bind the wrong views.
            return new ActivityPaso5DatosPagoBinding((RelativeLayout) rootView, btnAnterior, btnFotoComprobante,
                    btnSiguiente, cpAgrupador, cpCBU, cpFechaVtoTarjeta, cpNroCuenta, cpNroTarjeta, cpTipoCobertura,
                    cpTipoCuenta, imgComprobante, linearAgrupador, linearCBU, linearCobertura, linearFotoComprobante,
                    linearNavegar, linearNroCuenta, linearNroTarjeta, linearTarjeta, linearTipoCuenta, toolbar);
        }
        // getResourceName gives the package:type/entry form of the failed id, ending in :id/cpCBU
        // for example. The NullPointerException thrown next is not caught here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
