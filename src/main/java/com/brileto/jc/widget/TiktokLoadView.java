package com.brileto.jc.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Thin loading bar in the style of short-video apps: a line grows from the centre to the full
 * width while fading out, and repeats until stopLoading. Nothing is drawn while stopped.
 */
public class TiktokLoadView extends View {

    private static final long DURATION = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Animation progress from 0 to 1; -1 while stopped.
     */
    private float fraction = -1f;

    public TiktokLoadView(Context context) {
        this(context, null);
    }

    public TiktokLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TiktokLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Starts (or restarts) the repeating animation.
     */
    public void startLoading() {
        stopAnimator();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        fraction = 0f;
        animator.start();
    }

    /**
     * Stops the animation and clears the bar.
     */
    public void stopLoading() {
        stopAnimator();
        fraction = -1f;
        invalidate();
    }

    public boolean isLoading() {
        return animator != null && animator.isRunning();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an explicit height the bar is 2dp tall.
        int defaultHeight = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        int height = resolveSize(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fraction < 0) return;
        int width = getWidth();
        float half = width * fraction / 2f;
        float center = width / 2f;
        // Fully opaque at the start, transparent when the line reaches both edges.
        paint.setAlpha((int) (255 * (1f - fraction)));
        canvas.drawRect(center - half, 0, center + half, getHeight(), paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A running animator would keep the view alive after it left the screen.
        stopAnimator();
        fraction = -1f;
        super.onDetachedFromWindow();
    }
}
