/*
 * View binding for the list layout, which is a merge. Inflate adds the layout's views straight
 * into the given parent, and bind then finds the recycler view by id under that parent. The parent
 * itself becomes the binding's root.
 */
package com.s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.stripe.cots.R;

/**
 * Binding of list (a merge): the list of an ItemListView or a SelectionListView.
 */
public final class ListBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ListBinding(@NonNull ViewGroup rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout has no root of its own and needs a parent to inflate into, so a null parent
    // is rejected at once.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.list, parent);
    return bind(parent);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by a break when the view is missing, so a single error path after
    // it builds the message.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to ViewGroup; any other view fails here with a ClassCastException.
      return new ListBinding((ViewGroup) rootView, recyclerView);
    }
    // The message names the resource name of the missing id rather than its number, for example
    // the recycler_view id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
