// Replacement for com.google.android.material.progressindicator.CircularProgressIndicator (not
// served as a jar): an indeterminate ring drawn as a full track and a three-quarter indicator arc,
// with the size, thickness, corner radius and colours set on it.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one still frame: the arc never spins or changes length, unlike the library's indeterminate
 * indicator, which animates.
 */
public class CircularProgressIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int indicatorSize;
    private int trackThickness;
    private int trackCornerRadius;
    private int indicatorColor = Color.BLACK;
    private int trackColor = Color.TRANSPARENT;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        indicatorSize = Math.round(40 * density);
        trackThickness = Math.round(4 * density);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setIndicatorSize(int size) {
        indicatorSize = size;
        requestLayout();
    }

    public int getIndicatorSize() {
        return indicatorSize;
    }

    public void setTrackThickness(int thickness) {
        trackThickness = thickness;
        invalidate();
    }

    public int getTrackThickness() {
        return trackThickness;
    }

    /** A corner radius of at least half the thickness rounds the arc's ends. */
    public void setTrackCornerRadius(int radius) {
        trackCornerRadius = radius;
        invalidate();
    }

    public int getTrackCornerRadius() {
        return trackCornerRadius;
    }

    /**
     * Only the first colour is kept, while the library cycles through every colour given to an
     * indeterminate indicator; with none given, black is used here.
     */
    public void setIndicatorColor(int... colors) {
        indicatorColor = colors.length > 0 ? colors[0] : Color.BLACK;
        invalidate();
    }

    public int[] getIndicatorColor() {
        return new int[]{indicatorColor};
    }

    public void setTrackColor(int color) {
        trackColor = color;
        invalidate();
    }

    public int getTrackColor() {
        return trackColor;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize(indicatorSize + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(indicatorSize + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackThickness / 2f;
        float size = Math.min(Math.min(getWidth(), getHeight()), indicatorSize);
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        paint.setStrokeWidth(trackThickness);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setColor(trackColor);
        canvas.drawOval(oval, paint);
        paint.setStrokeCap(trackCornerRadius * 2 >= trackThickness && trackThickness > 0 ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setColor(indicatorColor);
        canvas.drawArc(oval, -90, 270, false, paint);
    }
}
