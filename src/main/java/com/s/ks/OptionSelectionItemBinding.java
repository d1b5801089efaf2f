/*
 * Binds a FrameLayout list item whose single required child is an ItemButton. The item is created
 * either by inflating its layout or by binding a view that already exists.
 */
package com.s.ks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.s.kr.ItemButton;
import com.stripe.cots.R;

public final class OptionSelectionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemButton itemButton;

  private OptionSelectionItemBinding(@NonNull FrameLayout rootView,
      @NonNull ItemButton itemButton) {
    this.rootView = rootView;
    this.itemButton = itemButton;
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
  public static OptionSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false still uses parent to build the root's layout params
    // and leaves attaching to the addView call below.
    View root = inflater.inflate(R.layout.stripe_terminal_option_selection_list_item_layout, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind then checks the freshly inflated tree, so a layout without item_button throws here.
    return bind(root);
  }

  @NonNull
  public static OptionSelectionItemBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_button;
      ItemButton itemButton = ViewBindings.findChildViewById(rootView, id);
      if (itemButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new OptionSelectionItemBinding((FrameLayout) rootView, itemButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
