/*
 * Binds a screen whose root is a drawer layout, exposing that root again under a field of its own
 * together with a list and two toolbars. inflate inflates the layout and passes the root on to
 * bind; bind casts the root, then looks up the three children in order and either builds the
 * object or throws with the first absent ID's name.
 */
package com.dordevo.previsora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordevo.previsora.R;

public final class ActivityCustomListaSelectorBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Refers to the same object as rootView, because the root itself carries this view's ID.
   */
  @NonNull
  public final DrawerLayout drawerLayout2;

  @NonNull
  public final ListView listaMaestros;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar toolbarTitulo;

  private ActivityCustomListaSelectorBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout2, @NonNull ListView listaMaestros,
      @NonNull Toolbar toolbar, @NonNull Toolbar toolbarTitulo) {
    this.rootView = rootView;
    this.drawerLayout2 = drawerLayout2;
    this.listaMaestros = listaMaestros;
    this.toolbar = toolbar;
    this.toolbarTitulo = toolbarTitulo;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomListaSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomListaSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_lista_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomListaSelectorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root by cast, not by lookup, since findChildViewById searches only the
      // root's children and would never match the root; a root of another type throws
      // ClassCastException here, before any child lookup.
      DrawerLayout drawerLayout2 = (DrawerLayout) rootView;

      id = R.id.listaMaestros;
      ListView listaMaestros = ViewBindings.findChildViewById(rootView, id);
      if (listaMaestros == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Two separate IDs, toolbar and toolbarTitulo, are checked, so both toolbars must exist for
      // the binding to succeed.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitulo;
      Toolbar toolbarTitulo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitulo == null) {
        break missingId;
      }

      return new ActivityCustomListaSelectorBinding((DrawerLayout) rootView, drawerLayout2,
          listaMaestros, toolbar, toolbarTitulo);
    }
    // Runs only after a break, when id holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
