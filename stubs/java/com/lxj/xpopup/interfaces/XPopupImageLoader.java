/* Stand-in for XPopup 1.x (com.lxj.xpopup) XPopupImageLoader, which no registry serves: loads each image of the image viewer. */
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    /** Loads uri (the list element at position) into imageView. */
    void loadImage(int position, Object uri, ImageView imageView);

    /** The image as a local file (blocking; call off the main thread). */
    File getImageFile(Context context, Object uri);
}
