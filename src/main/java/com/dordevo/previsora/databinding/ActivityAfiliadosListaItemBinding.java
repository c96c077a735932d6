/*
 * Gives a list row's containers, text lines and two images to callers as final fields, taken from
 * the row layout either freshly inflated or already existing. inflate inflates without attaching,
 * optionally adds the root to the parent itself, then delegates to bind. bind checks thirteen
 * child IDs one after another and stops at the first absent one, turning its resource name into a
 * NullPointerException message; only a full match reaches the constructor, so every field of a
 * built instance is non-null.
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

public final class ActivityAfiliadosListaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cajaAfiliacion;

  @NonNull
  public final RelativeLayout cajaAfiliado;

  @NonNull
  public final LinearLayout cajaFoto;

  @NonNull
  public final ImageView deleteAfiliadoImg;

  @NonNull
  public final TextView lineaAfiliado;

  @NonNull
  public final TextView lineaDNI;

  @NonNull
  public final TextView lineaDirAfiliado;

  @NonNull
  public final TextView lineaEstado;

  @NonNull
  public final TextView lineaFecha1;

  @NonNull
  public final TextView lineaFecha2;

  @NonNull
  public final TextView lineaFecha3;

  @NonNull
  public final TextView lineaOtros;

  @NonNull
  public final ImageView syncroImg;

  /**
   * Private so that instances come only from bind, which guarantees all thirteen views were found.
   */
  private ActivityAfiliadosListaItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cajaAfiliacion, @NonNull RelativeLayout cajaAfiliado,
      @NonNull LinearLayout cajaFoto, @NonNull ImageView deleteAfiliadoImg,
      @NonNull TextView lineaAfiliado, @NonNull TextView lineaDNI,
      @NonNull TextView lineaDirAfiliado, @NonNull TextView lineaEstado,
      @NonNull TextView lineaFecha1, @NonNull TextView lineaFecha2, @NonNull TextView lineaFecha3,
      @NonNull TextView lineaOtros, @NonNull ImageView syncroImg) {
    this.rootView = rootView;
    this.cajaAfiliacion = cajaAfiliacion;
    this.cajaAfiliado = cajaAfiliado;
    this.cajaFoto = cajaFoto;
    this.deleteAfiliadoImg = deleteAfiliadoImg;
    this.lineaAfiliado = lineaAfiliado;
    this.lineaDNI = lineaDNI;
    this.lineaDirAfiliado = lineaDirAfiliado;
    this.lineaEstado = lineaEstado;
    this.lineaFecha1 = lineaFecha1;
    this.lineaFecha2 = lineaFecha2;
    this.lineaFecha3 = lineaFecha3;
    this.lineaOtros = lineaOtros;
    this.syncroImg = syncroImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAfiliadosListaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the row is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAfiliadosListaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value the row root rather than the parent, which bind
    // needs as its starting point.
    View root = inflater.inflate(R.layout.activity_afiliados_lista_item, parent, false);
    // addView is called on the parent only when requested, so a null parent is allowed only when
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAfiliadosListaItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and id tracks the current one. For example, with both
    // lineaEstado and syncroImg absent, the block exits at lineaEstado and the thrown message
    // names lineaEstado; syncroImg is never looked up.
    missingId: {
      id = R.id.cajaAfiliacion;
      // findChildViewById searches only below rootView, so a root carrying this ID would not
      // satisfy the lookup.
      LinearLayout cajaAfiliacion = ViewBindings.findChildViewById(rootView, id);
      if (cajaAfiliacion == null) {
        break missingId;
      }

      id = R.id.cajaAfiliado;
      RelativeLayout cajaAfiliado = ViewBindings.findChildViewById(rootView, id);
      if (cajaAfiliado == null) {
        break missingId;
      }

      id = R.id.cajaFoto;
      LinearLayout cajaFoto = ViewBindings.findChildViewById(rootView, id);
      if (cajaFoto == null) {
        break missingId;
      }

      id = R.id.delete_afiliado_img;
      ImageView deleteAfiliadoImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteAfiliadoImg == null) {
        break missingId;
      }

      id = R.id.lineaAfiliado;
      TextView lineaAfiliado = ViewBindings.findChildViewById(rootView, id);
      if (lineaAfiliado == null) {
        break missingId;
      }

      id = R.id.lineaDNI;
      TextView lineaDNI = ViewBindings.findChildViewById(rootView, id);
      if (lineaDNI == null) {
        break missingId;
      }

      id = R.id.lineaDirAfiliado;
      TextView lineaDirAfiliado = ViewBindings.findChildViewById(rootView, id);
      if (lineaDirAfiliado == null) {
        break missingId;
      }

      id = R.id.lineaEstado;
      TextView lineaEstado = ViewBindings.findChildViewById(rootView, id);
      if (lineaEstado == null) {
        break missingId;
      }

      id = R.id.lineaFecha1;
      TextView lineaFecha1 = ViewBindings.findChildViewById(rootView, id);
      if (lineaFecha1 == null) {
        break missingId;
      }

      id = R.id.lineaFecha2;
      TextView lineaFecha2 = ViewBindings.findChildViewById(rootView, id);
      if (lineaFecha2 == null) {
        break missingId;
      }

      id = R.id.lineaFecha3;
      TextView lineaFecha3 = ViewBindings.findChildViewById(rootView, id);
      if (lineaFecha3 == null) {
        break missingId;
      }

      id = R.id.lineaOtros;
      TextView lineaOtros = ViewBindings.findChildViewById(rootView, id);
      if (lineaOtros == null) {
        break missingId;
      }

      id = R.id.syncroImg;
      ImageView syncroImg = ViewBindings.findChildViewById(rootView, id);
      if (syncroImg == null) {
        break missingId;
      }

      // The root is cast rather than looked up because it is the passed view itself; a root that
      // is not a LinearLayout throws ClassCastException.
      return new ActivityAfiliadosListaItemBinding((LinearLayout) rootView, cajaAfiliacion,
          cajaAfiliado, cajaFoto, deleteAfiliadoImg, lineaAfiliado, lineaDNI, lineaDirAfiliado,
          lineaEstado, lineaFecha1, lineaFecha2, lineaFecha3, lineaOtros, syncroImg);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
