/* Stand-in for CBRatingBar (com.cb.ratingbar), which no registry serves. */
package com.cb.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars filled in proportion to progress / max progress (max 100 unless set). Touching or
 * dragging over the bar rates with whole stars: the star under the finger and all before it
 * (left of the first star: none). A disabled bar (android:enabled="false") ignores touch.
 */
public class CBRatingBar extends View {

    /**
     * The star count is fixed at five in this stub. The library lets the count be set.
     */
    private static final int STAR_COUNT = 5;
    private static final int DEFAULT_STAR_SIZE_DP = 20;
    private static final int STAR_SPACING_DP = 4;
    private static final int FILL_COLOR = 0xFFFFB400;
    private static final int EMPTY_COLOR = 0xFFD8D8D8;

    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final float mDensity;
    private float mMaxProgress = 100f;
    private float mProgress;

    public CBRatingBar(Context context) {
        this(context, null);
    }

    /**
     * This stub reads none of the library's custom XML attributes, such as star count, size and
     * colors. Only standard View attributes like padding and android:enabled take effect from a
     * layout.
     */
    public CBRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mEmptyPaint.setColor(EMPTY_COLOR);
        mFillPaint.setColor(FILL_COLOR);
    }

    /** Sets the progress of full stars (ignored unless positive); progress is kept within it. */
    public void setStarMaxProgress(float maxProgress) {
        if (maxProgress > 0) {
            mMaxProgress = maxProgress;
            mProgress = Math.min(mProgress, maxProgress);
            invalidate();
        }
    }

    /** Sets the progress, kept within 0..max. */
    public void setStarProgress(float progress) {
        mProgress = Math.max(0f, Math.min(progress, mMaxProgress));
        invalidate();
    }

    public float getStarProgress() {
        return mProgress;
    }

    private float spacing() {
        return STAR_SPACING_DP * mDensity;
    }

    private float starSize() {
        float w = (getWidth() - getPaddingLeft() - getPaddingRight() - spacing() * (STAR_COUNT - 1)) / STAR_COUNT;
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0f, Math.min(w, h));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float size = DEFAULT_STAR_SIZE_DP * mDensity;
        int w = Math.round(size * STAR_COUNT + spacing() * (STAR_COUNT - 1)) + getPaddingLeft() + getPaddingRight();
        int h = Math.round(size) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        float filledStars = mProgress / mMaxProgress * STAR_COUNT;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + spacing());
            buildStar(left + size / 2, top + size / 2, size / 2);
            canvas.drawPath(mStarPath, mEmptyPaint);
            float fraction = Math.max(0f, Math.min(1f, filledStars - i));
            if (fraction > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fraction, top + size);
                canvas.drawPath(mStarPath, mFillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.4f;
        mStarPath.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.toRadians(-90 + 36 * k);
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                rateAt(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                rateAt(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                rateAt(event.getX());
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void rateAt(float x) {
        float step = starSize() + spacing();
        if (step <= 0) {
            return;
        }
        int stars = (int) Math.ceil((x - getPaddingLeft()) / step);
        stars = Math.max(0, Math.min(STAR_COUNT, stars));
        setStarProgress(mMaxProgress * stars / STAR_COUNT);
    }
}
