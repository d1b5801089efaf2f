/*
 * Wraps a single IconButton that serves as both the root and the only bound view, so bind does a
 * null check and a cast and no child lookup.
 */
package com.s.ks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.s.kr.IconButton;

public final class CancelButtonBinding implements ViewBinding {
  @NonNull
  private final IconButton rootView;

  @NonNull
  public final IconButton button;

  private CancelButtonBinding(@NonNull IconButton rootView, @NonNull IconButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @NonNull
  public IconButton getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public static CancelButtonBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this explicit check is what keeps a null root out of the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object is stored as both rootView and button, and a root that is not an IconButton
    // throws ClassCastException here.
    IconButton button = (IconButton) rootView;
    return new CancelButtonBinding((IconButton) rootView, button);
  }
}
