/*
 * Wraps one inflated list-row layout and exposes its root plus six child views as typed final
 * fields, so callers reach them without repeated lookups. Either inflate overload inflates the
 * layout and hands the root to bind; bind can also be called directly on a row view that already
 * exists. bind resolves the children in a fixed order and builds the instance only when every one
 * is found, otherwise it throws an exception naming the first absent ID.
 */
package com.dordevo.previsora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordevo.previsora.R;

public final class ActivityAdherentesListaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cajaAAdherente;

  @NonNull
  public final RelativeLayout cajaAd;

  @NonNull
  public final ImageView deleteAdherenteImg;

  @NonNull
  public final TextView lineaDNI;

  @NonNull
  public final TextView lineaNombre;

  @NonNull
  public final TextView lineaParentezco;

  private ActivityAdherentesListaItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cajaAAdherente, @NonNull RelativeLayout cajaAd,
      @NonNull ImageView deleteAdherenteImg, @NonNull TextView lineaDNI,
      @NonNull TextView lineaNombre, @NonNull TextView lineaParentezco) {
    this.rootView = rootView;
    this.cajaAAdherente = cajaAAdherente;
    this.cajaAd = cajaAd;
    this.deleteAdherenteImg = deleteAdherenteImg;
    this.lineaDNI = lineaDNI;
    this.lineaNombre = lineaNombre;
    this.lineaParentezco = lineaParentezco;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdherentesListaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdherentesListaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attaching is requested, so the parent only supplies
    // layout params and the returned view is the row root, not the parent; the addView call below
    // does the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_adherentes_lista_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdherentesListaItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so breaking out of this labeled block leaves it
    // holding the first ID that was not found, which the code after the block reports.
    missingId: {
      id = R.id.cajaAAdherente;
      LinearLayout cajaAAdherente = ViewBindings.findChildViewById(rootView, id);
      if (cajaAAdherente == null) {
        break missingId;
      }

      id = R.id.cajaAd;
      RelativeLayout cajaAd = ViewBindings.findChildViewById(rootView, id);
      if (cajaAd == null) {
        break missingId;
      }

      id = R.id.delete_adherente_img;
      ImageView deleteAdherenteImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteAdherenteImg == null) {
        break missingId;
      }

      id = R.id.lineaDNI;
      TextView lineaDNI = ViewBindings.findChildViewById(rootView, id);
      if (lineaDNI == null) {
        break missingId;
      }

      id = R.id.lineaNombre;
      TextView lineaNombre = ViewBindings.findChildViewById(rootView, id);
      if (lineaNombre == null) {
        break missingId;
      }

      id = R.id.lineaParentezco;
      TextView lineaParentezco = ViewBindings.findChildViewById(rootView, id);
      if (lineaParentezco == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the cast throws ClassCastException if the
      // passed view is not a LinearLayout.
      return new ActivityAdherentesListaItemBinding((LinearLayout) rootView, cajaAAdherente,
          cajaAd, deleteAdherenteImg, lineaDNI, lineaNombre, lineaParentezco);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
