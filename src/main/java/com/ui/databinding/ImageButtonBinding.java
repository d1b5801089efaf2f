/*
 * Gives typed access to the MaterialButton of the image_button layout. inflate attaches the
 * layout's views to parent and then binds parent, so the parent is the root; bind looks up the
 * button by id and throws with the id's resource name when it is absent.
 */
package com.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import com.google.android.material.button.MaterialButton;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.stripe.cots.R;

/**
 * Binding of image_button (a merge): the button of an IconButton, a PrimaryButton or a SecondaryButton.
 */
public final class ImageButtonBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final MaterialButton button;

  private ImageButtonBinding(@NonNull ViewGroup rootView, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static ImageButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent attaches the views there, which a merge layout requires because it has
    // no root of its own.
    inflater.inflate(R.layout.image_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // A root that is not a ViewGroup fails this cast with a ClassCastException.
      return new ImageButtonBinding((ViewGroup) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
