/*
 * Makes the six required views of R.layout.activity_paso4_adherentes reachable as typed final
 * fields. The inflate overloads build the tree and pass it to bind, and bind can also be called on
 * an existing tree. bind finds every id beneath the root before constructing, or throws and names
 * the first missing id, so a returned instance never has a null field.
 */
package com.dordevo.previsora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordevo.previsora.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityPaso4AdherentesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnAnterior;

    @NonNull
    public final Button btnSiguiente;

    /**
     * Typed as the Material FloatingActionButton, so the layout must use that class under this id
     * or bind throws ClassCastException.
     */
    @NonNull
    public final FloatingActionButton fabAgregarAdherente;

    @NonNull
    public final LinearLayout linearNavegar;

    /**
     * Bound as a bare ListView. Its adapter and rows are set by the caller, not here.
     */
    @NonNull
    public final ListView listaAdherentes;

    @NonNull
    public final Toolbar toolbar;

    private ActivityPaso4AdherentesBinding(@NonNull RelativeLayout rootView,
                                           @NonNull Button btnAnterior,
                                           @NonNull Button btnSiguiente,
                                           @NonNull FloatingActionButton fabAgregarAdherente,
                                           @NonNull LinearLayout linearNavegar,
                                           @NonNull ListView listaAdherentes,
                                           @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.btnAnterior = btnAnterior;
        this.btnSiguiente = btnSiguiente;
        this.fabAgregarAdherente = fabAgregarAdherente;
        this.linearNavegar = linearNavegar;
        this.listaAdherentes = listaAdherentes;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPaso4AdherentesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPaso4AdherentesBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // attachToRoot stays false so that the returned View is the layout root that bind needs.
        // The parent only supplies LayoutParams, and attachToParent true with a null parent throws
        // at addView.
        View root = inflater.inflate(R.layout.activity_paso4_adherentes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPaso4AdherentesBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives all six lookups one exit. id is assigned before each search, so
        // after a break it names the failed view.
        missingId:
        {
            id = R.id.btnAnterior;
            Button btnAnterior = ViewBindings.findChildViewById(rootView, id);
            if (btnAnterior == null) {
                break missingId;
            }

            id = R.id.btnSiguiente;
            Button btnSiguiente = ViewBindings.findChildViewById(rootView, id);
            if (btnSiguiente == null) {
                break missingId;
            }

            id = R.id.fabAgregarAdherente;
            FloatingActionButton fabAgregarAdherente = ViewBindings.findChildViewById(rootView, id);
            if (fabAgregarAdherente == null) {
                break missingId;
            }

            id = R.id.linearNavegar;
            LinearLayout linearNavegar = ViewBindings.findChildViewById(rootView, id);
            if (linearNavegar == null) {
                break missingId;
            }

            id = R.id.listaAdherentes;
            ListView listaAdherentes = ViewBindings.findChildViewById(rootView, id);
            if (listaAdherentes == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout. The arguments follow the
            // constructor's order, and the two Buttons are the easiest pair to swap unnoticed.
            return new ActivityPaso4AdherentesBinding((RelativeLayout) rootView, btnAnterior, btnSiguiente,
                    fabAgregarAdherente, linearNavegar, listaAdherentes, toolbar);
        }
        // Reports the first missing id in lookup order as a readable resource name, ending in
        // :id/btnAnterior for example, and throws NullPointerException instead of returning null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
