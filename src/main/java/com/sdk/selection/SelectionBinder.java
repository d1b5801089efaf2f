/*
 * Fills a selection screen binding from a title, an optional byline, the list items, the toolbar's
 * leading button and an optional footer, resolving text against the root frame's context.
 * Accessibility focus is requested on an anchor view after all content is set. The second overload
 * takes a bitmask and, when bit 0x40 is set, drops the footer before delegating to the first.
 */
package com.sdk.selection;

import android.view.View;

import com.s.ko.ListItem;
import com.sdk.databinding.SelectionScreenBinding;
import com.s.kn.StringResource;
import com.s.kn.ViewExtensions;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectionBinder {
    public static final void bind(@NotNull SelectionScreenBinding binding, @NotNull StringResource title, @Nullable Byline.Text byline,
                                  @NotNull List<? extends ListItem> items, boolean leadingButtonVisible,
                                  @NotNull Function0<Unit> onLeadingButtonTap,
                                  @NotNull Function1<? super ListItem, Unit> onSelectionCallback,
                                  @Nullable StringResource footer) {
        binding.header.setText(title.resolve((binding.getRootFrame()).getContext()));
        String footerText;
        String bylineText = (byline != null) ? byline.getText((binding.getRootFrame()).getContext()) : null;
        if (bylineText == null) {
            // INVISIBLE hides the byline but keeps its space in the layout, while the footer uses
            // GONE. Clearing the text removes any text left from an earlier bind.
            binding.byline.setVisibility(View.INVISIBLE);
            binding.byline.setText("");
        } else {
            binding.byline.setVisibility(View.VISIBLE);
            binding.byline.setText(bylineText);
        }
        binding.selections.setItems(items);
        binding.selections.setOnSelectionCallback(onSelectionCallback);
        ViewExtensions.bindClick(binding.toolbar.leadingButton, leadingButtonVisible, onLeadingButtonTap);
        if (footer != null) {
            footerText = footer.resolve((binding.getRootFrame()).getContext());
        } else {
            footerText = null;
        }
        if (footerText != null) {
            binding.footer.getRoot().setVisibility(View.VISIBLE);
            binding.footer.text.setText(footerText);
        } else {
            // With no footer text, GONE removes the footer from the layout entirely.
            binding.footer.getRoot().setVisibility(View.GONE);
        }
        // This runs last, so focus lands once the header, byline, list and footer already hold
        // their new content.
        ViewExtensions.requestAccessibilityFocus(binding.focusAnchor);
    }

    public static void bind(SelectionScreenBinding binding, StringResource title, Byline.Text byline, List items, boolean leadingButtonVisible, Function0 onLeadingButtonTap, Function1 onSelectionCallback, StringResource footer,
                            int mask, Object marker) {
        // If bit 0x40 is set, any passed footer is discarded and no footer is shown. Other bits
        // and the marker argument have no effect.
        if ((mask & 0x40) != 0)
            footer = null;
        bind(binding, title, byline, items, leadingButtonVisible, onLeadingButtonTap, onSelectionCallback, footer);
    }
}
