/* Stand-in for PictureSelector 2.x (com.luck.picture.lib) ImageEngine, which no registry serves: how the picker loads an image into a view. */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    /** Loads url (a web URL, file path or content:// URI string) into imageView. */
    void loadImage(Context context, String url, ImageView imageView);
}
