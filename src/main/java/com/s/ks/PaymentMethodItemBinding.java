/*
 * Binds a LinearLayout row that describes one payment method: a name header, a description, an
 * image, a frame container, a select icon button and a divider. inflate builds the row from its
 * layout and passes it to bind. bind looks up all six children in a fixed order and throws a
 * NullPointerException naming the first missing id. Callers reach the views only through the
 * public final fields.
 */
package com.s.ks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.s.kr.DividerLayout;
import com.s.kr.HeaderTextView;
import com.s.kr.IconButton;
import com.stripe.cots.R;

public final class PaymentMethodItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderTextView bodyPaymentMethodDescription;

  @NonNull
  public final IconButton buttonSelect;

  @NonNull
  public final FrameLayout containerImage;

  @NonNull
  public final HeaderTextView headerPaymentMethodName;

  @NonNull
  public final ImageView imagePaymentMethod;

  @NonNull
  public final DividerLayout stripeTerminalDivider;

  private PaymentMethodItemBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderTextView bodyPaymentMethodDescription, @NonNull IconButton buttonSelect,
      @NonNull FrameLayout containerImage, @NonNull HeaderTextView headerPaymentMethodName,
      @NonNull ImageView imagePaymentMethod,
      @NonNull DividerLayout stripeTerminalDivider) {
    this.rootView = rootView;
    this.bodyPaymentMethodDescription = bodyPaymentMethodDescription;
    this.buttonSelect = buttonSelect;
    this.containerImage = containerImage;
    this.headerPaymentMethodName = headerPaymentMethodName;
    this.imagePaymentMethod = imagePaymentMethod;
    this.stripeTerminalDivider = stripeTerminalDivider;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public static PaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the inflater never attaches the row
    // itself, so attachment happens at most once, in the addView call below.
    View root = inflater.inflate(R.layout.stripe_terminal_non_card_payment_method_item_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps the same root that may now be attached to parent.
    return bind(root);
  }

  @NonNull
  public static PaymentMethodItemBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing view can be reported by name.
    int id;
    // The six lookups run in order. For instance, if button_select and image_payment_method are
    // both absent, only button_select is reported, because the block is left at the first null.
    missingId: {
      id = R.id.body_payment_method_description;
      HeaderTextView bodyPaymentMethodDescription = ViewBindings.findChildViewById(rootView, id);
      if (bodyPaymentMethodDescription == null) {
        break missingId;
      }

      id = R.id.button_select;
      IconButton buttonSelect = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelect == null) {
        break missingId;
      }

      id = R.id.container_image;
      FrameLayout containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }

      id = R.id.header_payment_method_name;
      HeaderTextView headerPaymentMethodName = ViewBindings.findChildViewById(rootView, id);
      if (headerPaymentMethodName == null) {
        break missingId;
      }

      id = R.id.image_payment_method;
      ImageView imagePaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (imagePaymentMethod == null) {
        break missingId;
      }

      id = R.id.stripe_terminal_divider;
      DividerLayout stripeTerminalDivider = ViewBindings.findChildViewById(rootView, id);
      if (stripeTerminalDivider == null) {
        break missingId;
      }

      // Reached only after all six children were found, and the root must be a LinearLayout for
      // the cast.
      return new PaymentMethodItemBinding((LinearLayout) rootView, bodyPaymentMethodDescription,
          buttonSelect, containerImage, headerPaymentMethodName, imagePaymentMethod,
          stripeTerminalDivider);
    }
    // Shared error path for every lookup above, using whichever id was assigned last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
