/*
 * Produces a copy of the Glide bitmap at its own size, with the chosen corners rounded and the
 * others square. transform draws the source through a clamped shader, so each drawRoundRect or
 * drawRect paints the source's own pixels at the same place. The corner flags are folded into a
 * four-bit mask. equals, hashCode and the disk cache key all read that mask, so they follow the
 * flags as they are when called.
 */
package com.brileto.jc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds only the chosen corners (all four by default). It keeps the
 * bitmap size, so callers put a CenterCrop before it. The radius is given in dp.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.brileto.jc.widget.RoundedCornersTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /**
     * Radius in pixels: density 3 with 10dp gives 30.
     */
    private final float radius;
    private boolean isLeftTop = true;
    private boolean isRightTop = true;
    private boolean isLeftBottom = true;
    private boolean isRightBottom = true;

    public RoundedCornersTransform(Context context, int radius) {
        this.radius = context.getResources().getDisplayMetrics().density * radius;
    }

    /**
     * Chooses which corners are rounded; the others stay square.
     */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        isLeftTop = leftTop;
        isRightTop = rightTop;
        isLeftBottom = leftBottom;
        isRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The result has the source's size; outWidth and outHeight are not used. ARGB_8888 with
        // alpha keeps the cut-off corner areas transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        // The whole image is drawn with four rounded corners, then each corner that must stay
        // square is painted over with a radius-sized square of the same image.
        float r = Math.min(radius, Math.min(width, height) / 2f);
        // The radius is capped at half the shorter side: a 100x40 bitmap with radius 30 gets r =
        // 20.
        canvas.drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
        if (!isLeftTop) {
            // The square is filled from the same shader, so the pixels rounded away come back
            // unchanged.
            canvas.drawRect(0, 0, r, r, paint);
        }
        if (!isRightTop) {
            canvas.drawRect(width - r, 0, width, r, paint);
        }
        if (!isLeftBottom) {
            canvas.drawRect(0, height - r, r, height, paint);
        }
        if (!isRightBottom) {
            canvas.drawRect(width - r, height - r, width, height, paint);
        }
        canvas.setBitmap(null);
        return result;
    }

    private int cornerMask() {
        // Bits 1, 2, 4 and 8 stand for the four corners, so the default of all four corners
        // rounded gives 15.
        return (isLeftTop ? 1 : 0) | (isRightTop ? 2 : 0) | (isLeftBottom ? 4 : 0) | (isRightBottom ? 8 : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransform)) return false;
        RoundedCornersTransform other = (RoundedCornersTransform) o;
        return other.radius == radius && other.cornerMask() == cornerMask();
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + Float.floatToIntBits(radius)) * 31 + cornerMask();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Four bytes of radius and four of mask: images that differ in either are cached
        // separately.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radius).putInt(cornerMask()).array());
    }
}
