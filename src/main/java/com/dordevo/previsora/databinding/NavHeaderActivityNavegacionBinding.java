/*
 * Holds the views of the nav_header_activity_navegacion layout: a LinearLayout root, imageView,
 * and the TextViews tvTituloApp and tvUsuarioLogeado. inflate creates the tree and delegates to
 * bind, which resolves the three children by ID in a fixed order. bind builds the holder only when
 * all three are found; otherwise it throws NullPointerException naming the first one that is
 * missing.
 */
package com.dordevo.previsora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordevo.previsora.R;

public final class NavHeaderActivityNavegacionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvTituloApp;

  @NonNull
  public final TextView tvUsuarioLogeado;

  /**
   * Reached only from bind, after all three lookups have succeeded, so none of the fields can hold
   * null.
   */
  private NavHeaderActivityNavegacionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView tvTituloApp,
      @NonNull TextView tvUsuarioLogeado) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvTituloApp = tvTituloApp;
    this.tvUsuarioLogeado = tvUsuarioLogeado;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderActivityNavegacionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderActivityNavegacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call. The addView below does the attaching, and it throws on
    // a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nav_header_activity_navegacion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderActivityNavegacionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvTituloApp;
      TextView tvTituloApp = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloApp == null) {
        break missingId;
      }

      id = R.id.tvUsuarioLogeado;
      TextView tvUsuarioLogeado = ViewBindings.findChildViewById(rootView, id);
      if (tvUsuarioLogeado == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new NavHeaderActivityNavegacionBinding((LinearLayout) rootView, imageView, tvTituloApp,
          tvUsuarioLogeado);
    }
    // getResourceName turns the saved int id into a readable name. For example, it gives the
    // package, then id/tvTituloApp, when that view was the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
