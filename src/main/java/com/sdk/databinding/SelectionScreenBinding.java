/*
 * Binds an inflated selection screen by resolving its views by id in order. The included toolbar
 * and footer layouts are handed to their own bindings. The result exposes the header, byline,
 * option list and focus anchor next to those nested bindings, and binding throws naming the first
 * id not found.
 */
package com.sdk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import com.sdk.selection.SelectionListView;
import com.s.kr.BodyView;
import com.s.kr.HeaderTextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.stripe.cots.R;

/**
 * Binding of selection_screen: title, byline, list of options, toolbar and footer.
 */
public final class SelectionScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final View focusAnchor;

  @NonNull
  public final HeaderTextView header;

  @NonNull
  public final BodyView byline;

  @NonNull
  public final SelectionListView selections;

  @NonNull
  public final FooterBinding footer;

  private SelectionScreenBinding(@NonNull FrameLayout rootView, @NonNull ToolbarBinding toolbar, @NonNull View focusAnchor, @NonNull HeaderTextView header, @NonNull BodyView byline, @NonNull SelectionListView selections, @NonNull FooterBinding footer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.focusAnchor = focusAnchor;
    this.header = header;
    this.byline = byline;
    this.selections = selections;
    this.footer = footer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootFrame() {
    // Returns the same frame as getRoot, typed the same way.
    return rootView;
  }

  @NonNull
  public static SelectionScreenBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so the shared error path after the block names the view that was
    // not found.
    int id;
    missingId: {
      // The toolbar is an included layout. Its root is found by id here, and ToolbarBinding.bind
      // then checks the button inside it, throwing its own error naming leading_button if that
      // view is missing.
      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      id = R.id.focus_anchor;
      View focusAnchor = ViewBindings.findChildViewById(rootView, id);
      if (focusAnchor == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.byline;
      BodyView byline = ViewBindings.findChildViewById(rootView, id);
      if (byline == null) {
        break missingId;
      }

      id = R.id.selections;
      SelectionListView selections = ViewBindings.findChildViewById(rootView, id);
      if (selections == null) {
        break missingId;
      }

      id = R.id.footer;
      // As with the toolbar, a missing footer root breaks to the error below. A missing text view
      // inside the footer is reported by FooterBinding.bind instead, with that view's id.
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      FooterBinding footer = FooterBinding.bind(footerView);

      // The root must be a FrameLayout; any other root type throws ClassCastException even after
      // every lookup has succeeded.
      return new SelectionScreenBinding((FrameLayout) rootView, toolbar, focusAnchor, header, byline, selections, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
