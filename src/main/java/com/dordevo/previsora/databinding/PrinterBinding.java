/*
 * Binds the printer layout: a CoordinatorLayout root holding the Buttons btnCancelar,
 * btnImprimirProvisoria, btnReintentar and btnTotales, the LinearLayout linearNavegar, the
 * TextView msgtextlbl, the ScrollView scroleo and an androidx Toolbar. inflate builds the tree and
 * passes it to bind, which fetches the eight children in a fixed order and returns a holder only
 * if every one exists. Each lookup overwrites the shared id before it is tested, so a failure
 * reports only the first absent view, and the views after it are not checked.
 */
package com.dordevo.previsora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordevo.previsora.R;

public final class PrinterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final Button btnImprimirProvisoria;

  @NonNull
  public final Button btnReintentar;

  @NonNull
  public final Button btnTotales;

  @NonNull
  public final LinearLayout linearNavegar;

  @NonNull
  public final TextView msgtextlbl;

  @NonNull
  public final ScrollView scroleo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * All nine references are set once here and never reassigned. Only bind calls this, after every
   * lookup has succeeded.
   */
  private PrinterBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnCancelar,
      @NonNull Button btnImprimirProvisoria, @NonNull Button btnReintentar,
      @NonNull Button btnTotales, @NonNull LinearLayout linearNavegar, @NonNull TextView msgtextlbl,
      @NonNull ScrollView scroleo, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnImprimirProvisoria = btnImprimirProvisoria;
    this.btnReintentar = btnReintentar;
    this.btnTotales = btnTotales;
    this.linearNavegar = linearNavegar;
    this.msgtextlbl = msgtextlbl;
    this.scroleo = scroleo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching, if requested, happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.btnCancelar;
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnImprimirProvisoria;
      Button btnImprimirProvisoria = ViewBindings.findChildViewById(rootView, id);
      if (btnImprimirProvisoria == null) {
        break missingId;
      }

      id = R.id.btnReintentar;
      Button btnReintentar = ViewBindings.findChildViewById(rootView, id);
      if (btnReintentar == null) {
        break missingId;
      }

      id = R.id.btnTotales;
      Button btnTotales = ViewBindings.findChildViewById(rootView, id);
      if (btnTotales == null) {
        break missingId;
      }

      id = R.id.linearNavegar;
      // The lookup result is assigned to the declared type. A view with this ID that is not a
      // LinearLayout therefore fails with ClassCastException, not with the missing-view error.
      LinearLayout linearNavegar = ViewBindings.findChildViewById(rootView, id);
      if (linearNavegar == null) {
        break missingId;
      }

      id = R.id.msgtextlbl;
      TextView msgtextlbl = ViewBindings.findChildViewById(rootView, id);
      if (msgtextlbl == null) {
        break missingId;
      }

      id = R.id.scroleo;
      ScrollView scroleo = ViewBindings.findChildViewById(rootView, id);
      if (scroleo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Toolbar here is the androidx.appcompat class, so the layout must use that widget, not
      // android.widget.Toolbar, for this assignment to succeed.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout at the top of the printer layout.
      return new PrinterBinding((CoordinatorLayout) rootView, btnCancelar, btnImprimirProvisoria,
          btnReintentar, btnTotales, linearNavegar, msgtextlbl, scroleo, toolbar);
    }
    // Example: if the first four buttons are found but linearNavegar is absent, id equals
    // R.id.linearNavegar. The message then names linearNavegar, and msgtextlbl, scroleo and
    // toolbar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
