/*
 * Binds the home screen layout, exposing a constraint-layout root (also held under a field of its
 * own), containers, two images, a bottom navigation view, a toolbar and two text views. Both
 * inflate overloads end in bind, which is also usable on a root view that already exists. bind
 * casts the root first, then resolves nine children in a fixed order; a null lookup breaks out
 * with that child's ID, which is reported by name in a NullPointerException, so an instance exists
 * only when every view was found.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordevo.previsora.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, since the root carries this ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout general;

  @NonNull
  public final ImageView imageLogoERP;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout lnBotonera;

  @NonNull
  public final LinearLayout lnTextos;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtvendedor;

  @NonNull
  public final TextView txtversionapp;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout general,
      @NonNull ImageView imageLogoERP, @NonNull ImageView imageView2,
      @NonNull LinearLayout lnBotonera, @NonNull LinearLayout lnTextos,
      @NonNull BottomNavigationView navigation, @NonNull Toolbar toolbar,
      @NonNull TextView txtvendedor, @NonNull TextView txtversionapp) {
    this.rootView = rootView;
    this.container = container;
    this.general = general;
    this.imageLogoERP = imageLogoERP;
    this.imageView2 = imageView2;
    this.lnBotonera = lnBotonera;
    this.lnTextos = lnTextos;
    this.navigation = navigation;
    this.toolbar = toolbar;
    this.txtvendedor = txtvendedor;
    this.txtversionapp = txtversionapp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root is never attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout root that bind expects;
    // a true attachToParent is honored only through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id before searching, so the value left at a break is the first missing ID
    // in this order; with both lnTextos and navigation missing, the message names lnTextos.
    missingId: {
      // Obtained by cast because findChildViewById only searches below the root and so cannot
      // return the root itself; a root of another type throws ClassCastException before any lookup
      // runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.general;
      LinearLayout general = ViewBindings.findChildViewById(rootView, id);
      if (general == null) {
        break missingId;
      }

      id = R.id.imageLogoERP;
      ImageView imageLogoERP = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoERP == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.lnBotonera;
      LinearLayout lnBotonera = ViewBindings.findChildViewById(rootView, id);
      if (lnBotonera == null) {
        break missingId;
      }

      id = R.id.lnTextos;
      LinearLayout lnTextos = ViewBindings.findChildViewById(rootView, id);
      if (lnTextos == null) {
        break missingId;
      }

      id = R.id.navigation;
      // The declared type makes this lookup a BottomNavigationView; a view of another type with
      // this ID would fail with ClassCastException rather than return null.
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtvendedor;
      TextView txtvendedor = ViewBindings.findChildViewById(rootView, id);
      if (txtvendedor == null) {
        break missingId;
      }

      id = R.id.txtversionapp;
      TextView txtversionapp = ViewBindings.findChildViewById(rootView, id);
      if (txtversionapp == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as container, so both fields refer to one view.
      return new ActivityHomeBinding((ConstraintLayout) rootView, container, general, imageLogoERP,
          imageView2, lnBotonera, lnTextos, navigation, toolbar, txtvendedor, txtversionapp);
    }
    // The numeric ID is turned into its resource name so the message identifies the layout
    // element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
