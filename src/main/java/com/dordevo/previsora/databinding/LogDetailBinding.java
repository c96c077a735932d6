/*
 * Wraps the log_detail layout, which is a single TextView. That TextView is exposed both as the
 * root and as logDetail. bind only checks for null and casts the view; no child lookup takes
 * place.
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

public final class LogDetailBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Identical to rootView, since the layout has no children.
   */
  @NonNull
  public final TextView logDetail;

  private LogDetailBinding(@NonNull TextView rootView, @NonNull TextView logDetail) {
    this.rootView = rootView;
    this.logDetail = logDetail;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so the value passed to bind is the TextView root itself.
    View root = inflater.inflate(R.layout.log_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogDetailBinding bind(@NonNull View rootView) {
    // Null is caught explicitly because the @NonNull annotation has no runtime effect.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a TextView.
    TextView logDetail = (TextView) rootView;

    return new LogDetailBinding((TextView) rootView, logDetail);
  }
}
