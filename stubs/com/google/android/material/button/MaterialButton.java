// Replacement for com.google.android.material.button.MaterialButton (not served as a jar): a Button
// on a rounded background whose fill follows the background tint list (per state), with an optional
// stroke, a tinted icon at the start (centred when there is no text), corner radius and icon size.
package com.google.android.material.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * The background here is a plain GradientDrawable: no elevation, ripple or shape appearance beyond
 * one corner radius, all of which the library's MaterialButton supports.
 */
public class MaterialButton extends Button {
    private final GradientDrawable shape = new GradientDrawable();
    private Drawable icon;
    private ColorStateList iconTint;
    private ColorStateList rippleColor;
    private int iconSize;
    private int cornerRadius;

    public MaterialButton(Context context) {
        this(context, null);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = Math.round(4 * getResources().getDisplayMetrics().density);
        shape.setCornerRadius(cornerRadius);
        shape.setColor(Color.TRANSPARENT);
        setBackground(shape);
        setGravity(Gravity.CENTER);
        setAllCaps(false);
        setMinWidth(0);
        setMinimumWidth(0);
    }

    @Override
    public void setBackgroundTintList(ColorStateList tint) {
        shape.setColor(tint);
        shape.setState(getDrawableState());
    }

    @Override
    public ColorStateList getBackgroundTintList() {
        return shape.getColor();
    }

    @Override
    public void setBackgroundColor(int color) {
        shape.setColor(color);
    }

    public void setStrokeColor(ColorStateList strokeColor) {
        // Stroke width is fixed at 1 dp (at least 1 px) here, whereas the library keeps a separate
        // stroke width set by setStrokeWidth.
        shape.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), strokeColor);
        shape.setState(getDrawableState());
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        shape.setCornerRadius(radius);
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * The ripple colour is only stored; no ripple is drawn on press, unlike the library.
     */
    public void setRippleColor(ColorStateList rippleColor) {
        this.rippleColor = rippleColor;
    }

    public ColorStateList getRippleColor() {
        return rippleColor;
    }

    public void setIconResource(int iconResourceId) {
        icon = iconResourceId == 0 ? null : getContext().getDrawable(iconResourceId).mutate();
        updateIcon();
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIconTint(ColorStateList tint) {
        iconTint = tint;
        updateIcon();
    }

    public ColorStateList getIconTint() {
        return iconTint;
    }

    public void setIconSize(int size) {
        if (size < 0) {
            throw new IllegalArgumentException("iconSize cannot be less than 0");
        }
        iconSize = size;
        updateIcon();
    }

    public int getIconSize() {
        return iconSize;
    }

    private void updateIcon() {
        if (icon != null) {
            int width = iconSize != 0 ? iconSize : Math.max(0, icon.getIntrinsicWidth());
            int height = iconSize != 0 ? iconSize : Math.max(0, icon.getIntrinsicHeight());
            icon.setBounds(0, 0, width, height);
            icon.setTintList(iconTint);
            icon.setState(getDrawableState());
        }
        setCompoundDrawablesRelative(hasText() ? icon : null, null, null, null);
        invalidate();
    }

    private boolean hasText() {
        CharSequence text = getText();
        return text != null && text.length() > 0;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        if (shape != null) {
            updateIcon();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (icon != null) {
            icon.setState(getDrawableState());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (icon != null && !hasText()) {
            int save = canvas.save();
            canvas.translate((getWidth() - icon.getBounds().width()) / 2f, (getHeight() - icon.getBounds().height()) / 2f);
            icon.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
