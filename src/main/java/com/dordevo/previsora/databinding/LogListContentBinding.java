/*
 * Wraps one inflated log_list_content layout, holding its RelativeLayout root and the TextViews
 * cantidad, duracion, fecha and sincId as final fields. Both inflate overloads build the view tree
 * and pass it to bind, which finds each child by ID and creates the holder only when all four are
 * present. bind can also be called on its own, on a tree inflated elsewhere.
 */
package com.dordevo.previsora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordevo.previsora.R;

public final class LogListContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cantidad;

  @NonNull
  public final TextView duracion;

  @NonNull
  public final TextView fecha;

  @NonNull
  public final TextView sincId;

  /**
   * Private, so every instance comes from bind, which calls this only after each lookup has
   * returned a view; that is why every field can be marked non-null.
   */
  private LogListContentBinding(@NonNull RelativeLayout rootView, @NonNull TextView cantidad,
      @NonNull TextView duracion, @NonNull TextView fecha, @NonNull TextView sincId) {
    this.rootView = rootView;
    this.cantidad = cantidad;
    this.duracion = duracion;
    this.fecha = fecha;
    this.sincId = sincId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attaching is always left false
    // here. When attachToParent is true the view is added below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.log_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogListContentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.cantidad;
      TextView cantidad = ViewBindings.findChildViewById(rootView, id);
      if (cantidad == null) {
        break missingId;
      }

      id = R.id.duracion;
      TextView duracion = ViewBindings.findChildViewById(rootView, id);
      if (duracion == null) {
        break missingId;
      }

      id = R.id.fecha;
      TextView fecha = ViewBindings.findChildViewById(rootView, id);
      if (fecha == null) {
        break missingId;
      }

      id = R.id.sincId;
      TextView sincId = ViewBindings.findChildViewById(rootView, id);
      if (sincId == null) {
        break missingId;
      }

      // The root of the layout must itself be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new LogListContentBinding((RelativeLayout) rootView, cantidad, duracion, fecha,
          sincId);
    }
    // Example: if cantidad and duracion are found but fecha is absent, id still holds R.id.fecha.
    // The exception then names fecha, and sincId is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
