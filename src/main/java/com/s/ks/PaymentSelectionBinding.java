/*
 * Binds a FrameLayout screen made of an amount text, a header, a card label and a cancel button
 * (both from included layouts), a ConstraintLayout container and a SelectionListView. bind looks
 * up the children in a fixed order and wraps each included layout in its own binding as soon as it
 * is found. It throws a NullPointerException naming the first missing id.
 */
package com.s.ks;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sdk.selection.SelectionListView;
import com.s.kr.HeaderTextView;
import com.stripe.cots.R;

public final class PaymentSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HeaderTextView amount;

  /**
   * Nested binding whose root is a ConstraintLayout holding the card icon and the label.
   */
  @NonNull
  public final CardLabelBinding applicationLabel;

  @NonNull
  public final CancelButtonBinding cancelButtonInclude;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final HeaderTextView header;

  @NonNull
  public final SelectionListView selections;

  private PaymentSelectionBinding(@NonNull FrameLayout rootView, @NonNull HeaderTextView amount,
      @NonNull CardLabelBinding applicationLabel,
      @NonNull CancelButtonBinding cancelButtonInclude,
      @NonNull ConstraintLayout container, @NonNull HeaderTextView header,
      @NonNull SelectionListView selections) {
    this.rootView = rootView;
    this.amount = amount;
    this.applicationLabel = applicationLabel;
    this.cancelButtonInclude = cancelButtonInclude;
    this.container = container;
    this.header = header;
    this.selections = selections;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public static PaymentSelectionBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.amount;
      HeaderTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.application_label;
      // Looked up as a plain View because its children are bound separately by CardLabelBinding.
      View applicationLabel = ViewBindings.findChildViewById(rootView, id);
      if (applicationLabel == null) {
        break missingId;
      }
      // CardLabelBinding.bind can throw on its own, naming card_icon or label, before any later
      // view here is checked.
      CardLabelBinding binding_applicationLabel = CardLabelBinding.bind(applicationLabel);

      id = R.id.cancel_button_include;
      View cancelButtonInclude = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonInclude == null) {
        break missingId;
      }
      // The included cancel button must be an IconButton, or the cast inside
      // CancelButtonBinding.bind fails.
      CancelButtonBinding binding_cancelButtonInclude = CancelButtonBinding.bind(cancelButtonInclude);

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.selections;
      SelectionListView selections = ViewBindings.findChildViewById(rootView, id);
      if (selections == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast, and the constructor keeps the nested
      // bindings rather than their root views.
      return new PaymentSelectionBinding((FrameLayout) rootView, amount, binding_applicationLabel,
          binding_cancelButtonInclude, container, header, selections);
    }
    // Only failures of this method's own lookups reach here, while errors from the nested binds
    // propagate straight to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
