/*
 * Binds the activity_sincronizar layout, exposing its ConstraintLayout root, a bottom navigation
 * view, a toolbar and a nested binding for an included panel. bind finds each child by id in order
 * and stops at the first missing one. The panel view is handed to
 * ContentActivitySincronizar3Binding.bind, so the panel's own children are checked as part of this
 * bind as well.
 */
package com.dordevo.previsora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordevo.previsora.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivitySincronizarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView navigation;

  /**
   * A nested binding rather than a raw view, so callers reach the panel's progress bars, images
   * and texts through panelBarras.
   */
  @NonNull
  public final ContentActivitySincronizar3Binding panelBarras;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySincronizarBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView navigation,
      @NonNull ContentActivitySincronizar3Binding panelBarras, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.navigation = navigation;
    this.panelBarras = panelBarras;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySincronizarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySincronizarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sincronizar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySincronizarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.panelBarras;
      // Looked up as a plain View because only the nested binding needs the concrete type.
      View panelBarras = ViewBindings.findChildViewById(rootView, id);
      if (panelBarras == null) {
        break missingId;
      }
      // A child missing inside the panel makes this nested call throw, naming the panel's id
      // rather than panelBarras, and the toolbar lookup below is then skipped.
      ContentActivitySincronizar3Binding binding_panelBarras = ContentActivitySincronizar3Binding.bind(panelBarras);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all three
      // children were found.
      return new ActivitySincronizarBinding((ConstraintLayout) rootView, navigation,
          binding_panelBarras, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
