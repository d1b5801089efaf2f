/*
 * Binds a ConstraintLayout screen with a cancel button from an included layout, a header, an inner
 * content ConstraintLayout and a RecyclerView. bind first wraps the include in a
 * CancelButtonBinding and then looks up the other three children. It throws with the resource name
 * of the first child that is missing.
 */
package com.s.ks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.s.kr.HeaderTextView;
import com.stripe.cots.R;

public final class PaymentMethodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CancelButtonBinding cancelButton;

  @NonNull
  public final HeaderTextView headerPayWith;

  @NonNull
  public final ConstraintLayout layoutContent;

  /**
   * Only the view is bound here, and bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView listPaymentMethods;

  private PaymentMethodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CancelButtonBinding cancelButton, @NonNull HeaderTextView headerPayWith,
      @NonNull ConstraintLayout layoutContent, @NonNull RecyclerView listPaymentMethods) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.headerPayWith = headerPayWith;
    this.layoutContent = layoutContent;
    this.listPaymentMethods = listPaymentMethods;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public static PaymentMethodsBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing view can be reported by name.
    int id;
    missingId: {
      View cancelButton;
      id = R.id.cancel_button_include;
      // The include is found by its include id and then wrapped, so its root must be an IconButton
      // for CancelButtonBinding.bind to succeed.
      cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      CancelButtonBinding binding_cancelButton = CancelButtonBinding.bind(cancelButton);

      id = R.id.header_pay_with;
      HeaderTextView headerPayWith = ViewBindings.findChildViewById(rootView, id);
      if (headerPayWith == null) {
        break missingId;
      }

      id = R.id.layout_content;
      // layoutContent is a descendant ConstraintLayout separate from the root, even though both
      // share that type.
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.list_payment_methods;
      RecyclerView listPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (listPaymentMethods == null) {
        break missingId;
      }

      // Reached only when all four children were found, and the root cast requires a
      // ConstraintLayout.
      return new PaymentMethodsBinding((ConstraintLayout) rootView, binding_cancelButton,
          headerPayWith, layoutContent, listPaymentMethods);
    }
    // id here is whichever lookup failed, for example R.id.list_payment_methods when only the list
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
