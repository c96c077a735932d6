/*
 * Wraps the counter layout, whose root is itself a Button; the binding exposes that one view both
 * as getRoot() and as notifCount.
 */
package com.dordevo.previsora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordevo.previsora.R;

public final class CounterBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  /**
   * Always the same object as rootView, because the layout's only view is its root.
   */
  @NonNull
  public final Button notifCount;

  private CounterBinding(@NonNull Button rootView, @NonNull Button notifCount) {
    this.rootView = rootView;
    this.notifCount = notifCount;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static CounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CounterBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check makes a null root
    // fail at once with a clear message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens; the root is cast directly, and a root of any other type throws
    // ClassCastException.
    Button notifCount = (Button) rootView;

    return new CounterBinding((Button) rootView, notifCount);
  }
}
