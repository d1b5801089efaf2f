/*
 * Binds the toolbar layout that SelectionScreenBinding includes. It finds the one required leading
 * button by id and pairs it with the LinearLayout root, throwing with the button's resource name
 * if it is absent.
 */
package com.sdk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import com.sdk.widget.ActionButton;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.stripe.cots.R;

/**
 * Binding of toolbar: the bar above a selection screen.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton leadingButton;

  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull ActionButton leadingButton) {
    this.rootView = rootView;
    this.leadingButton = leadingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives the single lookup the same break-to-error shape as the larger
    // bindings, so a miss always reaches the throw below.
    missingId: {
      id = R.id.leading_button;
      ActionButton leadingButton = ViewBindings.findChildViewById(rootView, id);
      if (leadingButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new ToolbarBinding((LinearLayout) rootView, leadingButton);
    }
    // Reached only via the break, with id still holding leading_button's id, so the message names
    // that view in full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
