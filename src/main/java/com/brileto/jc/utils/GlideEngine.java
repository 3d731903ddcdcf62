/*
 * Gives PictureSelector one shared image loader that hands each request to Glide.
 * createGlideEngine creates the instance lazily with double-checked locking, and the volatile
 * field makes the fully built instance visible to other threads.
 */
package com.brileto.jc.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brileto.jc.R;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * 图片选择器（PictureSelector）的 Glide 图片加载引擎
 */
public class GlideEngine implements ImageEngine {

    private static volatile GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片：网络地址、本地路径或 content:// uri
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Null input is skipped silently. Otherwise the picture placeholder shows while loading
        // and again if the load fails.
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.picture_image_placeholder)
                        .error(R.drawable.picture_image_placeholder))
                .into(imageView);
    }
}
