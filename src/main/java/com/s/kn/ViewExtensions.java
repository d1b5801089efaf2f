/*
 * View helpers: bindClick either shows a button with a click callback or hides it and clears its
 * listener, toIcon turns a drawable resource into a bitmap Icon, and requestAccessibilityFocus
 * asks for accessibility focus on a view.
 */
package com.s.kn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.b_2;

import com.sdk.widget.ActionButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewExtensions {
    public static final void bindClick(@NotNull ActionButton button, boolean showClick, @NotNull Function0<Unit> callback) {
        if (showClick) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(v -> runCallback(callback, v));
        } else {
            // GONE removes the button from layout, and the listener is cleared so a hidden button
            // keeps no old callback.
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
        }
    }

    private static final void runCallback(Function0 callback, View view) {
        callback.invoke();
    }

    @Nullable
    public static final Icon toIcon(@NotNull Context context, @DrawableRes int iconRes) {
        Drawable drawable = ContextCompat.getDrawable(context, iconRes);
        // Returns null when the resource gives no drawable.
        if (drawable == null)
            return null;
        // The bitmap is sized to the drawable's intrinsic width and height.
        Icon icon = Icon.createWithBitmap(b_2.b(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null, 4, null));
        return icon;
    }

    @SuppressLint({"AccessibilityFocus"})
    public static final void requestAccessibilityFocus(@NotNull View view) {
        view.performAccessibilityAction(64, null);
    }
}
