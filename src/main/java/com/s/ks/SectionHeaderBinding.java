/*
 * Binds a ConstraintLayout section header whose single required child is a header text view. The
 * header is either inflated from its layout or bound to a view that already exists.
 */
package com.s.ks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.s.kr.HeaderTextView;
import com.stripe.cots.R;

public final class SectionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderTextView headerContent;

  private SectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderTextView headerContent) {
    this.rootView = rootView;
    this.headerContent = headerContent;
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
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build the root's layout
    // params from parent without attaching the root.
    View root = inflater.inflate(R.layout.stripe_terminal_non_card_payment_method_section_header, parent, false);
    // Attachment, when requested, happens here, so parent must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the inflated tree and throws if header_content is absent.
    return bind(root);
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header_content;
      HeaderTextView headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SectionHeaderBinding((ConstraintLayout) rootView, headerContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
