/*
 * Binds a ConstraintLayout screen made of a cancel button, header texts for title, rate and
 * markup, two primary buttons, a disclosure text and two linear containers. bind looks up the nine
 * children in a fixed order, stops at the first absent one and reports its resource name in a
 * NullPointerException. The cancel button comes from an included layout, so it is found as a plain
 * View and wrapped in its own CancelButtonBinding rather than held directly. After bind returns,
 * callers reach the views through the public final fields.
 */
package com.s.ks;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.s.kr.DisclosureTextView;
import com.s.kr.HeaderTextView;
import com.s.kr.PrimaryButton;
import com.stripe.cots.R;

public final class CurrencyConversionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included cancel button, whose view is reached through
   * cancelButton.button or cancelButton.getRootView().
   */
  @NonNull
  public final CancelButtonBinding cancelButton;

  @NonNull
  public final HeaderTextView conversionRate;

  @NonNull
  public final LinearLayout dccBottomContainer;

  @NonNull
  public final HeaderTextView dccTitle;

  @NonNull
  public final LinearLayout dccTopContainer;

  @NonNull
  public final DisclosureTextView disclosureText;

  @NonNull
  public final HeaderTextView markup;

  @NonNull
  public final PrimaryButton primaryCurrencyButton;

  @NonNull
  public final PrimaryButton secondaryCurrencyButton;

  private CurrencyConversionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CancelButtonBinding cancelButton, @NonNull HeaderTextView conversionRate,
      @NonNull LinearLayout dccBottomContainer, @NonNull HeaderTextView dccTitle,
      @NonNull LinearLayout dccTopContainer, @NonNull DisclosureTextView disclosureText,
      @NonNull HeaderTextView markup, @NonNull PrimaryButton primaryCurrencyButton,
      @NonNull PrimaryButton secondaryCurrencyButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.conversionRate = conversionRate;
    this.dccBottomContainer = dccBottomContainer;
    this.dccTitle = dccTitle;
    this.dccTopContainer = dccTopContainer;
    this.disclosureText = disclosureText;
    this.markup = markup;
    this.primaryCurrencyButton = primaryCurrencyButton;
    this.secondaryCurrencyButton = secondaryCurrencyButton;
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
  public static CurrencyConversionBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing view can be reported by name.
    int id;
    // The labeled block lets any lookup below jump straight to the shared error code that follows
    // it.
    missingId: {
      View cancelButton;
      id = R.id.cancel_button_include;
      // The include is found on the root by its include id and then bound separately, so its root
      // must be an IconButton or CancelButtonBinding.bind throws ClassCastException.
      cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so a wrongly typed include fails even when a later
      // view is also missing.
      CancelButtonBinding binding_cancelButton = CancelButtonBinding.bind(cancelButton);

      id = R.id.conversion_rate;
      HeaderTextView conversionRate = ViewBindings.findChildViewById(rootView, id);
      if (conversionRate == null) {
        break missingId;
      }

      id = R.id.dcc_bottom_container;
      LinearLayout dccBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (dccBottomContainer == null) {
        break missingId;
      }

      id = R.id.dcc_title;
      HeaderTextView dccTitle = ViewBindings.findChildViewById(rootView, id);
      if (dccTitle == null) {
        break missingId;
      }

      id = R.id.dcc_top_container;
      LinearLayout dccTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (dccTopContainer == null) {
        break missingId;
      }

      id = R.id.disclosure_text;
      DisclosureTextView disclosureText = ViewBindings.findChildViewById(rootView, id);
      if (disclosureText == null) {
        break missingId;
      }

      id = R.id.markup;
      HeaderTextView markup = ViewBindings.findChildViewById(rootView, id);
      if (markup == null) {
        break missingId;
      }

      id = R.id.primary_currency_button;
      PrimaryButton primaryCurrencyButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryCurrencyButton == null) {
        break missingId;
      }

      id = R.id.secondary_currency_button;
      PrimaryButton secondaryCurrencyButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCurrencyButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, and the root must itself be a
      // ConstraintLayout for the cast.
      return new CurrencyConversionBinding((ConstraintLayout) rootView, binding_cancelButton,
          conversionRate, dccBottomContainer, dccTitle, dccTopContainer, disclosureText, markup,
          primaryCurrencyButton, secondaryCurrencyButton);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message
    // identifies the missing view. For an id it cannot resolve it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
