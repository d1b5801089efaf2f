/*
 * Gives typed access to the text view of the body_view layout. inflate adds the layout's views to
 * parent and binds parent; bind finds text_view under the root and wraps both, or throws naming
 * the missing id.
 */
package com.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.stripe.cots.R;

/**
 * Binding of body_view (a merge): the text view of a BodyView or a HeaderTextView.
 */
public final class BodyViewBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView textView;

  private BodyViewBinding(@NonNull ViewGroup rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static BodyViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check fails early with the
    // argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.body_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BodyViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block is the path for a view that was not found.
    missingId: {
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new BodyViewBinding((ViewGroup) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
