package com.brileto.jc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView whose four corners are rounded by clipping the drawing to a rounded rectangle. It
 * works with any drawable, including Glide targets, since the clip is applied at draw time and
 * not to the bitmap. The radius defaults to 5dp.
 */
public class CustomRoundAngleImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();
    private float radius;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Sets the corner radius in pixels and redraws.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Nothing to clip before the first layout; a radius larger than half a side is capped so
        // the clip never inverts.
        if (w <= 0 || h <= 0 || radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        float r = Math.min(radius, Math.min(w, h) / 2f);
        clipPath.reset();
        clipRect.set(0, 0, w, h);
        clipPath.addRoundRect(clipRect, r, r, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
