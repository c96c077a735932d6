/*
 * Binds the elemento_impresora layout, which consists of a single TextView. That TextView is both
 * the root returned by getRoot and the text1 field. bind does no id search; it only checks for
 * null and casts the given view.
 */
package com.dordevo.previsora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordevo.previsora.R;

public final class ElementoImpresoraBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same instance as rootView, exposed under its own name for callers that set the text.
   */
  @NonNull
  public final TextView text1;

  private ElementoImpresoraBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementoImpresoraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementoImpresoraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.elemento_impresora, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because the inflater never attaches the view, bind always receives the TextView root and not
    // a parent container.
    return bind(root);
  }

  @NonNull
  public static ElementoImpresoraBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null at runtime, so null is rejected here before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException instead of producing a
    // binding.
    TextView text1 = (TextView) rootView;

    return new ElementoImpresoraBinding((TextView) rootView, text1);
  }
}
