/*
 * Wraps one inflated list_item row and holds typed references to its text, icon, progress and
 * switch views. inflate builds the view tree and hands it to bind. bind resolves each child by id
 * in a fixed order, and the first one not found stops the lookup and throws, naming that id.
 * Callers then read the public fields instead of searching the view tree again.
 */
package com.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import com.sdk.widget.ListItemSwitch;
import android.widget.LinearLayout;
import android.widget.FrameLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.stripe.cots.R;

/**
 * Binding of list_item: one row of an ItemListView or a ListItemView.
 */
public final class ListItemBinding implements ViewBinding {
  /**
   * The row itself; it is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView subtitleAbove;

  @NonNull
  public final TextView subtitleBelow;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final FrameLayout endImageTarget;

  @NonNull
  public final LinearLayout endIcons;

  @NonNull
  public final ImageView primaryIcon;

  @NonNull
  public final ImageView secondaryIcon;

  @NonNull
  public final ImageView tertiaryIcon;

  @NonNull
  public final TextView endText;

  @NonNull
  public final ListItemSwitch endSwitch;

  private ListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView label, @NonNull TextView subtitleAbove, @NonNull TextView subtitleBelow, @NonNull ImageView leadingIcon, @NonNull CircularProgressIndicator progressIndicator, @NonNull FrameLayout endImageTarget, @NonNull LinearLayout endIcons, @NonNull ImageView primaryIcon, @NonNull ImageView secondaryIcon, @NonNull ImageView tertiaryIcon, @NonNull TextView endText, @NonNull ListItemSwitch endSwitch) {
    this.rootView = rootView;
    this.label = label;
    this.subtitleAbove = subtitleAbove;
    this.subtitleBelow = subtitleBelow;
    this.leadingIcon = leadingIcon;
    this.progressIndicator = progressIndicator;
    this.endImageTarget = endImageTarget;
    this.endIcons = endIcons;
    this.primaryIcon = primaryIcon;
    this.secondaryIcon = secondaryIcon;
    this.tertiaryIcon = tertiaryIcon;
    this.endText = endText;
    this.endSwitch = endSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates without attaching and adds the view afterwards if asked. This way bind
   * receives the row's own root rather than the parent, which inflate returns when it attaches.
   */
  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Declared outside the block so the error path after it can still read the last id that was
    // tried.
    int id;
    // Lookups run in this fixed order, and the first miss breaks out. For example, if
    // subtitle_below and end_text are both absent, label and subtitle_above are found, the third
    // lookup breaks, and the message names subtitle_below only.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.subtitle_above;
      TextView subtitleAbove = ViewBindings.findChildViewById(rootView, id);
      if (subtitleAbove == null) {
        break missingId;
      }

      id = R.id.subtitle_below;
      TextView subtitleBelow = ViewBindings.findChildViewById(rootView, id);
      if (subtitleBelow == null) {
        break missingId;
      }

      id = R.id.leading_icon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      // findChildViewById is generic, so its result is cast to the declared type. A view that has
      // this id but a different class throws ClassCastException instead of breaking to the error
      // path.
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.end_image_target;
      FrameLayout endImageTarget = ViewBindings.findChildViewById(rootView, id);
      if (endImageTarget == null) {
        break missingId;
      }

      id = R.id.end_icons;
      // The container and the three icons inside it are looked up separately from the row root,
      // and all four must be present for the bind to succeed.
      LinearLayout endIcons = ViewBindings.findChildViewById(rootView, id);
      if (endIcons == null) {
        break missingId;
      }

      id = R.id.primary_icon;
      ImageView primaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (primaryIcon == null) {
        break missingId;
      }

      id = R.id.secondary_icon;
      ImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      id = R.id.tertiary_icon;
      ImageView tertiaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryIcon == null) {
        break missingId;
      }

      id = R.id.end_text;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.end_switch;
      ListItemSwitch endSwitch = ViewBindings.findChildViewById(rootView, id);
      if (endSwitch == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is cast to LinearLayout, so a
      // layout with another root type fails here.
      return new ListItemBinding((LinearLayout) rootView, label, subtitleAbove, subtitleBelow, leadingIcon, progressIndicator, endImageTarget, endIcons, primaryIcon, secondaryIcon, tertiaryIcon, endText, endSwitch);
    }
    // getResourceName turns the last id tried into its full package:type/name form, so the
    // exception message names the exact view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
