/*
 * Binds the content_activity_sincronizar3 layout, exposing its ConstraintLayout root and seven
 * children: a RelativeLayout, two image views, two progress bars and two text views. Besides being
 * inflated through its own inflate overloads, it is also bound from an already inflated view by
 * ActivitySincronizarBinding, whose panelBarras field holds an instance. bind looks up each child
 * by id in order and throws on the first one it cannot find.
 */
package com.dordevo.previsora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordevo.previsora.R;

public final class ContentActivitySincronizar3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up like the other children, so it must exist under the root even though the image views
   * may sit elsewhere in the layout.
   */
  @NonNull
  public final RelativeLayout cajaChecks;

  @NonNull
  public final ImageView chkClientes;

  @NonNull
  public final ImageView chkPedidos;

  @NonNull
  public final ProgressBar pbClientes;

  @NonNull
  public final ProgressBar pbPedidos;

  @NonNull
  public final TextView tvClientes;

  @NonNull
  public final TextView tvPedidos;

  private ContentActivitySincronizar3Binding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout cajaChecks, @NonNull ImageView chkClientes,
      @NonNull ImageView chkPedidos, @NonNull ProgressBar pbClientes,
      @NonNull ProgressBar pbPedidos, @NonNull TextView tvClientes, @NonNull TextView tvPedidos) {
    // Each field keeps the exact view instance bind found; nothing here copies or recreates views.
    this.rootView = rootView;
    this.cajaChecks = cajaChecks;
    this.chkClientes = chkClientes;
    this.chkPedidos = chkPedidos;
    this.pbClientes = pbClientes;
    this.pbPedidos = pbPedidos;
    this.tvClientes = tvClientes;
    this.tvPedidos = tvPedidos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentActivitySincronizar3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActivitySincronizar3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned view is always this layout's root and not
    // the parent.
    View root = inflater.inflate(R.layout.content_activity_sincronizar3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActivitySincronizar3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first missing child ends the block; the children after it are not searched.
    missingId: {
      id = R.id.cajaChecks;
      RelativeLayout cajaChecks = ViewBindings.findChildViewById(rootView, id);
      if (cajaChecks == null) {
        break missingId;
      }

      id = R.id.chkClientes;
      ImageView chkClientes = ViewBindings.findChildViewById(rootView, id);
      if (chkClientes == null) {
        break missingId;
      }

      id = R.id.chkPedidos;
      ImageView chkPedidos = ViewBindings.findChildViewById(rootView, id);
      if (chkPedidos == null) {
        break missingId;
      }

      id = R.id.pbClientes;
      ProgressBar pbClientes = ViewBindings.findChildViewById(rootView, id);
      if (pbClientes == null) {
        break missingId;
      }

      id = R.id.pbPedidos;
      ProgressBar pbPedidos = ViewBindings.findChildViewById(rootView, id);
      if (pbPedidos == null) {
        break missingId;
      }

      id = R.id.tvClientes;
      TextView tvClientes = ViewBindings.findChildViewById(rootView, id);
      if (tvClientes == null) {
        break missingId;
      }

      id = R.id.tvPedidos;
      TextView tvPedidos = ViewBindings.findChildViewById(rootView, id);
      if (tvPedidos == null) {
        break missingId;
      }

      // When the binding comes from ActivitySincronizarBinding, this cast applies to the included
      // panel view, which must therefore be a ConstraintLayout.
      return new ContentActivitySincronizar3Binding((ConstraintLayout) rootView, cajaChecks,
          chkClientes, chkPedidos, pbClientes, pbPedidos, tvClientes, tvPedidos);
    }
    // id is the lookup that failed, so the message names that child, for example ending in
    // ":id/pbPedidos".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
