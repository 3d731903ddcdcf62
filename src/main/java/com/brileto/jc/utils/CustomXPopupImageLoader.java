/*
 * Image loader for XPopup's large-image preview, backed by Glide: loadImage shows the image with a
 * placeholder, and getImageFile downloads it so a local file can be used.
 */
package com.brileto.jc.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.brileto.jc.R;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

/**
 * 用于预览大图
 *
 */
public class CustomXPopupImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, Object url, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        // Original size keeps full resolution for zooming instead of scaling to the ImageView.
        options.placeholder(R.drawable.picture_image_placeholder)
                .override(Target.SIZE_ORIGINAL);
        Glide.with(imageView.getContext())
                .load(url.toString())
                .apply(options)
                .into(imageView);
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        try {
            // Blocks until Glide finishes the download; any failure is printed and null is
            // returned.
            return Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
