/*
 * Holds typed references to the views that the activity_paso2_datos_personales layout names by id,
 * so callers reach them without their own findViewById calls. The two inflate methods build that
 * layout and pass the new tree to bind, or a caller can pass an already-inflated root straight to
 * bind. bind looks up thirty-three ids in a fixed order and calls the private constructor only
 * when every one is found. That constructor stores each view in a public final field. If any id is
 * absent, bind throws instead of returning a partial object, so a returned instance never has a
 * null field.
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
 * The constructor is private, so the only way to get an instance is through bind, directly or
 * through inflate; getRoot is the one method ViewBinding requires.
 */
public final class ActivityPaso2DatosPersonalesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the given root to RelativeLayout after
   * all lookups succeed, so a root of another class throws ClassCastException at that point.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set once in the constructor, so if a view is later replaced in
   * the hierarchy these references still point at the old view.
   */
  @NonNull
  public final Button btnAnterior;

  @NonNull
  public final Button btnSiguiente;

  @NonNull
  public final EditText cpApellido;

  /**
   * Unlike most cp fields around it, this one is typed TextView and exposes only TextView methods
   * such as setText and getText; cpLocalidad, cpLocalidadCod, cpLugarTrabajo, cpLugarTrabajoCod
   * and cpTelefonoArea are typed the same way.
   */
  @NonNull
  public final TextView cpCodPostal;

  @NonNull
  public final EditText cpDireccionCalle;

  @NonNull
  public final EditText cpDireccionDepto;

  @NonNull
  public final EditText cpDireccionNumero;

  @NonNull
  public final EditText cpEmail;

  /**
   * One of two Spinner fields, with cpSexo; its items come from whatever adapter is set on it, and
   * the choice is read back through Spinner methods such as getSelectedItemPosition.
   */
  @NonNull
  public final Spinner cpEstadoCivil;

  @NonNull
  public final EditText cpFechaNac;

  @NonNull
  public final TextView cpLocalidad;

  @NonNull
  public final TextView cpLocalidadCod;

  @NonNull
  public final TextView cpLugarTrabajo;

  @NonNull
  public final TextView cpLugarTrabajoCod;

  @NonNull
  public final EditText cpNombre;

  @NonNull
  public final EditText cpNroDNI;

  @NonNull
  public final Spinner cpSexo;

  @NonNull
  public final TextView cpTelefonoArea;

  @NonNull
  public final EditText cpTelefonoNumero;

  /**
   * The seven LinearLayout fields are containers holding other views, so a call such as
   * setVisibility on one affects its whole group at once.
   */
  @NonNull
  public final LinearLayout linearDireccion;

  @NonNull
  public final LinearLayout linearEstadoCivil;

  @NonNull
  public final LinearLayout linearLocalidad;

  @NonNull
  public final LinearLayout linearLugarTrabajo;

  @NonNull
  public final LinearLayout linearNavegar;

  @NonNull
  public final LinearLayout linearSeoFecha;

  @NonNull
  public final LinearLayout linearTelefono;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar; bind casts the found view
   * to this class on assignment, so a platform Toolbar at this id would throw ClassCastException
   * there.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * TextInputLayout is the Material container around a text field that shows its hint, error and
   * helper text; the six txt fields are all of this type.
   */
  @NonNull
  public final TextInputLayout txtApellido;

  @NonNull
  public final TextInputLayout txtEmail;

  @NonNull
  public final TextInputLayout txtFechaNac;

  @NonNull
  public final TextInputLayout txtLugarTrabajo;

  @NonNull
  public final TextInputLayout txtNombre;

  @NonNull
  public final TextInputLayout txtNroDNI;

  private ActivityPaso2DatosPersonalesBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAnterior, @NonNull Button btnSiguiente, @NonNull EditText cpApellido,
      @NonNull TextView cpCodPostal, @NonNull EditText cpDireccionCalle,
      @NonNull EditText cpDireccionDepto, @NonNull EditText cpDireccionNumero,
      @NonNull EditText cpEmail, @NonNull Spinner cpEstadoCivil, @NonNull EditText cpFechaNac,
      @NonNull TextView cpLocalidad, @NonNull TextView cpLocalidadCod,
      @NonNull TextView cpLugarTrabajo, @NonNull TextView cpLugarTrabajoCod,
      @NonNull EditText cpNombre, @NonNull EditText cpNroDNI, @NonNull Spinner cpSexo,
      @NonNull TextView cpTelefonoArea, @NonNull EditText cpTelefonoNumero,
      @NonNull LinearLayout linearDireccion, @NonNull LinearLayout linearEstadoCivil,
      @NonNull LinearLayout linearLocalidad, @NonNull LinearLayout linearLugarTrabajo,
      @NonNull LinearLayout linearNavegar, @NonNull LinearLayout linearSeoFecha,
      @NonNull LinearLayout linearTelefono, @NonNull Toolbar toolbar,
      @NonNull TextInputLayout txtApellido, @NonNull TextInputLayout txtEmail,
      @NonNull TextInputLayout txtFechaNac, @NonNull TextInputLayout txtLugarTrabajo,
      @NonNull TextInputLayout txtNombre, @NonNull TextInputLayout txtNroDNI) {
    this.rootView = rootView;
    this.btnAnterior = btnAnterior;
    this.btnSiguiente = btnSiguiente;
    this.cpApellido = cpApellido;
    this.cpCodPostal = cpCodPostal;
    this.cpDireccionCalle = cpDireccionCalle;
    this.cpDireccionDepto = cpDireccionDepto;
    this.cpDireccionNumero = cpDireccionNumero;
    this.cpEmail = cpEmail;
    this.cpEstadoCivil = cpEstadoCivil;
    this.cpFechaNac = cpFechaNac;
    this.cpLocalidad = cpLocalidad;
    this.cpLocalidadCod = cpLocalidadCod;
    this.cpLugarTrabajo = cpLugarTrabajo;
    this.cpLugarTrabajoCod = cpLugarTrabajoCod;
    this.cpNombre = cpNombre;
    this.cpNroDNI = cpNroDNI;
    this.cpSexo = cpSexo;
    this.cpTelefonoArea = cpTelefonoArea;
    this.cpTelefonoNumero = cpTelefonoNumero;
    this.linearDireccion = linearDireccion;
    this.linearEstadoCivil = linearEstadoCivil;
    this.linearLocalidad = linearLocalidad;
    this.linearLugarTrabajo = linearLugarTrabajo;
    this.linearNavegar = linearNavegar;
    this.linearSeoFecha = linearSeoFecha;
    this.linearTelefono = linearTelefono;
    this.toolbar = toolbar;
    this.txtApellido = txtApellido;
    this.txtEmail = txtEmail;
    this.txtFechaNac = txtFechaNac;
    this.txtLugarTrabajo = txtLugarTrabajo;
    this.txtNombre = txtNombre;
    this.txtNroDNI = txtNroDNI;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaso2DatosPersonalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaso2DatosPersonalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching makes inflate return the new layout root rather than the
    // parent, which is what bind needs; the parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_paso2_datos_personales, parent, false);
    // attachToParent true requires a non-null parent because addView is called on it directly; the
    // view is added before bind runs, so if bind then throws, the view stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaso2DatosPersonalesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    // The labeled block gives every check one shared exit; whenever control leaves it by break, id
    // holds the id that was tried last.
    missingId: {
      id = R.id.btnAnterior;
      // findChildViewById returns null when no view below the root has this id; the result is cast
      // to the declared type on assignment, so a view of the wrong class throws ClassCastException
      // instead of breaking out.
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

      id = R.id.cpCodPostal;
      TextView cpCodPostal = ViewBindings.findChildViewById(rootView, id);
      if (cpCodPostal == null) {
        break missingId;
      }

      id = R.id.cpDireccionCalle;
      EditText cpDireccionCalle = ViewBindings.findChildViewById(rootView, id);
      if (cpDireccionCalle == null) {
        break missingId;
      }

      id = R.id.cpDireccionDepto;
      EditText cpDireccionDepto = ViewBindings.findChildViewById(rootView, id);
      if (cpDireccionDepto == null) {
        break missingId;
      }

      id = R.id.cpDireccionNumero;
      EditText cpDireccionNumero = ViewBindings.findChildViewById(rootView, id);
      if (cpDireccionNumero == null) {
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

      id = R.id.cpLugarTrabajo;
      TextView cpLugarTrabajo = ViewBindings.findChildViewById(rootView, id);
      if (cpLugarTrabajo == null) {
        break missingId;
      }

      id = R.id.cpLugarTrabajoCod;
      TextView cpLugarTrabajoCod = ViewBindings.findChildViewById(rootView, id);
      if (cpLugarTrabajoCod == null) {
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

      id = R.id.cpSexo;
      Spinner cpSexo = ViewBindings.findChildViewById(rootView, id);
      if (cpSexo == null) {
        break missingId;
      }

      id = R.id.cpTelefonoArea;
      TextView cpTelefonoArea = ViewBindings.findChildViewById(rootView, id);
      if (cpTelefonoArea == null) {
        break missingId;
      }

      id = R.id.cpTelefonoNumero;
      EditText cpTelefonoNumero = ViewBindings.findChildViewById(rootView, id);
      if (cpTelefonoNumero == null) {
        break missingId;
      }

      id = R.id.linearDireccion;
      LinearLayout linearDireccion = ViewBindings.findChildViewById(rootView, id);
      if (linearDireccion == null) {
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

      id = R.id.linearLugarTrabajo;
      LinearLayout linearLugarTrabajo = ViewBindings.findChildViewById(rootView, id);
      if (linearLugarTrabajo == null) {
        break missingId;
      }

      id = R.id.linearNavegar;
      LinearLayout linearNavegar = ViewBindings.findChildViewById(rootView, id);
      if (linearNavegar == null) {
        break missingId;
      }

      id = R.id.linearSeoFecha;
      LinearLayout linearSeoFecha = ViewBindings.findChildViewById(rootView, id);
      if (linearSeoFecha == null) {
        break missingId;
      }

      id = R.id.linearTelefono;
      LinearLayout linearTelefono = ViewBindings.findChildViewById(rootView, id);
      if (linearTelefono == null) {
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

      id = R.id.txtLugarTrabajo;
      TextInputLayout txtLugarTrabajo = ViewBindings.findChildViewById(rootView, id);
      if (txtLugarTrabajo == null) {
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

      // Reached only after all thirty-three lookups returned non-null; the order of arguments must
      // match the constructor's parameter list exactly, since several neighbours share a type and
      // a swap would still compile.
      return new ActivityPaso2DatosPersonalesBinding((RelativeLayout) rootView, btnAnterior,
          btnSiguiente, cpApellido, cpCodPostal, cpDireccionCalle, cpDireccionDepto,
          cpDireccionNumero, cpEmail, cpEstadoCivil, cpFechaNac, cpLocalidad, cpLocalidadCod,
          cpLugarTrabajo, cpLugarTrabajoCod, cpNombre, cpNroDNI, cpSexo, cpTelefonoArea,
          cpTelefonoNumero, linearDireccion, linearEstadoCivil, linearLocalidad, linearLugarTrabajo,
          linearNavegar, linearSeoFecha, linearTelefono, toolbar, txtApellido, txtEmail, txtFechaNac,
          txtLugarTrabajo, txtNombre, txtNroDNI);
    }
    // getResourceName turns the numeric id into its full name, such as
    // com.dordevo.previsora:id/cpSexo if that lookup failed, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // bind therefore never returns null; a caller that wants to recover from an incomplete layout
    // has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
