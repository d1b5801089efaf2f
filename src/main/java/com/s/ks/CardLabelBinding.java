/*
 * Binds a ConstraintLayout root that holds a themed icon and a header label. Each child is looked
 * up by id, and if either is absent the method fails at once with that id's resource name.
 */
package com.s.ks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.s.kr.HeaderTextView;
import com.s.kr.ThemedImageView;
import com.stripe.cots.R;

public final class CardLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemedImageView cardIcon;

  @NonNull
  public final HeaderTextView label;

  private CardLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemedImageView cardIcon, @NonNull HeaderTextView label) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.label = label;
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
  public static CardLabelBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing view can be reported by name.
    int id;
    // Each lookup that returns null leaves this labeled block early, skips the constructor and
    // falls through to the error code after it.
    missingId: {
      id = R.id.card_icon;
      ThemedImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.label;
      HeaderTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached only when both children were found, and the cast requires the root itself to be a
      // ConstraintLayout.
      return new CardLabelBinding((ConstraintLayout) rootView, cardIcon, label);
    }
    // For example, if card_icon is missing, id still holds R.id.card_icon and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
