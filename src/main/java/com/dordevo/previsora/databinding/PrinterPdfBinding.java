/*
 * Binds the printer_pdf layout: a CoordinatorLayout root with the Button btnCancelar, the
 * LinearLayout linearNavegar, the TextView msgtextlbl, the ScrollView scroleo and an androidx
 * Toolbar. inflate builds the tree and passes it to bind, which resolves these five children in
 * order and builds the holder only when each one is present. It carries the same views as
 * PrinterBinding except the three buttons btnImprimirProvisoria, btnReintentar and btnTotales.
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

public final class PrinterPdfBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final LinearLayout linearNavegar;

  @NonNull
  public final TextView msgtextlbl;

  @NonNull
  public final ScrollView scroleo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after all five lookups have succeeded, so no field is ever null.
   */
  private PrinterPdfBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnCancelar,
      @NonNull LinearLayout linearNavegar, @NonNull TextView msgtextlbl,
      @NonNull ScrollView scroleo, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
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
  public static PrinterPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand. If attachToParent is true and parent
    // is null, addView throws.
    View root = inflater.inflate(R.layout.printer_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterPdfBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.btnCancelar;
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.linearNavegar;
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
      // A view with this ID but of another type fails at the assignment with ClassCastException,
      // not with the missing-view message.
      ScrollView scroleo = ViewBindings.findChildViewById(rootView, id);
      if (scroleo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout at the top of printer_pdf.
      return new PrinterPdfBinding((CoordinatorLayout) rootView, btnCancelar, linearNavegar,
          msgtextlbl, scroleo, toolbar);
    }
    // Example: if btnCancelar, linearNavegar and msgtextlbl are found but scroleo is not, id is
    // R.id.scroleo. The message then names scroleo, and toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
