package com.brileto.jc.widget.htmltextview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

/**
 * Html.ImageGetter that loads each img source over HTTP with Glide. getDrawable returns an empty
 * placeholder at once; when the bitmap arrives the placeholder takes its size and the TextView
 * lays its text out again. Relative sources are resolved against baseUrl. With
 * matchParentWidth, every image is scaled to the TextView's inner width (keeping its aspect
 * ratio); otherwise it keeps its own size in dp, shrunk only if wider than the view.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final WeakReference<TextView> textViewRef;
    private final String baseUrl;
    private final boolean matchParentWidth;

    public HtmlHttpImageGetter(TextView textView) {
        this(textView, null, false);
    }

    public HtmlHttpImageGetter(TextView textView, String baseUrl) {
        this(textView, baseUrl, false);
    }

    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        this.textViewRef = new WeakReference<>(textView);
        this.baseUrl = baseUrl;
        this.matchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable urlDrawable = new UrlDrawable();
        TextView textView = textViewRef.get();
        String url = resolve(source);
        if (textView == null || url == null) {
            return urlDrawable;
        }
        Context context = textView.getContext();
        // Glide refuses to start a load for a destroyed activity.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return urlDrawable;
            }
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                TextView view = textViewRef.get();
                if (view == null) return;
                BitmapDrawable drawable = new BitmapDrawable(view.getResources(), resource);
                int[] size = targetSize(view, resource.getWidth(), resource.getHeight());
                drawable.setBounds(0, 0, size[0], size[1]);
                urlDrawable.setBounds(0, 0, size[0], size[1]);
                urlDrawable.drawable = drawable;
                // Setting the same text again makes the TextView measure the new image size.
                view.setText(view.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    private String resolve(String source) {
        if (source == null || source.trim().isEmpty()) {
            return null;
        }
        source = source.trim();
        if (source.startsWith("http://") || source.startsWith("https://") || source.startsWith("data:")
                || source.startsWith("file:") || source.startsWith("content:")) {
            return source;
        }
        if (source.startsWith("//")) {
            return "http:" + source;
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return source;
        }
        // Exactly one slash joins base and path.
        if (baseUrl.endsWith("/") && source.startsWith("/")) {
            return baseUrl + source.substring(1);
        }
        if (!baseUrl.endsWith("/") && !source.startsWith("/")) {
            return baseUrl + "/" + source;
        }
        return baseUrl + source;
    }

    private int[] targetSize(TextView view, int bitmapWidth, int bitmapHeight) {
        int available = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        if (available <= 0) {
            // Before the first layout the screen width stands in for the view width.
            available = view.getResources().getDisplayMetrics().widthPixels
                    - view.getPaddingLeft() - view.getPaddingRight();
        }
        float density = view.getResources().getDisplayMetrics().density;
        int width;
        if (matchParentWidth) {
            width = available;
        } else {
            width = Math.min(Math.round(bitmapWidth * density), available);
        }
        int height = bitmapWidth > 0 ? Math.round((float) width * bitmapHeight / bitmapWidth) : 0;
        return new int[]{Math.max(width, 0), Math.max(height, 0)};
    }

    /**
     * Drawable handed to the TextView before the image is loaded; it draws nothing until the
     * bitmap arrives.
     */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @SuppressWarnings("deprecation")
        UrlDrawable() {
            super();
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
