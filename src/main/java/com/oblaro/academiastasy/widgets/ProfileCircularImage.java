/*
 * Draws the circularly clipped image shrunk inward by borderWidth, then strokes a white ring in
 * the band this frees. The radius override shrinks the clip, while onDraw centres the stroke on
 * the band.
 */
package com.oblaro.academiastasy.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The profile photo: a circular image with a white ring of borderWidth pixels around it (2dp until
 * set; 0 draws no ring).
 */
public class ProfileCircularImage extends CircularImage {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public ProfileCircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.WHITE);
        borderWidth = Math.round(2 * context.getResources().getDisplayMetrics().density);
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    @Override
    protected float radius() {
        return super.radius() - borderWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth > 0) {
            ring.setStrokeWidth(borderWidth);
            // A stroke straddles its path, so centring it half a border inside the outer radius
            // fills exactly the band. For example, a 100 px view with a 4 px border clips at 46
            // and strokes at 48, covering 46 to 50.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, super.radius() - borderWidth / 2f, ring);
        }
    }
}
