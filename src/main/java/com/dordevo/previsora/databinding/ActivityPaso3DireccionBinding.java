/*
 * Binds the views of the activity_paso3_direccion layout to typed public fields. Either inflate
 * method builds the tree and hands it to bind, which looks up twenty-two ids in a fixed order and
 * passes them to the private constructor only when all are found. Most inputs are EditText fields,
 * alongside one TextView, one TextInputLayout, five numbered LinearLayout rows, a navigation row
 * and a toolbar. A missing id ends the lookup and raises an exception naming it, so a returned
 * instance holds no null fields.
 */
package com.dordevo.previsora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordevo.previsora.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class ActivityPaso3DireccionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to RelativeLayout only after every lookup has
   * succeeded, so a root of another class fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAnterior;

  @NonNull
  public final Button btnSiguiente;

  /**
   * Typed TextView rather than EditText, so only TextView methods are available on it without a
   * cast.
   */
  @NonNull
  public final TextView cpBarrio;

  /**
   * The eleven cpDireccion fields are all EditText; each field is final and keeps pointing at the
   * view found in bind, even if that view is later removed from the tree.
   */
  @NonNull
  public final EditText cpDireccionCasa;

  @NonNull
  public final EditText cpDireccionChacra;

  @NonNull
  public final EditText cpDireccionLote;

  @NonNull
  public final EditText cpDireccionManzana;

  @NonNull
  public final EditText cpDireccionMonoblock;

  @NonNull
  public final EditText cpDireccionParcela;

  @NonNull
  public final EditText cpDireccionPiso;

  @NonNull
  public final EditText cpDireccionQuinta;

  @NonNull
  public final EditText cpDireccionSector;

  @NonNull
  public final EditText cpDireccionUnidadFuncional;

  @NonNull
  public final EditText cpDireccionVivienda;

  /**
   * Five numbered LinearLayout containers; a change such as setVisibility on one applies to all
   * the views inside it.
   */
  @NonNull
  public final LinearLayout linearDireccion1;

  @NonNull
  public final LinearLayout linearDireccion2;

  @NonNull
  public final LinearLayout linearDireccion3;

  @NonNull
  public final LinearLayout linearDireccion4;

  @NonNull
  public final LinearLayout linearDireccion5;

  @NonNull
  public final LinearLayout linearNavegar;

  /**
   * The androidx appcompat Toolbar; because bind casts to this class on assignment, a view of
   * another Toolbar class at this id throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * A Material TextInputLayout, the container that shows a text field's hint, error and helper
   * text.
   */
  @NonNull
  public final TextInputLayout txtBarrio;

  /**
   * Only bind calls this, after a null check on every argument, so no field of a constructed
   * instance is null.
   */
  private ActivityPaso3DireccionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAnterior, @NonNull Button btnSiguiente, @NonNull TextView cpBarrio,
      @NonNull EditText cpDireccionCasa, @NonNull EditText cpDireccionChacra,
      @NonNull EditText cpDireccionLote, @NonNull EditText cpDireccionManzana,
      @NonNull EditText cpDireccionMonoblock, @NonNull EditText cpDireccionParcela,
      @NonNull EditText cpDireccionPiso, @NonNull EditText cpDireccionQuinta,
      @NonNull EditText cpDireccionSector, @NonNull EditText cpDireccionUnidadFuncional,
      @NonNull EditText cpDireccionVivienda, @NonNull LinearLayout linearDireccion1,
      @NonNull LinearLayout linearDireccion2, @NonNull LinearLayout linearDireccion3,
      @NonNull LinearLayout linearDireccion4, @NonNull LinearLayout linearDireccion5,
      @NonNull LinearLayout linearNavegar, @NonNull Toolbar toolbar,
      @NonNull TextInputLayout txtBarrio) {
    this.rootView = rootView;
    this.btnAnterior = btnAnterior;
    this.btnSiguiente = btnSiguiente;
    this.cpBarrio = cpBarrio;
    this.cpDireccionCasa = cpDireccionCasa;
    this.cpDireccionChacra = cpDireccionChacra;
    this.cpDireccionLote = cpDireccionLote;
    this.cpDireccionManzana = cpDireccionManzana;
    this.cpDireccionMonoblock = cpDireccionMonoblock;
    this.cpDireccionParcela = cpDireccionParcela;
    this.cpDireccionPiso = cpDireccionPiso;
    this.cpDireccionQuinta = cpDireccionQuinta;
    this.cpDireccionSector = cpDireccionSector;
    this.cpDireccionUnidadFuncional = cpDireccionUnidadFuncional;
    this.cpDireccionVivienda = cpDireccionVivienda;
    this.linearDireccion1 = linearDireccion1;
    this.linearDireccion2 = linearDireccion2;
    this.linearDireccion3 = linearDireccion3;
    this.linearDireccion4 = linearDireccion4;
    this.linearDireccion5 = linearDireccion5;
    this.linearNavegar = linearNavegar;
    this.toolbar = toolbar;
    this.txtBarrio = txtBarrio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaso3DireccionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the layout is built with no parent, so the
    // root's XML layout_ attributes are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaso3DireccionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the new root instead of the parent; when attachToParent
    // is true, the root is added by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_paso3_direccion, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it; the view is
    // attached before bind, so it remains attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaso3DireccionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    // Breaking out of this labeled block skips the return and leaves id set to the lookup that
    // failed.
    missingId: {
      id = R.id.btnAnterior;
      // findChildViewById searches below the root and returns null when nothing has the id; a
      // found view of the wrong class throws ClassCastException on assignment rather than taking
      // the break.
      Button btnAnterior = ViewBindings.findChildViewById(rootView, id);
      if (btnAnterior == null) {
        break missingId;
      }

      id = R.id.btnSiguiente;
      Button btnSiguiente = ViewBindings.findChildViewById(rootView, id);
      if (btnSiguiente == null) {
        break missingId;
      }

      id = R.id.cpBarrio;
      TextView cpBarrio = ViewBindings.findChildViewById(rootView, id);
      if (cpBarrio == null) {
        break missingId;
      }

      id = R.id.cpDireccionCasa;
      EditText cpDireccionCasa = ViewBindings.findChildViewById(rootView, id);
      if (cpDireccionCasa == null) {
        break missingId;
      }

      id = R.id.cpDireccionChacra;
      EditText cpDireccionChacra = ViewBindings.findChildViewById(rootView, id);
      if (cpDireccionChacra == null) {
        break missingId;
      }

      id = R.id.cpDireccionLote;
      EditText cpDireccionLote = ViewBindings.findChildViewById(rootView, id);
      if (cpDireccionLote == null) {
        break missingId;
      }

      id = R.id.cpDireccionManzana;
      EditText cpDireccionManzana = ViewBindings.findChildViewById(rootView, id);
      if (cpDireccionManzana == null) {
        break missingId;
      }

      id = R.id.cpDireccionMonoblock;
      EditText cpDireccionMonoblock = ViewBindings.findChildViewById(rootView, id);
      if (cpDireccionMonoblock == null) {
        break missingId;
      }

      id = R.id.cpDireccionParcela;
      EditText cpDireccionParcela = ViewBindings.findChildViewById(rootView, id);
      if (cpDireccionParcela == null) {
        break missingId;
      }

      id = R.id.cpDireccionPiso;
      EditText cpDireccionPiso = ViewBindings.findChildViewById(rootView, id);
      if (cpDireccionPiso == null) {
        break missingId;
      }

      id = R.id.cpDireccionQuinta;
      EditText cpDireccionQuinta = ViewBindings.findChildViewById(rootView, id);
      if (cpDireccionQuinta == null) {
        break missingId;
      }

      id = R.id.cpDireccionSector;
      EditText cpDireccionSector = ViewBindings.findChildViewById(rootView, id);
      if (cpDireccionSector == null) {
        break missingId;
      }

      id = R.id.cpDireccionUnidadFuncional;
      EditText cpDireccionUnidadFuncional = ViewBindings.findChildViewById(rootView, id);
      if (cpDireccionUnidadFuncional == null) {
        break missingId;
      }

      id = R.id.cpDireccionVivienda;
      EditText cpDireccionVivienda = ViewBindings.findChildViewById(rootView, id);
      if (cpDireccionVivienda == null) {
        break missingId;
      }

      id = R.id.linearDireccion1;
      LinearLayout linearDireccion1 = ViewBindings.findChildViewById(rootView, id);
      if (linearDireccion1 == null) {
        break missingId;
      }

      id = R.id.linearDireccion2;
      LinearLayout linearDireccion2 = ViewBindings.findChildViewById(rootView, id);
      if (linearDireccion2 == null) {
        break missingId;
      }

      id = R.id.linearDireccion3;
      LinearLayout linearDireccion3 = ViewBindings.findChildViewById(rootView, id);
      if (linearDireccion3 == null) {
        break missingId;
      }

      id = R.id.linearDireccion4;
      LinearLayout linearDireccion4 = ViewBindings.findChildViewById(rootView, id);
      if (linearDireccion4 == null) {
        break missingId;
      }

      id = R.id.linearDireccion5;
      LinearLayout linearDireccion5 = ViewBindings.findChildViewById(rootView, id);
      if (linearDireccion5 == null) {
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

      id = R.id.txtBarrio;
      TextInputLayout txtBarrio = ViewBindings.findChildViewById(rootView, id);
      if (txtBarrio == null) {
        break missingId;
      }

      // Runs only when all twenty-two lookups succeeded; the thirteen TextView and EditText
      // arguments here would still compile if two were swapped, so their order must match the
      // constructor's.
      return new ActivityPaso3DireccionBinding((RelativeLayout) rootView, btnAnterior, btnSiguiente,
          cpBarrio, cpDireccionCasa, cpDireccionChacra, cpDireccionLote, cpDireccionManzana,
          cpDireccionMonoblock, cpDireccionParcela, cpDireccionPiso, cpDireccionQuinta,
          cpDireccionSector, cpDireccionUnidadFuncional, cpDireccionVivienda, linearDireccion1,
          linearDireccion2, linearDireccion3, linearDireccion4, linearDireccion5, linearNavegar,
          toolbar, txtBarrio);
    }
    // For example, if cpDireccionPiso were absent, getResourceName would give
    // com.dordevo.previsora:id/cpDireccionPiso for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled only by this exception, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
