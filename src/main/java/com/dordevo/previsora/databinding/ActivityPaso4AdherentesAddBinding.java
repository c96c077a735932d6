/*
 * Makes the views of R.layout.activity_paso4_adherentes_add reachable as typed final fields, so
 * callers need no lookups of their own. Either inflate overload builds the view tree and hands it
 * to bind, or bind can be given a tree that was inflated elsewhere. bind looks up each required id
 * beneath the root and passes the views to the private constructor only once all of them are
 * found. A single empty lookup makes bind throw instead of returning a partly filled object, so
 * every public field of a returned instance is non-null. Callers keep the instance, install
 * getRoot() where the screen needs it, and then read the fields directly.
 */
package com.dordevo.previsora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Holds one reference per required view, plus the root. Every field is final and set once in the
 * constructor, so a binding always points at the views of the one tree it was built from. The
 * views themselves stay live, so reading a field always gives that view's current state.
 */
public final class ActivityPaso4AdherentesAddBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and handed out through getRoot(). bind casts the view
     * it receives to RelativeLayout, so the layout's top element has to be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnAgregarAdherente;

    /**
     * The cp fields typed EditText carry typed input that code reads through getText(). The
     * Spinner ones (cpEstadoCivil, cpParentezco, cpSexo) hold a selected item instead of typed
     * text.
     */
    @NonNull
    public final EditText cpApellido;

    /**
     * Held as a plain TextView, like cpLocalidad and cpLocalidadCod, so code that uses it works
     * through setText and getText and gets no EditText-only API. Changing its class in the layout
     * means changing the type here and in bind too.
     */
    @NonNull
    public final TextView cpCodPostal;

    @NonNull
    public final EditText cpEmail;

    @NonNull
    public final Spinner cpEstadoCivil;

    @NonNull
    public final EditText cpFechaNac;

    @NonNull
    public final TextView cpLocalidad;

    @NonNull
    public final TextView cpLocalidadCod;

    @NonNull
    public final EditText cpNombre;

    @NonNull
    public final EditText cpNroDNI;

    @NonNull
    public final Spinner cpParentezco;

    @NonNull
    public final Spinner cpSexo;

    @NonNull
    public final EditText cpTelefonoArea;

    @NonNull
    public final EditText cpTelefonoNumero;

    /**
     * The linear fields are LinearLayout containers. Binding them lets code change a whole group
     * at once, for example by calling setVisibility on the container, without reaching each child.
     */
    @NonNull
    public final LinearLayout linearEstadoCivil;

    @NonNull
    public final LinearLayout linearLocalidad;

    @NonNull
    public final LinearLayout linearNavegar;

    @NonNull
    public final LinearLayout linearParentezco;

    @NonNull
    public final LinearLayout linearSexoFecha;

    @NonNull
    public final LinearLayout linearTelefono;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The txt fields are TextInputLayout instances and are separate objects from the cp EditText
     * fields. Error and hint calls of the Material text field API go to these, not to the
     * EditText.
     */
    @NonNull
    public final TextInputLayout txtApellido;

    @NonNull
    public final TextInputLayout txtEmail;

    @NonNull
    public final TextInputLayout txtFechaNac;

    @NonNull
    public final TextInputLayout txtNombre;

    @NonNull
    public final TextInputLayout txtNroDNI;

    /**
     * Private, so instances come only from bind, which has already checked every argument against
     * null. The constructor itself only stores them and checks nothing.
     */
    private ActivityPaso4AdherentesAddBinding(@NonNull RelativeLayout rootView,
                                              @NonNull Button btnAgregarAdherente,
                                              @NonNull EditText cpApellido,
                                              @NonNull TextView cpCodPostal,
                                              @NonNull EditText cpEmail,
                                              @NonNull Spinner cpEstadoCivil,
                                              @NonNull EditText cpFechaNac,
                                              @NonNull TextView cpLocalidad,
                                              @NonNull TextView cpLocalidadCod,
                                              @NonNull EditText cpNombre,
                                              @NonNull EditText cpNroDNI,
                                              @NonNull Spinner cpParentezco,
                                              @NonNull Spinner cpSexo,
                                              @NonNull EditText cpTelefonoArea,
                                              @NonNull EditText cpTelefonoNumero,
                                              @NonNull LinearLayout linearEstadoCivil,
                                              @NonNull LinearLayout linearLocalidad,
                                              @NonNull LinearLayout linearNavegar,
                                              @NonNull LinearLayout linearParentezco,
                                              @NonNull LinearLayout linearSexoFecha,
                                              @NonNull LinearLayout linearTelefono,
                                              @NonNull Toolbar toolbar,
                                              @NonNull TextInputLayout txtApellido,
                                              @NonNull TextInputLayout txtEmail,
                                              @NonNull TextInputLayout txtFechaNac,
                                              @NonNull TextInputLayout txtNombre,
                                              @NonNull TextInputLayout txtNroDNI) {
        this.rootView = rootView;
        this.btnAgregarAdherente = btnAgregarAdherente;
        this.cpApellido = cpApellido;
        this.cpCodPostal = cpCodPostal;
        this.cpEmail = cpEmail;
        this.cpEstadoCivil = cpEstadoCivil;
        this.cpFechaNac = cpFechaNac;
        this.cpLocalidad = cpLocalidad;
        this.cpLocalidadCod = cpLocalidadCod;
        this.cpNombre = cpNombre;
        this.cpNroDNI = cpNroDNI;
        this.cpParentezco = cpParentezco;
        this.cpSexo = cpSexo;
        this.cpTelefonoArea = cpTelefonoArea;
        this.cpTelefonoNumero = cpTelefonoNumero;
        this.linearEstadoCivil = linearEstadoCivil;
        this.linearLocalidad = linearLocalidad;
        this.linearNavegar = linearNavegar;
        this.linearParentezco = linearParentezco;
        this.linearSexoFecha = linearSexoFecha;
        this.linearTelefono = linearTelefono;
        this.toolbar = toolbar;
        this.txtApellido = txtApellido;
        this.txtEmail = txtEmail;
        this.txtFechaNac = txtFechaNac;
        this.txtNombre = txtNombre;
        this.txtNroDNI = txtNroDNI;
    }

    /**
     * Returns exactly the view that bind received, typed as RelativeLayout instead of the plain
     * View that the ViewBinding interface declares.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no LayoutParams from a container. This suits a caller
     * that installs the root itself as a whole screen.
     */
    @NonNull
    public static ActivityPaso4AdherentesAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPaso4AdherentesAddBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // attachToRoot is always false here. The parent, when given, still supplies LayoutParams
        // for the root, and the returned View is the layout root rather than the parent, which is
        // what bind must receive. Attaching is left to the step below.
        View root = inflater.inflate(R.layout.activity_paso4_adherentes_add, parent, false);
        // If attachToParent is true while parent is null, the addView call throws
        // NullPointerException. A parent must therefore be passed whenever attaching is asked for.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if the inflated layout lacks any of the required ids, so a layout edit that
        // removes one fails here on first inflation.
        return bind(root);
    }

    /**
     * Accepts any tree whose root is a RelativeLayout and which contains all the listed ids,
     * whether it was just inflated or not.
     */
    @NonNull
    public static ActivityPaso4AdherentesAddBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed. Each step assigns it before searching, which keeps that true.
        int id;
        // The labeled block gives every failed lookup one shared exit to the throw below, skipping
        // the constructor call.
        missingId:
        {
            // Lookups run in field-name order. When several ids are absent, only the first one in
            // this order is reported, so a fix may surface the next missing id on the following
            // run.
            id = R.id.btnAgregarAdherente;
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants, not rootView itself, and returns null when nothing matches. The result
            // is converted to the declared type at this line, so a view of another class under
            // this id throws ClassCastException rather than giving null.
            Button btnAgregarAdherente = ViewBindings.findChildViewById(rootView, id);
            if (btnAgregarAdherente == null) {
                break missingId;
            }

            id = R.id.cpApellido;
            EditText cpApellido = ViewBindings.findChildViewById(rootView, id);
            if (cpApellido == null) {
                break missingId;
            }

            id = R.id.cpCodPostal;
            TextView cpCodPostal = ViewBindings.findChildViewById(rootView, id);
            if (cpCodPostal == null) {
                break missingId;
            }

            id = R.id.cpEmail;
            EditText cpEmail = ViewBindings.findChildViewById(rootView, id);
            if (cpEmail == null) {
                break missingId;
            }

            id = R.id.cpEstadoCivil;
            Spinner cpEstadoCivil = ViewBindings.findChildViewById(rootView, id);
            if (cpEstadoCivil == null) {
                break missingId;
            }

            id = R.id.cpFechaNac;
            EditText cpFechaNac = ViewBindings.findChildViewById(rootView, id);
            if (cpFechaNac == null) {
                break missingId;
            }

            id = R.id.cpLocalidad;
            TextView cpLocalidad = ViewBindings.findChildViewById(rootView, id);
            if (cpLocalidad == null) {
                break missingId;
            }

            id = R.id.cpLocalidadCod;
            TextView cpLocalidadCod = ViewBindings.findChildViewById(rootView, id);
            if (cpLocalidadCod == null) {
                break missingId;
            }

            id = R.id.cpNombre;
            EditText cpNombre = ViewBindings.findChildViewById(rootView, id);
            if (cpNombre == null) {
                break missingId;
            }

            id = R.id.cpNroDNI;
            EditText cpNroDNI = ViewBindings.findChildViewById(rootView, id);
            if (cpNroDNI == null) {
                break missingId;
            }

            id = R.id.cpParentezco;
            Spinner cpParentezco = ViewBindings.findChildViewById(rootView, id);
            if (cpParentezco == null) {
                break missingId;
            }

            id = R.id.cpSexo;
            Spinner cpSexo = ViewBindings.findChildViewById(rootView, id);
            if (cpSexo == null) {
                break missingId;
            }

            id = R.id.cpTelefonoArea;
            EditText cpTelefonoArea = ViewBindings.findChildViewById(rootView, id);
            if (cpTelefonoArea == null) {
                break missingId;
            }

            id = R.id.cpTelefonoNumero;
            EditText cpTelefonoNumero = ViewBindings.findChildViewById(rootView, id);
            if (cpTelefonoNumero == null) {
                break missingId;
            }

            id = R.id.linearEstadoCivil;
            LinearLayout linearEstadoCivil = ViewBindings.findChildViewById(rootView, id);
            if (linearEstadoCivil == null) {
                break missingId;
            }

            id = R.id.linearLocalidad;
            LinearLayout linearLocalidad = ViewBindings.findChildViewById(rootView, id);
            if (linearLocalidad == null) {
                break missingId;
            }

            id = R.id.linearNavegar;
            LinearLayout linearNavegar = ViewBindings.findChildViewById(rootView, id);
            if (linearNavegar == null) {
                break missingId;
            }

            id = R.id.linearParentezco;
            LinearLayout linearParentezco = ViewBindings.findChildViewById(rootView, id);
            if (linearParentezco == null) {
                break missingId;
            }

            id = R.id.linearSexoFecha;
            LinearLayout linearSexoFecha = ViewBindings.findChildViewById(rootView, id);
            if (linearSexoFecha == null) {
                break missingId;
            }

            id = R.id.linearTelefono;
            LinearLayout linearTelefono = ViewBindings.findChildViewById(rootView, id);
            if (linearTelefono == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // R.id.toolbar and R.id.linearNavegar are also used by other layouts. There is no
            // clash, because the search never leaves this rootView's own tree.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txtApellido;
            TextInputLayout txtApellido = ViewBindings.findChildViewById(rootView, id);
            if (txtApellido == null) {
                break missingId;
            }

            id = R.id.txtEmail;
            TextInputLayout txtEmail = ViewBindings.findChildViewById(rootView, id);
            if (txtEmail == null) {
                break missingId;
            }

            id = R.id.txtFechaNac;
            TextInputLayout txtFechaNac = ViewBindings.findChildViewById(rootView, id);
            if (txtFechaNac == null) {
                break missingId;
            }

            id = R.id.txtNombre;
            TextInputLayout txtNombre = ViewBindings.findChildViewById(rootView, id);
            if (txtNombre == null) {
                break missingId;
            }

            id = R.id.txtNroDNI;
            TextInputLayout txtNroDNI = ViewBindings.findChildViewById(rootView, id);
            if (txtNroDNI == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast throws ClassCastException if the
            // root is not a RelativeLayout. Many arguments share a type, so a reordering would
            // still compile but bind the wrong views; their order must match the constructor's
            // parameter list exactly.
            return new ActivityPaso4AdherentesAddBinding((RelativeLayout) rootView, btnAgregarAdherente,
                    cpApellido, cpCodPostal, cpEmail, cpEstadoCivil, cpFechaNac, cpLocalidad, cpLocalidadCod,
                    cpNombre, cpNroDNI, cpParentezco, cpSexo, cpTelefonoArea, cpTelefonoNumero, linearEstadoCivil,
                    linearLocalidad, linearNavegar, linearParentezco, linearSexoFecha, linearTelefono, toolbar,
                    txtApellido, txtEmail, txtFechaNac, txtNombre, txtNroDNI);
        }
        // getResourceName turns the numeric id into its package:type/entry form. For example, a
        // missing toolbar gives a name ending in :id/toolbar, which makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive a binding with holes. Nothing
        // is caught here, and the exception reaches whoever called bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
