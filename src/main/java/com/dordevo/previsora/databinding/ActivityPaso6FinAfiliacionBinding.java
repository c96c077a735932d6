/*
 * Gives typed access to the views of the activity_paso6_fin_afiliacion layout: its RelativeLayout
 * root plus ten children (three buttons, a spinner, an image view, three linear layouts, a text
 * view and a toolbar), held in final fields. Both inflate overloads end in bind, and a caller can
 * also pass an already inflated root straight to bind. bind looks up every child by resource id in
 * a fixed order and only builds the object once all of them are found. If one is missing, it
 * throws an exception naming the first missing id. The fields are set once in the private
 * constructor and are never reassigned.
 */
package com.dordevo.previsora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityPaso6FinAfiliacionBinding implements ViewBinding {
  /**
   * Root of the layout, the same view object that bind received, cast to RelativeLayout; getRoot
   * returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAnterior;

  @NonNull
  public final Button btnFotoSolicitud;

  @NonNull
  public final Button btnSiguiente;

  @NonNull
  public final Spinner cpUbicacion;

  @NonNull
  public final ImageView imgSolicitud;

  @NonNull
  public final LinearLayout linearFotoSolicitud;

  @NonNull
  public final LinearLayout linearNavegar;

  @NonNull
  public final LinearLayout linearUbicacion;

  @NonNull
  public final TextView scanHeader;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPaso6FinAfiliacionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAnterior, @NonNull Button btnFotoSolicitud, @NonNull Button btnSiguiente,
      @NonNull Spinner cpUbicacion, @NonNull ImageView imgSolicitud,
      @NonNull LinearLayout linearFotoSolicitud, @NonNull LinearLayout linearNavegar,
      @NonNull LinearLayout linearUbicacion, @NonNull TextView scanHeader,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnAnterior = btnAnterior;
    this.btnFotoSolicitud = btnFotoSolicitud;
    this.btnSiguiente = btnSiguiente;
    this.cpUbicacion = cpUbicacion;
    this.imgSolicitud = imgSolicitud;
    this.linearFotoSolicitud = linearFotoSolicitud;
    this.linearNavegar = linearNavegar;
    this.linearUbicacion = linearUbicacion;
    this.scanHeader = scanHeader;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaso6FinAfiliacionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached;
    // the caller has to place getRoot() in a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaso6FinAfiliacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, because a true flag makes inflate
    // return the parent rather than the layout root, and bind needs the root; the parent is still
    // passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.activity_paso6_fin_afiliacion, parent, false);
    // Attachment is done by hand after inflation, so passing true also requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaso6FinAfiliacionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and the first null breaks out of the block, so only the
    // first missing view is reported and the views after it are never looked up.
    missingId: {
      id = R.id.btnAnterior;
      Button btnAnterior = ViewBindings.findChildViewById(rootView, id);
      if (btnAnterior == null) {
        break missingId;
      }

      id = R.id.btnFotoSolicitud;
      Button btnFotoSolicitud = ViewBindings.findChildViewById(rootView, id);
      if (btnFotoSolicitud == null) {
        break missingId;
      }

      id = R.id.btnSiguiente;
      Button btnSiguiente = ViewBindings.findChildViewById(rootView, id);
      if (btnSiguiente == null) {
        break missingId;
      }

      id = R.id.cpUbicacion;
      Spinner cpUbicacion = ViewBindings.findChildViewById(rootView, id);
      if (cpUbicacion == null) {
        break missingId;
      }

      id = R.id.imgSolicitud;
      ImageView imgSolicitud = ViewBindings.findChildViewById(rootView, id);
      if (imgSolicitud == null) {
        break missingId;
      }

      id = R.id.linearFotoSolicitud;
      LinearLayout linearFotoSolicitud = ViewBindings.findChildViewById(rootView, id);
      if (linearFotoSolicitud == null) {
        break missingId;
      }

      id = R.id.linearNavegar;
      LinearLayout linearNavegar = ViewBindings.findChildViewById(rootView, id);
      if (linearNavegar == null) {
        break missingId;
      }

      id = R.id.linearUbicacion;
      LinearLayout linearUbicacion = ViewBindings.findChildViewById(rootView, id);
      if (linearUbicacion == null) {
        break missingId;
      }

      id = R.id.scan_header;
      TextView scanHeader = ViewBindings.findChildViewById(rootView, id);
      if (scanHeader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new ActivityPaso6FinAfiliacionBinding((RelativeLayout) rootView, btnAnterior,
          btnFotoSolicitud, btnSiguiente, cpUbicacion, imgSolicitud, linearFotoSolicitud,
          linearNavegar, linearUbicacion, scanHeader, toolbar);
    }
    // id still holds the lookup that failed; getResourceName turns it into a full resource name,
    // so a missing btnAnterior gives a message ending in ":id/btnAnterior".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller receives either a binding with every field
    // populated or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
