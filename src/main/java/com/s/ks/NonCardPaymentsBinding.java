/*
 * Binds a SectionLayout that holds a header text and an icon, and the root also fills the
 * rootFrame field. bind looks up the two children by id and throws a NullPointerException naming
 * the first one missing.
 */
package com.s.ks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.s.kr.HeaderTextView;
import com.s.kr.SectionLayout;
import com.s.kr.ThemedImageView;
import com.stripe.cots.R;

public final class NonCardPaymentsBinding implements ViewBinding {
  @NonNull
  private final SectionLayout rootView;

  @NonNull
  public final HeaderTextView headerNonCardPayments;

  @NonNull
  public final ThemedImageView iconNonCardPayments;

  /**
   * Same object as the private rootView, exposed publicly under a second name.
   */
  @NonNull
  public final SectionLayout rootFrame;

  private NonCardPaymentsBinding(@NonNull SectionLayout rootView,
      @NonNull HeaderTextView headerNonCardPayments,
      @NonNull ThemedImageView iconNonCardPayments, @NonNull SectionLayout rootFrame) {
    this.rootView = rootView;
    this.headerNonCardPayments = headerNonCardPayments;
    this.iconNonCardPayments = iconNonCardPayments;
    this.rootFrame = rootFrame;
  }

  @NonNull
  public SectionLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public static NonCardPaymentsBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing view can be reported by name.
    int id;
    // Either failed lookup breaks out of this block to the error path after it.
    missingId: {
      id = R.id.header_non_card_payments;
      HeaderTextView headerNonCardPayments = ViewBindings.findChildViewById(rootView, id);
      if (headerNonCardPayments == null) {
        break missingId;
      }

      id = R.id.icon_non_card_payments;
      ThemedImageView iconNonCardPayments = ViewBindings.findChildViewById(rootView, id);
      if (iconNonCardPayments == null) {
        break missingId;
      }

      // rootFrame needs no lookup because it is the root itself, and a root that is not a
      // SectionLayout throws ClassCastException here.
      SectionLayout rootFrame = (SectionLayout) rootView;

      return new NonCardPaymentsBinding((SectionLayout) rootView, headerNonCardPayments,
          iconNonCardPayments, rootFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
