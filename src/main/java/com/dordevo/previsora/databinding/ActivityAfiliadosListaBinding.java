/*
 * Holds typed references to a list screen's root coordinator layout and its floating button,
 * image, list and toolbar, built by either inflating the layout or binding an existing view.
 * inflate obtains the root view and passes it to bind, which looks up the four children in order
 * and constructs the object only when all are present, otherwise it throws with the missing view's
 * resource name.
 */
package com.dordevo.previsora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordevo.previsora.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityAfiliadosListaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabSync2;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ListView listaAfiliados;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAfiliadosListaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabSync2, @NonNull ImageView imageView2,
      @NonNull ListView listaAfiliados, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fabSync2 = fabSync2;
    this.imageView2 = imageView2;
    this.listaAfiliados = listaAfiliados;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAfiliadosListaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAfiliadosListaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens through addView, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_afiliados_lista, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAfiliadosListaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup jumps past the return with id still set to that view's ID. So if both
    // imageView2 and toolbar are absent, the message names imageView2, the earlier one.
    missingId: {
      id = R.id.fabSync2;
      FloatingActionButton fabSync2 = ViewBindings.findChildViewById(rootView, id);
      if (fabSync2 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.listaAfiliados;
      ListView listaAfiliados = ViewBindings.findChildViewById(rootView, id);
      if (listaAfiliados == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the passed root to be a CoordinatorLayout; any other type throws
      // ClassCastException even when all children were found.
      return new ActivityAfiliadosListaBinding((CoordinatorLayout) rootView, fabSync2, imageView2,
          listaAfiliados, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
