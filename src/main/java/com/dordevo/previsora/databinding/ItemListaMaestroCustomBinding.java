/*
 * Binds the item_lista_maestro_custom layout: a RelativeLayout root holding one text view that
 * bind finds by id. Both inflate overloads inflate that layout and pass its root to bind. bind
 * throws with the id's resource name when the text view is missing, and otherwise returns the
 * binding.
 */
package com.dordevo.previsora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordevo.previsora.R;

public final class ItemListaMaestroCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id under the root, so unlike single-view layouts it is a different object from
   * rootView.
   */
  @NonNull
  public final TextView lineaMaestro;

  private ItemListaMaestroCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lineaMaestro) {
    this.rootView = rootView;
    this.lineaMaestro = lineaMaestro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListaMaestroCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListaMaestroCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; the item stays detached unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_lista_maestro_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListaMaestroCustomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A single lookup is enough here; a missing lineaMaestro breaks straight to the error below.
    missingId: {
      id = R.id.lineaMaestro;
      TextView lineaMaestro = ViewBindings.findChildViewById(rootView, id);
      if (lineaMaestro == null) {
        break missingId;
      }

      // Built only after lineaMaestro was found; a root that is not a RelativeLayout fails this
      // cast.
      return new ItemListaMaestroCustomBinding((RelativeLayout) rootView, lineaMaestro);
    }
    // id can only be lineaMaestro at this point, so the message always ends in ":id/lineaMaestro".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
