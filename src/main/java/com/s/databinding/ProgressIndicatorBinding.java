/*
 * View binding for the progress_indicator layout, whose root view is itself the circular
 * indicator, so the binding's root and its indicator field are the same object.
 */
package com.s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.stripe.cots.R;

/**
 * Binding of progress_indicator, whose root is the indicator.
 */
public final class ProgressIndicatorBinding implements ViewBinding {
  @NonNull
  private final CircularProgressIndicator rootView;

  @NonNull
  public final CircularProgressIndicator indicator;

  private ProgressIndicatorBinding(@NonNull CircularProgressIndicator rootView, @NonNull CircularProgressIndicator indicator) {
    this.rootView = rootView;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public CircularProgressIndicator getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false lets the parent supply layout params without attaching the view; it is
    // added by hand only when asked. A null parent with attachToParent true throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.progress_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressIndicatorBinding bind(@NonNull View rootView) {
    // Any view that is not a CircularProgressIndicator fails here with a ClassCastException.
    CircularProgressIndicator indicator = (CircularProgressIndicator) rootView;
    return new ProgressIndicatorBinding(indicator, indicator);
  }
}
