/*
 * Binds the activity_visita layout to a RelativeLayout root and twelve child views: two buttons,
 * three edit texts, a spinner, two linear layouts, a toolbar and three Material TextInputLayouts.
 * The two inflate overloads inflate the layout and pass its root to bind. bind resolves each child
 * by id in a fixed order and builds the binding only after all twelve are found. Otherwise it
 * throws a NullPointerException carrying the resource name of the first id it could not find. All
 * fields are final and are assigned once in the private constructor.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordevo.previsora.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityVisitaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAnterior;

  @NonNull
  public final Button btnSiguiente;

  @NonNull
  public final EditText cpApellido;

  @NonNull
  public final Spinner cpMotivo;

  @NonNull
  public final EditText cpNombre;

  @NonNull
  public final EditText cpNroDNI;

  @NonNull
  public final LinearLayout linearMotivoRechazo;

  @NonNull
  public final LinearLayout linearNavegar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Material TextInputLayout containers, kept as fields separate from the EditText fields cp* and
   * found by their own ids.
   */
  @NonNull
  public final TextInputLayout txtApellido;

  @NonNull
  public final TextInputLayout txtNombre;

  @NonNull
  public final TextInputLayout txtNroDNI;

  /**
   * Arguments arrive in the same order bind looked them up; every one has already been checked for
   * null.
   */
  private ActivityVisitaBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAnterior,
      @NonNull Button btnSiguiente, @NonNull EditText cpApellido, @NonNull Spinner cpMotivo,
      @NonNull EditText cpNombre, @NonNull EditText cpNroDNI,
      @NonNull LinearLayout linearMotivoRechazo, @NonNull LinearLayout linearNavegar,
      @NonNull Toolbar toolbar, @NonNull TextInputLayout txtApellido,
      @NonNull TextInputLayout txtNombre, @NonNull TextInputLayout txtNroDNI) {
    this.rootView = rootView;
    this.btnAnterior = btnAnterior;
    this.btnSiguiente = btnSiguiente;
    this.cpApellido = cpApellido;
    this.cpMotivo = cpMotivo;
    this.cpNombre = cpNombre;
    this.cpNroDNI = cpNroDNI;
    this.linearMotivoRechazo = linearMotivoRechazo;
    this.linearNavegar = linearNavegar;
    this.toolbar = toolbar;
    this.txtApellido = txtApellido;
    this.txtNombre = txtNombre;
    this.txtNroDNI = txtNroDNI;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitaBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and no attachment, so the returned root has no
    // container layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps inflate returning the layout root itself; with true it would return the
    // parent, and the cast in bind would then apply to the wrong view.
    View root = inflater.inflate(R.layout.activity_visita, parent, false);
    if (attachToParent) {
      // A true flag with a null parent would call addView on null, so attaching needs a real
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path below, with id
    // telling which lookup failed.
    missingId: {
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

      id = R.id.cpApellido;
      EditText cpApellido = ViewBindings.findChildViewById(rootView, id);
      if (cpApellido == null) {
        break missingId;
      }

      id = R.id.cpMotivo;
      Spinner cpMotivo = ViewBindings.findChildViewById(rootView, id);
      if (cpMotivo == null) {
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

      id = R.id.linearMotivoRechazo;
      LinearLayout linearMotivoRechazo = ViewBindings.findChildViewById(rootView, id);
      if (linearMotivoRechazo == null) {
        break missingId;
      }

      id = R.id.linearNavegar;
      LinearLayout linearNavegar = ViewBindings.findChildViewById(rootView, id);
      if (linearNavegar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtApellido;
      TextInputLayout txtApellido = ViewBindings.findChildViewById(rootView, id);
      if (txtApellido == null) {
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

      // Only reached after all twelve lookups succeed; a root that is not a RelativeLayout fails
      // here with ClassCastException.
      return new ActivityVisitaBinding((RelativeLayout) rootView, btnAnterior, btnSiguiente,
          cpApellido, cpMotivo, cpNombre, cpNroDNI, linearMotivoRechazo, linearNavegar, toolbar,
          txtApellido, txtNombre, txtNroDNI);
    }
    // Converts the failing id into its full resource name, so a missing txtNroDNI produces a
    // message ending in ":id/txtNroDNI".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
